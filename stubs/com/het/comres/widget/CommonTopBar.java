// Stand-in for the het common-resources library (com.het.comres): the screens' title bar, built in
// code as a horizontal row: navigation button, title, then the right-side text and two images,
// each shown once it is set up. The plain navigation mode finishes the hosting Activity.
package com.het.comres.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTopBar extends LinearLayout {

    private final TextView mNavigate;
    private final TextView mTitle;
    public final TextView mRightText;
    private final ImageView mRightImg;
    public final ImageView mRightImgTwo;

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackgroundColor(0xff4893ff);
        }
        mNavigate = text(context, 24);
        mNavigate.setPadding(pad, 0, pad, 0);
        mNavigate.setVisibility(INVISIBLE);
        // The library's own id resources; the app declares them in res/values/ids.xml.
        mNavigate.setId(context.getResources().getIdentifier("left_click", "id", context.getPackageName()));
        mTitle = text(context, 18);
        mTitle.setGravity(Gravity.CENTER);
        mRightText = text(context, 15);
        mRightText.setPadding(pad, 0, pad, 0);
        mRightText.setVisibility(GONE);
        mRightImg = image(context, pad);
        mRightImgTwo = image(context, pad);
        mRightImgTwo.setId(context.getResources().getIdentifier("right_img_two", "id", context.getPackageName()));
        addView(mNavigate, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRightImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRightImgTwo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView text(Context context, int sizeSp) {
        TextView v = new TextView(context);
        v.setTextColor(Color.WHITE);
        v.setTextSize(sizeSp);
        v.setGravity(Gravity.CENTER_VERTICAL);
        return v;
    }

    private ImageView image(Context context, int pad) {
        ImageView v = new ImageView(context);
        v.setPadding(pad, 0, pad, 0);
        v.setVisibility(GONE);
        return v;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    /** A back arrow that finishes the hosting Activity. */
    public void setUpNavigateMode() {
        setUpNavigateForDeviceListActivity(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
    }

    /** A back arrow with the given click listener. */
    public void setUpNavigateForDeviceListActivity(OnClickListener listener) {
        mNavigate.setText("\u2039");
        mNavigate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mNavigate.setOnClickListener(listener);
        mNavigate.setVisibility(VISIBLE);
    }

    /** A navigation image with the given click listener. */
    public void setUpNavigate(int iconId, OnClickListener listener) {
        mNavigate.setText("");
        mNavigate.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        mNavigate.setOnClickListener(listener);
        mNavigate.setVisibility(VISIBLE);
    }

    public void setUpNavigate1(int iconId, OnClickListener listener) {
        setUpNavigate(iconId, listener);
    }

    public void setUpTextOption(String text, OnClickListener listener) {
        mRightText.setText(text);
        mRightText.setOnClickListener(listener);
        mRightText.setVisibility(VISIBLE);
    }

    public void setRightTextVisible(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpImgOption(int iconId, OnClickListener listener) {
        mRightImg.setImageResource(iconId);
        mRightImg.setOnClickListener(listener);
        mRightImg.setVisibility(VISIBLE);
    }

    public void setUpImgOption(int iconId, OnClickListener listener, int iconTwoId, OnClickListener listenerTwo) {
        setUpImgOption(iconId, listener);
        mRightImgTwo.setImageResource(iconTwoId);
        mRightImgTwo.setOnClickListener(listenerTwo);
        mRightImgTwo.setVisibility(VISIBLE);
    }
}
