/*
 * Lists SkuDetails through the shared base adapter. Each row is inflated from purchase_list_item,
 * bound with data binding, and filled by handing its SkuDetails to PurchaseListItemBinding.
 */
package com.gun0912.mutecamera.purchase;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gun0912.library.billing.util.SkuDetails;
import com.gun0912.library.custom.adapter.BaseRecyclerViewAdapter;
import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.PurchaseListItemBinding;

/**
 * The premium products, a row each with its title and price.
 */
public class PurchaseAdapter extends BaseRecyclerViewAdapter<SkuDetails, PurchaseAdapter.PurchaseViewHolder> {

    public PurchaseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout parameters are resolved against it.
        return new PurchaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_list_item, parent, false));
    }

    static class PurchaseViewHolder extends BaseViewHolder<SkuDetails> {
        private final PurchaseListItemBinding binding;

        PurchaseViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil picks the binding class from the inflated layout, so this is a
            // PurchaseListItemBinding created once per holder and reused on every rebind.
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        protected void bind(SkuDetails item) {
            binding.setSkuDetails(item);
        }
    }
}
