/*
 * Builds its row in code: an icon, a weighted column holding the title and value, and a time label
 * at the end. The constructor creates the children first and then applies android:src and
 * android:text from the layout. The getters expose the children so that callers can fill in the
 * value and time.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a relative's latest data: icon, title, value and measuring time. The icon and title
 * can come from android:src and android:text in the layout or be set through the getters.
 */
public class SportItemView extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTvTitle;
    private final TextView mTvData;
    private final TextView mTvTime;

    public SportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mImageView = new ImageView(context);
        // The icon is three times the 12 dp padding, i.e. 36 dp square.
        addView(mImageView, new LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        mTvTitle = text(texts, 16, "#333333");
        mTvData = text(texts, 14, "#333333");
        // Zero width with weight 1 lets the text column take all the space the icon and the time
        // label leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.parseColor("#999999"));
        addView(mTvTime);
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // When these attributes are absent, getDrawable and getText return null, leaving the icon
        // empty and the title blank.
        mImageView.setImageDrawable(a.getDrawable(0));
        mTvTitle.setText(a.getText(1));
        a.recycle();
    }

    /**
     * Adds a TextView with the given size in sp and hex colour to the parent; calls add in order,
     * so the title sits above the value.
     */
    private TextView text(LinearLayout parent, int sp, String color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        parent.addView(view);
        return view;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTv_bptitle() {
        return mTvTitle;
    }

    public TextView getTv_data() {
        return mTvData;
    }

    public TextView getTv_time() {
        return mTvTime;
    }
}
