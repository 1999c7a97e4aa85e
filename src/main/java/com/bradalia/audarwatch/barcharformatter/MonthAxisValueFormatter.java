/*
 * Labels a month axis with plain day numbers, but only inside the range 1 to `mDayCountForMonth`,
 * so positions past the month's end stay blank.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthAxisValueFormatter implements IAxisValueFormatter {

    private int mDayCountForMonth;

    public MonthAxisValueFormatter(int mDayCountForMonth) {
        this.mDayCountForMonth = mDayCountForMonth;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int day = (int) value;
        Log.i("zgy", "" + day);
        // With a count of 30, positions 0 and 31 return an empty string and 15 returns "15". The
        // value is truncated first, so 30.7 still counts as day 30.
        if (day < 1 || day > mDayCountForMonth)
            return "";
        return day + "";
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
