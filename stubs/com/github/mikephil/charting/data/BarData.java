// Stand-in for MPAndroidChart's BarData: the data sets of one bar chart and their bar width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;
    /** In x units. */
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    // Nothing is cached and values are not drawn.
    public void notifyDataChanged() {
    }

    public void setValueTextSize(float size) {
    }
}
