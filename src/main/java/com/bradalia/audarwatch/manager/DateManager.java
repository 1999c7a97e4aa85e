package com.bradalia.audarwatch.manager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Shows a date picker and hands the chosen date to a DatePickerLister.
 * Months are 0-based (Calendar style) both ways.
 */
public class DateManager {

    public interface DatePickerLister {
        void onDatePicker(int year, int month, int day);
    }

    private final Context mContext;
    private DatePickerDialog mDialog;

    private DateManager(Context context) {
        mContext = context;
    }

    /** A manager for this context (an activity: the picker is shown on it). */
    public static DateManager getInstance(Context context) {
        // Not a singleton: each call makes a new manager, so each manager dismisses only its own
        // dialog.
        return new DateManager(context);
    }

    public void showDatePickerDialog(int year, int month, int day, final DatePickerLister lister) {
        // Closes any dialog this manager still shows, so at most one is open per manager.
        dismisssDatePickerDialog();
        mDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // lister may be null; the chosen date is then dropped.
                if (lister != null) {
                    lister.onDatePicker(y, m, d);
                }
            }
        }, year, month, day);
        mDialog.show();
    }

    public void dismisssDatePickerDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so no dialog is kept after this call.
        mDialog = null;
    }
}
