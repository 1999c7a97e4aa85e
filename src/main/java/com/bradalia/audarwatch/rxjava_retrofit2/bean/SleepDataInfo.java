package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Reply of the sleep detail download: status and the stored raw sleep records as a JSON array string.
 */
public class SleepDataInfo {
    private String status;
    /**
     * Kept as a raw string: callers parse the JSON themselves, and it stays null if the reply
     * lacks it.
     */
    private String detailinfo;

    public String getStatus() {
        return status;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    @Override
    public String toString() {
        return "SleepDataInfo{" +
                "status='" + status + '\'' +
                ", detailinfo='" + detailinfo + '\'' +
                '}';
    }
}
