/*
 * Builds a full-width popup in code: a white vertical list of three centred text rows, each wired
 * to one method of the listener. The listener is read at click time, so it may be set after
 * construction; with no listener set, row clicks do nothing.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradalia.audarwatch.R;

/**
 * Head image chooser shown at the bottom of the screen: take a photo, choose a photo, cancel.
 * Each row calls the matching listener method; the listener decides when to dismiss.
 */
public class HeadPortraitPopupWindow extends PopupWindow {
    private OnItemClickListener mListener;

    public HeadPortraitPopupWindow(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // addRow returns the TextView it added, so each click handler is attached directly to its
        // row, and rows appear in the order they are added.
        addRow(context, layout, R.string.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCaremaClicked();
            }
        });
        addRow(context, layout, R.string.choosephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPhotoClicked();
            }
        });
        addRow(context, layout, R.string.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancelClicked();
            }
        });
        // With MATCH_PARENT width and WRAP_CONTENT height, the sheet spans the available width and
        // is just tall enough for its three rows.
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as Back. Outside touch together with a
        // background drawable lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private TextView addRow(Context context, LinearLayout layout, int textId) {
        TextView row = new TextView(context);
        // 16 dp is converted to px and applied as padding on all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        // setTextSize with a plain number uses sp units, so the text follows the user's font
        // scale.
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setText(textId);
        // Each row fills the width, so the whole row is clickable, not just its text.
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public interface OnItemClickListener {
        /**
         * Fired by the take-photo row.
         */
        void onCaremaClicked();

        void onPhotoClicked();

        void onCancelClicked();
    }
}
