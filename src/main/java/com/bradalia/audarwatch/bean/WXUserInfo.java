/*
 * Holds the user profile fields parsed from a userinfo JSON answer, read only through getters,
 * with a method that builds a debug string.
 */
package com.bradalia.audarwatch.bean;

/**
 * WeChat's userinfo answer; the field names are the JSON keys (sex: 1 male, 2 female, 0 unknown).
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * Named in lower case, so it does not override Object.toString and runs only when called by
     * this name.
     */
    public String tostring() {
        return "WXUserInfo{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
