/*
 * Pairs the app-list view, which takes the sorted apps and loading progress, with a presenter that
 * declares nothing of its own.
 */
package com.gun0912.mutecamera.app;

import com.gun0912.library.base.mvp.BaseMvpContract;

import java.util.List;

public interface AppListContract {

    interface Presenter extends BaseMvpContract.Presenter<View> {

    }

    interface View extends BaseMvpContract.View {
        void updateAppList(List<AppInfo> appInfoList);
        void showProgress(int total, int count);
    }

}
