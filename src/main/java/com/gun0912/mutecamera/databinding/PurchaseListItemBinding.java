/*
 * Wraps one purchase row and copies a SkuDetails' title and price into its two text views whenever
 * setSkuDetails or setVariable is called; the SkuDetails is not kept.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.library.billing.util.SkuDetails;
import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;

/**
 * Binding of purchase_list_item: a SKU's title and price.
 */
public class PurchaseListItemBinding extends BaseBinding {
    private final TextView tvTitle;
    private final TextView tvPrice;

    PurchaseListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvPrice = root.findViewById(R.id.tv_price);
    }

    public static PurchaseListItemBinding bind(View view, DataBindingComponent component) {
        return new PurchaseListItemBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the skuDetails id is handled; other ids return false.
        if (variableId == BR.skuDetails) {
            setSkuDetails((SkuDetails) variable);
            return true;
        }
        return false;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        // A null SkuDetails blanks both texts, so a reused row never keeps a previous product's
        // title or price.
        tvTitle.setText(skuDetails == null ? null : skuDetails.getTitle());
        tvPrice.setText(skuDetails == null ? null : skuDetails.getPrice());
    }
}
