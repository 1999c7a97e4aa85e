/*
 * Wraps status and msg strings with a single UserPermissBean under user_info; it has the same
 * shape as AllDataBean with a different payload.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class PermissInfo {
    private String status;
    private String msg;
    private UserPermissBean user_info;

    /**
     * This is the only constructor, so every instance starts from all three values, any of which
     * may be null.
     */
    public PermissInfo(String status, String msg, UserPermissBean user_info) {
        this.status = status;
        this.msg = msg;
        this.user_info = user_info;
    }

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

    public UserPermissBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserPermissBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Only the two strings are quoted; user_info prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "PermissInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
