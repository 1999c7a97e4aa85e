/*
 * Holds one blood-pressure reading, systolic and diastolic with their time, as strings exposed
 * through getters only.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One blood-pressure reading of a history day.
 */
public class WeekBloodPressureInfo {
    /**
     * The two pressure values are independent strings; no check links or validates them.
     */
    private String systolic;
    private String diastolic;
    private String time;

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekBloodPressureInfo{" +
                "systolic='" + systolic + '\'' +
                ", diastolic='" + diastolic + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
