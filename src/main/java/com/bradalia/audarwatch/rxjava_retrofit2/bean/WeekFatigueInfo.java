/*
 * Holds one fatigue value and its time as strings, exposed only through getters, with a toString
 * that prints both.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One fatigue reading of a history day.
 */
public class WeekFatigueInfo {
    private String fatigue;
    private String time;

    public String getFatigue() {
        return fatigue;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekFatigueInfo{" +
                "fatigue='" + fatigue + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
