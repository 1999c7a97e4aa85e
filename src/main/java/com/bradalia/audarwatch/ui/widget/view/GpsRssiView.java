/*
 * A custom view that draws a five-bar signal meter. setRssi stores the level and redraws, and
 * onDraw colours each bar by comparing its index with that level.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * GPS signal strength as five rising bars; setRssi(0..5) fills that many from the left.
 */
public class GpsRssiView extends View {
    private static final int BARS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRssi;

    public GpsRssiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 30 x 16 dp unless the parent's measure spec dictates otherwise.
        setMeasuredDimension(resolveSize((int) (30 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            // Bar i is filled when i < rssi, so 0 leaves every bar grey and any value of 5 or more
            // fills all five.
            mPaint.setColor(i < mRssi ? Color.parseColor("#43A047") : Color.parseColor("#999999"));
            // Bar heights rise from 1/5 to 5/5 of the view height; bar 0, for example, starts 4/5
            // of the way down.
            float top = getHeight() * (BARS - 1 - i) / (float) BARS;
            // Each bar gets one fifth of the width, minus a 15% gap on each side.
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, getHeight(), mPaint);
        }
    }
}
