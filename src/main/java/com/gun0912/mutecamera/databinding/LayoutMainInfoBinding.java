/*
 * Wraps an inflated info layout. The constructor looks up the two text views that callers fill in
 * directly, and wires the licence and review rows to methods on a MainActivity. The activity
 * arrives later through setActivity or setVariable, and until then both clicks do nothing.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;

/**
 * Binding of layout_main_info: version and id lines, licences and review reach the activity.
 */
public class LayoutMainInfoBinding extends BaseBinding {
    public final TextView tvAppVersion;
    public final TextView tvMyId;
    /**
     * Null until set. The click listeners read it at click time, so an activity set after
     * construction still takes effect.
     */
    private MainActivity activity;

    LayoutMainInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvAppVersion = root.findViewById(R.id.tv_app_version);
        tvMyId = root.findViewById(R.id.tv_my_id);
        root.findViewById(R.id.tv_open_source_license).setOnClickListener(v -> {
            if (activity != null) {
                activity.showOpenSourceLicense(v);
            }
        });
        root.findViewById(R.id.tv_review).setOnClickListener(v -> {
            if (activity != null) {
                activity.startReviewAppstore(v);
            }
        });
    }

    public static LayoutMainInfoBinding bind(View view, DataBindingComponent component) {
        return new LayoutMainInfoBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller this binding has no such variable. A
        // value that is not a MainActivity throws ClassCastException.
        if (variableId == BR.activity) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
