/*
 * Builds the presenter after the bound layout exists, and detaches it before the activity is torn
 * down. Progress calls go to the application's shared progress display.
 */
package com.gun0912.library.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gun0912.library.BaseApplication;
import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.library.base.mvp.BaseMvpContract;

/**
 * Bound activity with a presenter: getPresenter() creates it and it gets this activity as its
 * view.
 */
public abstract class MvpBindActivity<B extends ViewDataBinding, P extends BaseMvpContract.Presenter>
        extends BindActivity<B> implements BaseMvpContract.View {

    protected P presenter;

    protected abstract P getPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the binding already exists when getPresenter is called.
        // The returned presenter is kept for the activity's whole life and is not asked for again.
        presenter = getPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, so the presenter drops its reference while the activity
        // is still alive.
        presenter.detachView();
        super.onDestroy();
    }

    public void progressON(String message) {
        BaseApplication.getInstance().progressON(this, message, true);
    }

    public void progressOFF() {
        BaseApplication.getInstance().progressOFF();
    }
}
