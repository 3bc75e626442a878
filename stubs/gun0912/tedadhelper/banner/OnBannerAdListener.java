// Stand-in for the in-house ad helper (an ad service client): banner callbacks.
package gun0912.tedadhelper.banner;

import com.facebook.ads.AdView;

public interface OnBannerAdListener {
    void onLoaded(int adType);

    void onError(String errorMessage);

    void onAdClicked(int adType);

    void onFacebookAdCreated(AdView adView);
}
