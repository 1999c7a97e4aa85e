/*
 * Stores one offline ECG result as a LitePal table row: a text time, heart rate, systolic and
 * diastolic pressure, five health index values and a numeric timestamp. Because it extends
 * DataSupport, its private fields become columns. Serializable lets a whole record be passed as
 * one object. Values arrive all at once through the constructor, and each one can then be read or
 * replaced on its own through its getter and setter.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EcgModle extends DataSupport implements Serializable{
    private String OffLineEcgtime;
    private int OffLineEcgHR;
    private int OffLineEcgSBP;
    private int OffLineEcgDBP;
    private int OffLineHealthHrvIndex;
    private int OffLineHealthFatigueIndex;
    private int OffLineHealthLoadIndex;
    private int OffLineHealthBodyIndex;
    private int OffLineHealtHeartIndex;
    /**
     * This is the numeric form of the record's time, kept apart from the OffLineEcgtime string.
     * Nothing here ties the two together, so code that sorts or queries by time must say which one
     * it uses.
     */
    private long timestamp;

    /**
     * Takes ten arguments by position, and eight of them are ints. The compiler cannot catch
     * swapped arguments such as systolic and diastolic pressure, which would then be stored in the
     * wrong columns silently. Callers must follow the exact parameter order.
     */
    public EcgModle(String OffLineEcgtime, int OffLineEcgHR, int OffLineEcgSBP, int OffLineEcgDBP, int OffLineHealthHrvIndex, int OffLineHealthFatigueIndex, int OffLineHealthLoadIndex, int OffLineHealthBodyIndex, int OffLineHealtHeartIndex, long timestamp) {
        this.OffLineEcgtime = OffLineEcgtime;
        this.OffLineEcgHR = OffLineEcgHR;
        this.OffLineEcgSBP = OffLineEcgSBP;
        this.OffLineEcgDBP = OffLineEcgDBP;
        this.OffLineHealthHrvIndex = OffLineHealthHrvIndex;
        this.OffLineHealthFatigueIndex = OffLineHealthFatigueIndex;
        this.OffLineHealthLoadIndex = OffLineHealthLoadIndex;
        this.OffLineHealthBodyIndex = OffLineHealthBodyIndex;
        this.OffLineHealtHeartIndex = OffLineHealtHeartIndex;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The setters let a stored record be changed after it is built, for example to correct the
     * timestamp before the record is written again.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOffLineEcgtime() {
        return OffLineEcgtime;
    }

    public void setOffLineEcgtime(String offLineEcgtime) {
        OffLineEcgtime = offLineEcgtime;
    }

    public int getOffLineEcgHR() {
        return OffLineEcgHR;
    }

    public void setOffLineEcgHR(int offLineEcgHR) {
        OffLineEcgHR = offLineEcgHR;
    }

    public int getOffLineEcgSBP() {
        return OffLineEcgSBP;
    }

    public void setOffLineEcgSBP(int offLineEcgSBP) {
        OffLineEcgSBP = offLineEcgSBP;
    }

    public int getOffLineEcgDBP() {
        return OffLineEcgDBP;
    }

    public void setOffLineEcgDBP(int offLineEcgDBP) {
        OffLineEcgDBP = offLineEcgDBP;
    }

    public int getOffLineHealthHrvIndex() {
        return OffLineHealthHrvIndex;
    }

    public void setOffLineHealthHrvIndex(int offLineHealthHrvIndex) {
        OffLineHealthHrvIndex = offLineHealthHrvIndex;
    }

    public int getOffLineHealthFatigueIndex() {
        return OffLineHealthFatigueIndex;
    }

    public void setOffLineHealthFatigueIndex(int offLineHealthFatigueIndex) {
        OffLineHealthFatigueIndex = offLineHealthFatigueIndex;
    }

    public int getOffLineHealthLoadIndex() {
        return OffLineHealthLoadIndex;
    }

    public void setOffLineHealthLoadIndex(int offLineHealthLoadIndex) {
        OffLineHealthLoadIndex = offLineHealthLoadIndex;
    }

    public int getOffLineHealthBodyIndex() {
        return OffLineHealthBodyIndex;
    }

    public void setOffLineHealthBodyIndex(int offLineHealthBodyIndex) {
        OffLineHealthBodyIndex = offLineHealthBodyIndex;
    }

    public int getOffLineHealtHeartIndex() {
        return OffLineHealtHeartIndex;
    }

    public void setOffLineHealtHeartIndex(int offLineHealtHeartIndex) {
        OffLineHealtHeartIndex = offLineHealtHeartIndex;
    }
}
