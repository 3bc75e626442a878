// Stand-in for the in-house ad helper (an ad service client): front ad callbacks.
package gun0912.tedadhelper.front;

import com.facebook.ads.InterstitialAd;

public interface OnFrontAdListener {
    void onLoaded(int adType);

    void onDismissed(int adType);

    void onError(String errorMessage);

    void onAdClicked(int adType);

    void onFacebookAdCreated(InterstitialAd facebookFrontAD);
}
