/*
 * Holds the latest heart-rate text and its time, as taken from the reply.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Latest heart rate inside DataInfo; "-" when there is none.
 */
public class HeartRateInfo {
    /**
     * Text that may be "-", so a numeric parse of it can throw.
     */
    private String pulse;
    private String time;

    public String getPulse() {
        return pulse;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "HeartRateInfo{" +
                "pulse='" + pulse + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
