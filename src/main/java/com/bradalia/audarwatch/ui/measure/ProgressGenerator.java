/*
 * Moves a ProcessButton from 0 to 100 in steps of 5, one step every 1.5 seconds, and then calls
 * the listener's onComplete. Each step reposts the same Runnable on a Handler created inside
 * start, so start must be called on a thread that has a Looper.
 */
package com.bradalia.audarwatch.ui.measure;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

public class ProgressGenerator {

    private OnCompleteListener mListener;
    private int mProgress;

    public ProgressGenerator(OnCompleteListener listener) {
        mListener = listener;
    }

    public void start(final ProcessButton button) {
        final Handler handler = new Handler();

        mProgress = 0;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress += 5;
                button.setProgress(mProgress);
                // 20 steps of 1500 ms each take about 30 seconds; the last step sets the progress
                // to 100, and then onComplete fires instead of another repost.
                if (mProgress < 100) {
                    handler.postDelayed(this, 1500);
                } else {
                    mListener.onComplete();
                }
            }
        }, 1500);
    }

    public static interface OnCompleteListener {

        void onComplete();
    }
}
