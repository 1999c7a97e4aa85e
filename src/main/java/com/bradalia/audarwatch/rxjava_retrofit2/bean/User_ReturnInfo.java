package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Reply of the user search: status and the account found.
 */
public class User_ReturnInfo {
    private String status;
    /**
     * Nested object of the reply; it stays null whenever the reply carries no user_info.
     */
    private GetUserInfo user_info;

    public String getStatus() {
        return status;
    }

    public GetUserInfo getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        return "User_ReturnInfo{" +
                "status='" + status + '\'' +
                ", user_info=" + user_info +
                '}';
    }
}
