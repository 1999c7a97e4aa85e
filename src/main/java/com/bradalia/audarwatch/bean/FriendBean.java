package com.bradalia.audarwatch.bean;

/**
 * One application to become a carer: account (e-mail or phone), name, application id, time, state
 * ("0" open, "1" accepted, other refused) and head image path.
 */
public class FriendBean {
    private String emailorphone;
    private String remark;
    private String name;
    private String id;
    private String time;
    private String state;
    private String img;

    public FriendBean(String emailorphone, String remark, String name, String id, String time,
                      String state, String img) {
        this.emailorphone = emailorphone;
        this.remark = remark;
        this.name = name;
        this.id = id;
        this.time = time;
        this.state = state;
        this.img = img;
    }

    public String getEmailorphone() {
        return emailorphone;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * The state is a string code: "0" open, "1" accepted, anything else refused. Compare it as a
     * string.
     */
    public String getState() {
        return state;
    }

    /**
     * Only the state can change after construction.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getImg() {
        return img;
    }
}
