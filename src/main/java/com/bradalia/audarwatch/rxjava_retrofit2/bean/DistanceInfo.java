/*
 * Pairs a total distance value with its time as two strings and is DataInfo's distance part.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class DistanceInfo {
    private String distance_total;
    private String time;

    @Override
    public String toString() {
        return "DistanceInfo{" +
                "distance_total='" + distance_total + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getDistance_total() {
        return distance_total;
    }

    public void setDistance_total(String distance_total) {
        this.distance_total = distance_total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared last but the only constructor, so no no-argument constructor exists and callers
     * must pass both strings in the order distance_total, time.
     */
    public DistanceInfo(String distance_total, String time) {
        this.distance_total = distance_total;
        this.time = time;
    }


}
