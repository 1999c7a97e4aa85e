package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Reply of login: status, message, the session token, and is_change_mobile ("0" or "3" when
 * the phone sign is unchanged).
 */
public class LoginResultInfo {
    private String status;
    private String msg;
    private String token;
    /**
     * Both "0" and "3" mean the phone sign is unchanged, so a check must accept either, compared
     * with equals.
     */
    private String is_change_mobile;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getIs_change_mobile() {
        return is_change_mobile;
    }

    @Override
    public String toString() {
        return "LoginResultInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", is_change_mobile='" + is_change_mobile + '\'' +
                '}';
    }
}
