// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): PPG samples from the watch (the app
// reads none of its members).
package com.zjw.zhbraceletsdk.bean;

public class PpgInfo {
    public final int[] ppgData;

    public PpgInfo(int[] ppgData) {
        this.ppgData = ppgData;
    }
}
