package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import java.util.List;

/**
 * Reply of the "who cares for me" list: status and one entry per carer.
 */
public class CareMeListInfo {
    private String status;
    /**
     * Null when the reply has no list; check before iterating.
     */
    private List<CaremeInfo> user_info;

    public String getStatus() {
        return status;
    }

    public List<CaremeInfo> getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        return "CareMeListInfo{" +
                "status='" + status + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
