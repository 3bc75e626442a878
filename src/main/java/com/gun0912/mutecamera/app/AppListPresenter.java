/*
 * Presenter for the app-list screen that adds nothing to the base presenter.
 */
package com.gun0912.mutecamera.app;

import com.gun0912.library.base.mvp.BaseMvpPresenter;

public class AppListPresenter extends BaseMvpPresenter<AppListContract.View> implements AppListContract.Presenter {

}
