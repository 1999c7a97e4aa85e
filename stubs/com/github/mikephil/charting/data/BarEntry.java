// Stand-in for MPAndroidChart's BarEntry: one bar, or a stacked bar whose y is the sum of its
// segments.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
        mYVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    /** The stacked segments, or null for a plain bar. */
    public float[] getYVals() {
        return mYVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
