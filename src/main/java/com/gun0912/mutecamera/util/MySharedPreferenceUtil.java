/*
 * Names the preference keys used across the app and keeps the user's list of mute app package
 * names, stored as one string set under a single key. Each list helper reads the whole set,
 * changes a list copy and writes a new set back.
 */
package com.gun0912.mutecamera.util;

import com.gun0912.library.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MySharedPreferenceUtil extends SharedPreferenceUtil {
    public static final String MUTE_APP_PACKAGE_NAMES = "mute_app_package_names";

    public static final String IS_FIRST_ACCESSIBILITY_ENABLE = "is_first_accessibility_enable";
    /**
     * AccessibilityService reads several of these keys by literal string, so changing a value here
     * must be matched there.
     */
    public static final String IS_CANCEL_FROM_DIALOG = "is_cancel_from_dialog";
    public static final String IS_MUTE = "is_mute";
    public static final String IS_PREMIUM = "is_premium";
    public static final String IS_MUTE_TOAST = "is_mute_toast";
    public static final String IS_MUTE_ON = "is_mute_on";

    public static final String ADVERTISE_ID = "advertise_id";

    public static final String NEED_SHOW_POLICE = "need_show_police";

    public static ArrayList<String> getMuteAppPackageNames() {
        // Returns an empty list when nothing is stored; the result is a new list, so changing it
        // doesn't touch the stored set.
        Set<String> tempMutePackageNames = getSharedPreference(MUTE_APP_PACKAGE_NAMES, new HashSet<>());
        return new ArrayList<>(tempMutePackageNames);
    }

    public static void addMuteAppPackageName(ArrayList<String> packageNames) {
        ArrayList<String> oldMuteAppPackageName = getMuteAppPackageNames();
        oldMuteAppPackageName.addAll(packageNames);
        // Turning the list back into a set drops duplicates; for example, a stored {a} plus [a, b]
        // is saved as {a, b}.
        putSharedPreference(MUTE_APP_PACKAGE_NAMES, new HashSet<>(oldMuteAppPackageName));
    }

    public static void removeMuteAppPackageName(String packageName) {
        ArrayList<String> oldMuteAppPackageName = getMuteAppPackageNames();
        // Removing a name that isn't stored changes nothing, but the set is still written back.
        oldMuteAppPackageName.remove(packageName);
        putSharedPreference(MUTE_APP_PACKAGE_NAMES, new HashSet<>(oldMuteAppPackageName));
    }


    /**
     * Reads and copies the whole stored set on every call, and AccessibilityService calls it on
     * each window event.
     */
    public static boolean isMuteAppPackageName(String packageName) {
        ArrayList<String> muteAppPackageName = getMuteAppPackageNames();
        return muteAppPackageName.contains(packageName);
    }

}
