/*
 * Splits an epoch time in milliseconds into calendar fields, using the device's default time zone.
 */
package com.bradalia.audarwatch.model;

import java.util.Calendar;

public class DateModel {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public DateModel(long timeInMillis) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(timeInMillis);
        this.year = cl.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January comes back as 0 and is stored here as 1.
        this.month = cl.get(Calendar.MONTH)+1;
        this.day = cl.get(Calendar.DAY_OF_MONTH);
        this.hour = cl.get(Calendar.HOUR_OF_DAY);
        this.minute = cl.get(Calendar.MINUTE);
        this.second = cl.get(Calendar.SECOND);
    }
}
