package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animates up to two values parsed from "a/b" text by counting each from 0 in steps of 1, one
 * step every 10 ms, and passes every step to setEndA or setEndB.
 */
public abstract  class BaseView extends View {
    //传递过来的数据
    private float ends[];

    private float enda;
    private float endb;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置数据
     *
     * @param data 数据 参考  21分/45毫米汞柱  (第一个数据和第二个数据以/分割)
     */
    public void setDelayEnd(String data) {
        // Every part must parse as a float; "21/45" gives ends = {21, 45}, while "21/abc" throws
        // NumberFormatException and no animation starts.
        String[] split = data.split("/");
        ends = new float[split.length];
        for (int i = 0; i < split.length; i++) {
            ends[i] = Float.parseFloat(split[i]);
        }
        handler.removeCallbacksAndMessages(null);
        enda = 0;
        endb = 0;
        handler.sendEmptyMessage(0);
    }

    public abstract void setEndA(float end);

    public abstract void setEndB(float endB);

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With ends[0] = 21 this queues 21 steps at 0, 10 ... 200 ms.
                    for (int i = 0; i < ends[0]; i++) {
                        sendEmptyMessageDelayed(1, i * 10);
                    }
                    // Only text that holds a "/" has a second value, so endb is animated only in
                    // that case.
                    if (ends.length > 1) {
                        for (int i = 0; i < ends[1]; i++) {
                            sendEmptyMessageDelayed(2, i * 10);
                        }
                    }
                    break;
                case 1:
                    enda++;
                    setEndA(enda);
                    break;
                case 2:
                    endb++;
                    setEndB(endb);
                    break;
            }
        }
    };
}
