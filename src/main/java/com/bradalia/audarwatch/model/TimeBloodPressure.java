/*
 * Pairs a date string with a blood-pressure string, so that equal pairs count as one value in
 * collections. equals and hashCode both use the same two fields, which keeps HashSet and HashMap
 * lookups consistent.
 */
package com.bradalia.audarwatch.model;

import java.io.Serializable;

public class TimeBloodPressure implements Serializable {
    private String date;
    private String pressure;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    @Override
    public String toString() {
        return "TimeBloodPressure{" +
                "date='" + date + '\'' +
                ", pressure='" + pressure + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // A null field equals only a null field. For example, two instances whose date and
        // pressure are both null are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeBloodPressure that = (TimeBloodPressure) o;

        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        return pressure != null ? pressure.equals(that.pressure) : that.pressure == null;
    }

    @Override
    public int hashCode() {
        // When both fields are null the hash is 31 × 0 + 0 = 0. Field order matters: the date's
        // hash is multiplied by 31 before the pressure's hash is added.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (pressure != null ? pressure.hashCode() : 0);
        return result;
    }
}
