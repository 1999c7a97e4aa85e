package com.bradalia.audarwatch.bean;

/**
 * A user found by the relative search: head image URL, name, and the id shown (e-mail, phone or
 * the third-party login title).
 */
public class RelativeAddBean {
    private String headbitmapurl;
    private String name;
    private String id;

    public RelativeAddBean(String headbitmapurl, String name, String id) {
        this.headbitmapurl = headbitmapurl;
        this.name = name;
        this.id = id;
    }

    public String getHeadbitmapurl() {
        return headbitmapurl;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the name can change after construction.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id is display text, not a key: it may be an e-mail, a phone number or a login title.
     */
    public String getId() {
        return id;
    }
}
