// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): measurement callbacks of the watch,
// with empty defaults.
package com.zjw.zhbraceletsdk.linstener;

import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;

public class SimplePerformerListener {

    public void onResponseEcgInfo(EcgInfo ecgInfo) {
    }

    public void onResponseHeartInfo(HeartInfo heartInfo) {
    }

    public void onResponsePpgInfo(PpgInfo ppgInfo) {
    }
}
