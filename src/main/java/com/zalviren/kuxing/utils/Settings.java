/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_NAME, under
 * keys the callers choose. Every getter and setter goes through prefs(), so nothing is cached here
 * and the calls work only once KXApplication.getAppContext() returns a context. Setters use
 * apply(), which updates the in-memory values at once and writes to disk in the background, so a
 * read right after a set already sees the new value.
 */
package com.zalviren.kuxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalviren.kuxing.app.KXApplication;

import java.util.Set;

/**
 * The app's SharedPreferences, reached through KXApplication.getAppContext() when first used.
 */
public class Settings {

    private static final String PREFS_NAME = "kuxing_settings";

    // Looked up on each call (the context keeps the instance), so it always belongs to the
    // running application.
    private static SharedPreferences prefs() {
        return KXApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static Set<String> getSet(String key, Set<String> defValue) {
        // The returned set should not be modified in place; change a copy and store it with
        // setSet.
        return prefs().getStringSet(key, defValue);
    }

    public static void setSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }
}
