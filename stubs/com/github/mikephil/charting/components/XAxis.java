// Stand-in for MPAndroidChart's XAxis: labels are drawn under the bars, one per entry's x.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** NaN until the app sets one. */
    private float mMaximum = Float.NaN;

    public void setAxisMaximum(float max) {
        mMaximum = max;
    }

    public float getAxisMaximum() {
        return mMaximum;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    // The stand-in always puts the labels at the bottom, draws no axis line and spaces labels by
    // entry, so these settings have no effect.
    public void setPosition(XAxisPosition position) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setGranularity(float granularity) {
    }
}
