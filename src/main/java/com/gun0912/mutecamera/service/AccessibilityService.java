/*
 * Watches window-state-change accessibility events and decides, from the package now in the
 * foreground, whether the app-wide mute state held by CustomApplication should be on or off. Each
 * event passes through a chain of early exits: no package, ignored system packages while muting,
 * this app itself, the mute feature switched off, or a mute app that is already muted. After those
 * come a premium check and a free-usage check. Free users spend one free usage per activation,
 * read and written through FirebaseDatabaseUtil, and see ExpireDialogActivity when none remain.
 * State is shared through the preference keys "is_mute_on", "is_mute", "is_premium" and
 * "is_cancel_from_dialog", and the last of these is cleared after every event that reaches the end
 * of the chain.
 */
package com.gun0912.mutecamera.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.gun0912.library.util.AppUtil;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.CustomApplication;
import com.gun0912.mutecamera.purchase.ExpireDialogActivity;
import com.gun0912.mutecamera.util.FirebaseDatabaseUtil;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;
import com.gun0912.mutecamera.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Arrays;

public class AccessibilityService extends android.accessibilityservice.AccessibilityService {

    /**
     * 무음처리 중일 때 무시할 패키지명들
     */
    private final ArrayList<String> IGNORE_PACKAGE_NAMES = new ArrayList<>(Arrays.asList("com.android.systemui"
            , "com.samsung.android.app.cocktailbarservice", "com.samsung.android.MtpApplication"));

    AudioManager audioManager;
    /**
     * Starts empty so onDestroy can dispose it even if no free-usage check ever ran.
     */
    Disposable disposableGetUser = Disposables.empty();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

        int eventType = accessibilityEvent.getEventType();
        /**
         * 현재 activity 정보 가져오기
         */
        if(eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            String packageName = (String) accessibilityEvent.getPackageName();
            Dlog.d("packageName: " + packageName);
            // An event without a package name switches mute off.
            if (packageName == null) {
                CustomApplication.getInstance().setMute(false);
                return;
            }


            /**
             * 무음처리 중이면 제외 패키지는 무시함
             */
            boolean isMuteOn = MySharedPreferenceUtil.getSharedPreference("is_mute_on", false);
            if (isMuteOn && IGNORE_PACKAGE_NAMES.contains(packageName)) {
                Dlog.d("ignore");
                return;
            }

            /**
             * 자기 자신
             */

            if (TextUtils.equals(getPackageName(), packageName)) {
                Dlog.d("ignore");
                return;
            }

            /**
             * 사용자가 무음처리 옵션을 켰는지 보고 판단함
             */
            boolean useMute = SharedPreferenceUtil.getSharedPreference("is_mute", true);
            if (!useMute) {
                return;
            }

            ApplicationInfo defaultCameraAppInfo = AppUtil.getDefaultCameraApp(this);
            // A package counts as a mute app if it is the default camera app or is in the user's
            // saved mute list.
            boolean isMuteApp = (defaultCameraAppInfo != null && TextUtils.equals(packageName, defaultCameraAppInfo.packageName))
                    || MySharedPreferenceUtil.isMuteAppPackageName(packageName);

            // Returning here keeps an already muted app from spending another free usage on each
            // new window event.
            if (isMuteOn && isMuteApp) {
                Dlog.w("이미 무음처리되어 있음");
                return;
            }

            boolean isPremium = SharedPreferenceUtil.getSharedPreference("is_premium", false);
            boolean isCancelFromDialog = SharedPreferenceUtil.getSharedPreference("is_cancel_from_dialog", false);

            Dlog.d("isPremium: " + isPremium + ", isMuteApp: " + isMuteApp + ", isCancelFromDialog: " + isCancelFromDialog);


            // Non-mute apps switch mute off, and premium users get mute on directly. A free user
            // is charged only when the dialog flag is false. If the flag is true, this event
            // leaves mute untouched, and the flag is then reset to false, so the next event for a
            // mute app charges normally.
            if (!isMuteApp) {
                CustomApplication.getInstance().setMute(false);
            } else if (isPremium) {
                //프리미엄 유저
                CustomApplication.getInstance().setMute(isMuteApp);
            } else if (!isCancelFromDialog) {
                //무료 회원
                checkFreeUsageCount();
            }

            //check end then.. remove cancelFromDialog flag
            MySharedPreferenceUtil.putSharedPreference("is_cancel_from_dialog", false);

        }

    }

    /**
     * Re-checks "is_mute_on" so a second call while already muted costs nothing. With a count of
     * 1, mute turns on and 0 is written back. The next activation then reads 0 and opens
     * ExpireDialogActivity instead of muting.
     */
    private void checkFreeUsageCount() {
        boolean isMuteOn = MySharedPreferenceUtil.getSharedPreference("is_mute_on", false);
        if (!isMuteOn) {
            disposableGetUser = CustomApplication.getInstance().getUser(true)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(user -> {
                        int freeUsageCount = user.getFreeUsageCount();
                        if (freeUsageCount <= 0) {
                            Intent intent = new Intent(AccessibilityService.this, ExpireDialogActivity.class);
                            startActivity(intent);
                        } else {
                            CustomApplication.getInstance().setMute(true);
                            freeUsageCount = freeUsageCount - 1;
                            FirebaseDatabaseUtil.incrementFreeUsageCount(user.getAdvertiseId(), freeUsageCount);
                        }
                    }, throwable -> {
                        Dlog.e(throwable.getMessage());
                    });
        }
    }

    @Override
    public void onInterrupt() {
        Dlog.e("");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Dlog.d("");

        /**
         * 초기화
         */
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending user fetch from changing mute state or starting an activity
        // after the service is gone.
        disposableGetUser.dispose();
        super.onDestroy();
    }


}
