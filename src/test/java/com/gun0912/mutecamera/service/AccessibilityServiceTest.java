/*
 * Sends window-state-changed events to AccessibilityService and checks which ones turn the camera
 * mute on, spend a free use or open the expiry dialog. setUp installs a camera package and stores
 * a new advertise_id, so every test starts from a fresh user record with 15 free uses. muted()
 * reads is_mute_on, the flag the service sets, and freeUses() reads the user's count back from the
 * database.
 */
package com.gun0912.mutecamera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;
import com.gun0912.mutecamera.main.MainActivityTest;
import com.gun0912.mutecamera.model.User;
import com.gun0912.mutecamera.purchase.ExpireDialogActivity;
import com.gun0912.mutecamera.util.FirebaseDatabaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

public class AccessibilityServiceTest extends Host {
    private static final String CAMERA = "com.example.camera";
    private AccessibilityService service;
    private String adId;

    @Before
    public void setUp() {
        MainActivityTest.install(CAMERA, "Camera", true);
        service = Robolectric.setupService(AccessibilityService.class);
        // System.nanoTime() makes the ID different in each test, so one test's database record
        // cannot carry over into the next.
        adId = "ad-" + System.nanoTime();
        SharedPreferenceUtil.putSharedPreference("advertise_id", adId);
    }

    private void send(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
    }

    private int freeUses() {
        AtomicReference<User> user = new AtomicReference<>();
        // The user is delivered asynchronously, so the test waits until the subscriber has set it.
        FirebaseDatabaseUtil.getUser(adId, true).subscribe(user::set);
        Host.waitFor(() -> user.get() != null);
        return user.get().getFreeUsageCount();
    }

    private static boolean muted() {
        return SharedPreferenceUtil.getSharedPreference("is_mute_on", false);
    }

    @Test
    public void freeUserIsMutedForOneUseAndTheMainScreenFollows() {
        // Premium is on only while the main screen starts, so it skips the splash. It is then
        // switched off so the camera event spends a use: 15 becomes 14 in both the label and the
        // database.
        SharedPreferenceUtil.putSharedPreference("is_premium", true);
        MainActivity main = MainActivityTest.start();
        TextView count = main.findViewById(R.id.tv_free_usage_count);
        Host.waitFor(() -> count.getText().toString().equals("Free uses left: 15"));
        SharedPreferenceUtil.putSharedPreference("is_premium", false);

        send(CAMERA);
        Host.waitFor(() -> count.getText().toString().equals("Free uses left: 14"));
        assertTrue(muted());
        assertEquals("Muted", ShadowToast.getTextOfLatestToast());
        assertEquals(14, freeUses());
    }

    @Test
    public void noUsesLeftOpensTheExpiryDialogInsteadOfMuting() {
        // The user record is seeded so it has no free uses left. The service then opens
        // ExpireDialogActivity from its asynchronous lookup instead of muting, and the count stays
        // at 0.
        FirebaseDatabaseUtil.incrementFreeUsageCount(adId, 0);
        send(CAMERA);
        Host.waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        assertEquals(ExpireDialogActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertFalse(muted());
        assertEquals(0, freeUses());
    }

    @Test
    public void premiumUserIsMutedWithoutSpendingAndWithoutToastWhenOff() {
        SharedPreferenceUtil.putSharedPreference("is_premium", true);
        // A premium user is muted without spending a use, and with is_mute_toast off no toast is
        // shown at all.
        SharedPreferenceUtil.putSharedPreference("is_mute_toast", false);
        send(CAMERA);
        assertTrue(muted());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(15, freeUses());
    }

    @Test
    public void otherAppsUnmuteAndIgnoredPackagesLeaveTheMuteAlone() {
        SharedPreferenceUtil.putSharedPreference("is_mute_on", true);
        // Events from the system UI and from this app itself leave the mute alone. The camera
        // keeps it on, any other package turns it off, and so does an event with no package name.
        send("com.android.systemui");
        send("com.gun0912.mutecamera");
        send(CAMERA);
        assertTrue(muted());
        send("com.example.browser");
        assertFalse(muted());

        SharedPreferenceUtil.putSharedPreference("is_mute_on", true);
        send(null);
        assertFalse(muted());

        SharedPreferenceUtil.putSharedPreference("is_mute_on", true);
        // With is_mute false the service ignores other packages, so the mute stays on and no use
        // is spent.
        SharedPreferenceUtil.putSharedPreference("is_mute", false);
        send("com.example.browser");
        assertTrue(muted());
        assertEquals(15, freeUses());
    }

    @Test
    public void afterTheExpiryDialogWasCancelledTheNextEventNeitherSpendsNorAsks() {
        // The flag stored by the expiry dialog's cancel button is used up by one camera event.
        // That event clears the flag, starts no activity, does not mute and spends nothing.
        SharedPreferenceUtil.putSharedPreference("is_cancel_from_dialog", true);
        send(CAMERA);
        assertFalse(SharedPreferenceUtil.getSharedPreference("is_cancel_from_dialog", true));
        assertNull(shadowOf(service).getNextStartedActivity());
        assertFalse(muted());
        assertEquals(15, freeUses());
    }
}
