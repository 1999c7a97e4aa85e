/*
 * Holds one step total and its time as strings, exposed only through getters, with a toString that
 * prints both.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One step reading of a history day.
 */
public class WeekStepInfo {
    private String total;
    private String time;

    public String getTotal() {
        return total;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekStepInfo{" +
                "total='" + total + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
