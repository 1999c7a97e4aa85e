package com.bradalia.audarwatch.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Distance walked from a step count and the user's step length.
 */
public class TargetUtils {

    /**
     * @param distanceUnit "1" for miles, anything else for km
     * @param stepLength   step length in cm; 70 when empty
     * @return the distance rounded half-up to two decimals, e.g. 10000 steps at 70 cm = 7.0 km
     */
    public static double getDistance(Activity activity, int steps, String distanceUnit, String stepLength) {
        // A non-numeric stepLength throws NumberFormatException.
        double length = TextUtils.isEmpty(stepLength) ? 70 : Double.parseDouble(stepLength);
        double cmPerUnit = "1".equals(distanceUnit) ? 160930 : 100000;
        // Rounds the double half-up to two places, e.g. 1234 steps × 70 cm / 100000 = 0.8638 km,
        // giving 0.86.
        return new BigDecimal(steps * length / cmPerUnit).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
