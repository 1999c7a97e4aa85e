// Stand-in for MPAndroidChart's HorizontalBarChart: the BarChart stand-in with bars drawn sideways
// (x runs top to bottom, values left to right).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    /** Extra space around the plot, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets.set(left, top, right, bottom);
    }

    /** When on, the x range is widened so the first and last bars are drawn whole. */
    public void setFitBars(boolean fitBars) {
        mFitBars = fitBars;
    }

    // No touch selection and no markers are drawn by this stand-in.
    public void setDrawMarkers(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }
}
