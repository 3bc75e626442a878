/*
 * Wraps Firebase Remote Config for the app. One call sets the defaults, fetches, activates and
 * reports the result through an Observable. Two readers then parse values from the active config:
 * a comma list of ad priorities and a numeric native-ad type.
 */
package com.gun0912.library.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Observable;

/**
 * Remote config: defaults from an xml resource, then the fetched values once activated.
 */
public class RemoteConfigUtil {

    public static Observable<Boolean> connectRemoteConfig(int defaultXmlResId, long cacheExpirationSeconds) {
        // The block runs again for each subscriber, so every subscription sets the defaults and
        // fetches anew.
        return Observable.create(emitter -> {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaults(defaultXmlResId);
            // Values fetched less than cacheExpirationSeconds ago come from the cache. Activation
            // makes the fetched values the ones getString and getLong return.
            remoteConfig.fetch(cacheExpirationSeconds, exception -> {
                if (exception == null) {
                    remoteConfig.activateFetched();
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(exception);
                }
            });
        });
    }

    /**
     * A comma-separated list such as "1,2" gives the ad networks in the order to try them.
     */
    public static Integer[] getAdPriorityFromRemoteConfig(String key) {
        // "1, 2" gives [1, 2]. An empty or non-numeric entry, such as one from an empty value,
        // makes Integer.valueOf throw NumberFormatException.
        String[] values = FirebaseRemoteConfig.getInstance().getString(key).split(",");
        Integer[] priority = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            priority[i] = Integer.valueOf(values[i].trim());
        }
        return priority;
    }

    public static int getAdmobNativeAdType(String key) {
        // The config's long is narrowed to int, so values beyond the int range wrap.
        return (int) FirebaseRemoteConfig.getInstance().getLong(key);
    }
}
