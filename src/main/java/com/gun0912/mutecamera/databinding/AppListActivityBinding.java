/*
 * Binding for app_list_activity. It exposes the app list and sends Done taps to the activity set
 * through setActivity or setVariable. Until an activity is set, Done does nothing.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppListActivity;

/**
 * Binding of app_list_activity: the list, and Done reaching the activity.
 */
public class AppListActivityBinding extends BaseBinding {
    public final RecyclerView rcAppList;
    /**
     * Kept only for the Done listener; null leaves the tap ignored.
     */
    private AppListActivity activity;

    AppListActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        rcAppList = root.findViewById(R.id.rc_app_list);
        // Done is not kept as a field; its listener reads the activity at tap time, so setting it
        // later still takes effect.
        root.findViewById(R.id.btn_done).setOnClickListener(v -> {
            if (activity != null) {
                activity.onDoneClicked();
            }
        });
    }

    public static AppListActivityBinding bind(View view, DataBindingComponent component) {
        return new AppListActivityBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity variable is mapped; other ids return false.
        if (variableId == BR.activity) {
            setActivity((AppListActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(AppListActivity activity) {
        this.activity = activity;
    }
}
