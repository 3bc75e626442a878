/*
 * Supplies one reusable transformer that moves an Observable's work to a background scheduler and
 * delivers its results on the main thread.
 */
package com.gun0912.mutecamera.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Does the work on the io scheduler and hands the results to the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
