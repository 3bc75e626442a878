// Stand-in for Fabric Answers (an analytics service): a purchase event's fields.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects purchase fields in an insertion-ordered map under fixed keys; setting a field again
 * replaces its value.
 */
public class PurchaseEvent {
    final Map<String, Object> fields = new LinkedHashMap<>();

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        fields.put("itemPrice", itemPrice);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        fields.put("currency", currency);
        return this;
    }

    public PurchaseEvent putItemName(String itemName) {
        fields.put("itemName", itemName);
        return this;
    }

    public PurchaseEvent putItemType(String itemType) {
        fields.put("itemType", itemType);
        return this;
    }

    public PurchaseEvent putItemId(String itemId) {
        fields.put("itemId", itemId);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        fields.put("success", success);
        return this;
    }
}
