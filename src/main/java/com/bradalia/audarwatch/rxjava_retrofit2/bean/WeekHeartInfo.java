/*
 * Holds one heart-rate value and its time as strings, exposed only through getters, with a
 * toString that prints both.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One heart-rate reading of a history day.
 */
public class WeekHeartInfo {
    private String heartrate;
    private String time;

    public String getHeartrate() {
        return heartrate;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekHeartInfo{" +
                "heartrate='" + heartrate + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
