/*
 * Holds one ECG-derived record as DataInfo's ECG part: five health_ values (hrv, fatigue, load,
 * body, heart) plus heart rate, diastolic and systolic pressure and a time. All of them are
 * strings, and the accessors read and write them with no parsing.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class EcgInfo {
    private String health_hrv;
    private String health_fatigue;
    private String health_load;
    private String health_body;
    private String health_heart;

    @Override
    public String toString() {
        // Every value is quoted, so with only heartrate set to 72 the output contains
        // heartrate='72' and 'null' for the other eight.
        return "EcgInfo{" +
                "health_hrv='" + health_hrv + '\'' +
                ", health_fatigue='" + health_fatigue + '\'' +
                ", health_load='" + health_load + '\'' +
                ", health_body='" + health_body + '\'' +
                ", health_heart='" + health_heart + '\'' +
                ", heartrate='" + heartrate + '\'' +
                ", diastolic='" + diastolic + '\'' +
                ", systolic='" + systolic + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getHealth_hrv() {
        return health_hrv;
    }

    public void setHealth_hrv(String health_hrv) {
        this.health_hrv = health_hrv;
    }

    public String getHealth_fatigue() {
        return health_fatigue;
    }

    public void setHealth_fatigue(String health_fatigue) {
        this.health_fatigue = health_fatigue;
    }

    public String getHealth_load() {
        return health_load;
    }

    public void setHealth_load(String health_load) {
        this.health_load = health_load;
    }

    public String getHealth_body() {
        return health_body;
    }

    public void setHealth_body(String health_body) {
        this.health_body = health_body;
    }

    public String getHealth_heart() {
        return health_heart;
    }

    public void setHealth_heart(String health_heart) {
        this.health_heart = health_heart;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared below the methods that use them. Unlike field initialisers, method bodies may refer
     * to fields declared later, so the position of these lines changes nothing.
     */
    private String heartrate;
    private  String diastolic;
    private  String systolic;
    private  String time;

    /**
     * All nine parameters are Strings, so the compiler cannot catch a swapped pair; callers must
     * keep the order health_hrv, health_fatigue, health_load, health_body, health_heart,
     * heartrate, diastolic, systolic, time.
     */
    public EcgInfo(String health_hrv, String health_fatigue, String health_load, String health_body, String health_heart, String heartrate, String diastolic, String systolic, String time) {
        this.health_hrv = health_hrv;
        this.health_fatigue = health_fatigue;
        this.health_load = health_load;
        this.health_body = health_body;
        this.health_heart = health_heart;
        this.heartrate = heartrate;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.time = time;
    }

}
