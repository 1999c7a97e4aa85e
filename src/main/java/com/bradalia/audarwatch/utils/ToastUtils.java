/*
 * Keeps at most one toast on screen by cancelling the previous one, held in a static field, before
 * showing a new one; the safe variant reposts to the main looper when called from another thread.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts: one reused toast, and a variant that may be called from any thread.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showSingleToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so that the static field never holds an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showSafeToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showSingleToast(context, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSingleToast(context, msg);
                }
            });
        }
    }
}
