/*
 * Holds a user's profile as read-only strings: name fields, head image, sex, birthday, body
 * figures, unit codes, sleep and wake times, blood-pressure values and a target. The class has
 * only getters and a toString, and no code in it sets a field, so an instance made with new
 * reports null for every value. Callers get raw text and must parse numbers themselves.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * A user's profile as the server keeps it; every value is a string, units as codes.
 */
public class UserInfo {
    private String username;
    private String thirdname;
    private String headimg;
    private String sex;
    private String birthday;
    private String high;
    private String weight;
    /**
     * Like every value here this is plain text; a caller needing a number must handle null and
     * non-numeric content before parsing.
     */
    private String step_length;
    /**
     * The class does no unit conversion; the unit codes are returned beside the raw figures
     * exactly as held.
     */
    private String distance_unit;
    private String height_unit;
    private String weight_unit;
    private String peidai_hand;
    private String sleep_time;
    private String wake_time;
    /**
     * The pressure pair is read separately; nothing here checks either value or ties systolic to
     * diastolic.
     */
    private String systolic;
    private String diastolic;
    private String hike_target;

    public String getUsername() {
        return username;
    }

    public String getThirdname() {
        return thirdname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHigh() {
        return high;
    }

    public String getWeight() {
        return weight;
    }

    public String getStep_length() {
        return step_length;
    }

    public String getDistance_unit() {
        return distance_unit;
    }

    public String getHeight_unit() {
        return height_unit;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    public String getPeidai_hand() {
        return peidai_hand;
    }

    public String getSleep_time() {
        return sleep_time;
    }

    public String getWake_time() {
        return wake_time;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getHike_target() {
        return hike_target;
    }

    @Override
    public String toString() {
        // Prints all 17 fields in declaration order, showing null for any unset one.
        return "UserInfo{" +
                "username='" + username + '\'' +
                ", thirdname='" + thirdname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", high='" + high + '\'' +
                ", weight='" + weight + '\'' +
                ", step_length='" + step_length + '\'' +
                ", distance_unit='" + distance_unit + '\'' +
                ", height_unit='" + height_unit + '\'' +
                ", weight_unit='" + weight_unit + '\'' +
                ", peidai_hand='" + peidai_hand + '\'' +
                ", sleep_time='" + sleep_time + '\'' +
                ", wake_time='" + wake_time + '\'' +
                ", systolic='" + systolic + '\'' +
                ", diastolic='" + diastolic + '\'' +
                ", hike_target='" + hike_target + '\'' +
                '}';
    }
}
