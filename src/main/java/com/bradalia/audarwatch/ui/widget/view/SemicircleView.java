/*
 * Draws an orange stroked ring from a percent value: setPercent stores the value and requests a
 * redraw, and onDraw turns it into two mirrored arcs.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hold-to-pause ring: two arcs grow from the bottom of the circle up both sides and meet at the
 * top when the percent reaches 100.
 */
public class SemicircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent;

    public SemicircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FF8F00"));
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke and sized to the smaller side, so the ring is not
        // clipped. On a non-square view it sits in the top-left corner.
        float inset = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(inset, inset, size - inset, size - inset);
        // Each arc sweeps 1.8 degrees per percent from 90 degrees (the bottom), one clockwise and
        // one counter-clockwise. At 50 each arc covers 90 degrees and reaches a side; at 100 each
        // covers 180 degrees and they meet at the top.
        float sweep = mPercent * 1.8f;
        canvas.drawArc(mOval, 90, sweep, false, mPaint);
        canvas.drawArc(mOval, 90, -sweep, false, mPaint);
    }
}
