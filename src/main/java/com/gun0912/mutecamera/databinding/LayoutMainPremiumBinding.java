/*
 * Wraps the premium layout, exposing its root as viewPremium and the free-use count text for
 * callers to fill. The reward and upgrade buttons are forwarded to a MainActivity, and clicks made
 * before setActivity or setVariable hands over the activity are dropped.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;

/**
 * Binding of layout_main_premium: the free-use line, the reward dialog and the upgrade.
 */
public class LayoutMainPremiumBinding extends BaseBinding {
    public final View viewPremium;
    public final TextView tvFreeUsageCount;
    private MainActivity activity;

    LayoutMainPremiumBinding(DataBindingComponent component, View root) {
        super(component, root);
        // This is the root itself, so showing or hiding viewPremium affects the whole layout.
        viewPremium = root;
        tvFreeUsageCount = root.findViewById(R.id.tv_free_usage_count);
        root.findViewById(R.id.btn_reward).setOnClickListener(v -> {
            if (activity != null) {
                activity.showRewardAdDialog(v);
            }
        });
        root.findViewById(R.id.btn_upgrade).setOnClickListener(v -> {
            if (activity != null) {
                activity.startUpgradePremium(v);
            }
        });
    }

    public static LayoutMainPremiumBinding bind(View view, DataBindingComponent component) {
        return new LayoutMainPremiumBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity variable is accepted; other ids return false.
        if (variableId == BR.activity) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
