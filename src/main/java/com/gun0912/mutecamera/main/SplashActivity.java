/*
 * Waits 1.5 seconds on the main thread, then reads an ad priority list and a Facebook key from
 * Firebase Remote Config and asks TedAdFront to show a full-screen ad. The activity finishes once
 * the ad loads, is dismissed or fails. The Facebook interstitial handed back through the listener
 * is kept in a field so onDestroy can destroy it. Back presses are ignored, and each finish plays
 * a fade transition.
 */
package com.gun0912.mutecamera.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.library.util.RemoteConfigUtil;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.ActivitySplashBinding;

import gun0912.tedadhelper.front.OnFrontAdListener;
import gun0912.tedadhelper.front.TedAdFront;

public class SplashActivity extends BindActivity<ActivitySplashBinding> {
	/**
	 * Delay in milliseconds for postDelayed, so 1500 means 1.5 seconds.
	 */
	private static final int SPLASH_DURATION = 1500;
	/**
	 * Set only by onFacebookAdCreated and stays null otherwise, which is why onDestroy checks it.
	 */
	private InterstitialAd facebookFrontAD;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so startFrontAD runs on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(
			() -> startFrontAD(),
			SPLASH_DURATION
		);

	}

	private void startFrontAD() {
		Integer[] adPriorityList = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_splash");
		String facebookSplashKey = FirebaseRemoteConfig.getInstance().getString("ad_key_splash_facebook");

		TedAdFront.showFrontAD(
			this,
			facebookSplashKey,
			"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
			adPriorityList,
			new OnFrontAdListener() {
				@Override
				public void onLoaded(int adType) {
					finish();
				}

				@Override
				public void onDismissed(int adType) {

					finish();
				}

				@Override
				public void onError(String errorMessage) {
					finish();
				}

				@Override
				public void onAdClicked(int adType) {

				}

				@Override
				public void onFacebookAdCreated(InterstitialAd facebookFrontAD) {
					SplashActivity.this.facebookFrontAD = facebookFrontAD;
				}
			}
		);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The empty body swallows the back key, so the user cannot leave before the ad flow calls
	 * finish.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onDestroy() {
		if (facebookFrontAD != null) {
			facebookFrontAD.destroy();
		}
		super.onDestroy();
	}
}
