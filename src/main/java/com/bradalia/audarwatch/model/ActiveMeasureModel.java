/*
 * Plain holder for one on-demand reading: a millisecond timestamp, a text form of the time, a
 * heart rate, and the low and high blood-pressure values. It implements Serializable so that an
 * instance can be put in an Intent or Bundle as one object. Each field has a getter and setter
 * that copy the value with no checks.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

public class ActiveMeasureModel implements Serializable {
    /**
     * The raw epoch time is kept beside measureTime, and nothing here keeps the two in step, so a
     * caller that sets one must set the other too.
     */
    private long timeInMillis;
    private String measureTime;
    private int heartRate;
    private int bloodPressure_low;
    private int bloodPressure_high;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodPressure_low() {
        return bloodPressure_low;
    }

    public void setBloodPressure_low(int bloodPressure_low) {
        this.bloodPressure_low = bloodPressure_low;
    }

    public int getBloodPressure_high() {
        return bloodPressure_high;
    }

    public void setBloodPressure_high(int bloodPressure_high) {
        this.bloodPressure_high = bloodPressure_high;
    }
}
