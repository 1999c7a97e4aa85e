package com.bradalia.audarwatch.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One heart-rate reading (bpm) with its time, as carried by an HR_CHANGE event.
 */
public class HRModel extends DataSupport implements Serializable {
    /**
     * Both fields are primitives, so a reading never set holds 0 rather than null and cannot be
     * told from a real 0.
     */
    private int heartRate;
    private long timeInMillis;

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
