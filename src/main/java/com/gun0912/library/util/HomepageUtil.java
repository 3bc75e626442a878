/*
 * Opens a URL with whichever app handles ACTION_VIEW for it; with no such app, startActivity
 * throws ActivityNotFoundException.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HomepageUtil {

    public static void loadUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
