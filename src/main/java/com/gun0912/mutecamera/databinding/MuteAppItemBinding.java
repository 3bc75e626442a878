package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;
import com.gun0912.mutecamera.main.MainMuteAppAdapter;

/**
 * Binding of mute_app_item: the app's name, and the delete control reaching its holder.
 */
public class MuteAppItemBinding extends ViewDataBinding {
    private final TextView tvName;
    private MainMuteAppAdapter.MuteAppViewHolder holder;
    private AppInfo appInfo;

    MuteAppItemBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tv_name);
        root.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (holder != null) {
                holder.onMuteAppDeleted();
            }
        });
    }

    public static MuteAppItemBinding bind(View view, DataBindingComponent component) {
        return new MuteAppItemBinding(view);
    }

    public void setHolder(MainMuteAppAdapter.MuteAppViewHolder holder) {
        this.holder = holder;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        tvName.setText(appInfo == null ? null : appInfo.getName());
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
