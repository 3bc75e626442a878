/*
 * Binding for guide_activity that exposes the guide pager and its circle indicator. Maps no
 * variables, so the caller sets the pager's adapter and links the indicator.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gun0912.mutecamera.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding of guide_activity: the pager and its indicator.
 */
public class GuideActivityBinding extends BaseBinding {
    public final ViewPager vpGuide;
    public final CircleIndicator indicator;

    GuideActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        vpGuide = root.findViewById(R.id.vp_guide);
        // The indicator needs a pager with its adapter before it can show pages.
        indicator = root.findViewById(R.id.indicator);
    }

    public static GuideActivityBinding bind(View view, DataBindingComponent component) {
        return new GuideActivityBinding(component, view);
    }
}
