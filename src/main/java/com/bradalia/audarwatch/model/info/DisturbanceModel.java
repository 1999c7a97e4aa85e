/*
 * Reads a switch and two time strings through SPUtils when constructed. The switch becomes 1 or 0,
 * and each time string is split into hour and minute ints. An empty string leaves both at 0, while
 * non-numeric text makes Integer.valueOf throw NumberFormatException out of the constructor.
 */
package com.bradalia.audarwatch.model.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bradalia.audarwatch.utils.SPUtils;

public class DisturbanceModel {
    public int isOn;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public DisturbanceModel( Context context ) {
        if ( SPUtils.getBoolean(context, "NoObstructNotiSwitch", false) ) {
            isOn = 1;
        } else {
            isOn = 0;
        }

        String start = SPUtils.getString(context, "NoObstructStart", "").trim();
        if ( !TextUtils.isEmpty(start) ) {
            startHour = Integer.valueOf(start.substring(0, 2));
            startMinute = Integer.valueOf(start.substring(3));

        }
        String end = SPUtils.getString(context, "NoObstructEnd", "").trim();
        if ( !TextUtils.isEmpty(end) ) {
            // Text longer than five characters is read from its last five: for "abc22:45", hour is
            // 22 and minute is 45. Shorter text is read as "08:30", giving 8 and 30.
            if ( end.length()>5 ) {
                endHour = Integer.valueOf(end.substring(end.length() - 5, end.length() - 3));
                Log.i("zzz",""+endHour);
                endMinute = Integer.valueOf(end.substring(end.length() - 2));
            } else {
                endHour = Integer.valueOf(end.substring(0, 2));
                endMinute = Integer.valueOf(end.substring(3));

            }

        }
    }
}
