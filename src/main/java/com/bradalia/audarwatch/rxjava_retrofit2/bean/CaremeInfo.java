package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * One carer of this user: relation id, carer's account, the nickname given to the carer, head image.
 */
public class CaremeInfo {
    /**
     * Id of the relation, not of the carer; the carer is identified by familyaccount.
     */
    private String id;
    private String familyaccount;
    private String familyname;
    private String img;

    public String getId() {
        return id;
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

    @Override
    public String toString() {
        return "CaremeInfo{" +
                "id='" + id + '\'' +
                ", familyaccount='" + familyaccount + '\'' +
                ", familyname='" + familyname + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
