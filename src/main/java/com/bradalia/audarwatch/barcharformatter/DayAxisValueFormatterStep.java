/*
 * Labels an hourly x axis for step charts, printing text at chosen x values only and an empty
 * string elsewhere. With a negative `mType`, the ticks fall every four hours instead of every six.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatterStep implements IAxisValueFormatter {

    private final Context context;
    private final int mType;

    public DayAxisValueFormatterStep(Context context, int mType) {
        this.context = context;
        this.mType = mType;

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Truncating the float means 3.99 is treated as hour 3 and gets no label.
        int hour = (int) value;
        // A negative `mType` labels 0, 4, 8, 12, 16, 20 and 24, giving seven labels across one
        // day.
        if (mType < 0) {
            if (hour == 0) {
                return "00:00";
            } else if (hour == 4) {
                return "04:00";
            }  else if (hour == 8) {
                return "08:00";
            } else if (hour == 12) {
                return "12:00";
            } else if (hour == 16) {
                return "16:00";
            } else if (hour == 20) {
                return "20:00";
            } else if (hour == 24) {
                return "24:00";
            } else {
                return "";
            }
        } else {
            // Zero or a positive `mType` labels only x values 1 and 24, and both show "12:00".
            if (hour == 1) {
                return "12:00";
            } else if (hour == 24) {
                return "12:00";
            } else {
                return "";
            }
        }

    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
