package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The strings shown by a wheel picker (LoopView.setViewAdapter).
 */
public class WheelViewAdapter extends ArrayAdapter<String> {

    public WheelViewAdapter(Context context, List<String> items) {
        // Each string is shown in the platform's one-line text row layout.
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
