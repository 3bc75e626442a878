// Stand-in for Google Play services on the device: present (SUCCESS) unless the device's state is
// set otherwise; its error dialog offers the store page of Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;

public class GooglePlayServicesUtil {
    private static int availability = ConnectionResult.SUCCESS;

    /** The state of Play services on this device. */
    public static void setAvailability(int connectionResult) {
        // Play services has no such setter; there, availability comes from the device.
        availability = connectionResult;
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // A dialog comes back for any code here, SUCCESS included; Play services returns null for
        // codes it can't resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("This app needs an update of Google Play services (error " + errorCode + ").")
                .setPositiveButton("Update", (dialog, which) -> activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.gms")), requestCode))
                .setOnCancelListener(cancelListener)
                .create();
    }
}
