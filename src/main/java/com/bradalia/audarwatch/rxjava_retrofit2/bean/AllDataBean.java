/*
 * Bundles a status string and a msg string with one DataInfo that holds a reading of each measured
 * kind; values are set by the constructor or setters and read back unchanged.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class AllDataBean {
    private String  status;

    public AllDataBean(String status, String msg, DataInfo user_info) {
        this.status = status;
        this.msg = msg;
        this.user_info = user_info;
    }

    private String msg;
    private DataInfo user_info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(DataInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * The DataInfo part is printed unquoted through its own toString, so a null user_info shows as
     * plain null.
     */
    @Override
    public String toString() {
        return "AllDataBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
