/*
 * Application base that keeps a static handle to itself, decides at start-up whether the build is
 * debuggable, sets up analytics otherwise, and owns one shared progress dialog. progressON creates
 * or updates the dialog, progressSET changes its text, and progressOFF dismisses it, and each of
 * them adds or removes handler message 0 so a 30-second timeout stays in step with the dialog. If
 * that message fires while the dialog is still showing, the handler dismisses it, shows a toast on
 * currentActivity and calls Danal.anal with it. Subclasses supply the analytics property id.
 */
package com.gun0912.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.Dlog;

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Set in onCreate and cleared in onTerminate; static callers such as AdButton get null outside
     * that span.
     */
    public static BaseApplication appInstance;

    AppCompatDialog appCompatDialog;

    public static Tracker tracker;
    public static GoogleAnalytics analytics;

    public static BaseApplication getInstance() {
        return appInstance;
    }

    public abstract String getGoogleAnalyticsID();

    /**
     * True when the installed package carries the debuggable flag; it gates analytics here and in
     * AdButton.
     */
    public static boolean DEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();

        appInstance = this;
        Log.d("selphone","BuildConfig.DEBUG: false");
       // Computed after appInstance is set and before the analytics check it gates; an empty
       // analytics id also skips setup, leaving tracker and analytics null.
       DEBUG = isDebuggable(this);

        if(!DEBUG && !TextUtils.isEmpty(getGoogleAnalyticsID())) {
            setGoogleAnalytics();
        }
        // A Handler made with no arguments uses the looper of the thread running onCreate, so
        // timeout messages are handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Dlog.d("ProgressBar 타임아웃 체크");

                //프로그래스바 지속상태가 30초 이상 지속되면 중지
                if (appCompatDialog != null && appCompatDialog.isShowing()) {
                    appCompatDialog.dismiss();
                    BaseUtil.toast(currentActivity, "로딩시간이 초과되었습니다. 다시 시도해주세요", Toast.LENGTH_LONG);
                    Danal.anal(currentActivity, "오류", "Progress TIMEOUT", null);
                }
            }
        };

    }

    private void setGoogleAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(getGoogleAnalyticsID());
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    private boolean isDebuggable(Context context) {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // Any set FLAG_DEBUGGABLE bit makes the result true; a failed lookup leaves it false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            /*debuggable variable will remain false*/
        }

        return debuggable;
    }



    public void progressON(Context context) {
        progressON(context, context.getResources().getString(R.string.loading), true);
    }

    public void progressON(Context context, String message, boolean timeoutUse) {
        // A null context or a finishing activity is ignored, so no dialog is attached to a window
        // that is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Only one dialog exists at a time: if it is showing, the call just replaces the text and
        // restarts the timeout through progressSET, even when timeoutUse is false.
        if (appCompatDialog != null && appCompatDialog.isShowing()) {
            progressSET(message);
        } else {
            appCompatDialog = new AppCompatDialog(context);


            // Not cancelable, so in this code only progressOFF or the timeout handler removes it.
            appCompatDialog.setCancelable(false);
            appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            appCompatDialog.setContentView(R.layout.progress_with_message);
            appCompatDialog.show();

            tv_progress_status = appCompatDialog.findViewById(R.id.tv_progress_status);
            if (tv_progress_status != null) {
                tv_progress_status.setText(message);
            }
            tv_progress_status = appCompatDialog.findViewById(R.id.tv_progress_status);
            if (tv_progress_status != null && message != null) {
                tv_progress_status.setText(message);
            }

            //30초 이상 프로그래스가 표시된 경우 프로그래스를 중지 시킨다.
            if (timeoutUse) {
                // Message 0 is the timeout; progressSET and progressOFF remove it by the same
                // code.
                mHandler.sendEmptyMessageDelayed(0, TIMEOUT_MILLIS);
            }
        }
    }

    TextView tv_progress_status;
    public Handler mHandler;
    private final int TIMEOUT_MILLIS = 30000;
    public Activity currentActivity;

    public void progressSET(String message) {
        if (appCompatDialog != null && appCompatDialog.isShowing()) {
            if (tv_progress_status != null) {
                tv_progress_status.setText(message);
            }
            //30초 이상 프로그래스가 표시된 경우 프로그래스를 중지 시킨다.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, TIMEOUT_MILLIS);
        }
    }

    public void progressOFF() {
        Dlog.d("");
        if (appCompatDialog != null && appCompatDialog.isShowing()) {
            appCompatDialog.dismiss();

            // Cancels the pending timeout so it cannot fire later and dismiss a dialog opened
            // after this one.
            mHandler.removeMessages(0);
        }
    }

    @Override
    public void onTerminate() {
        appInstance = null;
        super.onTerminate();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it does not, display a dialog that allows users to download the APK from
     * Google Play.
     */
    public boolean checkPlayServices(Activity mActivity) {
        // Returns true only on SUCCESS; every other code returns false after either offering the
        // recovery dialog or just logging.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

                requestUpdateGoogleService(resultCode, mActivity);
            } else {

                Dlog.d("This device is not supported.");

            }
            return false;
        }
        return true;
    }

    public void requestUpdateGoogleService(final int resultCode, final Activity mActivity) {
        Dlog.d("GooglePlayServicesUtil.isUserRecoverableError(resultCode)");
        Dlog.d("GooglePlayServicesUtil.GMS_ERROR_DIALOG: GooglePlayServicesErrorDialog");

        // 70 is passed as the request code for the error dialog; cancelling the dialog calls this
        // method again, so cancelling shows it anew.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity, 70,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestUpdateGoogleService(resultCode, mActivity);
                    }
                });
        dialog.show();
    }


}
