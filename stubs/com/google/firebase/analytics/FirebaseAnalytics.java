// Stand-in for Firebase Analytics (a remote service): events go to the log, tag
// "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static class Event {
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
        public static final String ITEM_NAME = "item_name";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Nothing is uploaded here; Firebase Analytics queues the event for sending.
        Log.i("FirebaseAnalytics", name + (params == null ? "" : " " + params));
    }
}
