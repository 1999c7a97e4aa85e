/*
 * Wraps the system Vibrator for a one-shot vibration by duration or a pattern vibration, and lets
 * a later call cancel the pattern.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动工具类
 * 需要<uses-permission android:name="android.permission.VIBRATE"/>这个权限
 */

public class VibratorUtils {
    /**
     * Only the pattern overload stores into this field; the duration overload uses a local, so
     * StopVibrate does nothing until a pattern vibration has been started.
     */
    private static Vibrator vib;

    /**
     * 按时长震动(毫秒)
     * @param mContext
     * @param mi
     */
    public static void Vibrate(final Context mContext, long mi) {
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(mi);
    }


    /**
     * 模式震动
     * @param context
     * @param vibrationPattern
     * @param isRepeat
     */
    public static void Vibrate(final Context context, long[] vibrationPattern, boolean isRepeat) {
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The repeat value is an index into the pattern: 1 loops from the second element onward
        // until cancelled, and -1 plays the pattern once.
        int repeat = isRepeat ? 1 : -1;
        vib.vibrate(vibrationPattern,repeat);
    }

    public static  void StopVibrate(){
        if (vib !=null && vib.hasVibrator()){
            vib.cancel();
        }
    }
}
