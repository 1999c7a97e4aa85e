/*
 * Holds one sleep entry: shallow sleep, deep sleep, a frequency and a time, all as strings exposed
 * only through getters, with a toString for logs.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One sleep reading of a history day.
 */
public class WeekSleepInfo {
    /**
     * The three measures are separate strings; nothing here sums shallow and deep sleep or parses
     * any of them.
     */
    private String shallowsleep;
    private String depthsleep;
    private String frequency;
    private String time;

    public String getShallowsleep() {
        return shallowsleep;
    }

    public String getDepthsleep() {
        return depthsleep;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "WeekSleepInfo{" +
                "shallowsleep='" + shallowsleep + '\'' +
                ", depthsleep='" + depthsleep + '\'' +
                ", frequency='" + frequency + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
