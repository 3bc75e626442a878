/*
 * Row holder for the app list that attaches the row binding to its view once, when it is built;
 * bind(AppInfo) is empty, and the binding is exposed through getBinding().
 */
package com.gun0912.mutecamera.app;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.mutecamera.databinding.AppListItemBinding;

public class AppListViewHolder extends BaseViewHolder<AppInfo> {

    AppListItemBinding binding;

    public AppListViewHolder(View itemView) {
        super(itemView);
        // This attaches to the row view that was already inflated, without inflating a new one.
        binding = DataBindingUtil.bind(itemView);

    }

    @Override
    protected void bind(AppInfo item) {
    }


    public AppListItemBinding getBinding() {
        return binding;
    }
}
