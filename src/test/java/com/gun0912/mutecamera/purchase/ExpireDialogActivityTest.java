/*
 * Checks ExpireDialogActivity, a screen whose only content is a dialog shown when the free uses
 * run out. The negative button starts RewardActivity, and the positive button starts
 * PurchaseActivity for request code 3001. Only a RESULT_OK from that purchase, the neutral cancel
 * button, or a premium item the store reports as owned closes the screen; back and a canceled
 * purchase leave it open.
 */
package com.gun0912.mutecamera.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.android.vending.billing.PlayStoreBillingService;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.main.MainActivityTest;
import com.gun0912.mutecamera.reward.RewardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ExpireDialogActivityTest extends Host {

    @Test
    public void dialogOffersUpgradeAdOrCancelAndOnlyItsButtonsCloseIt() {
        ExpireDialogActivity activity = Robolectric.buildActivity(ExpireDialogActivity.class).setup().get();
        AlertDialog dialog = MainActivityTest.latestDialog();
        assertEquals("Your free uses are used up.\n\nWatch an ad to get 5 more free uses.\nUpgrade to premium to mute without limits.",
                MainActivityTest.message(dialog));
        // Back on the dialog is ignored; it is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        Host.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(RewardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult upgrade = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchaseActivity.class.getName(), upgrade.intent.getComponent().getClassName());
        assertEquals(3001, upgrade.requestCode);
        // A canceled purchase leaves both the dialog and the activity open, so the user can still
        // choose another option.
        shadowOf(activity).receiveResult(upgrade.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(upgrade.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStoresTheFlagAndCloses() {
        ExpireDialogActivity activity = Robolectric.buildActivity(ExpireDialogActivity.class).setup().get();
        Host.click(MainActivityTest.latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
        // The neutral button stores is_cancel_from_dialog. The service test shows this flag makes
        // the next camera event do nothing.
        assertTrue(SharedPreferenceUtil.getSharedPreference("is_cancel_from_dialog", false));
    }

    @Test
    public void dialogClosesByItselfWhenBillingReportsPremiumOwned() throws Exception {
        PlayStoreBillingService store = Host.installPlayStore();
        // Signing with a new key and owning premium3 lets the ownership check on create succeed.
        // That check is asynchronous, so the test waits for the finish instead of asserting it at
        // once.
        Host.signWithNewKey(store);
        store.setOwned("premium3");
        ExpireDialogActivity activity = Robolectric.buildActivity(ExpireDialogActivity.class).setup().get();
        Host.waitFor(activity::isFinishing);
    }
}
