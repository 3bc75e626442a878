// Stand-in for the in-house ad helper (an ad service client): no ad network answers here, so the
// native ad reports an error on the main thread and its view stays empty.
package gun0912.tedadhelper.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TedNativeAdHolder {

    public TedNativeAdHolder(View nativeRoot, Activity activity, String appName, String facebookKey, String admobKey, int admobType) {
    }

    /**
     * Always errors; the library's holder loads an ad into nativeRoot.
     */
    public void loadAD(Integer[] adPriorityList, OnNativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("No ad network here"));
    }
}
