package com.bradalia.audarwatch.ui.widget;

import android.content.Context;

/**
 * Picker of one value from a list (height, blood pressure, measuring interval): the one-wheel
 * dialog of StepLengthDialog; the caller sets title, unit, list and current value.
 */
public class HeightDialog extends StepLengthDialog {

    /**
     * Adds no behaviour of its own over StepLengthDialog.
     */
    public HeightDialog(Context context) {
        super(context);
    }
}
