package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckedTextView;

import com.gun0912.mutecamera.app.AppInfo;

/**
 * Binding of app_list_item: a checkable row with the app's name.
 */
public class AppListItemBinding extends ViewDataBinding {
    public final CheckedTextView tvName;

    AppListItemBinding(View root) {
        super(root);
        tvName = (CheckedTextView) root;
    }

    public static AppListItemBinding bind(View view, DataBindingComponent component) {
        return new AppListItemBinding(view);
    }

    public void setAppInfo(AppInfo appInfo) {
        tvName.setText(appInfo == null ? null : appInfo.getName());
    }
}
