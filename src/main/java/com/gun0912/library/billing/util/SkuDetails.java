/*
 * Holds one store listing parsed from JSON and keeps the raw text for toString. The price comes
 * both as a display string and as micros, and ordering uses the micros only.
 */
package com.gun0912.library.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's listing as the store gives it. Listings order by price, cheapest first.
 */
public class SkuDetails implements Comparable<SkuDetails> {
    private final String itemType;
    private final String sku;
    /**
     * itemType is the value the helper passes in; type is the store's own field from the JSON.
     */
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String json;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        // Micros are millionths of the currency unit, so 1990000 is 1.99. A missing field reads as
        // 0, which sorts first.
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
        title = o.optString("title");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SkuDetails other) {
        // Long.compare avoids the overflow that subtracting longs could cause. Listings in
        // different currencies are still compared by their raw micros.
        return Long.compare(priceAmountMicros, other.priceAmountMicros);
    }

    @Override
    public String toString() {
        return "SkuDetails(" + itemType + "):" + json;
    }
}
