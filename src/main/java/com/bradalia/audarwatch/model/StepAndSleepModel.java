/*
 * Stores one daily activity row as a LitePal table: the device address, a record time, step count,
 * calories, sleep lengths and wake-up count. It is also Serializable so that a row can be passed
 * between screens as one object. The accessors store values unchecked, and toString prints every
 * field for logging.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class StepAndSleepModel extends DataSupport implements Serializable {
    private String macAddress;
    /**
     * This is a boxed Long, so it stays null until it is set. getTimeInMillis then returns null,
     * and toString prints "timeInMillis=null". Callers that unbox it must check for null first.
     */
    private Long timeInMillis;
    private int stepCount;
    private int calory;
    private long shallow_sleep_time;
    private long deep_sleep_time;
    /**
     * sleep_time is stored on its own and is not computed from shallow_sleep_time and
     * deep_sleep_time here. For example, setting shallow to 3 and deep to 2 leaves sleep_time at 0
     * until it is set directly.
     */
    private long sleep_time;
    private int wakeup_times;

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public Long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(Long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public long getShallow_sleep_time() {
        return shallow_sleep_time;
    }

    public void setShallow_sleep_time(long shallow_sleep_time) {
        this.shallow_sleep_time = shallow_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public int getWakeup_times() {
        return wakeup_times;
    }

    public void setWakeup_times(int wakeup_times) {
        this.wakeup_times = wakeup_times;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        return "StepAndSleepModel{" +
                "macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", stepCount=" + stepCount +
                ", calory=" + calory +
                ", shallow_sleep_time=" + shallow_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", sleep_time=" + sleep_time +
                ", wakeup_times=" + wakeup_times +
                '}';
    }
}
