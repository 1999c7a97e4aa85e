package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import java.util.List;

/**
 * Reply of the application list: status and the applications sent to this user.
 */
public class ApplyInfo {
    private String status;
    /**
     * The field name must match the reply's key; when the reply has no list it stays null.
     */
    private List<ApplyInfo1> user_info;

    public String getStatus() {
        return status;
    }

    public List<ApplyInfo1> getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        return "ApplyInfo{" +
                "status='" + status + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
