// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): the user's reference heart rate and
// blood pressure for the watch's calibration.
package com.zjw.zhbraceletsdk.bean;

public class UserCalibration {
    public final int heartRate;
    public final int sbp;
    public final int dbp;

    public UserCalibration(int heartRate, int sbp, int dbp) {
        this.heartRate = heartRate;
        this.sbp = sbp;
        this.dbp = dbp;
    }
}
