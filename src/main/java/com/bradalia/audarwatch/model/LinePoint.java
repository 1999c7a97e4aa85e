/*
 * Chart point with a text x label, a float y value, and an optional measurement time.
 */
package com.bradalia.audarwatch.model;

public class LinePoint {
    public String pointX;
    public float pointY;
    public String measureTime;


    /**
     * This two-argument form leaves measureTime null.
     */
    public LinePoint(String pointX,float pointy) {
        this.pointX = pointX;
        this.pointY=pointy;
    }

    public LinePoint(String pointX, float pointy, String measureTime) {
        this.pointX = pointX;
        this.pointY = pointy;
        this.measureTime = measureTime;
    }
}
