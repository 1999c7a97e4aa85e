// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): sedentary reminder settings.
package com.zjw.zhbraceletsdk.bean;

public class SitInfo {
    public int sitStartHour;
    public int sitStartMin;
    public int sitEndHour;
    public int sitEndMin;
    public int sitPeriod;

    public void setSitStartHour(int sitStartHour) {
        this.sitStartHour = sitStartHour;
    }

    public void setSitStartMin(int sitStartMin) {
        this.sitStartMin = sitStartMin;
    }

    public void setSitEndHour(int sitEndHour) {
        this.sitEndHour = sitEndHour;
    }

    public void setSitEndMin(int sitEndMin) {
        this.sitEndMin = sitEndMin;
    }

    public void setSitPeriod(int sitPeriod) {
        this.sitPeriod = sitPeriod;
    }
}
