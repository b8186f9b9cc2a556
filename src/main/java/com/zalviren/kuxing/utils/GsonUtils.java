/*
 * Wraps one shared Gson instance for the server's JSON replies and turns any parse or conversion
 * failure into a neutral value instead of an exception. The path readers go through getElement,
 * which parses the text with parse and walks the given keys through nested objects. So
 * getIntFromJSON, getStringFromJSON, getStringFromJsonData and getBooleanFormJSON share one rule:
 * a missing key, a non-object along the path or a JSON null ends in that reader's default. The
 * bean readers call Gson directly, except jsonToBeanList, which first unwraps a datas array.
 */
package com.zalviren.kuxing.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson helpers for the server's {code, datas:{...}} answers. Parsing failures give null (or 0 /
 * false for the primitive readers) instead of throwing.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 解析成对象，出错返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析列表：json 可以是整个返回 {code, datas:[...]}，也可以是数组本身
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        try {
            JsonElement element = parse(json);
            if (element == null) {
                return null;
            }
            // Example: {"code":1,"datas":[...]} is unwrapped to its datas array; a top-level array
            // skips this branch and is converted as it is.
            if (element.isJsonObject()) {
                JsonElement datas = element.getAsJsonObject().get("datas");
                if (datas == null || !datas.isJsonArray()) {
                    return null;
                }
                element = datas;
            }
            return gson.fromJson(element, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析已取出的数组字符串
     */
    public static <T> List<T> jsonToBeanList_2(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String serializedToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 按 type 解析，空串返回 null
     */
    public static <T> T deSerializedFromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按路径读取整数，如 ("code")、("datas", "is_mobile_bind")；没有或不是数字时返回 0
     */
    public static int getIntFromJSON(String json, String... keys) {
        JsonElement element = getElement(json, keys);
        // A numeric string is read too, so ("datas","n") on {"datas":{"n":"12"}} gives 12; "abc"
        // or true throws inside getAsInt and ends as 0.
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按路径读取字符串；对象和数组返回其 JSON 文本，没有时返回 null
     */
    public static String getStringFromJSON(String json, String... keys) {
        JsonElement element = getElement(json, keys);
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /**
     * 读取 datas 下的 key，没有时返回 ""
     */
    public static String getStringFromJsonData(String json, String key) {
        String value = getStringFromJSON(json, "datas", key);
        return value == null ? "" : value;
    }

    /**
     * Takes a single key, so it reads only a top-level field, never one nested under datas.
     */
    public static boolean getBooleanFormJSON(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        try {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            // Other primitives are compared as text: the string "TRUE" and the number 1 give true,
            // but 1.0 reads as "1.0" and gives false.
            String value = element.getAsString();
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    private static JsonElement parse(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new JsonParser().parse(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonElement getElement(String json, String... keys) {
        JsonElement element = parse(json);
        // With no keys the root itself is returned; each key needs the current element to be an
        // object.
        for (String key : keys) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            element = object.get(key);
        }
        // A JSON null at the end of the path counts as missing, so the readers return their
        // default rather than the text "null".
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element;
    }
}
