// Stand-in for the in-house ad helper (an ad service client): back-press dialog callbacks.
package gun0912.tedadhelper.backpress;

public interface OnBackPressListener {
    void onLoaded(int adType);

    void onError(String errorMessage);

    void onAdClicked(int adType);

    void onReviewClick();

    void onFinish();
}
