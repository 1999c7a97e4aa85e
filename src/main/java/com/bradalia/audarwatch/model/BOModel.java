package com.bradalia.audarwatch.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One blood-oxygen reading (percent) with its time, as carried by a BO_CHANGE event.
 */
public class BOModel extends DataSupport implements Serializable {
    /**
     * Both fields are primitives, so a reading never set holds 0 rather than null and cannot be
     * told from a real 0.
     */
    private int bloodOxygen;
    private long timeInMillis;

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
