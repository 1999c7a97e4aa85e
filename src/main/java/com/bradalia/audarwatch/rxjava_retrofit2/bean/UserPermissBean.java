/*
 * Bundles seven string values, one per health metric, into one object built through a single
 * constructor, with getters, setters and a toString that quotes each value. Api.setpermission
 * takes the same seven names, in the same order, as its trailing parameters.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

   public class UserPermissBean {

    private String movement;
    private String heartrate;
    private String bloodpressure;
    private String bloodoxygen;
    private String fatigue;
    private String ecg;
    private String sleep;

    /**
     * A null field prints as 'null' inside quotes, so it cannot be told apart from the four-letter
     * string null.
     */
    @Override
    public String toString() {
        return "UserPermissBean{" +
                "movement='" + movement + '\'' +
                ", heartrate='" + heartrate + '\'' +
                ", bloodpressure='" + bloodpressure + '\'' +
                ", bloodoxygen='" + bloodoxygen + '\'' +
                ", fatigue='" + fatigue + '\'' +
                ", ecg='" + ecg + '\'' +
                ", sleep='" + sleep + '\'' +
                '}';
    }

    public String getMovement() {
        return movement;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(String bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public String getBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(String bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public String getFatigue() {
        return fatigue;
    }

    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    /**
     * All seven parameters are Strings, so two values passed in swapped order still compile and
     * run. Keep the order movement, heartrate, bloodpressure, bloodoxygen, fatigue, ecg, sleep.
     * Each argument, null included, is stored exactly as given.
     */
    public UserPermissBean(String movement, String heartrate, String bloodpressure, String bloodoxygen, String fatigue, String ecg, String sleep) {
        this.movement = movement;
        this.heartrate = heartrate;
        this.bloodpressure = bloodpressure;
        this.bloodoxygen = bloodoxygen;
        this.fatigue = fatigue;
        this.ecg = ecg;
        this.sleep = sleep;
    }
}
