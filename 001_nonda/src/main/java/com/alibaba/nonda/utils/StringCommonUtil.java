package com.alibaba.nonda.utils;

/**
 * Null-safe string helpers.
 */
public class StringCommonUtil {

    /**
     * Trims the string; null, empty and blank strings give null.
     */
    public static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        str = str.trim();
        return str.length() == 0 ? null : str;
    }
}
