/*
 * LitePal table row holding one reading NetHelper saved while offline, or the mirror of a sent
 * reading; type says which value fields are filled, and the rest keep their defaults of 0 or null.
 * timeCount is the decimal text of the time value given to uploadData, "0" for a mac bind, and is
 * posted unchanged as cstime when the row is replayed.
 */
package com.bradalia.audarwatch.net;

import org.litepal.crud.DataSupport;

public class NotUploadedDBModel extends DataSupport{
    /**
     * LitePal fills this when the row is saved; uploadAllLocalData passes it to each
     * UpLocadCallback to identify the row.
     */
    private int id;
    /**
     * In use the type also takes 6 for the mac bind, 7 for fatigue and 8 for distance.
     */
    private int type; // 0 心率 1血压 2睡眠 3卡路里 4 步数 5血氧
    private int heartRate;
    private int bpHigh;
    private int bpLow;
    /**
     * Kept as text so it can be posted as cstime without conversion.
     */
    private String timeCount;
    private long stepCount;
    private long calory;
    private long sleepShallow;
    private long sleepDeep;
    private int wakeupTimes;
    private int tired;
    private long bloodoxygen;
    /**
     * Only type 6 rows set the openid.
     */
    private String openid;
    /**
     * Holds the value steptodistance produced; only type 8 rows set it.
     */
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getTired() {
        return tired;
    }

    public void setTired(int tired) {
        this.tired = tired;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(long bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }


    /**
     * Lists every field except id and distance.
     */
    @Override
    public String toString() {
        return "NotUploadedDBModel [type=" + type + ", heartRate=" + heartRate + ", bpHigh=" + bpHigh + ", bpLow="
                + bpLow + ", timeCount=" + timeCount + ", stepCount=" + stepCount + ", calory=" + calory
                + ", sleepShallow=" + sleepShallow + ", sleepDeep=" + sleepDeep + ", wakeupTimes=" + wakeupTimes
                + ", bloodoxygen=" + bloodoxygen + ", tired=" + tired + ", openid=" + openid + "]";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBpHigh() {
        return bpHigh;
    }

    public void setBpHigh(int bpHigh) {
        this.bpHigh = bpHigh;
    }

    public int getBpLow() {
        return bpLow;
    }

    public void setBpLow(int bpLow) {
        this.bpLow = bpLow;
    }

    public long getStepCount() {
        return stepCount;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public long getCalory() {
        return calory;
    }

    public void setCalory(long calory) {
        this.calory = calory;
    }

    public long getSleepShallow() {
        return sleepShallow;
    }

    public void setSleepShallow(long sleepShallow) {
        this.sleepShallow = sleepShallow;
    }

    public long getSleepDeep() {
        return sleepDeep;
    }

    public void setSleepDeep(long sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public int getWakeupTimes() {
        return wakeupTimes;
    }

    public void setWakeupTimes(int wakeupTimes) {
        this.wakeupTimes = wakeupTimes;
    }
}
