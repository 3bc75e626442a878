package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.R;

/**
 * Binding of activity_police: the notice and its OK control.
 */
public class ActivityPoliceBinding extends ViewDataBinding {
    public final TextView tvOk;

    ActivityPoliceBinding(View root) {
        super(root);
        tvOk = root.findViewById(R.id.tv_ok);
    }

    public static ActivityPoliceBinding bind(View view, DataBindingComponent component) {
        return new ActivityPoliceBinding(view);
    }
}
