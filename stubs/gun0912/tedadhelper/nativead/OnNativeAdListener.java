// Stand-in for the in-house ad helper (an ad service client): native ad callbacks.
package gun0912.tedadhelper.nativead;

public interface OnNativeAdListener {
    void onLoaded(int adType);

    void onError(String errorMessage);

    void onAdClicked(int adType);
}
