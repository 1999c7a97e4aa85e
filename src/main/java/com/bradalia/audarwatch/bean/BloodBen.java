package com.bradalia.audarwatch.bean;

/**
 * One row of a measurement history list: the reading and its time, both as display strings.
 */
public class BloodBen {
    /**
     * Both values are display strings and are shown as given; nothing here parses them.
     */
    private String date;
    private String data;
    private boolean isPrivate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
