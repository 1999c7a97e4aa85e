// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): one alarm clock sent to the watch.
package com.zjw.zhbraceletsdk.bean;

public class AlarmInfo {
    public int alarmId;
    public int alarmtHour;
    public int alarmtMin;
    public int alarmtData;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmtHour(int alarmtHour) {
        this.alarmtHour = alarmtHour;
    }

    public void setAlarmtMin(int alarmtMin) {
        this.alarmtMin = alarmtMin;
    }

    public int getAlarmtData() {
        return alarmtData;
    }

    public void setAlarmtData(int alarmtData) {
        this.alarmtData = alarmtData;
    }
}
