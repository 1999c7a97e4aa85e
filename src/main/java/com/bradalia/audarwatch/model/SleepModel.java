/*
 * Holds one sleep record from the watch as a LitePal row, with no logic beyond its accessors. A
 * record's time is kept twice: as start and end milliseconds, and as separate year, month, day and
 * minute fields. The setters fill these independently, so nothing here keeps the two in step.
 */
package com.bradalia.audarwatch.model;

import org.litepal.crud.DataSupport;

/**
 * LitePal row for one sleep record from the watch: sleep_id 1 is a sleep period, 2 deep sleep;
 * sleep_time is its length in minutes. Start and end are boxed so callers compare them with
 * equals. bandAddress is the watch the record came from.
 */
public class SleepModel extends DataSupport {
    private String bandAddress;
    /**
     * Null until set, unlike the int and long fields, which read 0 when unset.
     */
    private Long startTimeInMillis;
    /**
     * The record's end time; the field, its column and its accessors all keep this spelling.
     */
    private Long entTimeInMillis;
    private int year;
    private int month;
    private int day;
    private int minute;
    /**
     * An int, so an unset record reads 0, which is neither of the two kinds.
     */
    private int sleep_id;
    private long sleep_time;

    public String getBandAddress() {
        return bandAddress;
    }

    public void setBandAddress(String bandAddress) {
        this.bandAddress = bandAddress;
    }

    public Long getStartTimeInMillis() {
        return startTimeInMillis;
    }

    public void setStartTimeInMillis(Long startTimeInMillis) {
        this.startTimeInMillis = startTimeInMillis;
    }

    public Long getEntTimeInMillis() {
        return entTimeInMillis;
    }

    public void setEntTimeInMillis(Long entTimeInMillis) {
        this.entTimeInMillis = entTimeInMillis;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSleep_id() {
        return sleep_id;
    }

    public void setSleep_id(int sleep_id) {
        this.sleep_id = sleep_id;
    }

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    /**
     * Omits year, month, day and minute, so a log line shows the record's time only in
     * milliseconds.
     */
    @Override
    public String toString() {
        return "SleepModel{" +
                "bandAddress='" + bandAddress + '\'' +
                ", startTimeInMillis=" + startTimeInMillis +
                ", entTimeInMillis=" + entTimeInMillis +
                ", sleep_id=" + sleep_id +
                ", sleep_time=" + sleep_time +
                '}';
    }
}
