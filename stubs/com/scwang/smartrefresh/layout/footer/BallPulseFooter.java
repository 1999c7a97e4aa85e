// Stand-in for SmartRefreshLayout's BallPulseFooter: a plain view that keeps its spinner style.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Draws nothing, unlike the library's footer with pulsing balls.
 */
public class BallPulseFooter extends View {
    private SpinnerStyle spinnerStyle;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }
}
