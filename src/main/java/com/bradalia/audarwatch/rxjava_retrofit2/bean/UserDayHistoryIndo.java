/*
 * Holds one entry of a user's history as eight lists, one per measured metric, each with a plain
 * getter and setter and no other logic. Api builds its converter with
 * GsonConverterFactory.create(), which maps JSON keys to these fields by their exact names.
 * Renaming a field, such as weekBloodoxygen, therefore stops that key from being filled, and no
 * error is raised. UserHistoryinfo carries a list of these objects.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

import java.util.List;

public class UserDayHistoryIndo {
    /**
     * Any of these lists stays null when the response has no matching key, so callers must check
     * for null before iterating.
     */
    private List<WeekStepInfo> weekstep;
    private List<WeekBloodOxygenInfo> weekBloodoxygen;
    private List<WeekBloodPressureInfo> weekBloodpressure;
    private List<WeekHeartInfo> weekHeart;
    private List<WeekFatigueInfo> weekFatigue;
    private List<WeekSleepInfo> weekSleep;
    private List<WeekCalorieInfo> weekCalorie;
    private List<WeekDistanceInfo> weekDistance;

    public List<WeekStepInfo> getWeekstep() {
        return weekstep;
    }

    public void setWeekstep(List<WeekStepInfo> weekstep) {
        this.weekstep = weekstep;
    }

    public List<WeekBloodOxygenInfo> getWeekBloodoxygen() {
        return weekBloodoxygen;
    }

    public void setWeekBloodoxygen(List<WeekBloodOxygenInfo> weekBloodoxygen) {
        this.weekBloodoxygen = weekBloodoxygen;
    }

    public List<WeekBloodPressureInfo> getWeekBloodpressure() {
        return weekBloodpressure;
    }

    public void setWeekBloodpressure(List<WeekBloodPressureInfo> weekBloodpressure) {
        this.weekBloodpressure = weekBloodpressure;
    }

    public List<WeekHeartInfo> getWeekHeart() {
        return weekHeart;
    }

    public void setWeekHeart(List<WeekHeartInfo> weekHeart) {
        this.weekHeart = weekHeart;
    }

    public List<WeekFatigueInfo> getWeekFatigue() {
        return weekFatigue;
    }

    public void setWeekFatigue(List<WeekFatigueInfo> weekFatigue) {
        this.weekFatigue = weekFatigue;
    }

    public List<WeekSleepInfo> getWeekSleep() {
        return weekSleep;
    }

    public void setWeekSleep(List<WeekSleepInfo> weekSleep) {
        this.weekSleep = weekSleep;
    }

    public List<WeekCalorieInfo> getWeekCalorie() {
        return weekCalorie;
    }

    public void setWeekCalorie(List<WeekCalorieInfo> weekCalorie) {
        this.weekCalorie = weekCalorie;
    }

    public List<WeekDistanceInfo> getWeekDistance() {
        return weekDistance;
    }

    public void setWeekDistance(List<WeekDistanceInfo> weekDistance) {
        this.weekDistance = weekDistance;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a null list prints as the word null, so
        // the output also shows which keys were absent.
        return "UserDayHistoryIndo{" +
                "weekstep=" + weekstep +
                ", weekBloodoxygen=" + weekBloodoxygen +
                ", weekBloodpressure=" + weekBloodpressure +
                ", weekHeart=" + weekHeart +
                ", weekFatigue=" + weekFatigue +
                ", weekSleep=" + weekSleep +
                ", weekCalorie=" + weekCalorie +
                ", weekDistance=" + weekDistance +
                '}';
    }
}
