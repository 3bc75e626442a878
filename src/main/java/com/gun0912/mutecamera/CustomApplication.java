/*
 * Application entry point that starts LeakCanary, Firebase, Crashlytics and a remote config fetch
 * when the app starts, and keeps a static handle to itself. It also resolves the device
 * advertising id, cached in shared preferences, and uses it to load the matching User from the
 * Firebase database. setMute saves the chosen mute state, then toggles the system master mute
 * through reflection and may show a toast.
 */
package com.gun0912.mutecamera;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.FirebaseApp;
import com.gun0912.library.BaseApplication;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.RemoteConfigUtil;
import com.gun0912.mutecamera.model.User;
import com.gun0912.mutecamera.util.FirebaseDatabaseUtil;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;
import com.squareup.leakcanary.LeakCanary;

import java.lang.reflect.Method;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class CustomApplication extends BaseApplication {

    /**
     * Assigned in onCreate only after the LeakCanary check passes, so it stays null in the
     * heap-analysis process.
     */
    public static CustomApplication appInstance;

    /**
     * Starts as an empty disposable so that onTerminate can dispose it even if onCreate returned
     * before subscribing.
     */
    Disposable disposableConnectRemoteConfig = Disposables.empty();

    @Override
    public String getGoogleAnalyticsID() {
          return null;
    }

    @Override
    public void onCreate() {
        Dlog.d("");
        super.onCreate();
        // In LeakCanary's own process, the rest of the startup is skipped, so neither Firebase nor
        // remote config is set up there.
        if (!setLeakCanary()) {
            return;
        }

        appInstance = this;

        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());

        // The error handler ignores failures, so a failed fetch only means no
        // "connectRemoteConfig" log line.
        disposableConnectRemoteConfig = RemoteConfigUtil.connectRemoteConfig(R.xml.remote_config_default, 0L)
                .subscribe(aVoid -> Dlog.d("connectRemoteConfig"), throwable -> {});

    }


    private boolean setLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return false;
        }
        LeakCanary.install(this);
        return true;
    }

    public Observable<User> getUser(boolean loadOnlyOne) {

        // The advertising id is the key for the database lookup; loadOnlyOne is passed on
        // unchanged.
        return getAdvertiseId()
                .flatMap(adId -> FirebaseDatabaseUtil.getUser(adId, loadOnlyOne))
                ;
    }

    public Observable<String> getAdvertiseId() {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                String cachedAdId = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.ADVERTISE_ID, "");
                // A cached id finishes the stream at once with no background work.
                if (!TextUtils.isEmpty(cachedAdId)) {
                    emitter.onNext(cachedAdId);
                    emitter.onComplete();
                } else {
                    // The advertising id lookup runs on a background thread, and the result is
                    // handled back in onPostExecute.
                    AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            String adId = null;
                            try {
                                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(CustomApplication.getInstance());
                                adId = adInfo.getId();
                            } catch (Exception e) {
                                // The error is sent from the background thread, and adId stays
                                // null, so onPostExecute does nothing afterwards.
                                emitter.onError(e);
                            }

                            return adId;
                        }

                        @Override
                        protected void onPostExecute(String adId) {
                            // Only a non-empty id is cached and emitted, so later calls take the
                            // cached path above.
                            if (!TextUtils.isEmpty(adId)) {
                                MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.ADVERTISE_ID, adId);
                                emitter.onNext(adId);
                                emitter.onComplete();
                            }
                        }

                    };

                    asyncTask.execute();
                }
            }
        });

    }

    public static CustomApplication getInstance() {
        return appInstance;
    }

    public void setMute(boolean doMute) {
        try {
            Dlog.d("doMute: " + doMute);
            // The preference is written before the reflective call, so it records the requested
            // state even when the call below throws.
            MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.IS_MUTE_ON, doMute);

            // setMasterMute is looked up by name on android.media.AudioSystem and invoked
            // statically with a null receiver.
            Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
            Method setMasterMuteMethod = audioSystemClass.getMethod("setMasterMute", Boolean.TYPE);
            setMasterMuteMethod.invoke(null, doMute);

            boolean isShowToast = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.IS_MUTE_TOAST, true);
            // The toast appears only when muting, not unmuting, and only if the toast preference
            // is enabled; it defaults to true.
            if(doMute && isShowToast){
                BaseUtil.toast(this,getResources().getString(R.string.notification_mute_on));
            }

        } catch (Exception e) {
            // Any reflection or resource failure is reported to Crashlytics and logged, never
            // rethrown.
            Crashlytics.logException(e);
            Dlog.e(e.getMessage());
        }
    }

    @Override
    public void onTerminate() {
        disposableConnectRemoteConfig.dispose();
        super.onTerminate();
    }

}
