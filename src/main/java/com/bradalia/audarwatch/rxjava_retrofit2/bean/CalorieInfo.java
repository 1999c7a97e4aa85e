/*
 * Pairs a total calorie value with its time as two unchecked strings; DataInfo holds one as its
 * calorie part.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class CalorieInfo {
    private  String calorie_total;
    private  String time;

    /**
     * This is the only constructor, so Java supplies no no-argument one and each instance starts
     * from two given strings.
     */
    public CalorieInfo(String calorie_total, String time) {
        this.calorie_total = calorie_total;
        this.time = time;
    }

    public String getCalorie_total() {
        return calorie_total;
    }

    public void setCalorie_total(String calorie_total) {
        this.calorie_total = calorie_total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "CalorieInfo{" +
                "calorie_total='" + calorie_total + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
