// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): helper checks the app calls.
package com.zjw.zhbraceletsdk;

import android.content.Context;
import android.provider.Settings;

public class ZhBraceletUtils {

    /** Stand-in input: whether the bound device is a band (set by a run or test). */
    public static boolean deviceIsBand;

    public static boolean DeviceIsBand(Context context) {
        return deviceIsBand;
    }

    /** True when this app has notification-listener access. */
    public static boolean isEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }
}
