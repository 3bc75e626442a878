/*
 * Singleton that wraps in-app billing in RxJava Observables. getIabHelper sets up one IabHelper
 * with the public key from remote config and keeps it once setup succeeds. The inventory,
 * purchased-check and purchase calls each chain on that helper with flatMap, so their work starts
 * only after setup. destroy disposes the helper so the next call sets up a new one.
 */
package com.gun0912.mutecamera.billing;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.library.billing.util.IabException;
import com.gun0912.library.billing.util.IabHelper;
import com.gun0912.library.billing.util.Inventory;
import com.gun0912.library.billing.util.Purchase;
import com.gun0912.mutecamera.util.Constant;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app's billing: one IabHelper, set up with the key from remote config, wrapped in
 * Observables.
 */
public class IabUtil {
    /**
     * Passed as the request code of the purchase flow.
     */
    public static final int REQUEST_CODE_PURCHASE = 3000;

    private static final IabUtil INSTANCE = new IabUtil();

    /**
     * Null until a setup succeeds and again after destroy; set only inside the setup callback.
     */
    private IabHelper iabHelper;

    public static IabUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The helper once its setup succeeded; a helper whose setup failed is not kept.
     */
    public Observable<IabHelper> getIabHelper(Context context) {
        return Observable.<IabHelper>create(emitter -> {
            // A ready helper is reused without a new setup.
            if (iabHelper != null && iabHelper.isSetupDone()) {
                emitter.onNext(iabHelper);
                emitter.onComplete();
                return;
            }
            // The key is read from the active remote config, so remote config must be activated
            // before the first setup.
            String base64PublicKey = FirebaseRemoteConfig.getInstance().getString(Constant.REMOTE_CONFIG_KEY_IAB_KEY);
            IabHelper helper = new IabHelper(context, base64PublicKey);
            helper.startSetup(result -> {
                if (result.isSuccess()) {
                    // The helper is kept only once its setup has succeeded, so later subscribers
                    // skip setup.
                    iabHelper = helper;
                    emitter.onNext(helper);
                    emitter.onComplete();
                } else {
                    emitter.onError(new IabException(result));
                }
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Inventory> queryInventory(Context context, List<String> skus) {
        // true asks for SKU details as well as owned purchases, for the given SKUs.
        return query(context, true, skus);
    }

    /**
     * Whether any of the SKUs is owned.
     */
    public Observable<Boolean> isPurchased(Context context, List<String> skus) {
        // Only owned purchases are queried, without SKU details. An empty SKU list gives false.
        return query(context, false, null).map(inventory -> {
            for (String sku : skus) {
                if (inventory.hasPurchase(sku)) {
                    return true;
                }
            }
            return false;
        });
    }

    private Observable<Inventory> query(Context context, boolean querySkuDetails, List<String> skus) {
        // Errors from setup pass straight through flatMap, so the inventory query runs only on a
        // ready helper.
        return getIabHelper(context).flatMap(helper -> Observable.<Inventory>create(emitter ->
                helper.queryInventoryAsync(querySkuDetails, skus, (result, inventory) -> {
                    if (result.isSuccess()) {
                        emitter.onNext(inventory);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IabException(result));
                    }
                })));
    }

    /**
     * Starts the store's buy flow; a failure comes as IabAsyncInProgressException with its
     * result.
     */
    public Observable<Purchase> purchase(Activity activity, String sku) {
        // The purchase flow needs an Activity, which also serves as the context for setup.
        return getIabHelper(activity).flatMap(helper -> Observable.create(emitter ->
                helper.launchPurchaseFlow(activity, sku, REQUEST_CODE_PURCHASE, (result, purchase) -> {
                    if (result.isSuccess()) {
                        emitter.onNext(purchase);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IabHelper.IabAsyncInProgressException(result));
                    }
                }, "")));
    }

    public void destroy() {
        if (iabHelper != null) {
            // Disposing releases the helper, and clearing the field makes the next getIabHelper
            // run setup again.
            iabHelper.dispose();
            iabHelper = null;
        }
    }
}
