/*
 * Holds one user's profile as text fields. It extends LitePal's DataSupport, so instances can be
 * saved to and loaded from LitePal's SQLite store, and it implements Serializable. Every value,
 * including numbers and unit labels, is a String, and no setter checks what it stores. The only
 * logic is age: getAge() parses the stored birthday and passes the Date to getAge(Date), which
 * returns whole years as a string that getAge() turns back into an int.
 */
package com.bradalia.audarwatch.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class UserModel extends DataSupport implements Serializable {


    private String name;// 名字
    private String stepLength;
    private String fall_sleep;
    private String wakeupSleep;
    public String getWeight_pound() {
        return weight_pound;
    }

    public void setWeight_pound( String weight_pound ) {
        this.weight_pound = weight_pound;
    }

    /**
     * Kept separate from weight: setting either one never changes the other, so callers keep the
     * two in step themselves.
     */
    private String weight_pound;
    /**
     * Unit label only; height is stored as given and is never converted here.
     */
    private String heightUint;



    private String sex;// 性别
    /**
     * getAge() expects this in yyyy-MM-dd form; an empty value gives an age of 0, and so does text
     * that fails to parse.
     */
    private String birthday;// 生日
    private String weight;// 体重
    private String height;// 身高
    private String adornHand;
    private String diastolic;
    private String systaltic;
    private String distanceUnit;
    private String weightUint;

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getStepLength() {
        return stepLength;
    }

    public void setStepLength( String stepLength ) {
        this.stepLength = stepLength;
    }

    public String getFall_sleep() {
        return fall_sleep;
    }

    public void setFall_sleep( String fall_sleep ) {
        this.fall_sleep = fall_sleep;
    }

    public String getWakeupSleep() {
        return wakeupSleep;
    }

    public void setWakeupSleep( String wakeupSleep ) {
        this.wakeupSleep = wakeupSleep;
    }

    public String getHeightUint() {
        return heightUint;
    }

    public void setHeightUint( String heightUint ) {
        this.heightUint = heightUint;
    }






    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getSystaltic() {
        return systaltic;
    }

    public void setSystaltic(String systaltic) {
        this.systaltic = systaltic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAdornHand() {
        return adornHand;
    }

    public void setAdornHand(String adornHand) {
        this.adornHand = adornHand;
    }

    /**
     * Null until getAge() finds a non-empty birthday; each such call replaces it, and toString
     * prints it.
     */
    private SimpleDateFormat dateFormat ;
    /**
     * 计算现在距离生日的时间
     */
    public String getAge( Date birthDay ) throws Exception {
        // One Calendar serves both moments: the current fields are read first, then setTime
        // overwrites it with the birth date, so those reads must stay before the setTime call.
        Calendar cal = Calendar.getInstance();

        if ( cal.before(birthDay) ) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0; adding 1 on both sides leaves every comparison unchanged.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Raw year difference, lowered by one below if this year's birthday has not come yet.
        int age = yearNow - yearBirth;

        // Example: the years differ by 34, now is month 3 day 10 and the birth is month 3 day 15;
        // same month and 10 < 15, so age becomes 33. If now were month 4, it would stay 34.
        if ( monthNow <= monthBirth ) {
            if ( monthNow == monthBirth ) {
                // monthNow==monthBirth
                if ( dayOfMonthNow < dayOfMonthBirth ) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }

        // Returned as text; getAge() parses it back with Integer.parseInt.
        return age + "";
    }

    public int getAge() {
        String age = "0";

        if ( !TextUtils.isEmpty(getBirthday()) ) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Any exception, including a failed parse, lands in the catch and leaves age at
                // "0".
                age = getAge(dateFormat.parse(birthday));
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        // Gives 0 for an empty or unparseable birthday.
        return Integer.parseInt(age);
    }



    public String getWeightUint() {
        return weightUint;
    }

    public void setWeightUint(String weightUint) {
        this.weightUint = weightUint;
    }

    @Override
    public String toString() {
        // Lists every field, including dateFormat, which prints null before any getAge() call with
        // a birthday.
        return "UserModel{" +
                "name='" + name + '\'' +
                ", weight_pound='" + weight_pound + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", weight='" + weight + '\'' +
                ", height='" + height + '\'' +
                ", adornHand='" + adornHand + '\'' +
                ", diastolic='" + diastolic + '\'' +
                ", systaltic='" + systaltic + '\'' +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", weightUint='" + weightUint + '\'' +
                ", heightUint='" + heightUint + '\'' +
                ", stepLength='" + stepLength + '\'' +
                ", fall_sleep='" + fall_sleep + '\'' +
                ", wakeupSleep='" + wakeupSleep + '\'' +
                ", dateFormat=" + dateFormat +
                '}';
    }
}
