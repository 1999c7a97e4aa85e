/*
 * Holds shallow sleep, deep sleep and frequency as three strings with no time, and is MyCareBean's
 * sleep part; SleepInfo1 carries the same three plus a time.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class Sleep {
    private String shallowsleep;
    private String depthsleep;
    private String frequency;

    /**
     * All three parameters are Strings, so callers must keep the order shallowsleep, depthsleep,
     * frequency; a swap still compiles.
     */
    public Sleep(String shallowsleep, String depthsleep, String frequency) {
        this.shallowsleep = shallowsleep;
        this.depthsleep = depthsleep;
        this.frequency = frequency;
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

    /**
     * Quotes every value, so an unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "Sleep{" +
                "shallowsleep='" + shallowsleep + '\'' +
                ", depthsleep='" + depthsleep + '\'' +
                ", frequency='" + frequency + '\'' +
                '}';
    }
}
