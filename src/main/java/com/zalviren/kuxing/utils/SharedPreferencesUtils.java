/*
 * Static facade over Settings: each put method forwards its key and value, and each get method
 * forwards its key and default. getSet and getInt also catch any exception from Settings and print
 * it to standard output. The other getters let such failures reach the caller.
 */
package com.zalviren.kuxing.utils;

import java.util.Set;

public class SharedPreferencesUtils {
    public static void putBoolean(String paramString, boolean paramBoolean) {
        Settings.setBoolean(paramString, paramBoolean);
    }

    public static boolean getBoolean(String paramString, boolean defaultValue) {
        return Settings.getBoolean(paramString, defaultValue);
    }

    public static void putString(String paramString, String paramValue) {
        Settings.setString(paramString, paramValue);
    }

    public static String getString(String paramString, String defaultValue) {
        return Settings.getString(paramString, defaultValue);
    }

    public static void putInt(String paramString, int paramValue) {
        Settings.setInt(paramString, paramValue);
    }

    public static void putSet(String paramString, Set<String> set) {
        Settings.setSet(paramString, set);
    }

    public static Set<String> getSet(String paramString, Set<String> defaultValue) {
        // If Settings throws, defaultValue is returned.
        Set<String> temp = defaultValue;
        try {
            temp = Settings.getSet(paramString, defaultValue);
        } catch (Exception e) {
            System.out.println(e);
        }

        return temp;
    }

    public static int getInt(String paramString, int defaultValue) {
        // If Settings throws, defaultValue is returned.
        int temp = defaultValue;
        try {
            temp = Settings.getInt(paramString, defaultValue);
        } catch (Exception e) {
            System.out.println(e);
        }

        return temp;
    }


    public static void putLong(String paramString, long paramValue) {
        Settings.setLong(paramString, paramValue);
    }

    /**
     * There is no try/catch here, so an exception from Settings propagates to the caller.
     */
    public static long getLong(String paramString, long defaultValue) {
        return Settings.getLong(paramString, defaultValue);
    }

}
