/*
 * Holds one alarm as a LitePal row: its time, its on/off status, the repeat mask, and the text and
 * per-day flags that go with the mask. It has no logic of its own. Callers fill it through the
 * setters or the public fields and save it through DataSupport. mode and the seven day flags sit
 * beside repeat so a custom choice can be shown again, while repeat is the value that goes to the
 * watch.
 */
package com.bradalia.audarwatch.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * LitePal row for one alarm clock. repeat is the day mask sent to the watch (128 once, 127 every
 * day, 31 Monday to Friday, or the custom mask); mode is the text shown for it. The is*WarnOn
 * flags keep the custom days; their column names are used by ClockSettingActivity's update.
 */
public class AlertModel extends DataSupport implements Serializable {
    public int identifier;
    public int hour;
    public int minute;
    /**
     * In bits, 127 is 0b1111111, all seven low bits, and 31 is 0b0011111, the lowest five. So
     * Monday to Friday take bits 0 to 4 between them, and Saturday and Sunday take bits 5 and 6.
     * 128 is bit 7 alone, outside the day bits.
     */
    public int repeat;
    public boolean status;
    private String mode;
    /**
     * All seven flags start false, so a new alarm has no custom day. LitePal names each column
     * after its field, so renaming a field changes the column that ClockSettingActivity's update
     * refers to.
     */
    private boolean isMondayWarnOn;
    private boolean isTuesdayWarnOn;
    private boolean isWednesdayWarnOn;
    private boolean isThursdayWarnOn;
    private boolean isFridayWarnOn;
    private boolean isSaturdayWarnOn;
    private boolean isSundayWarnOn;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isMondayWarnOn() {
        return isMondayWarnOn;
    }

    public void setMondayWarnOn(boolean mondayWarnOn) {
        isMondayWarnOn = mondayWarnOn;
    }

    public boolean isTuesdayWarnOn() {
        return isTuesdayWarnOn;
    }

    public void setTuesdayWarnOn(boolean tuesdayWarnOn) {
        isTuesdayWarnOn = tuesdayWarnOn;
    }

    public boolean isWednesdayWarnOn() {
        return isWednesdayWarnOn;
    }

    public void setWednesdayWarnOn(boolean wednesdayWarnOn) {
        isWednesdayWarnOn = wednesdayWarnOn;
    }

    public boolean isThursdayWarnOn() {
        return isThursdayWarnOn;
    }

    public void setThursdayWarnOn(boolean thursdayWarnOn) {
        isThursdayWarnOn = thursdayWarnOn;
    }

    public boolean isFridayWarnOn() {
        return isFridayWarnOn;
    }

    public void setFridayWarnOn(boolean fridayWarnOn) {
        isFridayWarnOn = fridayWarnOn;
    }

    public boolean isSaturdayWarnOn() {
        return isSaturdayWarnOn;
    }

    public void setSaturdayWarnOn(boolean saturdayWarnOn) {
        isSaturdayWarnOn = saturdayWarnOn;
    }

    public boolean isSundayWarnOn() {
        return isSundayWarnOn;
    }

    public void setSundayWarnOn(boolean sundayWarnOn) {
        isSundayWarnOn = sundayWarnOn;
    }

    /**
     * Leaves out the seven day flags, so a log line shows the days only through repeat.
     */
    @Override
    public String toString() {
        return "AlertModel{" +
                "identifier=" + identifier +
                ", hour=" + hour +
                ", minute=" + minute +
                ", repeat=" + repeat +
                ", status=" + status +
                ", mode='" + mode + '\'' +
                '}';
    }
}
