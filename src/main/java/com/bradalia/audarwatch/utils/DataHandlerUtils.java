package com.bradalia.audarwatch.utils;

/**
 * Byte array helpers for band commands.
 */
public class DataHandlerUtils {

    /** a followed by b; b may be null (nothing appended). */
    public static byte[] addBytes(byte[] a, byte[] b) {
        // When b is null, the same array a is returned, not a copy.
        if (b == null) {
            return a;
        }
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
