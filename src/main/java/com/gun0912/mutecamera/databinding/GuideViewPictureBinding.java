package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding of guide_view_picture: one guide picture.
 */
public class GuideViewPictureBinding extends ViewDataBinding {
    public final ImageView ivPicture;

    GuideViewPictureBinding(View root) {
        super(root);
        ivPicture = (ImageView) root;
    }

    public static GuideViewPictureBinding bind(View view, DataBindingComponent component) {
        return new GuideViewPictureBinding(view);
    }
}
