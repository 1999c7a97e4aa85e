/*
 * Flat record of one set of readings, with every value as a string: steps, blood oxygen, fatigue,
 * diastolic and systolic pressure, shallow and deep sleep, frequency, heart rate, calories and a
 * time. There is no constructor, so all eleven fields start null and are filled through the
 * setters or directly from within the package.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.bean;

public class DownLoadInfo {
    String step;//运动步数
    String bloodoxygen;//血氧
    String fatigue;//疲劳度
    String diastolic;//舒张压
    String systolic;//收缩压
    String shallowsleep;//浅睡
    String depthsleep;//深睡
    String frequency;
    String heartrate;//心率
    String calorie;//卡路里
    String cstime;//时间

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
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

    public String getShallowsleep() {
        return shallowsleep;
    }

    public void setShallowsleep(String shallowsleep) {
        this.shallowsleep = shallowsleep;
    }

    public String getDepthsleep() {
        return depthsleep;
    }

    public void setDepthsleep(String depthsleep) {
        this.depthsleep = depthsleep;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getCstime() {
        return cstime;
    }

    public void setCstime(String cstime) {
        this.cstime = cstime;
    }

    /**
     * Builds one key:value line per field in declaration order, wrapped in braces, with values
     * unquoted and lines split by newlines rather than commas, so the result is not JSON. For
     * example, with only step set to 1200 the first line is {step:1200, then bloodoxygen:null and
     * so on, ending with cstime:null}.
     */
    public String downloadtostring(){
        String str = "{step:"+step+"\n"+
                "bloodoxygen:"+bloodoxygen+"\n"+
                "fatigue:"+fatigue+"\n"+
                "diastolic:"+diastolic+"\n"+
                "systolic:"+systolic+"\n"+
                "shallowsleep:"+shallowsleep+"\n"+
                "depthsleep:"+depthsleep+"\n"+
                "frequency:"+frequency+"\n"+
                "heartrate:"+heartrate+"\n"+
                "calorie:"+calorie+ "\n" +
                "cstime:"+cstime+"}";
        return str;
    }
}
