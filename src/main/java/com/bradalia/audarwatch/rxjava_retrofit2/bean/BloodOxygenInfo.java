/*
 * Pairs a blood-oxygen value with its time, both kept as strings with no parsing or range check,
 * and serves as DataInfo's bloodoxygen part.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class BloodOxygenInfo {
    private  String bloodoxygen;
    private  String time;

    public BloodOxygenInfo(String bloodoxygen, String time) {
        this.bloodoxygen = bloodoxygen;
        this.time = time;
    }

    public String getBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(String bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Both values are quoted, so an unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "BloodOxygenInfo{" +
                "bloodoxygen='" + bloodoxygen + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
