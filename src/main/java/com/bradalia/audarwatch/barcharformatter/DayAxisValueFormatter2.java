/*
 * Labels a sleep chart's x axis using only two strings. For x equal to 0 it prints the start time
 * of the first `SleepChartModel`, and for any other x it prints the end time of the last one, both
 * as "HH:mm".
 */
package com.bradalia.audarwatch.barcharformatter;

import android.util.Log;

import com.bradalia.audarwatch.model.SleepChartModel;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class DayAxisValueFormatter2 implements IAxisValueFormatter {
    private List<SleepChartModel> listAll;
    private SimpleDateFormat mFormat;

    public DayAxisValueFormatter2(BarLineChartBase<?> chart,List<SleepChartModel> listAll) {
        // The list is held by reference and read on every label request. It must hold at least one
        // element whenever the axis is drawn, or `get(0)` throws `IndexOutOfBoundsException`.
        this.listAll=listAll;
        // `HH` gives 24-hour clock values, so a time of 22:05 prints as "22:05" and not as
        // "10:05".
        mFormat = new SimpleDateFormat( "HH:mm");

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String string="";
        Log.i("lq",""+value);
        // The test is an exact float comparison. Every other value, including negative or
        // fractional ones, gets the last end time.
        if (value==0)
        {
            string=mFormat.format(listAll.get(0).getStartTime());
        }else {
            string=mFormat.format(listAll.get(listAll.size()-1).getEndTime());
        }

        return string;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
