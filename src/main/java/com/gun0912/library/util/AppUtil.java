/*
 * Static helpers over PackageManager and intents. They check whether a package is installed, read
 * this app's version name, find the default camera app, list installed apps and open an app's
 * store page. Lookups that throw NameNotFoundException become false, an empty string or null
 * rather than an exception.
 */
package com.gun0912.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

public class AppUtil {

    public static boolean isExistApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the return means it exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, comes back when this app's own package info cannot be
            // read.
            return "";
        }
    }

    /**
     * The installed app that takes a picture by default, or null when none resolves (or only the
     * system's chooser does).
     */
    public static ApplicationInfo getDefaultCameraApp(Context context) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that can take the plain capture intent as its
        // default handler.
        ResolveInfo resolveInfo = pm.resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null || "android".equals(resolveInfo.activityInfo.packageName)) {
            return null;
        }
        try {
            // The resolved activity's package is looked up again to return its ApplicationInfo; a
            // package that vanished in between gives null.
            return pm.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static List<ApplicationInfo> getInstalledAppList(Context context) {
        // GET_META_DATA fills each ApplicationInfo's metaData bundle.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app. When no activity handles it, the web page for
            // the same package id is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
