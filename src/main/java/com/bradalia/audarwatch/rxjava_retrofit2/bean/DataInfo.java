/*
 * Groups one record of each reading kind (blood pressure, blood oxygen, calories, fatigue, hike,
 * sleep, heart rate, distance and ECG) into one object, which AllDataBean carries as user_info.
 * Each part is a separate bean. The constructor and setters store whatever they receive, so any
 * part may be null. toString chains the parts' own toString calls.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class DataInfo {
    private BloodPressureInfo bloodpressure;
    private BloodOxygenInfo bloodoxygen;
    private CalorieInfo calorie;
    private FatigueInfo fatigue;
    private HikeInfo hike;
    /**
     * Sleep here is a SleepInfo1, which carries a time, not the time-less Sleep that MyCareBean
     * uses.
     */
    private SleepInfo1 sleep;
    private HeartRateInfo heartrate;
    private DistanceInfo distance;
    /**
     * Named in capitals unlike the other fields, so its accessors are getECG and setECG.
     */
    private EcgInfo ECG;


    /**
     * All nine parameter types differ, so passing parts in the wrong order fails to compile
     * instead of mixing them up.
     */
    public DataInfo(BloodPressureInfo bloodpressure, BloodOxygenInfo bloodoxygen, CalorieInfo calorie, FatigueInfo fatigue, HikeInfo hike, SleepInfo1 sleep, HeartRateInfo heartrate, DistanceInfo distance, EcgInfo ECG) {
        this.bloodpressure = bloodpressure;
        this.bloodoxygen = bloodoxygen;
        this.calorie = calorie;
        this.fatigue = fatigue;
        this.hike = hike;
        this.sleep = sleep;
        this.heartrate = heartrate;
        this.distance = distance;
        this.ECG = ECG;
    }

    public BloodPressureInfo getBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(BloodPressureInfo bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public BloodOxygenInfo getBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(BloodOxygenInfo bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public CalorieInfo getCalorie() {
        return calorie;
    }

    public void setCalorie(CalorieInfo calorie) {
        this.calorie = calorie;
    }

    public FatigueInfo getFatigue() {
        return fatigue;
    }

    public void setFatigue(FatigueInfo fatigue) {
        this.fatigue = fatigue;
    }

    public HikeInfo getHike() {
        return hike;
    }

    public void setHike(HikeInfo hike) {
        this.hike = hike;
    }

    public SleepInfo1 getSleep() {
        return sleep;
    }

    public void setSleep(SleepInfo1 sleep) {
        this.sleep = sleep;
    }

    public HeartRateInfo getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(HeartRateInfo heartrate) {
        this.heartrate = heartrate;
    }

    public DistanceInfo getDistance() {
        return distance;
    }

    public void setDistance(DistanceInfo distance) {
        this.distance = distance;
    }

    public EcgInfo getECG() {
        return ECG;
    }

    public void setECG(EcgInfo ECG) {
        this.ECG = ECG;
    }

    /**
     * Parts are printed unquoted, so a null part shows as plain null, e.g. ", hike=null".
     */
    @Override
    public String toString() {
        return "DataInfo{" +
                "bloodpressure=" + bloodpressure +
                ", bloodoxygen=" + bloodoxygen +
                ", calorie=" + calorie +
                ", fatigue=" + fatigue +
                ", hike=" + hike +
                ", sleep=" + sleep +
                ", heartrate=" + heartrate +
                ", distance=" + distance +
                ", ECG=" + ECG +
                '}';
    }
}
