/*
 * Lists the package names stored as muted apps, one row each, with the preference list as the
 * single source; updateMuteAppList reloads it in full after outside changes and after a row
 * deletion. Each row holder binds itself into its layout, resolves the package's label through
 * PackageManager, and asks for confirmation before removing the name from storage.
 */
package com.gun0912.mutecamera.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gun0912.library.custom.adapter.BaseRecyclerViewAdapter;
import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.library.util.CustomDialog;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;
import com.gun0912.mutecamera.databinding.MuteAppItemBinding;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

import java.util.ArrayList;

public class MainMuteAppAdapter extends BaseRecyclerViewAdapter<String, MainMuteAppAdapter.MuteAppViewHolder> {

    /**
     * Taken once from the constructor's context and shared by all holders for label lookups.
     */
    PackageManager packageManager;

    public MainMuteAppAdapter(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }

    public void updateMuteAppList() {
        ArrayList<String> packageNames = MySharedPreferenceUtil.getMuteAppPackageNames();
        // Replaces every item with the stored list instead of applying changes one by one, so
        // callers need not track positions.
        updateItems(packageNames);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mute_app_item, parent, false);
        return new MuteAppViewHolder(holderView);
    }

    public class MuteAppViewHolder extends BaseViewHolder<String> {
        private MuteAppItemBinding binding;

        public MuteAppViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Exposes the holder to the row layout so its delete control can call
            // onMuteAppDeleted.
            binding.setHolder(this);
        }

        @Override
        protected void bind(String packageName) {
            try {
                // If the package is not installed, the row shows its package name instead.
                ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);

                String name = packageManager.getApplicationLabel(app).toString();
                AppInfo appInfo = new AppInfo(name, packageName);
                binding.setAppInfo(appInfo);
                // Applies the binding at once so a recycled row does not briefly show the previous
                // app.
                binding.executePendingBindings();
            } catch (PackageManager.NameNotFoundException e) {
                binding.setAppInfo(new AppInfo(packageName, packageName));
            }

        }

        public void onMuteAppDeleted() {
            AppInfo appInfo = binding.getAppInfo();
            if(binding==null || appInfo==null){
                return;
            }
            // Name and package are copied before the dialog, so the confirm callback acts on the
            // row as it was when delete was tapped.
            final String packageName = appInfo.getPackageName();
            final String appName = appInfo.getName();


            String title = getContext().getString(R.string.delete);
            String message = String.format(getContext().getResources().getString(R.string.delete_mute_app_message), appName);


            CustomDialog.show(getContext(), true, title, message, getContext().getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Removes the name from storage, then reloads the whole list from storage
                    // instead of removing a single position.
                    MySharedPreferenceUtil.removeMuteAppPackageName(packageName);
                    updateMuteAppList();
                }
            }, getContext().getString(R.string.cancel), null);

        }
    }


}
