/*
 * Exercises the shared application helpers under Robolectric: the progress dialog and its timeout,
 * the Play Services check with its retry on cancel, and AdButton's store link with its web
 * fallback. Each test builds a fresh FaqActivity only as a host for dialogs and started intents.
 */
package com.gun0912.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.faq.FaqActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LibraryTest extends Host {

    @Test
    public void progressDialogShowsUpdatesDismissesAndTimesOut() {
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        BaseApplication app = BaseApplication.getInstance();
        // With no message, the dialog shows the default loading text.
        app.progressON(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView status = dialog.findViewById(R.id.tv_progress_status);
        assertEquals("Loading…", status.getText().toString());
        // A second call while the dialog is up reuses the same dialog and only replaces the status
        // text.
        app.progressON(activity, "Almost", true);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Almost", status.getText().toString());
        app.progressOFF();
        assertFalse(dialog.isShowing());

        app.progressON(activity, "Slow", true);
        Dialog slow = ShadowDialog.getLatestDialog();
        // Looper time, not wall time, drives the timeout. After 29 seconds the dialog still shows;
        // one more second, 30 in all, dismisses it and shows the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(slow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(slow.isShowing());
        assertEquals("로딩시간이 초과되었습니다. 다시 시도해주세요", ShadowToast.getTextOfLatestToast());

        // Once the activity is finishing, progressON shows no new dialog, so the latest one is
        // still the timed-out dialog.
        activity.finish();
        app.progressON(activity, "Gone", true);
        assertEquals(slow, ShadowDialog.getLatestDialog());
    }

    @Test
    public void playServicesErrorShowsTheUpdateDialogAgainWhenCancelled() {
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // With services available, the check returns true.
        assertTrue(BaseApplication.getInstance().checkPlayServices(activity));
        // Availability is set process-wide, so the finally block restores SUCCESS for later tests.
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        try {
            assertFalse(BaseApplication.getInstance().checkPlayServices(activity));
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            // Cancelling the update dialog must bring up a new one once the looper runs, so
            // backing out of the prompt does not leave it gone.
            update.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(update, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            GooglePlayServicesUtil.setAvailability(ConnectionResult.SUCCESS);
        }
    }

    @Test
    public void adButtonOpensTheStoreOrElseTheWebPage() {
        Activity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        AdButton plain = new AdButton(activity);
        // Without a packageName attribute, no click listener is installed.
        assertFalse(plain.hasOnClickListeners());

        AdButton button = new AdButton(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.packageName, "com.example.app").build());
        button.performClick();
        // With the attribute set, a click opens the market URI for that package.
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities makes Robolectric throw ActivityNotFoundException for intents nothing
        // resolves. Only the http store page has a resolver here, so the market intent fails and
        // the button falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
