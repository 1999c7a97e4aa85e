// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): a blood-pressure reading from the watch.
package com.zjw.zhbraceletsdk.bean;

public class HeartInfo {
    private final int heartInfoSBP;
    private final int heartInfoDBP;

    public HeartInfo(int heartInfoSBP, int heartInfoDBP) {
        this.heartInfoSBP = heartInfoSBP;
        this.heartInfoDBP = heartInfoDBP;
    }

    public int getHeartInfoSBP() {
        return heartInfoSBP;
    }

    public int getHeartInfoDBP() {
        return heartInfoDBP;
    }
}
