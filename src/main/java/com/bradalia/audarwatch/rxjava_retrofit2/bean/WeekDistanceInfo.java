/*
 * Holds one distance value and its time as strings, exposed only through getters, with a toString
 * that prints both.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One distance reading of a history day.
 */
public class WeekDistanceInfo {
    private String distance;
    private String time;

    public String getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekDistanceInfo{" +
                "distance='" + distance + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
