/*
 * Sends one analytics event built from a category, an action and a label through the application's
 * shared tracker.
 */
package com.gun0912.library;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Sends an analytics event through the application's tracker, which exists only in
 * non-debuggable builds with an analytics id.
 */
public class Danal {

    public static void anal(Context context, String category, String action, String label) {
        // With no tracker the event is dropped, and the caller gets no sign of it either way.
        if (BaseApplication.tracker != null) {
            BaseApplication.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }
}
