// Stand-in for MPAndroidChart's BarDataSet: a list of bars and the colours they cycle through.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mValues;
    private int[] mColors = {Color.rgb(140, 234, 255)};

    /** The label is only shown in a legend, which the stand-in does not draw. */
    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values;
    }

    public void setValues(List<BarEntry> values) {
        mValues = values;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    // Nothing is cached, values are not drawn and bars are never highlighted.
    public void notifyDataSetChanged() {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }
}
