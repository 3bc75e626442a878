/*
 * Binding for app_list_item, whose root view is the checkable name row. It maps the appInfo
 * variable and shows the app's name in that row; the checked state is set by the adapter.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.CheckedTextView;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.app.AppInfo;

/**
 * Binding of app_list_item: a checkable row with the app's name.
 */
public class AppListItemBinding extends BaseBinding {
    public final CheckedTextView tvName;

    AppListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout's root must itself be a CheckedTextView, or this cast throws
        // ClassCastException.
        tvName = (CheckedTextView) root;
    }

    public static AppListItemBinding bind(View view, DataBindingComponent component) {
        return new AppListItemBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.appInfo) {
            setAppInfo((AppInfo) variable);
            return true;
        }
        return false;
    }

    public void setAppInfo(AppInfo appInfo) {
        // A null AppInfo clears the text instead of throwing.
        tvName.setText(appInfo == null ? null : appInfo.getName());
    }
}
