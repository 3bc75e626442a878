/*
 * Keeps shared app state in step with activity lifecycles. Creation registers the activity on the
 * bus and in the activity list, and marks it current. Each resume marks it current again, and
 * destruction undoes both registrations. BindActivity calls the same static helpers, so both kinds
 * of base activity follow one scheme.
 */
package com.gun0912.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gun0912.library.BaseApplication;
import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.BusProvider;

/**
 * Activity shown with a dialog theme. Its static helpers register every base activity with the
 * bus and the activity manager from creation to destruction, and keep the current one.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity current again on resume, because another activity may have taken
        // over while this one was in the background.
        setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        untrack(this);
        super.onDestroy();
    }

    public void toast(String message) {
        BaseUtil.toast(this, message);
    }

    public static void track(Activity activity) {
        BusProvider.getInstance().register(activity);
        CustomActivityManager.getInstance().addActivity(activity);
        setCurrent(activity);
    }

    public static void setCurrent(Activity activity) {
        BaseApplication.getInstance().currentActivity = activity;
    }

    public static void untrack(Activity activity) {
        BusProvider.getInstance().unregister(activity);
        CustomActivityManager.getInstance().removeActivity(activity);
        // Clears the current activity only when it is this one, so an activity that resumed in the
        // meantime stays current.
        if (BaseApplication.getInstance().currentActivity == activity) {
            BaseApplication.getInstance().currentActivity = null;
        }
    }
}
