package com.im.chatim.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson helpers of the chat module. jsonToBean returns null for empty or malformed text.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String serializedToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) return null;
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogCatUtil.e("GsonUtils", "jsonToBean: " + e.getMessage());
            return null;
        }
    }
}
