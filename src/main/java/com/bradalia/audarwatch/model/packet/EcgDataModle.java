package com.bradalia.audarwatch.model.packet;

/**
 * One ECG sample value with its time.
 */
public class EcgDataModle {
    private long time;
    private double data;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public EcgDataModle(long time, double data) {
        this.time = time;
        this.data = data;
    }

    public double getData() {
        return data;
    }
}
