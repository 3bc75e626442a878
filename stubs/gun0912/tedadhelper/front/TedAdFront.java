// Stand-in for the in-house ad helper (an ad service client): no ad network answers here, so the
// front ad reports an error on the main thread.
package gun0912.tedadhelper.front;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TedAdFront {

    public static void showFrontAD(Activity activity, String facebookKey, String admobKey, Integer[] adPriorityList,
                                   OnFrontAdListener listener) {
        // Always errors; the library's call shows an interstitial.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No ad network here"));
    }
}
