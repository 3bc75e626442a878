// Stand-in for Crashlytics (a crash-report service): reports go to the log, tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }

    public static void log(String message) {
        // This goes to logcat here; real Crashlytics keeps such messages for the next crash
        // report.
        Log.i("Crashlytics", message);
    }
}
