/*
 * Small app-wide helpers. One toasts a message, using the application when no context is given,
 * and one tells whether the default locale's language is Korean.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.widget.Toast;

import com.gun0912.library.BaseApplication;

import java.util.Locale;

public class BaseUtil {

    public static void toast(Context context, String message) {
        // Short duration is the default; the three-argument form picks it.
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null context, such as no current activity, shows the toast through the application.
     */
    public static void toast(Context context, String message, int duration) {
        Toast.makeText(context != null ? context : BaseApplication.getInstance(), message, duration).show();
    }

    public static boolean isKoreanLanguage() {
        // Only the language code is checked, so "ko" with any country or script counts.
        return "ko".equals(Locale.getDefault().getLanguage());
    }
}
