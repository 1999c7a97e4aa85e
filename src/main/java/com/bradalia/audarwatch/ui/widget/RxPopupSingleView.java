package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradalia.audarwatch.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of ActionItems (icon and title per row) under an anchor view. The layout passed
 * in is the menu's container (a vertical LinearLayout); the rows are added to it in code. A click
 * closes the menu and reports the item and its position. setredshow marks the friend-application
 * entry with a red dot.
 */
public class RxPopupSingleView extends PopupWindow {
    /** Position of the friend-application entry in the menu that FamilyHealthActivity builds. */
    private static final int RED_DOT_POSITION = 4;

    private final Context mContext;
    private final LinearLayout mContainer;
    private final List<ActionItem> mItems = new ArrayList<>();
    private OnItemOnClickListener mListener;
    private boolean mRedShow;

    /**
     * The inflated layout is the popup's content. Passing true makes the popup focusable, so Back
     * reaches it.
     */
    public RxPopupSingleView(Context context, int width, int height, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height, true);
        mContext = context;
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        mContainer = (LinearLayout) getContentView();
        // PopupWindow needs a background for an outside touch to dismiss it on older Android
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void addAction(ActionItem item) {
        mItems.add(item);
        // The position is the index in mItems. setredshow finds the row by child index, so the two
        // agree only while the inflated container starts empty.
        addRow(item, mItems.size() - 1);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    public void setredshow(boolean show) {
        // Stored so that a row added later at position 4 starts with the right dot state. A row
        // already there is updated below.
        mRedShow = show;
        if (mContainer.getChildCount() > RED_DOT_POSITION) {
            View row = mContainer.getChildAt(RED_DOT_POSITION);
            ((ViewGroup) row).getChildAt(2).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the menu below the anchor, right-aligned with it, yOffset px lower. */
    public void show(ImageView anchor, int yOffset) {
        showAsDropDown(anchor, 0, yOffset, Gravity.END);
    }

    private void addRow(final ActionItem item, final int position) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // 12 dp in px: density 3 gives 36 px.
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(item.mResourcesId);
        int iconSize = (int) (24 * density);
        row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(mContext);
        title.setText(item.mTitle);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(pad, 0, pad, 0);
        row.addView(title);
        View dot = new View(mContext);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        dot.setBackground(circle);
        // Only the row at RED_DOT_POSITION can ever show the dot.
        dot.setVisibility(position == RED_DOT_POSITION && mRedShow ? View.VISIBLE : View.GONE);
        int dotSize = (int) (8 * density);
        row.addView(dot, new LinearLayout.LayoutParams(dotSize, dotSize));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, and also when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(item, position);
                }
            }
        });
        mContainer.addView(row);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
