package com.im.chatim.util;

import java.util.Collection;

/**
 * Null and emptiness checks: a String must be non-empty, a collection must hold an element, any
 * other object must be non-null.
 */
public class ValidateUtils {

    public static boolean isValidate(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isValidate(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValidate(Object obj) {
        return obj != null;
    }
}
