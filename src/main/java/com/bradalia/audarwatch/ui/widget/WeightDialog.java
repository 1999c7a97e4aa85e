package com.bradalia.audarwatch.ui.widget;

import android.content.Context;

/**
 * Weight picker: the one-wheel dialog of StepLengthDialog; the caller sets title, unit (kg or
 * lb), list and current value.
 */
public class WeightDialog extends StepLengthDialog {

    /**
     * Adds nothing to StepLengthDialog; the caller sets everything.
     */
    public WeightDialog(Context context) {
        super(context);
    }
}
