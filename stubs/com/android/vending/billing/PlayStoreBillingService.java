// Stand-in for the Play Store's billing service (a store, not rebuilt): it answers unpaid. Its
// catalogue starts empty, nothing is owned and a buy is not paid; only a test's own call adds a
// product, marks one owned, pays the next buy or gives the store's signing key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
    private final Context context;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, String> ownedPurchases = new LinkedHashMap<>();
    private PrivateKey signingKey;
    private boolean payNextBuy;
    private String pendingSku;
    private String pendingPayload;

    public PlayStoreBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addProduct(String sku, String title, long priceMicros, String currency) throws JSONException {
        products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("title", title)
                .put("price", String.format("%s %.2f", currency, priceMicros / 1000000.0))
                .put("price_amount_micros", priceMicros).put("price_currency_code", currency));
    }

    public void setSigningKey(PrivateKey signingKey) {
        this.signingKey = signingKey;
    }

    public void setOwned(String sku) throws JSONException {
        ownedPurchases.put(sku, purchaseJson(sku, ""));
    }

    public void setPayNextBuy(boolean pay) {
        payNextBuy = pay;
    }

    /** What the store's buy screen returns when it closes: paid with a signed purchase, or not. */
    public Intent answerBuy() throws JSONException {
        Intent data = new Intent();
        if (!payNextBuy || pendingSku == null) {
            data.putExtra("RESPONSE_CODE", 1);
            return data;
        }
        String purchase = purchaseJson(pendingSku, pendingPayload);
        ownedPurchases.put(pendingSku, purchase);
        payNextBuy = false;
        pendingSku = null;
        return data.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", sign(purchase));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only "inapp" at API 3 or later gives 0 here, and "subs" gives 3; the Play Store's v3
        // service also answers 0 for "subs" where subscriptions are supported.
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(sku)) {
                details.add(products.get(sku).toString());
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (ownedPurchases.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", 7);
            return result;
        }
        if (!products.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", 4);
            return result;
        }
        pendingSku = sku;
        pendingPayload = developerPayload;
        Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // type and continuationToken are ignored, so every owned item comes back in one page with
        // no INAPP_CONTINUATION_TOKEN; the store lists only purchases of the requested type and
        // pages long lists.
        ArrayList<String> items = new ArrayList<>(ownedPurchases.keySet());
        ArrayList<String> data = new ArrayList<>(ownedPurchases.values());
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : data) {
            signatures.add(sign(purchase));
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    private String purchaseJson(String sku, String payload) throws JSONException {
        return new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", context.getPackageName())
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", payload).put("purchaseToken", UUID.randomUUID().toString()).toString();
    }

    /** Without the store's key a purchase goes unsigned. */
    private String sign(String data) {
        // An unset key yields an empty signature here, whereas the store signs every purchase it
        // returns.
        if (signingKey == null) {
            return "";
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(signingKey);
            signature.update(data.getBytes());
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
