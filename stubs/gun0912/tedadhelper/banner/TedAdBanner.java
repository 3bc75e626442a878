// Stand-in for the in-house ad helper (an ad service client): no ad network answers here, so the
// banner reports an error on the main thread and its container stays empty.
package gun0912.tedadhelper.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TedAdBanner {

    public static void showBanner(ViewGroup bannerContainer, String facebookKey, String admobKey, Integer[] adPriorityList,
                                  OnBannerAdListener listener) {
        // Always errors, where the library's call loads a banner.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No ad network here"));
    }
}
