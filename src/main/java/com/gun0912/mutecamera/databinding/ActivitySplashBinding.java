/*
 * Binding for activity_splash. It looks up no views and maps no variables, so it only links the
 * root view to the binding.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of activity_splash, which has no variables.
 */
public class ActivitySplashBinding extends BaseBinding {

    ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    /**
     * A new binding is built on each call; views are not cached anywhere else.
     */
    public static ActivitySplashBinding bind(View view, DataBindingComponent component) {
        return new ActivitySplashBinding(component, view);
    }
}
