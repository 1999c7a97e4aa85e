// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): medicine reminder settings.
package com.zjw.zhbraceletsdk.bean;

public class MedicalInfo {
    public int medicalStartHour;
    public int medicalStartMin;
    public int medicalEndHour;
    public int medicalEndMin;
    public boolean medicalEnable;
    public int medicalPeriod;

    public void setMedicalStartHour(int medicalStartHour) {
        this.medicalStartHour = medicalStartHour;
    }

    public void setMedicalStartMin(int medicalStartMin) {
        this.medicalStartMin = medicalStartMin;
    }

    public void setMedicalEndHour(int medicalEndHour) {
        this.medicalEndHour = medicalEndHour;
    }

    public void setMedicalEndMin(int medicalEndMin) {
        this.medicalEndMin = medicalEndMin;
    }

    public void setMedicalEnable(boolean medicalEnable) {
        this.medicalEnable = medicalEnable;
    }

    public void setMedicalPeriod(int medicalPeriod) {
        this.medicalPeriod = medicalPeriod;
    }
}
