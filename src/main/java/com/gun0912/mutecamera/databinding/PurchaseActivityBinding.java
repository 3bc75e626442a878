/*
 * Wraps the purchase screen by looking up its SKU RecyclerView and loading view once, at
 * construction. It has no variables of its own, so callers work with the two views directly.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gun0912.mutecamera.R;

/**
 * Binding of purchase_activity: the SKU list and its loading view.
 */
public class PurchaseActivityBinding extends BaseBinding {
    public final RecyclerView rcPurchase;
    public final View lavLoading;

    PurchaseActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        rcPurchase = root.findViewById(R.id.rc_purchase);
        lavLoading = root.findViewById(R.id.lav_loading);
    }

    public static PurchaseActivityBinding bind(View view, DataBindingComponent component) {
        return new PurchaseActivityBinding(component, view);
    }
}
