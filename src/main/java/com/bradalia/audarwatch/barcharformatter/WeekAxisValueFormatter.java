/*
 * Labels a week axis by turning x values 1 to 7 into localized weekday names taken from string
 * resources. Any other value produces an empty label.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.content.Context;
import android.util.Log;

import com.bradalia.audarwatch.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class WeekAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    private Context mContext;

    public WeekAxisValueFormatter(Context mContext) {
        this.mContext = mContext;
        mFormat = new DecimalFormat("###,###,###,##0.0");

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String string = "";
        // The cast drops the fraction, so 2.8 is labelled as day 2.
        int day = (int) value;
        Log.i("zgy", "" + day);
        // 1 is Sunday and 7 is Saturday, the same numbering as
        // `BloodOxygenXYMarkerView.getDayForWeek`. The string stays empty when no case matches.
        switch (day) {
            case 1:
                string=mContext.getString(R.string.sunday);
                break;
            case 2:
                string=mContext.getString(R.string.monday);
                break;
            case 3:
                string=mContext.getString(R.string.tuesday);
                break;
            case 4:
                string=mContext.getString(R.string.wednesday);
                break;
            case 5:
                string=mContext.getString(R.string.thursday);
                break;
            case 6:
                string=mContext.getString(R.string.friday);
                break;
            case 7:
                string=mContext.getString(R.string.saturday);
                break;
        }
        return string;
    }

    @Override
    public int getDecimalDigits() {
        // Zero decimal digits, because labels are weekday names or empty.
        return 0;
    }
}
