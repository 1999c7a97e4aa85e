package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Reply of the send-verification-code call: status ("1" when a code was issued) and a message.
 */
public class SendCodeInfo {
    /**
     * ForgetActivity reads only status; any value other than "1", null included, counts as a
     * failed send.
     */
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "SendCodeInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
