/*
 * Debug-only logging under one tag. Each message is prefixed with the calling class and method,
 * read from the current stack.
 */
package com.gun0912.library.util;

import android.util.Log;

import com.gun0912.library.BaseApplication;

/**
 * Logs only in debuggable builds, tagged with the calling class and method.
 */
public class Dlog {
    private static final String TAG = "Dlog";

    public static void d(String message) {
        // When BaseApplication.DEBUG is false, no stack trace is taken and nothing is logged.
        if (BaseApplication.DEBUG) {
            Log.d(TAG, buildMessage(message));
        }
    }

    public static void w(String message) {
        if (BaseApplication.DEBUG) {
            Log.w(TAG, buildMessage(message));
        }
    }

    public static void e(String message) {
        if (BaseApplication.DEBUG) {
            Log.e(TAG, buildMessage(message));
        }
    }

    private static String buildMessage(String message) {
        // Index 0 is buildMessage, 1 is d, w or e, and 2 is their caller. For example,
        // MainActivity.onCreate calling Dlog.d("x") logs "...MainActivity.onCreate(): x".
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + message;
    }
}
