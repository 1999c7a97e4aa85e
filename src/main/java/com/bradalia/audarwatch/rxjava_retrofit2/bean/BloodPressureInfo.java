/*
 * Holds one blood-pressure reading, as text from the reply, with getters only.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Latest blood pressure inside DataInfo; "-" when there is none.
 */
public class BloodPressureInfo {
    /**
     * Text that may be "-", so a numeric parse of it can throw.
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
        return "BloodPressureInfo{" +
                "systolic='" + systolic + '\'' +
                ", diastolic='" + diastolic + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
