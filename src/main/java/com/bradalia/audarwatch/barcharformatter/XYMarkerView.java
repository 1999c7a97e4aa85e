/*
 * Builds the chart popup for a highlighted entry. Its text is built from the y value in a way
 * chosen by `mType`: a step count, a duration split into hours and minutes, or a fatigue level
 * picked by thresholds. The chart calls `refreshContent` on each highlight before the base class
 * lays out the view, and `getOffset` then centres the marker above the point.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public class XYMarkerView extends MarkerView {

    private TextView tvContent;
    private RelativeLayout marker;
    private final int mType;
    private DecimalFormat format;
    private final Context mCotext;

    public XYMarkerView(Context context, int bg, int mType) {
        super(context, R.layout.custom_marker_view);
        this.mCotext = context;
        // This lookup works only after the super constructor has inflated `custom_marker_view`, so
        // it must stay after the `super` call.
        marker = (RelativeLayout) findViewById(R.id.marker);
        if (bg != 0)
            marker.setBackgroundResource(bg);
        tvContent = (TextView) findViewById(R.id.tvContent);
        format = new DecimalFormat("###");
        this.mType = mType;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String string = "";
        // Types 0, 1 and 5 are handled. Any other type leaves the previous text in `tvContent`.
        switch (mType) {
            case 0:
                string = format.format(e.getY()) + mCotext.getString(R.string.walk);
                tvContent.setText(string);
                break;
            case 1:
                // The cast binds before the division, so y is truncated first. For example, 135.9
                // gives 135, which splits into 2 hours and 15 minutes.
                int hour = (int) e.getY() / 60;
                int min = (int) e.getY() % 60;
                // The resource text receives the hour first and the minutes second, both as
                // strings.
                string = String.format(mCotext.getString(R.string.sleep_dialog_time), String.valueOf(hour), String.valueOf(min));

                tvContent.setText(string);

                break;
            case 5:
                int pace = (int) e.getY();
                String paceString = "";
                // The bands are below 30, 30 to 59, 60 to 79, and 80 or more. For example, a y of
                // 65 selects `middle_tired`.
                if (pace < 30) {
                    paceString = mCotext.getString(R.string.no_tired);
                } else if (pace >= 30 && pace < 60) {
                    paceString = mCotext.getString(R.string.mild_tired);
                } else if (pace >= 60 && pace < 80) {
                    paceString = mCotext.getString(R.string.middle_tired);
                } else {
                    paceString = mCotext.getString(R.string.heavy_tired);
                }

                tvContent.setText(paceString);
                break;

        }
        // The base class measures the view after the new text is set, and `getOffset` relies on
        // that size.
        super.refreshContent(e, highlight);

    }

    @Override
    public MPPointF getOffset() {
        // Shifting by minus half the width and minus the full height puts the marker's bottom
        // centre on the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
