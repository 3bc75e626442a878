/*
 * Checks PurchaseActivity against a fake billing service, and checks MainActivity's premium
 * section. Products are listed by price, an item the store already owns only shows a toast, and
 * only a paid purchase signed with the key the app checks makes the user premium and returns
 * RESULT_OK. The helpers open the screen once its three rows exist and run one buy flow: tap a
 * row, wait for the buy request with code 3000, and feed back the store's answer as that request's
 * result.
 */
package com.gun0912.mutecamera.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;
import com.gun0912.mutecamera.main.MainActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseActivityTest extends Host {

    /**
     * The products are added out of price order to show the screen sorts them. Prices are in
     * micros, so 990000 is shown as "USD 0.99", and the order on screen becomes 990000, 1990000,
     * then 2990000.
     */
    private static PlayStoreBillingService storeWithProducts() throws Exception {
        PlayStoreBillingService store = installPlayStore();
        store.addProduct("premium2", "Premium for two", 2990000, "USD");
        store.addProduct("premium", "Premium", 990000, "USD");
        store.addProduct("premium3", "Premium for three", 1990000, "USD");
        return store;
    }

    private static PurchaseActivity open() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rc_purchase);
        waitFor(() -> list.getChildCount() == 3);
        return activity;
    }

    /** Taps a row and waits for the store's buy screen, which opens only once no flow is pending. */
    private static void tap(PurchaseActivity activity, int row) {
        // The request is compared by identity, so a buy screen opened for an earlier tap does not
        // satisfy the wait.
        Object previous = shadowOf(activity).getLastIntentSenderRequest();
        click(((RecyclerView) activity.findViewById(R.id.rc_purchase)).getChildAt(row));
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != previous);
        assertEquals(3000, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    private static void buy(PurchaseActivity activity, int row, PlayStoreBillingService store, int resultCode) throws Exception {
        tap(activity, row);
        // answerBuy() supplies the purchase data the buy screen would return. Idling then runs the
        // screen's handling of it on the main looper.
        shadowOf(activity).callOnActivityResult(3000, resultCode, store.answerBuy());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void premiumSectionShowsUntilAPremiumSkuIsOwned() throws Exception {
        PlayStoreBillingService store = installPlayStore();
        MainActivity main = MainActivityTest.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_premium).getVisibility());
        // A RESULT_OK for request code 3001, the code the purchase screen is opened with from the
        // expiry dialog, hides the premium section right away.
        shadowOf(main).callOnActivityResult(3001, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.findViewById(R.id.include_premium).getVisibility());

        // The second start runs in a new process with only the store's owned list, so premium must
        // come from the store query. That query is asynchronous, hence the wait.
        newProcess();
        signWithNewKey(store);
        store.setOwned("premium5");
        MainActivity owner = MainActivityTest.start();
        waitFor(() -> owner.findViewById(R.id.include_premium).getVisibility() == View.GONE);
    }

    @Test
    public void listsTheStoreProductsByPriceAndAPaidVerifiedBuyMakesPremium() throws Exception {
        PlayStoreBillingService store = storeWithProducts();
        signWithNewKey(store);
        // Because premium2 is owned, tapping its row, the last one after sorting, shows the
        // "already own" toast instead of opening a buy screen.
        store.setOwned("premium2");
        PurchaseActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rc_purchase);
        assertEquals("Premium", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("USD 0.99", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("Premium for three", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Premium for two", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lav_loading).getVisibility());

        click(list.getChildAt(2));
        waitFor(() -> "You already own this item.".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 is premium3. A canceled buy leaves the screen open and lets a new flow start. The
        // paid retry then makes the user premium and is logged with itemId=premium3.
        buy(activity, 1, store, Activity.RESULT_CANCELED);
        store.setPayNextBuy(true);
        buy(activity, 1, store, Activity.RESULT_OK);
        waitFor(activity::isFinishing);
        assertTrue(SharedPreferenceUtil.getSharedPreference("is_premium", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("itemId=premium3"));
    }

    @Test
    public void aPaidPurchaseWithoutTheAppsKeyIsNotPremium() throws Exception {
        PlayStoreBillingService store = storeWithProducts();
        PurchaseActivity activity = open();
        store.setPayNextBuy(true);
        buy(activity, 0, store, Activity.RESULT_OK);
        tap(activity, 1);
        assertFalse(SharedPreferenceUtil.getSharedPreference("is_premium", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAStoreTheScreenCloses() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        waitFor(activity::isFinishing);
    }
}
