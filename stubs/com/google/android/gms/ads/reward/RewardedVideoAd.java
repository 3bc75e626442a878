// Stand-in for the AdMob SDK (an ad service): a rewarded video that loads at once, plays when
// shown, grants 5 of "free_use", and closes after its one-second length.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    static final long VIDEO_LENGTH_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Loading always succeeds here, on the next main-loop turn; the SDK fetches over the
        // network and may call onRewardedVideoAdFailedToLoad.
        handler.post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        handler.postDelayed(() -> {
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "free_use";
                }

                @Override
                public int getAmount() {
                    return 5;
                }
            });
        }, VIDEO_LENGTH_MILLIS);
        handler.postDelayed(() -> listener.onRewardedVideoAdClosed(), 2 * VIDEO_LENGTH_MILLIS);
    }

    /**
     * Empty here; the SDK pauses and resumes playback with the activity.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
