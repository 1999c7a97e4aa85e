/*
 * Holds one entry of a MyCareInfo list. It combines hike, blood-pressure and sleep reading objects
 * and a heart-rate string with the strings id, imei, mac_type, name, phone, familyname, img, state
 * and createtime. Everything is stored as given by the constructor or setters, with no checks.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class MyCareBean {
    private  HikeInfo hike;
    /**
     * Heart rate is a bare string here, whereas DataInfo holds a HeartRateInfo object.
     */
    private  String heartrate;
    /**
     * Uses the bpinfo type, not the BloodPressureInfo that DataInfo uses.
     */
    private bpinfo bloodpressure;
    /**
     * This is the time-less Sleep bean, unlike the SleepInfo1 in DataInfo.
     */
    private Sleep sleep;
    private  String id;
    private  String imei;
    private  String mac_type;
    private  String name;
    private  String phone;
    private  String familyname;
    private  String img;
    private  String state;
    private  String createtime;

    /**
     * Ten of the thirteen parameters are Strings (heartrate and the nine after sleep), so swapping
     * any two of them still compiles; only hike, bloodpressure and sleep are checked by type.
     */
    public MyCareBean(HikeInfo hike, String heartrate, bpinfo bloodpressure, Sleep sleep, String id, String imei, String mac_type, String name, String phone, String familyname, String img, String state, String createtime) {
        this.hike = hike;
        this.heartrate = heartrate;
        this.bloodpressure = bloodpressure;
        this.sleep = sleep;
        this.id = id;
        this.imei = imei;
        this.mac_type = mac_type;
        this.name = name;
        this.phone = phone;
        this.familyname = familyname;
        this.img = img;
        this.state = state;
        this.createtime = createtime;
    }

    public HikeInfo getHike() {
        return hike;
    }

    public void setHike(HikeInfo hike) {
        this.hike = hike;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public bpinfo getBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(bpinfo bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public Sleep getSleep() {
        return sleep;
    }

    public void setSleep(Sleep sleep) {
        this.sleep = sleep;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac_type() {
        return mac_type;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        // hike is wrapped in quotes like the string fields while bloodpressure and sleep are not,
        // so an unset hike prints hike='null' but an unset sleep prints sleep=null.
        return "MyCareBean{" +
                "hike='" + hike + '\'' +
                ", heartrate='" + heartrate + '\'' +
                ", bloodpressure=" + bloodpressure +
                ", sleep=" + sleep +
                ", id='" + id + '\'' +
                ", imei='" + imei + '\'' +
                ", mac_type='" + mac_type + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", familyname='" + familyname + '\'' +
                ", img='" + img + '\'' +
                ", state='" + state + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
