/*
 * Stores one fatigue reading as a LitePal row: its time, a numeric value and a type label. It is
 * Serializable for passing between screens. toString prints all three fields for logging.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TiredModel extends DataSupport implements Serializable{
    private long timeInMillis;
    private int tiredValue;
    /**
     * The type is stored here as a String, while DBModel keeps its tiredType as an int. Code that
     * copies between the two models must convert the value.
     */
    private String tiredType;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getTiredValue() {
        return tiredValue;
    }

    public void setTiredValue(int tiredValue) {
        this.tiredValue = tiredValue;
    }

    public String getTiredType() {
        return tiredType;
    }

    public void setTiredType(String tiredType) {
        this.tiredType = tiredType;
    }

    @Override
    public String toString() {
        return "TiredModel{" +
                "timeInMillis=" + timeInMillis +
                ", tiredValue=" + tiredValue +
                ", tiredType='" + tiredType + '\'' +
                '}';
    }
}
