/*
 * Process-wide list of live activities. Base activities add themselves on creation and remove
 * themselves on destruction, and finishAllActivity finishes every one and empties the list.
 */
package com.gun0912.library.custom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that all of them can be finished at once.
 */
public class CustomActivityManager {
    private static final CustomActivityManager INSTANCE = new CustomActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static CustomActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy, so removals made while the activities finish cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, so later removals from onDestroy find nothing left to remove.
        activities.clear();
    }
}
