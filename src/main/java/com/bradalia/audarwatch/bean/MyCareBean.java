/*
 * Holds one row of cared-for person data as display strings: head image reference, name, time,
 * blood pressure, heart rate, steps, sleep hours and minutes, and an id. Five boolean flags sit
 * alongside the data, one each for time, blood pressure, heart rate, steps and sleep. All fields
 * are set together through the single constructor and can be read or changed one at a time
 * afterwards. Unlike `CareMeBean`, the head image is kept as a `String`, not a `Bitmap`.
 */
package com.bradalia.audarwatch.bean;

public class MyCareBean {
    private String headbitmap;
    private String name;
    private String time;
    private String bloodpress;
    private String heart;
    private String step;
    private String sleephour;
    private String sleepmin;
    private String id;

    public boolean isTimeshow() {
        return timeshow;
    }

    public void setTimeshow(boolean timeshow) {
        this.timeshow = timeshow;
    }

    public boolean isBpshow() {
        return bpshow;
    }

    public void setBpshow(boolean bpshow) {
        this.bpshow = bpshow;
    }

    public boolean isHrshow() {
        return hrshow;
    }

    public void setHrshow(boolean hrshow) {
        this.hrshow = hrshow;
    }

    public boolean isStepshow() {
        return stepshow;
    }

    public void setStepshow(boolean stepshow) {
        this.stepshow = stepshow;
    }

    public boolean isSleepshow() {
        return sleepshow;
    }

    public void setSleepshow(boolean sleepshow) {
        this.sleepshow = sleepshow;
    }

    /**
     * Each flag pairs with one data group: `timeshow` with `time`, `bpshow` with `bloodpress`,
     * `hrshow` with `heart`, `stepshow` with `step`, and `sleepshow` with the two sleep fields. A
     * flag is false only if the constructor or its setter passes false.
     */
    private boolean timeshow;
    private boolean bpshow;
    private boolean hrshow;
    private boolean stepshow;
    private boolean sleepshow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadbitmap() {
        return headbitmap;
    }

    public String getSleephour() {
        return sleephour;
    }

    public void setSleephour(String sleephour) {
        this.sleephour = sleephour;
    }

    public String getSleepmin() {
        return sleepmin;
    }

    public void setSleepmin(String sleepmin) {
        this.sleepmin = sleepmin;
    }

    /**
     * The arguments are positional, with nine strings followed by five booleans in the same order
     * as the data groups. Swapping two string arguments compiles without error but puts values in
     * the wrong fields.
     */
    public MyCareBean(String headbitmap, String name, String time, String bloodpress, String heart, String step, String sleephour, String sleepmin,String id,boolean timeshow,boolean bpshow,boolean hrshow,boolean stepshow,boolean sleepshow) {
        this.headbitmap = headbitmap;
        this.name = name;
        this.time = time;
        this.bloodpress = bloodpress;
        this.heart = heart;
        this.step = step;
        this.sleephour = sleephour;
        this.sleepmin = sleepmin;
        this.id=id;
        this.timeshow=timeshow;
        this.bpshow=bpshow;
        this.hrshow=hrshow;
        this.stepshow=stepshow;
        this.sleepshow=sleepshow;

    }

    /**
     * String fields are printed in quotes, so a null prints as 'null' and cannot be told apart
     * from the text "null".
     */
    @Override
    public String toString() {
        return "MyCareBean{" +
                "headbitmap='" + headbitmap + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", bloodpress='" + bloodpress + '\'' +
                ", heart='" + heart + '\'' +
                ", step='" + step + '\'' +
                ", sleephour='" + sleephour + '\'' +
                ", sleepmin='" + sleepmin + '\'' +
                ", id='" + id + '\'' +
                ", timeshow=" + timeshow +
                ", bpshow=" + bpshow +
                ", hrshow=" + hrshow +
                ", stepshow=" + stepshow +
                ", sleepshow=" + sleepshow +
                '}';
    }

    public void setHeadbitmap(String headbitmap) {
        this.headbitmap = headbitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBloodpress() {
        return bloodpress;
    }

    public void setBloodpress(String bloodpress) {
        this.bloodpress = bloodpress;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }




}
