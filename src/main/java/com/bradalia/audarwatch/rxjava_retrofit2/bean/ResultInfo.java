package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Common reply of the API: status ("1" = done, other values per call), a message, and the
 * token or user id where a call returns one.
 */
public class ResultInfo {
    /**
     * Nothing in this class sets these fields, so one the parsed reply does not fill stays null
     * and toString prints "null".
     */
    private String status;
    private String msg;
    private String token;
    private String uid;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
