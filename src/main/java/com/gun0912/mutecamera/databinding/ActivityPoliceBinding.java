/*
 * Binding for activity_police that exposes the OK text view. No variables are mapped, so any click
 * handling on it is attached by the caller.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.R;

/**
 * Binding of activity_police: the notice and its OK control.
 */
public class ActivityPoliceBinding extends BaseBinding {
    public final TextView tvOk;

    ActivityPoliceBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Only the view is looked up here; no listener is set on it.
        tvOk = root.findViewById(R.id.tv_ok);
    }

    public static ActivityPoliceBinding bind(View view, DataBindingComponent component) {
        return new ActivityPoliceBinding(component, view);
    }
}
