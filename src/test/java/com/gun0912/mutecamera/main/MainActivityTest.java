/*
 * Drives MainActivity and the screens it opens under Robolectric and checks what they show, what
 * they store and what they launch. The static helpers start the screen, add fake installed
 * packages and a fake enabled accessibility service, and read dialogs, labels and started intents;
 * the purchase, reward and service tests reuse them. Each test puts its state into shared
 * preferences or the fake package manager before start(), because the screen reads that state
 * while it is created. Started intents wait in a queue, and next() takes one out, so tests call it
 * once just to drop the splash launch before checking a later intent.
 */
package com.gun0912.mutecamera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.gun0912.library.util.BusProvider;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.event.SelectApp;
import com.gun0912.mutecamera.faq.FaqActivity;
import com.gun0912.mutecamera.model.User;
import com.gun0912.mutecamera.term.PoliceNoticeActivity;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MainActivityTest extends Host {

    public static MainActivity start() {
        // Waiting for the ID label to have text means callers get the screen after startup has
        // filled it in, not partway through.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_my_id)).length() > 0);
        return activity;
    }

    /**
     * Registers a fake package and gives it a launcher activity named packageName + ".Main", so
     * the app can read its label and launch it. With camera true, the same activity also answers
     * ACTION_IMAGE_CAPTURE, which is what makes a package count as a camera app. For example,
     * install("com.example.camera", "Camera", true) makes the default-camera row read "Camera",
     * and tapping that row launches the package.
     */
    public static void install(String packageName, String label, boolean camera) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo activity = new ResolveInfo();
        activity.activityInfo = new android.content.pm.ActivityInfo();
        activity.activityInfo.packageName = packageName;
        activity.activityInfo.name = packageName + ".Main";
        activity.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, activity);
        if (camera) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), activity);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the dialog most recently shown anywhere in the process, not just for one activity,
     * so read it right after the action that opens it. The cast throws ClassCastException if that
     * dialog is not a support-library AlertDialog.
     */
    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Removes the next started intent from the activity's queue and returns it, or returns null
     * when the queue is empty; calling it again moves on to the following intent.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Makes the accessibility manager report this app's own service as enabled, so
     * requestAccessibilityEnable gets past the permission prompt. The ResolveInfo is written into
     * the private mResolveInfo field by reflection because AccessibilityServiceInfo has no public
     * setter for it, and getResolveInfo() reads that field.
     */
    public static void enableService() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.gun0912.mutecamera";
        resolveInfo.serviceInfo.name = "com.gun0912.mutecamera.service.AccessibilityService";
        info.setComponentName(new android.content.ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
        org.robolectric.util.ReflectionHelpers.setField(info, "mResolveInfo", resolveInfo);
        AccessibilityManager manager = RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager.class);
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(info));
    }

    /**
     * With nothing stored, both switches default to on and the splash is launched. The email row
     * and the default-camera row stay hidden: the user is not premium and no camera package is
     * installed.
     */
    @Test
    public void startShowsTheStoredStateOfANewUser() {
        MainActivity activity = start();
        // The free-use count is filled in separately from the ID, so the test waits a second time
        // before reading it.
        Host.waitFor(() -> text(activity, R.id.tv_free_usage_count).length() > 0);
        assertEquals("Free uses left: 15", text(activity, R.id.tv_free_usage_count));
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_notification)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_mute_toast)).isChecked());
        assertEquals("App version 1.3.4", text(activity, R.id.tv_app_version));
        // The expected ID is read back from advertise_id instead of being fixed, because the
        // screen stores its own value there.
        assertEquals("My ID: " + SharedPreferenceUtil.getSharedPreference("advertise_id", ""), text(activity, R.id.tv_my_id));
        assertEquals(View.GONE, activity.findViewById(R.id.view_ask_email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.include_app_default).getVisibility());
        assertEquals(SplashActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * A premium user gets no splash, so next() is null, and sees the email row. Of the two
     * installed packages, only the one that answers ACTION_IMAGE_CAPTURE becomes the
     * default-camera row.
     */
    @Test
    public void startShowsTheStoredSwitchesTheCameraAndTheEmailOption() {
        SharedPreferenceUtil.putSharedPreference("is_mute", false);
        SharedPreferenceUtil.putSharedPreference("is_mute_toast", false);
        SharedPreferenceUtil.putSharedPreference("is_premium", true);
        install("com.kakao.talk", "KakaoTalk", false);
        install("com.example.camera", "Camera", true);
        MainActivity activity = start();
        assertFalse(((CompoundButton) activity.findViewById(R.id.switch_notification)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.switch_mute_toast)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_ask_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_app_default).getVisibility());
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.include_app_default).findViewById(R.id.tv_name)).getText().toString());
        assertNull(next(activity));

        Host.click(activity.findViewById(R.id.include_app_default));
        assertEquals("com.example.camera", next(activity).getPackage());
    }

    @Test
    public void muteSwitchesStoreTheirStateAndOffUnmutes() {
        MainActivity activity = start();
        // is_mute_on is the flag that records the mute as currently applied. It is set after
        // start() so startup cannot overwrite it; turning the switch off must then clear it along
        // with is_mute.
        SharedPreferenceUtil.putSharedPreference("is_mute_on", true);
        Host.click(activity.findViewById(R.id.switch_notification));
        assertFalse(SharedPreferenceUtil.getSharedPreference("is_mute", true));
        assertFalse(SharedPreferenceUtil.getSharedPreference("is_mute_on", true));

        Host.click(activity.findViewById(R.id.switch_mute_toast));
        assertFalse(SharedPreferenceUtil.getSharedPreference("is_mute_toast", true));

        // The second click turns mute back on. No service is enabled, so the accessibility prompt
        // that names the app opens.
        Host.click(activity.findViewById(R.id.switch_notification));
        assertTrue(SharedPreferenceUtil.getSharedPreference("is_mute", false));
        assertTrue(message(latestDialog()).contains("Mute Camera"));
    }

    @Test
    public void accessibilityPromptLeadsToSettingsHelpOrSwitchesOff() {
        MainActivity activity = start();
        next(activity);
        // This prompt was opened during start(): is_mute defaults to true and no accessibility
        // service is enabled.
        AlertDialog prompt = latestDialog();
        assertEquals("Allow the accessibility service of Mute Camera so that it can mute the camera.", message(prompt));
        Host.click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        // A canceled result is what comes back when settings is left without enabling the service.
        // The service is still off, so the screen shows a new prompt instead of reusing the old
        // one.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog again = latestDialog();
        assertTrue(again != prompt && again.isShowing());
        Host.click(again.getButton(AlertDialog.BUTTON_NEGATIVE));
        org.robolectric.shadows.ShadowActivity.IntentForResult help = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaqActivity.class.getName(), help.intent.getComponent().getClassName());
        // The help button opens the FAQ for a result with request code 2001.
        assertEquals(2001, help.requestCode);

        activity.requestAccessibilityEnable();
        // Canceling the dialog, rather than pressing a button, runs its cancel listener through a
        // posted message. Idling the main looper delivers it; the listener turns the switch off on
        // screen but leaves the stored is_mute true.
        latestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((CompoundButton) activity.findViewById(R.id.switch_notification)).isChecked());
        assertTrue(SharedPreferenceUtil.getSharedPreference("is_mute", true));
    }

    @Test
    @Config(qualifiers = "ko")
    public void enabledServiceLogsOnceAndShowsThePoliceNoticeInKorean() {
        // The ko qualifier changes only the resources, so the JVM default locale is also set to
        // Korean. The finally block puts US back so later tests in the same JVM are not affected.
        java.util.Locale.setDefault(java.util.Locale.KOREAN);
        try {
            // The service must count as enabled before start(), so startup skips the prompt and
            // goes on to the police notice.
            enableService();
            MainActivity activity = start();
            next(activity);
            assertEquals(PoliceNoticeActivity.class.getName(), next(activity).getComponent().getClassName());
            activity.requestAccessibilityEnable();
            // Only one AccessibilityEnable analytics event may be in the log at this point, even
            // though the request has just run again.
            long events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith("AccessibilityEnable")).count();
            assertEquals(1, events);
            // Drops whatever the explicit call launched, so the null check at the end sees only
            // what happens after the notice is confirmed.
            next(activity);

            PoliceNoticeActivity notice = Robolectric.buildActivity(PoliceNoticeActivity.class).setup().get();
            // Back does not close the notice; only tv_ok does, and it stores need_show_police as
            // false, after which a request launches nothing.
            notice.onBackPressed();
            assertFalse(notice.isFinishing());
            Host.click(notice.findViewById(R.id.tv_ok));
            assertTrue(notice.isFinishing());
            assertFalse(SharedPreferenceUtil.getSharedPreference("need_show_police", true));
            activity.requestAccessibilityEnable();
            assertNull(next(activity));
        } finally {
            java.util.Locale.setDefault(java.util.Locale.US);
        }
    }

    @Test
    public void removingAnAppAsksWithItsNameAndCancelKeepsIt() {
        install("com.example.notes", "Notes", false);
        // The muted-app list is stored before start() so the list shows its row on the first
        // layout.
        MySharedPreferenceUtil.addMuteAppPackageName(new ArrayList<>(Collections.singletonList("com.example.notes")));
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rc_mute_app);
        View row = list.getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        Host.click(row);
        assertEquals("com.example.notes", next(activity).getPackage());

        Host.click(row.findViewById(R.id.btn_delete));
        assertEquals("Remove Notes from the muted apps?", message(latestDialog()));
        Host.click(latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, list.getAdapter().getItemCount());

        Host.click(row.findViewById(R.id.btn_delete));
        Host.click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, list.getAdapter().getItemCount());
        // Comparing sets ignores order and duplicates; the stored list must end up empty.
        assertEquals(new HashSet<>(), new HashSet<>(MySharedPreferenceUtil.getMuteAppPackageNames()));

        // A package chosen through the SelectApp bus event does not have to be installed. With no
        // app info, its row shows the raw package name as the label. Idling lets the list rebind
        // before its first child is read.
        BusProvider.getInstance().post(new SelectApp(new ArrayList<>(Collections.singletonList("com.example.gone"))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row = list.getChildAt(0);
        assertEquals("com.example.gone", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        Host.click(row.findViewById(R.id.btn_delete));
        Host.click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(new HashSet<>(), new HashSet<>(MySharedPreferenceUtil.getMuteAppPackageNames()));
    }

    /**
     * After the screen is destroyed, the user record at users/<advertise_id> is deleted and read
     * once. The read must find nothing, which would not hold if a listener left behind by the
     * closed screen put the record back.
     */
    @Test
    public void aClosedMainScreenStopsListeningToItsUser() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Host.waitFor(() -> text(screen.get(), R.id.tv_free_usage_count).length() > 0);
        screen.pause().stop().destroy();
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users")
                .child(SharedPreferenceUtil.getSharedPreference("advertise_id", ""));
        user.setValue(null);
        List<DataSnapshot> stored = new ArrayList<>();
        user.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                stored.add(snapshot);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value callback is delivered on the main looper; without idling, stored stays
        // empty and get(0) throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(stored.get(0).getValue(User.class));
    }

    @Test
    public void helpAndContactOpenTheirPages() {
        MainActivity activity = start();
        next(activity);
        Host.click(activity.findViewById(R.id.tv_faq));
        assertEquals(FaqActivity.class.getName(), next(activity).getComponent().getClassName());

        Host.click(activity.findViewById(R.id.tv_customer_center));
        // The customer-center tap starts a chooser, and the email intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Question about Mute Camera", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The email body carries the app version, the device model and the user's ID, so a
        // question can be matched to the user.
        assertTrue(body.contains("App version: 1.3.4") && body.contains("Model name: ")
                && body.contains("ID: " + SharedPreferenceUtil.getSharedPreference("advertise_id", "")));

        Host.click(activity.findViewById(R.id.view_ask_email));
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());

        Host.click(activity.findViewById(R.id.tv_open_source_license));
        assertEquals("https://terms.example/open_source_license_mute_camera.html", next(activity).getDataString());
        Host.click(activity.findViewById(R.id.tv_review));
        assertEquals("market://details?id=com.gun0912.mutecamera", next(activity).getDataString());

        RecyclerView recommend = activity.findViewById(R.id.rc_recommend);
        // Each row of the recommendation list is itself a TextView, which is why the child is cast
        // directly.
        assertEquals("Example app", ((TextView) recommend.getChildAt(0)).getText().toString());
        Host.click(recommend.getChildAt(0));
        assertEquals("market://details?id=com.example.app", next(activity).getDataString());

        // Once this package is installed, the same customer-center tap opens a web link instead of
        // the email chooser.
        install("com.kakao.talk", "KakaoTalk", false);
        Host.click(activity.findViewById(R.id.tv_customer_center));
        assertEquals("https://open.kakao.com/o/EXAMPLE", next(activity).getDataString());
    }

    @Test
    public void splashClosesWhenTheFrontAdReportsBackAndIgnoresBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void premiumUsersLeaveOnBackWithoutAds() {
        SharedPreferenceUtil.putSharedPreference("is_premium", true);
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_native_root).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void othersGetTheBackPressDialogWhoseFinishClosesEveryActivity() {
        MainActivity activity = start();
        // FaqActivity is created as a second live activity, to show that the dialog's finish
        // button closes every open activity, not only the main one.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Host.click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing() && faq.isFinishing());
    }
}
