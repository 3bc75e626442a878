/*
 * Parses the store's purchase JSON once for the order id and SKU. It keeps the raw string, which
 * is the text that the purchase signature covers.
 */
package com.gun0912.library.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the store reports it.
 */
public class Purchase {
    private final String itemType;
    private final String orderId;
    private final String sku;
    private final String originalJson;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        // Absent fields become empty strings instead of throwing; only malformed JSON makes the
        // constructor throw.
        orderId = o.optString("orderId");
        sku = o.optString("productId");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
