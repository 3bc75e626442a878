/*
 * Hand-written binding for activity_main. The constructor finds the views, binds the five included
 * layouts and attaches click listeners for the mute switch and the add button, which call the
 * stored presenter. setVariable sends the presenter, activity and default app info through their
 * setters. The setters keep the presenter here and pass each value on to the included bindings
 * that need it.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;
import com.gun0912.mutecamera.main.MainActivity;
import com.gun0912.mutecamera.main.MainContract;

/**
 * Binding of activity_main: the mute switch and the add button call the presenter, and the
 * activity and default camera app reach the included sections.
 */
public class ActivityMainBinding extends BaseBinding {
    public final SwitchCompat switchNotification;
    public final RecyclerView rcMuteApp;
    public final RecyclerView rcRecommend;
    public final FrameLayout bannerContainer;
    public final FrameLayout viewNativeRoot;
    /**
     * The included bindings come from DataBindingUtil.bind on each include's root, so each is the
     * matching layout's binding class.
     */
    public final LayoutMainSettingBinding includeSetting;
    public final LayoutMainCsBinding includeCs;
    public final LayoutMainInfoBinding includeInfo;
    public final LayoutMainPremiumBinding includePremium;
    public final MuteAppDefaultBinding includeAppDefault;
    /**
     * Null until setPresenter is called; the listeners check it, so taps before then do nothing.
     */
    private MainContract.Presenter presenter;

    ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        switchNotification = root.findViewById(R.id.switch_notification);
        rcMuteApp = root.findViewById(R.id.rc_mute_app);
        rcRecommend = root.findViewById(R.id.rc_recommend);
        bannerContainer = root.findViewById(R.id.banner_container);
        viewNativeRoot = root.findViewById(R.id.view_native_root);
        includeSetting = DataBindingUtil.bind(root.findViewById(R.id.include_setting), component);
        includeCs = DataBindingUtil.bind(root.findViewById(R.id.include_cs), component);
        includeInfo = DataBindingUtil.bind(root.findViewById(R.id.include_info), component);
        includePremium = DataBindingUtil.bind(root.findViewById(R.id.include_premium), component);
        includeAppDefault = DataBindingUtil.bind(root.findViewById(R.id.include_app_default), component);
        // The switch has already toggled when its click listener runs, so isChecked gives the new
        // state.
        switchNotification.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onMuteSwitchClicked(switchNotification.isChecked());
            }
        });
        // The add button is not kept as a field; only its listener is attached.
        root.findViewById(R.id.btn_add).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onAddClicked();
            }
        });
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent component) {
        return new ActivityMainBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the three variables this binding maps; any other id returns false.
        switch (variableId) {
            case BR.presenter:
                setPresenter((MainContract.Presenter) variable);
                return true;
            case BR.activity:
                setActivity((MainActivity) variable);
                return true;
            case BR.defaultAppInfo:
                setDefaultAppInfo((AppInfo) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(MainContract.Presenter presenter) {
        // The presenter is kept for this layout's listeners and also passed to the settings
        // section.
        this.presenter = presenter;
        includeSetting.setPresenter(presenter);
    }

    /**
     * The activity is not stored here; only the support, info and premium sections receive it.
     */
    public void setActivity(MainActivity activity) {
        includeCs.setActivity(activity);
        includeInfo.setActivity(activity);
        includePremium.setActivity(activity);
    }

    /**
     * Passed straight to the default-app section, which shows it.
     */
    public void setDefaultAppInfo(AppInfo defaultAppInfo) {
        includeAppDefault.setAppInfo(defaultAppInfo);
    }
}
