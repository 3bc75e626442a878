/*
 * Presenter base that stores the attached view. view is null before attachView and after
 * detachView, so code that runs after detaching sees null.
 */
package com.gun0912.library.base.mvp;

/**
 * Holds the view that the activity hands over while it lives.
 */
public class BaseMvpPresenter<V extends BaseMvpContract.View> implements BaseMvpContract.Presenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
