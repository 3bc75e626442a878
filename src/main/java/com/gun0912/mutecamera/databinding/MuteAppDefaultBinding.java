/*
 * Wraps the default camera app row and writes the given AppInfo's name into its text view; the
 * AppInfo itself is not kept.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;

/**
 * Binding of mute_app_default: shows the default camera app's name.
 */
public class MuteAppDefaultBinding extends BaseBinding {
    public final View viewRoot;
    private final TextView tvName;

    MuteAppDefaultBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The row's root, exposed for callers that need the whole view.
        viewRoot = root;
        tvName = root.findViewById(R.id.tv_name);
    }

    public static MuteAppDefaultBinding bind(View view, DataBindingComponent component) {
        return new MuteAppDefaultBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other variable ids return false and leave the row unchanged.
        if (variableId == BR.appInfo) {
            setAppInfo((AppInfo) variable);
            return true;
        }
        return false;
    }

    public void setAppInfo(AppInfo appInfo) {
        // A null AppInfo clears the name rather than throwing.
        tvName.setText(appInfo == null ? null : appInfo.getName());
    }
}
