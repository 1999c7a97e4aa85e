/*
 * Wraps status and msg strings with a list of MyCareBean entries under user_info.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import java.util.List;

public class MyCareInfo {
        private  String status;
        private  String msg;
        private List<MyCareBean> user_info;

    /**
     * The list is kept as the same reference, not copied, so later changes to it, or to the list
     * getUser_info returns, show through this object.
     */
    public MyCareInfo(String status, String msg, List<MyCareBean> user_info) {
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

    public List<MyCareBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<MyCareBean> user_info) {
        this.user_info = user_info;
    }

    /**
     * user_info is printed through the list's own toString, which for standard lists shows each
     * entry's MyCareBean.toString.
     */
    @Override
    public String toString() {
        return "MyCareInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
