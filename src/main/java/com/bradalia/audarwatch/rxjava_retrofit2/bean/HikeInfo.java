package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Step total with its time, inside DataInfo and MyCareBean; "-" when there is none.
 */
public class HikeInfo {
    /**
     * Text, and "-" without data: Integer.parseInt throws NumberFormatException on it.
     */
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
        return "HikeInfo{" +
                "total='" + total + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
