/*
 * Checks the two ways to earn free uses, each adding 5 to the count shown on MainActivity. The
 * reward button's dialog offers a review once; once "review" is stored, only the ad option is
 * left. RewardActivity grants its reward after its video, shows a toast, and then finishes with
 * RESULT_OK. When the ad fails to load, it logs the error and finishes.
 */
package com.gun0912.mutecamera.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;
import com.gun0912.mutecamera.main.MainActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RewardActivityTest extends Host {

    /**
     * Waits for the count label to be filled before returning it, so later text checks compare
     * against the loaded value and not an empty label.
     */
    private static TextView freeUses(MainActivity main) {
        TextView count = main.findViewById(R.id.tv_free_usage_count);
        waitFor(() -> count.length() > 0);
        return count;
    }

    @Test
    public void reviewRewardIsOfferedOnceAndAddsTheRewardCount() {
        MainActivity main = MainActivityTest.start();
        TextView count = freeUses(main);
        // Drops the splash launch so the next intent read is the store page opened by the review
        // button.
        MainActivityTest.next(main);
        click(main.findViewById(R.id.btn_reward));
        AlertDialog dialog = MainActivityTest.latestDialog();
        assertEquals("Watch an ad to get 5 more free uses.\n\nWrite a review to get 5 more free uses.", MainActivityTest.message(dialog));
        assertEquals("Write a review", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(SharedPreferenceUtil.getSharedPreference("review", false));
        assertEquals("market://details?id=com.gun0912.mutecamera", MainActivityTest.next(main).getDataString());
        // The review adds the reward to the user's record, and the label follows that change: 15 +
        // 5 = 20.
        waitFor(() -> count.getText().toString().equals("Free uses left: 20"));

        click(main.findViewById(R.id.btn_reward));
        dialog = MainActivityTest.latestDialog();
        assertEquals("Watch an ad to get 5 more free uses.", MainActivityTest.message(dialog));
        // Since "review" is now stored, the neutral button is hidden and the message shows only
        // the ad line.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(RewardActivity.class.getName(), MainActivityTest.next(main).getComponent().getClassName());
    }

    @Test
    public void watchedVideoAddsItsRewardAndReturnsOk() {
        MainActivity main = MainActivityTest.start();
        TextView count = freeUses(main);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // The first second of main-looper time plays the video and grants the reward; the second
        // second lets the delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count.getText().toString().equals("Free uses left: 20"));
        assertEquals("You got 5 more free uses.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reward.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }

    @Test
    public void failedLoadIsLoggedAndFinishes() {
        // Only create() is run so the screen does not start loading an ad itself. The failure
        // callback is called directly; its error is logged to Crashlytics with a message
        // containing "No fill", and the screen finishes.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).create().get();
        reward.onRewardedVideoAdFailedToLoad(3);
        assertTrue(reward.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getMessage().contains("No fill"));
    }
}
