/*
 * Loads a rewarded video ad when the activity is created, shows it once loaded, and reports the
 * outcome to the caller through the activity result. The ad listener callbacks drive the whole
 * flow. A load failure is logged to Crashlytics and closes the activity. A granted reward adds the
 * reward amount to the user's stored free usage count. Closing the ad finishes with RESULT_OK only
 * if a reward was granted. The ad object's resume, pause and destroy calls follow the activity
 * lifecycle, and the pending user fetch is disposed on destroy.
 */
package com.gun0912.mutecamera.reward;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gun0912.library.base.DialogActivity;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.CustomApplication;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.util.Constant;
import com.gun0912.mutecamera.util.FirebaseDatabaseUtil;
import com.gun0912.mutecamera.util.RxUtil;

import gun0912.tedadhelper.TedAdHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class RewardActivity extends DialogActivity implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Starts as an empty disposable so onDestroy can dispose it even when onRewarded never ran.
     */
    Disposable disposableIncreaseCount = Disposables.empty();
    /**
     * Set only in onRewarded and read when the ad closes to pick the result code.
     */
    private boolean isReward = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        AdRequest request = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(Constant.ADMOB_REWARD_ID, request);
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        Dlog.d("");

        // The ad is shown only if it reports itself loaded; otherwise the activity stays open with
        // nothing shown.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Dlog.d("");
    }

    @Override
    public void onRewardedVideoStarted() {
        Dlog.d("");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Dlog.d("");
        // If the ad closes without onRewarded having run, the caller gets RESULT_CANCELED.
        setResult(isReward ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isReward = true;
        Dlog.d("rewardItem: " + rewardItem);

        // Fetches the user once, adds the reward amount to the current count and writes the total
        // back. For example, a stored count of 3 and a reward amount of 5 writes 8, because
        // incrementFreeUsageCount stores the value it is given rather than adding to it.
        disposableIncreaseCount = CustomApplication.appInstance.getUser(true)
                .compose(RxUtil.applySchedulers())
                .subscribe(user -> {
                    int rewardCount = rewardItem.getAmount();
                    int freeUsageCount = user.getFreeUsageCount();
                    Dlog.d("rewardItem.getAmount(): " + rewardItem.getAmount());
                    Dlog.d("freeUsageCount: " + freeUsageCount);

                    freeUsageCount = freeUsageCount + rewardCount;
                    FirebaseDatabaseUtil.incrementFreeUsageCount(user.getAdvertiseId(), freeUsageCount);

                    String successMessage = String.format(getResources().getString(R.string.reward_success), rewardCount);
                    toast(successMessage);
                }, throwable -> {
                    // On failure the error is only logged: no toast is shown and the stored count
                    // is left unchanged, although the result is still RESULT_OK.
                    Dlog.e(throwable.getMessage());
                });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Dlog.d("");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Dlog.d("errorCode: " + errorCode);
        Dlog.d("errorMessage: " + TedAdHelper.getMessageFromAdmobErrorCode(errorCode));
        Crashlytics.logException(new Exception("onRewardedVideoAdFailedToLoad: " + errorCode + "," + TedAdHelper.getMessageFromAdmobErrorCode(errorCode)));
        // No result is set on this path, so the caller receives Android's default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        // Disposing stops the user subscriber from running and showing a toast after the activity
        // has been destroyed.
        disposableIncreaseCount.dispose();
        super.onDestroy();
    }
}
