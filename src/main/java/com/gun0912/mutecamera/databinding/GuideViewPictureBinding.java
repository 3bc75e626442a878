/*
 * Binding for guide_view_picture that exposes the layout's root as its only view, an image for one
 * guide page.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding of guide_view_picture: one guide picture.
 */
public class GuideViewPictureBinding extends BaseBinding {
    public final ImageView ivPicture;

    GuideViewPictureBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout's root must itself be an ImageView for this cast to succeed.
        ivPicture = (ImageView) root;
    }

    public static GuideViewPictureBinding bind(View view, DataBindingComponent component) {
        return new GuideViewPictureBinding(component, view);
    }
}
