/*
 * Holds a history string and a SleepInfo. With no constructor and package-private fields, both
 * start null until set through the setters or by code in the same package.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class DownInfo {
    String historyinfo;
    SleepInfo sleepinfo;

    public String getHistoryinfo() {
        return historyinfo;
    }

    public void setHistoryinfo(String historyinfo) {
        this.historyinfo = historyinfo;
    }

    public SleepInfo getSleepinfo() {
        return sleepinfo;
    }

    public void setSleepinfo(SleepInfo sleepinfo) {
        this.sleepinfo = sleepinfo;
    }
}
