/*
 * Turns the main screen's button and switch events into stored preferences and View calls; the
 * view field comes from BaseMvpPresenter.
 */
package com.gun0912.mutecamera.main;

import com.gun0912.library.base.mvp.BaseMvpPresenter;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.CustomApplication;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

public class MainPresenter extends BaseMvpPresenter<MainContract.View>
        implements MainContract.Presenter {

    @Override
    public void onAddClicked() {
        view.startAppListActivity();
    }

    @Override
    public void onMuteSwitchClicked(boolean isChecked) {
        // IS_MUTE is saved before requestAccessibilityEnable because that method rereads it and
        // shows its dialog only while it is true; switching off also tells the application to stop
        // muting.
        MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.IS_MUTE, isChecked);
        if (isChecked) {
            view.requestAccessibilityEnable();
        } else {
            CustomApplication.getInstance().setMute(false);
        }
    }

    @Override
    public void onMuteToastSwitchClicked(boolean isChecked) {
        Dlog.d("");
        MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.IS_MUTE_TOAST, isChecked);
    }


}
