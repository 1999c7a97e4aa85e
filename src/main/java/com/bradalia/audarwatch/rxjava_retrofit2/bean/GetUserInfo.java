/*
 * Bundles the profile reply: the status string, the nested UserInfo and two account fields, all
 * read through getters.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Reply of the profile call: status, the profile, and the account's phone and e-mail.
 */
public class GetUserInfo {
    private String status;
    /**
     * A nested object, so the profile's own fields are reached through getUserinfo(); phone and
     * email sit beside it, not inside it.
     */
    private UserInfo userinfo;
    private String phone;
    private String email;

    public String getStatus() {
        return status;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "GetUserInfo{" +
                "status='" + status + '\'' +
                ", userinfo=" + userinfo +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
