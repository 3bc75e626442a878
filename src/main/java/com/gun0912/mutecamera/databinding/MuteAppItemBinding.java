/*
 * Wraps one row of the muted-app list. setAppInfo stores the app and shows its name, and the
 * delete button calls back into the MuteAppViewHolder handed over through setHolder. The stored
 * AppInfo is what getAppInfo returns, so the holder can learn which app the row shows when delete
 * is pressed.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;
import com.gun0912.mutecamera.main.MainMuteAppAdapter;

/**
 * Binding of mute_app_item: the app's name, and the delete control reaching its holder.
 */
public class MuteAppItemBinding extends BaseBinding {
    private final TextView tvName;
    private MainMuteAppAdapter.MuteAppViewHolder holder;
    private AppInfo appInfo;

    MuteAppItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        root.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            // Without a holder the delete click is ignored.
            if (holder != null) {
                holder.onMuteAppDeleted();
            }
        });
    }

    public static MuteAppItemBinding bind(View view, DataBindingComponent component) {
        return new MuteAppItemBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both ids are accepted and any other returns false. A value of the wrong type for its id
        // throws ClassCastException.
        switch (variableId) {
            case BR.holder:
                setHolder((MainMuteAppAdapter.MuteAppViewHolder) variable);
                return true;
            case BR.appInfo:
                setAppInfo((AppInfo) variable);
                return true;
        }
        return false;
    }

    public void setHolder(MainMuteAppAdapter.MuteAppViewHolder holder) {
        this.holder = holder;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        // Null clears the name and also makes getAppInfo return null.
        tvName.setText(appInfo == null ? null : appInfo.getName());
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
