package com.bradalia.audarwatch.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a date pattern.
 */
public class DateTime {

    /**
     * timeInMillis is unboxed for Date, so a null value throws NullPointerException.
     */
    public static String getDate(String pattern, Long timeInMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }
}
