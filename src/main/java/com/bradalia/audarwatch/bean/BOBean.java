/*
 * Holds one blood-oxygen reading as two strings: when it was measured and its value. The
 * no-argument constructor leaves both null until the setters fill them.
 */
package com.bradalia.audarwatch.bean;

public class BOBean {

    private String measureTime;
    private String BOValue;

    public BOBean() {
    }

    public BOBean(String measureTime, String BOValue) {
        this.measureTime = measureTime;
        this.BOValue = BOValue;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getBOValue() {
        return BOValue;
    }

    public void setBOValue(String BOValue) {
        this.BOValue = BOValue;
    }
}
