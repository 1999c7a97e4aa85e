/*
 * Pairs an average value with the color used to draw it.
 */
package com.bradalia.audarwatch.model;

public class LineAvg {
    public float avg;
    public int color;

    public LineAvg(float avg,int color) {
        this.avg = avg;
        this.color=color;
    }
}
