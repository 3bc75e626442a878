/*
 * Wraps the bound billing service in a small state machine. startSetup must succeed first: it
 * binds the service, checks version 3 support and sets setupDone. Purchases and inventory queries
 * then share one in-progress slot, asyncOperation, so only one runs at a time. launchPurchaseFlow
 * holds the slot until handleActivityResult receives the store's answer, while queryInventoryAsync
 * frees it on its worker thread. dispose unbinds the service and leaves the helper unusable for
 * good.
 */
package com.gun0912.library.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.gun0912.library.util.Dlog;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (version 3): setup, inventory queries and the
 * purchase flow. Purchases count only when their signature verifies with the app's key.
 */
public class IabHelper {
    /**
     * Response codes that the billing service returns and that the code below checks or describes.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    /**
     * Negative codes are the ones this helper produces for its own failures.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Bundle and intent keys that the service's requests and replies use.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
    public static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String signatureBase64;
    /**
     * Main-looper handler that queryInventoryAsync uses to deliver its result from the worker
     * thread back on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService service;
    private ServiceConnection serviceConn;
    /**
     * setupDone is set only after the service reports version 3 support. disposed is never reset,
     * so after dispose every operation is refused.
     */
    private boolean setupDone;
    private boolean disposed;
    /**
     * Name of the running operation, or null when idle. It is only set and cleared through the
     * synchronized flagStartAsync and flagEndAsync, because the inventory worker thread also
     * clears it.
     */
    private String asyncOperation;
    /**
     * requestCode, purchasingItemType and purchaseListener describe the one pending purchase flow.
     * handleActivityResult matches the request code and then consumes the listener.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Thrown when an operation can't run, with the result that tells why.
     */
    public static class IabAsyncInProgressException extends Exception {
        private final IabResult iabResult;

        public IabAsyncInProgressException(IabResult iabResult) {
            super(iabResult.getMessage());
            this.iabResult = iabResult;
        }

        public IabResult getIabResult() {
            return iabResult;
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
        // The application context keeps the binding and package lookups independent of the calling
        // activity's lifetime.
        this.context = context.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public boolean isSetupDone() {
        // Both flags are checked because dispose clears setupDone and also sets disposed.
        return setupDone && !disposed;
    }

    /**
     * Binds the store's billing service; the listener hears whether billing works here.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection object is kept so that dispose can unbind it. Its listener is called
        // later from onServiceConnected, and not from startSetup, unless no billing service is
        // found.
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that completes after dispose is ignored, and the listener is never
                // called.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // Version 3 support for in-app items decides the outcome. Any other code
                    // reaches the listener unchanged, and setupDone stays false.
                    int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    setupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // setPackage limits the intent to the store's package. queryIntentServices then checks
        // that such a service exists before binding.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> intentServices = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (intentServices != null && !intentServices.isEmpty()) {
            context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            // Cleared so that dispose does not try to unbind a connection that was never bound.
            serviceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        // Unbinds while serviceConn is still set, then drops every reference. A pending purchase
        // listener is discarded, so a later activity result returns false and reaches no one.
        setupDone = false;
        if (serviceConn != null) {
            context.unbindService(serviceConn);
        }
        disposed = true;
        serviceConn = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Asks the store to buy an item; the answer comes through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // Throws before touching the service when setup isn't done or the slot is taken. On
        // success the slot stays taken until handleActivityResult or one of the error paths below
        // frees it.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            // extraData passes through to the store unchanged, and the item type is always in-app
            // here.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // Every early exit frees the slot before calling the listener, so the listener may
                // start a new operation straight away.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            // The pending intent opens the store's purchase screen. Its answer arrives in the
            // activity's onActivityResult, which has to forward it to handleActivityResult with
            // the same requestCode.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            this.requestCode = requestCode;
            purchaseListener = listener;
            purchasingItemType = ITEM_TYPE_INAPP;
            // The empty fill-in intent and the three zeros mean no added data, flag mask, flag
            // values or extra flags.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            return;
        } catch (IntentSender.SendIntentException e) {
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
        }
        // Reached only when sending the intent or calling the service threw; result then holds the
        // matching helper code.
        flagEndAsync();
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Takes the store's answer to a purchase flow; false when the request code is not ours.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no pending flow (never started, already answered or
        // disposed), is left for the caller to handle.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // Taken and cleared before any callback, so a second result with the same code returns
        // false instead of reporting twice.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing code reads as 0. Example: RESULT_OK with code 0 and both strings present goes
        // on to verification. RESULT_OK with code 7 reports 7, item already owned. RESULT_CANCELED
        // reports -1005 whatever the code.
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                Purchase purchase = new Purchase(purchasingItemType, purchaseData);
                // A parsed purchase that fails verification still reaches the listener, but with
                // -1003, so only isSuccess tells a verified purchase apart.
                if (!Security.verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                    return true;
                }
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Queries the owned items and, when asked, the listings of moreItemSkus, off the main thread;
     * the listener hears on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Takes the slot on the caller's thread, so a conflict throws at once rather than reaching
        // the listener.
        flagStartAsync("refresh inventory");
        new Thread(() -> {
            // Starts as success and is replaced only when queryInventory throws, in which case
            // inventory stays null.
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            Inventory inventory = null;
            try {
                inventory = queryInventory(querySkuDetails, moreItemSkus);
            } catch (IabException e) {
                result = e.getResult();
            }
            // Freed before the post, so the listener can start another operation when it runs.
            flagEndAsync();
            final IabResult finalResult = result;
            final Inventory finalInventory = inventory;
            // After dispose the result is dropped and the listener is not called.
            if (!disposed) {
                mainHandler.post(() -> listener.onQueryInventoryFinished(finalResult, finalInventory));
            }
        }).start();
    }

    /**
     * Runs the service calls on the calling thread, without checking setup or taking the async
     * slot. Owned purchases load first because querySkuDetails adds their SKUs to the listing
     * request.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus) throws IabException {
        Inventory inventory = new Inventory();
        try {
            int response = queryPurchases(inventory);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            if (querySkuDetails) {
                response = querySkuDetails(inventory, moreItemSkus);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                }
            }
        } catch (RemoteException e) {
            // Remote and JSON failures become IabException with helper codes, so the async wrapper
            // can hand a single result to its listener.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return inventory;
    }

    /**
     * Pages through owned items. Each reply may carry a continuation token, and the loop repeats
     * with it until the token is null or empty.
     */
    private int queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        boolean verificationFailed = false;
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            // All three lists must be present. Otherwise the whole query fails with -1002, and
            // items from earlier pages are lost with the thrown exception.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST) || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                return IABHELPER_BAD_RESPONSE;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // Purchase data and signatures are matched by index, so entry i of one list belongs to
            // entry i of the other.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                // An unverified purchase is left out and the loop goes on. The final code becomes
                // -1003, which makes queryInventory throw, so the verified items are not returned
                // either.
                if (Security.verifyPurchase(signatureBase64, purchaseData, signature)) {
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData));
                } else {
                    Dlog.w("Purchase signature verification **FAILED**. Not adding item.");
                    verificationFailed = true;
                }
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (continueToken != null && !continueToken.isEmpty());
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory inventory, List<String> moreSkus) throws RemoteException, JSONException {
        // Asks for owned SKUs plus moreSkus, without duplicates. For example, owned [a] with
        // moreSkus [a, b] asks for [a, b].
        ArrayList<String> skuList = new ArrayList<>(inventory.getAllOwnedSkus(ITEM_TYPE_INAPP));
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        // With nothing to ask about, the query succeeds and adds no listings.
        if (skuList.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
        Bundle skuDetails = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, querySkus);
        // A reply without a details list is an error: the service's own code if it gave one, else
        // -1002, since a missing code reads as 0.
        if (!skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
            int response = getResponseCodeFromBundle(skuDetails);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
            inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Synchronized with flagEndAsync because the inventory worker clears the slot from another
     * thread.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (!isSetupDone()) {
            // Not being set up and being busy both use -1008, so only the message tells them
            // apart.
            throw new IabAsyncInProgressException(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB helper is not set up. Can't perform operation: " + operation));
        }
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException(new IabResult(IABHELPER_UNKNOWN_ERROR, "Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress."));
        }
        asyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    /**
     * A missing code counts as OK. The code may arrive as an Integer or a Long, and a Long is
     * narrowed to int. Any other type makes the cast throw ClassCastException.
     */
    private static int getResponseCodeFromBundle(Bundle bundle) {
        Object o = bundle.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return o instanceof Integer ? (Integer) o : (int) (long) (Long) o;
    }

    private static int getResponseCodeFromIntent(Intent intent) {
        // An intent without extras is read as an empty bundle, so its code is OK.
        return getResponseCodeFromBundle(intent.getExtras() == null ? new Bundle() : intent.getExtras());
    }

    /**
     * IabResult appends this to every message. A code without its own case becomes "code:Unknown",
     * for example "-1002:Unknown".
     */
    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                return "7:Item Already Owned";
            case IABHELPER_VERIFICATION_FAILED:
                return "-1003:Purchase signature verification failed";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User cancelled";
            default:
                return code + ":Unknown";
        }
    }
}
