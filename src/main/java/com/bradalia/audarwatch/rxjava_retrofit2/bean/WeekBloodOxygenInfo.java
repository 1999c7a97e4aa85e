/*
 * Holds one blood-oxygen value and its time as strings, read only through getters; toString prints
 * both, and nothing in the class sets them.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One blood-oxygen reading of a history day.
 */
public class WeekBloodOxygenInfo {
    private String bloodoxygen;
    private String time;

    public String getBloodoxygen() {
        return bloodoxygen;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekBloodOxygenInfo{" +
                "bloodoxygen='" + bloodoxygen + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
