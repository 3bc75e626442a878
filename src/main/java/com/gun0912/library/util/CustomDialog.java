/*
 * Builds and shows AlertDialogs in one call. Both public overloads start from the private builder,
 * which sets cancelability, title, message and the positive button. The two-button form then adds
 * a negative button, and the three-button form adds a neutral and a negative one. Each returns the
 * dialog already showing, so callers can keep it to dismiss it later.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows an alert dialog with two buttons (positive, negative) or three (positive, neutral,
 * negative).
 */
public class CustomDialog {

    /**
     * With cancelable false, neither back nor a touch outside closes the dialog; only a button
     * does.
     */
    public static AlertDialog show(Context context, boolean cancelable, String title, CharSequence message,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   String negativeText, DialogInterface.OnClickListener negativeListener) {
        return builder(context, cancelable, title, message, positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * The neutral button is added before the negative one. A listener may be null, and the button
     * then just closes the dialog.
     */
    public static AlertDialog show(Context context, boolean cancelable, String title, CharSequence message,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   String neutralText, DialogInterface.OnClickListener neutralListener,
                                   String negativeText, DialogInterface.OnClickListener negativeListener) {
        return builder(context, cancelable, title, message, positiveText, positiveListener)
                .setNeutralButton(neutralText, neutralListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * Returns an unshown builder so each overload can add its own remaining buttons before calling
     * show.
     */
    private static AlertDialog.Builder builder(Context context, boolean cancelable, String title, CharSequence message,
                                               String positiveText, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
    }
}
