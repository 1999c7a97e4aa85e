/*
 * Holds the latest heart rate, blood pressure pair, blood oxygen and their measurement time as one
 * process-wide shared object. getInstance creates the single instance lazily, and every caller
 * then reads and writes the same fields.
 */
package com.bradalia.audarwatch.model;

public class HRBPBOModel {
    private Long measureTimeInMillis;
    private int heartRate;
    private int bloodPressure_high;
    private int bloodPressure_low;
    /**
     * instance stays null until the first getInstance call. The private constructor stops any
     * other instance from being made.
     */
    private static HRBPBOModel instance;
    private int BloodOxygen;

    private HRBPBOModel() {

    }
    /**
     * Synchronized so that two threads calling this together cannot both see null and create two
     * instances. The setters are not synchronized, so concurrent writers can leave a mix of values
     * from different readings.
     */
    public static synchronized HRBPBOModel getInstance() {
        if (instance == null)
            instance = new HRBPBOModel();
        return instance;
    }

    /**
     * Returns null until setMeasureTimeInMillis has been called, so callers must check it before
     * unboxing.
     */
    public Long getMeasureTimeInMillis() {
        return measureTimeInMillis;
    }

    public void setMeasureTimeInMillis(Long measureTimeInMillis) {
        this.measureTimeInMillis = measureTimeInMillis;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodPressure_high() {
        return bloodPressure_high;
    }

    public void setBloodPressure_high(int bloodPressure_high) {
        this.bloodPressure_high = bloodPressure_high;
    }

    public int getBloodPressure_low() {
        return bloodPressure_low;
    }

    public void setBloodPressure_low(int bloodPressure_low) {
        this.bloodPressure_low = bloodPressure_low;
    }

    public int getBloodOxygen() {
        return BloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        BloodOxygen = bloodOxygen;
    }
}
