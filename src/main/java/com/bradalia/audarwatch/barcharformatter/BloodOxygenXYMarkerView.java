/*
 * Builds the popup that MPAndroidChart draws over a highlighted chart value. It shows the entry's
 * y value with a unit picked by `contentType`, and below it the entry's x value as a time label
 * picked by `type`. The constructor inflates the layout and can swap its background. The chart
 * calls `refreshContent` each time the highlight changes, so the text views are filled there and
 * not in the constructor. `getOffset` then places the finished view relative to the touched point.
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

public class BloodOxygenXYMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tv_time;
    /**
     * Field initializers run after the `MarkerView` super constructor has inflated the layout, so
     * this lookup finds the inflated view. It does not return null.
     */
    private RelativeLayout marker = (RelativeLayout) findViewById(R.id.marker);
    private int type;
    private DecimalFormat format;
    private Context mContext;
    private int mContentType;

    public BloodOxygenXYMarkerView(Context context, int bg, int type, int contentType) {
        super(context, R.layout.blood_custom_marker_view);
        // A `bg` of 0 keeps the background defined in the layout, and any other value replaces it
        // with that drawable resource.
        if (bg != 0)
            marker.setBackgroundResource(bg);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tv_time = (TextView) findViewById(R.id.tv_time);
        this.type = type;
        mContentType = contentType;
        // The pattern "###" prints no fraction digits, so a y of 97.6 shows as "98".
        format = new DecimalFormat("###");
        mContext = context;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Each content type appends its own unit to the rounded y value. Any other value, such as
        // 1, leaves `tvContent` showing whatever it held before.
        switch (mContentType) {
            case 0:
                tvContent.setText(format.format(e.getY()) + mContext.getString(R.string.step_walking_unit));//设置内容
                break;
            case 2:
                tvContent.setText(format.format(e.getY()) + mContext.getString(R.string.heart_rate_unit));//设置内容
                break;
            case 3:
                tvContent.setText(format.format(e.getY()) + "% spO2");//设置内容
                break;
            case 4:
                tvContent.setText(format.format(e.getY()) + "mmhg");//设置内容
                break;
        }

        // Type 0 treats x as an hour: the ",0" flags with width 2 zero-pad it, so 7 becomes
        // "07:00". Type 1 treats x as a weekday number, and type 2 treats it as a day count with a
        // unit. Any other type leaves `tv_time` unchanged.
        switch (type) {
            case 0:
                tv_time.setText(String.format("%1$,02d:00", (int) e.getX()));

                break;
            case 1:
                tv_time.setText(getDayForWeek((int) e.getX()));
                break;
            case 2:
                tv_time.setText((int) e.getX() + mContext.getResources().getString(R.string.run_dayunit));
                break;
        }
        // The base class measures and lays out the view here, so the size used by `getOffset`
        // reflects the text just set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving by minus half the width and minus the full height centres the marker horizontally
        // and sits its bottom edge on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * Maps 1 to Sunday through 7 to Saturday, the same numbering as `WeekAxisValueFormatter` uses.
     * Any other number returns an empty string.
     */
    private String getDayForWeek(int i) {
        String day="";
        switch (i)
        {
            case 1:
                day=mContext.getString(R.string.sunday);
                break;
            case 2:
                day=mContext.getString(R.string.monday);
                break;
            case 3:
                day=mContext.getString(R.string.tuesday);
                break;
            case 4:
                day=mContext.getString(R.string.wednesday);
                break;
            case 5:
                day=mContext.getString(R.string.thursday);
                break;
            case 6:
                day=mContext.getString(R.string.friday);
                break;
            case 7:
                day=mContext.getString(R.string.saturday);
                break;
        }
        return day;
    }
}
