/*
 * Holds one calorie value and its time as strings, exposed only through getters, with a toString
 * that prints both.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One calorie reading of a history day.
 */
public class WeekCalorieInfo {
    private String calorie;
    private String time;

    public String getCalorie() {
        return calorie;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekCalorieInfo{" +
                "calorie='" + calorie + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
