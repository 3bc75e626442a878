package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of activity_splash, which has no variables.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    ActivitySplashBinding(View root) {
        super(root);
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent component) {
        return new ActivitySplashBinding(view);
    }
}
