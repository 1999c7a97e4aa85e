/*
 * Stores one LitePal row of sleep figures: total, shallow and deep sleep lengths, a wake-up count,
 * a wake-up time, a start time and a record time. Each private field becomes a column because the
 * class extends DataSupport. The accessors are plain getters and setters, and toString prints
 * every field for logging.
 */
package com.bradalia.audarwatch.model;

import org.litepal.crud.DataSupport;

public class SleepWeekModel extends DataSupport {
    private long sleep_time;
    private long shadow_sleep_time;
    private long deep_sleep_time;
    /**
     * wakeup_times is an int count, while wakeup_time further down is a long time value. The two
     * differ only by the final letter, so check which one a query or setter call means.
     */
    private int wakeup_times;
    /**
     * startTime and timeInMillis are separate columns, and nothing here derives either one from
     * the other.
     */
    private long startTime;
    private long timeInMillis;

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public long getShadow_sleep_time() {
        return shadow_sleep_time;
    }

    public void setShadow_sleep_time(long shadow_sleep_time) {
        this.shadow_sleep_time = shadow_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public int getWakeup_times() {
        return wakeup_times;
    }

    public void setWakeup_times(int wakeup_times) {
        this.wakeup_times = wakeup_times;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public long getWakeup_time() {
        return wakeup_time;
    }

    public void setWakeup_time(long wakeup_time) {
        this.wakeup_time = wakeup_time;
    }

    /**
     * Although this field is declared below its accessors, it is still an ordinary instance field
     * and is persisted like the fields above.
     */
    private long wakeup_time;

    @Override
    public String toString() {
        return "SleepWeekModel{" +
                "sleep_time=" + sleep_time +
                ", shadow_sleep_time=" + shadow_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", wakeup_times=" + wakeup_times +
                ", startTime=" + startTime +
                ", timeInMillis=" + timeInMillis +
                ", wakeup_time=" + wakeup_time +
                '}';
    }
}
