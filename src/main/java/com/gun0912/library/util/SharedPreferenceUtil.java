/*
 * Typed get and put helpers over the default shared preferences, reached through the application
 * instance so any caller sees the same store. Writes use apply. String sets are copied on the way
 * in and out, so callers never hold the set the store keeps.
 */
package com.gun0912.library.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gun0912.library.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the app's default shared preferences.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences getPreferences() {
        // Built from the application, so it works without an activity and always targets the same
        // file.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    public static boolean getSharedPreference(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String getSharedPreference(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static Set<String> getSharedPreference(String key, Set<String> defValue) {
        // The copy lets callers change the result freely. A null defValue for an absent key
        // reaches the HashSet constructor, which throws.
        return new HashSet<>(getPreferences().getStringSet(key, defValue));
    }

    public static void putSharedPreference(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // already sees the value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putSharedPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putSharedPreference(String key, Set<String> value) {
        // Storing a copy means later changes to the caller's set do not reach the preferences.
        getPreferences().edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
