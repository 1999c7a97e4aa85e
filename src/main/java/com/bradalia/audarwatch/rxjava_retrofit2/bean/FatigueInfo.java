/*
 * Pairs a fatigue value with its time as two strings and is DataInfo's fatigue part.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class FatigueInfo {
    private String fatigue;
    private String time;

    public FatigueInfo(String fatigue, String time) {
        this.fatigue = fatigue;
        this.time = time;
    }

    public String getFatigue() {
        return fatigue;
    }

    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Quotes both values, so a fatigue of 40 with no time prints fatigue='40', time='null'.
     */
    @Override
    public String toString() {
        return "FatigueInfo{" +
                "fatigue='" + fatigue + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
