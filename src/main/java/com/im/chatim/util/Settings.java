package com.im.chatim.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.im.chatim.ChatHelper;

/**
 * Small values of the chat module in the SharedPreferences file "chatim_settings". Needs
 * ChatHelper.init for the context.
 */
public class Settings {
    private static final String NAME = "chatim_settings";

    private static SharedPreferences getPreferences() {
        return ChatHelper.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
