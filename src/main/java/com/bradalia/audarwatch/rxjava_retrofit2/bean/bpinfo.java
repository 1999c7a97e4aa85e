/*
 * Pairs a systolic and a diastolic value as read-only strings; callers must check for a
 * non-numeric placeholder before parsing either.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Latest blood pressure inside MyCareBean; "-" when there is none.
 */
public class bpinfo {
    private String systolic;
    private String diastolic;

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    @Override
    public String toString() {
        return "bpinfo{" +
                "systolic='" + systolic + '\'' +
                ", diastolic='" + diastolic + '\'' +
                '}';
    }
}
