/*
 * Labels an hourly x axis, printing text only at a few chosen x values and an empty string at
 * every other position. The chart then shows sparse tick labels, with the set of labelled hours
 * chosen by the sign of `mType`.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private final Context context;
    private final int mType;

    public DayAxisValueFormatter(Context context, int mType) {
        this.context = context;
        this.mType = mType;

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast truncates toward zero, so an axis position of 6.9 is matched as hour 6.
        int hour = (int) value;
        // A negative `mType` labels hours 0, 6, 12, 18 and 24 every six hours. Zero or a positive
        // `mType` labels only x values 1 and 24, and both get the text "12:00".
        if (mType < 0) {
            if (hour == 0) {
                return "00:00";
            } else if (hour == 6) {
                return "06:00";
            } else if (hour == 12) {
                return "12:00";
            } else if (hour == 18) {
                return "18:00";
            } else if (hour == 24) {
                return "24:00";
            } else {
                return "";
            }
        } else {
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
        // Zero decimal digits, because every label is either fixed text or empty.
        return 0;
    }
}
