// Stand-in for the het common library (com.het.common): logging helper.
package com.het.common.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
