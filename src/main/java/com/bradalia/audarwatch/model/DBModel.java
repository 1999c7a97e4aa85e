/*
 * Stores one measurement record covering heart rate, blood pressure, steps, calories, distance,
 * sleep, blood oxygen and fatigue values. Extending LitePal's DataSupport makes its private fields
 * the columns of a stored table. Parcelable lets a record pass between Android components. The two
 * paths carry different data: the database sees every field, but only a fixed subset of fields
 * goes into a parcel. Every accessor is a plain getter or setter with no validation.
 */
package com.bradalia.audarwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class DBModel extends DataSupport implements Parcelable{
    private String macAddress;

    /**
     * This is a boxed Long, so it can be null, unlike the other numeric fields. writeToParcel
     * unboxes it through writeLong, so it must be set before a record is parcelled, or a
     * NullPointerException is thrown.
     */
    private Long timeInMillis;
    private String measureTime;
    private int heartRate;
    private boolean isOpenBPReference;
    private int bloodPressure_low;
    private int bloodPressure_high;
    private int stepCount;
    private int calory;
    private double distance;
    private long shallow_sleep_time;
    private long deep_sleep_time;
    private long sleep_time;
    private int wakeup_times;
    private int bloodOxygen;
    private int tiredValue;
    private int tiredType;
    private int type;
    private int familydata;
    public int getFamilydata() {
        return familydata;
    }

    public void setFamilydata(int familydata) {
        this.familydata = familydata;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public boolean isOpenBPReference() {
        return isOpenBPReference;
    }

    public void setOpenBPReference(boolean openBPReference) {
        isOpenBPReference = openBPReference;
    }

    /**
     * There is no setter for id in this class; it is exposed only through getId and toString.
     */
    private int id;
    public  int getId(){
        return  id;
    }

    public int getTiredValue() {
        return tiredValue;
    }

    public void setTiredValue(int tiredValue) {
        this.tiredValue = tiredValue;
    }

    public int getTiredType() {
        return tiredType;
    }

    public void setTiredType(int tiredType) {
        this.tiredType = tiredType;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public long getShallow_sleep_time() {
        return shallow_sleep_time;
    }

    public void setShallow_sleep_time(long shallow_sleep_time) {
        this.shallow_sleep_time = shallow_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public int getWakeup_times() {
        return wakeup_times;
    }

    public void setWakeup_times(int wakeup_times) {
        this.wakeup_times = wakeup_times;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    /**
     * The public no-argument constructor leaves every field at its default: null for macAddress,
     * timeInMillis and measureTime, and zero or false for the rest. The private Parcel constructor
     * is the only other way to build one.
     */
    public DBModel(){

    }

    public Long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(Long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodPressure_low() {
        return bloodPressure_low;
    }

    public void setBloodPressure_low(int bloodPressure_low) {
        this.bloodPressure_low = bloodPressure_low;
    }

    public int getBloodPressure_high() {
        return bloodPressure_high;
    }

    public void setBloodPressure_high(int bloodPressure_high) {
        this.bloodPressure_high = bloodPressure_high;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because no written field carries special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve of the twenty fields in a fixed order. measureTime, isOpenBPReference,
     * sleep_time, bloodOxygen, tiredValue, tiredType, type and id are not written, so a copy
     * rebuilt from a parcel has them at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timeInMillis);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.bloodPressure_low);
        dest.writeInt(this.bloodPressure_high);
        dest.writeInt(this.stepCount);
        dest.writeInt(this.calory);
        dest.writeLong(this.shallow_sleep_time);
        dest.writeLong(this.deep_sleep_time);
        dest.writeInt(this.wakeup_times);
        dest.writeString(this.macAddress);
        dest.writeDouble(this.distance);
        dest.writeInt(this.familydata);
    }

    /**
     * The reads must mirror writeToParcel exactly in type and order. For example, if distance is
     * moved ahead of macAddress on one side only, that field and every field after it are read
     * from the wrong bytes.
     */
    private DBModel(Parcel in) {
        this.timeInMillis = in.readLong();
        this.heartRate = in.readInt();
        this.bloodPressure_low = in.readInt();
        this.bloodPressure_high = in.readInt();
        this.stepCount = in.readInt();
        this.calory = in.readInt();
        this.shallow_sleep_time = in.readLong();
        this.deep_sleep_time = in.readLong();
        this.wakeup_times = in.readInt();
        this.macAddress = in.readString();
        this.distance=in.readDouble();
        this.familydata=in.readInt();
    }

    /**
     * Android finds CREATOR by this exact name to rebuild DBModel instances from a Parcel.
     * newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<DBModel> CREATOR = new Parcelable.Creator<DBModel>() {
        @Override
        public DBModel createFromParcel(Parcel source) {
            return new DBModel(source);
        }

        @Override
        public DBModel[] newArray(int size) {
            return new DBModel[size];
        }
    };

    /**
     * Prints all twenty fields, including those a parcel round trip drops, so it can help compare
     * a record before and after parcelling.
     */
    @Override
    public String toString() {
        return "DBModel{" +
                "macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", heartRate=" + heartRate +
                ", isOpenBPReference=" + isOpenBPReference +
                ", bloodPressure_low=" + bloodPressure_low +
                ", bloodPressure_high=" + bloodPressure_high +
                ", stepCount=" + stepCount +
                ", calory=" + calory +
                ", distance=" + distance +
                ", shallow_sleep_time=" + shallow_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", sleep_time=" + sleep_time +
                ", wakeup_times=" + wakeup_times +
                ", bloodOxygen=" + bloodOxygen +
                ", tiredValue=" + tiredValue +
                ", tiredType=" + tiredType +
                ", type=" + type +
                ", familydata=" + familydata +
                ", id=" + id +
                '}';
    }
}
