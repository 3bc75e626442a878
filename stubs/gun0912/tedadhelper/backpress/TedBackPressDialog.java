// Stand-in for the in-house ad helper (an ad service client): the dialog shown on leaving, with no
// ad in it; finish reports onFinish, review (when shown) opens the app's store page.
package gun0912.tedadhelper.backpress;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class TedBackPressDialog {

    public static void startDialog(Activity activity, String appName, String facebookKey, String admobKey, Integer[] adPriorityList,
                                   int admobType, boolean showReview, OnBackPressListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setPositiveButton("Finish", (dialog, which) -> listener.onFinish())
                .setNegativeButton("Cancel", null);
        if (showReview) {
            builder.setNeutralButton("Review", (dialog, which) -> {
                listener.onReviewClick();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            });
        }
        builder.show();
        // Reports onError at once with no ad, unlike the library's dialog, which loads one.
        listener.onError("No ad network here");
    }
}
