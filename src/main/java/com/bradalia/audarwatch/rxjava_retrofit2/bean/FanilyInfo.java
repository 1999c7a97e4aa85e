package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import com.bradalia.audarwatch.bean.FamilyBean;

import java.util.List;

/**
 * Reply of the family list: status and one FamilyBean per family member.
 */
public class FanilyInfo {
    private String status;
    /**
     * Same key user_info as the other list replies; null when absent.
     */
    private List<FamilyBean> user_info;

    public String getStatus() {
        return status;
    }

    public List<FamilyBean> getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        return "FanilyInfo{" +
                "status='" + status + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
