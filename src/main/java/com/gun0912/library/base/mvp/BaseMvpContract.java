/*
 * Contract between a screen and its presenter: the view is attached, then detached.
 */
package com.gun0912.library.base.mvp;

public interface BaseMvpContract {

    interface View {
    }

    interface Presenter<V extends View> {
        void attachView(V view);

        void detachView();
    }
}
