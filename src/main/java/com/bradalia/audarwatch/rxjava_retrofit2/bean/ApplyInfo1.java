/*
 * Carries one application record as strings from the reply. It exposes them through getters only,
 * so its values come from parsing the reply, not from code here.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One application to watch over this user; state "0" open, "1" accepted, "-1" refused.
 */
public class ApplyInfo1 {
    private String id;
    /**
     * Text, so it is compared with equals against "0", "1" or "-1", not as a number.
     */
    private String state;
    private String familyaccount;
    private String familyname;
    private String img;
    /**
     * Kept as the reply sends it; nothing here parses it into a time.
     */
    private String createtime;
    private String wbname;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getFamilyaccount() {
        return familyaccount;
    }

    public String getFamilyname() {
        return familyname;
    }

    public String getImg() {
        return img;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getWbname() {
        return wbname;
    }

    /**
     * Lists every field, so a log line shows the whole record.
     */
    @Override
    public String toString() {
        return "ApplyInfo1{" +
                "id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", familyaccount='" + familyaccount + '\'' +
                ", familyname='" + familyname + '\'' +
                ", img='" + img + '\'' +
                ", createtime='" + createtime + '\'' +
                ", wbname='" + wbname + '\'' +
                '}';
    }
}
