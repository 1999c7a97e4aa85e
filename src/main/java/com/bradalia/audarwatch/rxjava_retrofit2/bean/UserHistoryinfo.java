/*
 * Wraps a response whose historyinfo key holds a list of UserDayHistoryIndo objects;
 * Api.familydatadownload returns it.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import java.util.List;

public class UserHistoryinfo {
    private List<UserDayHistoryIndo> historyinfo;
    /**
     * Has only a getter, because Gson fills it by reflection; toString leaves it out.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public List<UserDayHistoryIndo> getHistoryinfo() {
        return historyinfo;
    }

    public void setHistoryinfo(List<UserDayHistoryIndo> historyinfo) {
        this.historyinfo = historyinfo;
    }

    @Override
    public String toString() {
        return "UserHistoryinfo{" +
                "historyinfo=" + historyinfo +
                '}';
    }
}
