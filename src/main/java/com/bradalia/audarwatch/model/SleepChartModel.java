package com.bradalia.audarwatch.model;

/**
 * One segment of a night's sleep chart: type (0 awake, 1 light, 2 deep), start and end time in
 * milliseconds and duration in minutes.
 */
public class SleepChartModel {
    /**
     * Only 0, 1 and 2 have a meaning; nothing here rejects other values.
     */
    private int type;
    private long startTime;
    private long endTime;
    /**
     * Minutes, while start and end are milliseconds: a 90-minute segment spans 5,400,000 ms.
     * Nothing here keeps the three consistent.
     */
    private long duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "SleepChartModel{" +
                "type=" + type +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                '}';
    }
}
