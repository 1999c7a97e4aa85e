// Stand-in for the AMap location SDK: the settings of an AMapLocationClient.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
