package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Sleep detail kept with a download: the band address and the sleep periods as a JSON array string.
 */
public class SleepInfo {
    private String mac;
    /**
     * Same raw JSON string as in SleepDataInfo; nothing here parses or checks it.
     */
    private String detailinfo;

    public String getMac() {
        return mac;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    @Override
    public String toString() {
        return "SleepInfo{" +
                "mac='" + mac + '\'' +
                ", detailinfo='" + detailinfo + '\'' +
                '}';
    }
}
