package com.bradalia.audarwatch.bean;

import org.litepal.crud.DataSupport;

/**
 * One family member from the server's family list (field names are the JSON keys); FamilyActivity
 * also keeps the list in a LitePal table.
 */
public class FamilyBean extends DataSupport {
    /**
     * There are no setters. Fields are filled by name from the JSON and by LitePal from its table,
     * so renaming a field changes both the JSON key and the column.
     */
    private String name;
    private String phone;
    private String imei;
    private String familyid;
    private String familyname;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImei() {
        return imei;
    }

    public String getFamilyid() {
        return familyid;
    }

    public String getFamilyname() {
        return familyname;
    }

    @Override
    public String toString() {
        return "FamilyBean{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", imei='" + imei + '\'' +
                ", familyid='" + familyid + '\'' +
                ", familyname='" + familyname + '\'' +
                '}';
    }
}
