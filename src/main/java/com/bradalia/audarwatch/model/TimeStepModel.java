/*
 * Holds one day's step figures as strings: the date, the step count, a speedometer reading and an
 * energy value. It is Serializable so it can be passed as one object. equals and hashCode compare
 * all four fields and allow nulls, so two entries with the same text values count as duplicates in
 * sets and maps.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

public class TimeStepModel implements Serializable {
    private String date;
    private String step;
    private String speedometer;
    private String energy;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getSpeedometer() {
        return speedometer;
    }

    public void setSpeedometer(String speedometer) {
        this.speedometer = speedometer;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    @Override
    public String toString() {
        return "TimeStepModel{" +
                "date='" + date + '\'' +
                ", step='" + step + '\'' +
                ", speedometer='" + speedometer + '\'' +
                ", energy='" + energy + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance never equals a
        // TimeStepModel, even when all four fields match.
        if (o == null || getClass() != o.getClass()) return false;

        TimeStepModel that = (TimeStepModel) o;

        // Each field is compared null-safely in date, step, speedometer, energy order, and the
        // first mismatch returns false. Values are compared as text, so "1000" and "01000" count
        // as different steps.
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (step != null ? !step.equals(that.step) : that.step != null)
            return false;
        if (speedometer != null ? !speedometer.equals(that.speedometer) : that.speedometer != null)
            return false;
        return energy != null ? energy.equals(that.energy) : that.energy == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. With only
        // step set, the result is 31 × 31 × step.hashCode(), because the speedometer and energy
        // stages multiply it twice more.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (step != null ? step.hashCode() : 0);
        result = 31 * result + (speedometer != null ? speedometer.hashCode() : 0);
        result = 31 * result + (energy != null ? energy.hashCode() : 0);
        return result;
    }
}
