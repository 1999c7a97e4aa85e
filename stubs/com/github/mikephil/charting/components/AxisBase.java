// Stand-in for MPAndroidChart's AxisBase: the settings both chart axes share, read by the
// BarChart stand-in when it draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    /** In dp. */
    protected float mTextSize = 10f;
    private int mLabelCount = 6;
    /** NaN until the app sets one. */
    private float mMinimum = Float.NaN;
    private IAxisValueFormatter mFormatter;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Labels are always spread evenly from the minimum to the maximum, so force has no effect. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinimum(float min) {
        mMinimum = min;
    }

    public float getAxisMinimum() {
        return mMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mFormatter;
    }

    // Axis lines and grid lines are not drawn by the stand-in.
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
