// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): ECG report view; draws like EcgView
// and splits a stored comma-separated trace into its samples.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class EcgReportView extends EcgView {

    public EcgReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String[] getData(String data) {
        return data.split(",");
    }
}
