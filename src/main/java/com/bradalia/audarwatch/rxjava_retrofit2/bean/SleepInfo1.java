/*
 * Holds shallow sleep, deep sleep, frequency and a time as four strings and is DataInfo's sleep
 * part; it matches Sleep with an added time.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class SleepInfo1 {
    private String shallowsleep;

    @Override
    public String toString() {
        return "SleepInfo1{" +
                "shallowsleep='" + shallowsleep + '\'' +
                ", depthsleep='" + depthsleep + '\'' +
                ", frequency='" + frequency + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getShallowsleep() {
        return shallowsleep;
    }

    public void setShallowsleep(String shallowsleep) {
        this.shallowsleep = shallowsleep;
    }

    public String getDepthsleep() {
        return depthsleep;
    }

    public void setDepthsleep(String depthsleep) {
        this.depthsleep = depthsleep;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared after the methods that read them, which Java permits for fields used in method
     * bodies.
     */
    private String depthsleep;
    private String frequency;
    private String time;

    /**
     * Four String parameters, so a swapped pair still compiles; callers must keep the order
     * shallowsleep, depthsleep, frequency, time.
     */
    public SleepInfo1(String shallowsleep, String depthsleep, String frequency, String time) {
        this.shallowsleep = shallowsleep;
        this.depthsleep = depthsleep;
        this.frequency = frequency;
        this.time = time;
    }
}
