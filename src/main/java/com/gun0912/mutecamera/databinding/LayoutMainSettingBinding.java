/*
 * Wraps the settings layout and passes each click on the toast switch to a MainContract.Presenter
 * that is set later. Before a presenter is set, a click still flips the switch but nothing else
 * happens.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainContract;

/**
 * Binding of layout_main_setting: a click on the toast switch reaches the presenter.
 */
public class LayoutMainSettingBinding extends BaseBinding {
    public final SwitchCompat switchMuteToast;
    private MainContract.Presenter presenter;

    LayoutMainSettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        switchMuteToast = root.findViewById(R.id.switch_mute_toast);
        switchMuteToast.setOnClickListener(v -> {
            if (presenter != null) {
                // CompoundButton toggles its state before calling the click listener, so isChecked
                // here is the new position: a switch going from off to on reports true.
                presenter.onMuteToastSwitchClicked(switchMuteToast.isChecked());
            }
        });
    }

    public static LayoutMainSettingBinding bind(View view, DataBindingComponent component) {
        return new LayoutMainSettingBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.presenter) {
            setPresenter((MainContract.Presenter) variable);
            return true;
        }
        return false;
    }

    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
