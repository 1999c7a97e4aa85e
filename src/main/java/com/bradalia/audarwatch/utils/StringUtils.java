package com.bradalia.audarwatch.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /** True when both are null or both hold the same text. */
    public static boolean isEquals(String a, String b) {
        // Never throws on null; null equals only null.
        return a == null ? b == null : a.equals(b);
    }
}
