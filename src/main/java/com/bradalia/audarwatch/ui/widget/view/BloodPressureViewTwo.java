/*
 * Draws a ring gauge of fixed size: two concentric circles, each split into a left and a right
 * half-arc whose sweep grows with the progress value, then a reading and a time label separated by
 * a short line. init builds every paint and bounding rectangle once. setProgress stores the value
 * and invalidates, and onDraw reads both on each redraw. All geometry and text sizes are raw
 * pixels and do not scale with screen density or view size.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BloodPressureViewTwo extends View {
    Paint thinRedPaint;
    Paint thinWhitePaint;
    Paint thickOrangePaint;
    Paint thickRedPaint;
    Paint valueTextPaint;
    Paint linePaint;
    Paint timeTextPaint;

    RectF outerRectA;
    RectF outerRectB;
    RectF innerRectA;
    RectF innerRectB;

    LinearGradient gradientShader;

    /**
     * Percentage of each half arc; 100 sweeps every arc a full 180 degrees, so the two halves join
     * into complete rings.
     */
    int progress = 100;

    public BloodPressureViewTwo(Context context) {
        super(context);
        init();
    }

    public BloodPressureViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BloodPressureViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The value is not clamped: above 100 an arc sweeps past its half circle, and below 0 the
     * sweep is negative.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void init() {
        thinWhitePaint = new Paint();
        thinWhitePaint.setStrokeWidth(2);
        thinWhitePaint.setColor(0xFFFFFFFF);
        thinWhitePaint.setStyle(Paint.Style.STROKE);
        thinWhitePaint.setAntiAlias(true);

        thinRedPaint = new Paint();
        thinRedPaint.setStrokeWidth(2);
        thinRedPaint.setColor(0xFF9F0808);
        thinRedPaint.setStyle(Paint.Style.STROKE);
        thinRedPaint.setAntiAlias(true);

        thickOrangePaint = new Paint();
        thickOrangePaint.setStrokeWidth(8);
        thickOrangePaint.setColor(0xFFFF635F);
        thickOrangePaint.setStyle(Paint.Style.STROKE);
        thickOrangePaint.setAntiAlias(true);

        thickRedPaint = new Paint();
        thickRedPaint.setStrokeWidth(8);
        thickRedPaint.setColor(0xFF9F0808);
        thickRedPaint.setStyle(Paint.Style.STROKE);
        thickRedPaint.setAntiAlias(true);

        valueTextPaint = new Paint();
        valueTextPaint.setTextSize(25);
        valueTextPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setTextSize(25);
        linePaint.setColor(0xFFFFAEC9);

        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(15);
        timeTextPaint.setColor(Color.WHITE);

        // All four rectangles share the centre (110,110). The outer ones give radius 90 and the
        // inner ones radius 70, so the 8 px inner strokes sit well inside the thin outer strokes.
        outerRectA = new RectF(20, 20, 200, 200);
        outerRectB = new RectF(20, 20, 200, 200);
        innerRectA = new RectF(40, 40, 180, 180);
        innerRectB = new RectF(40, 40, 180, 180);

        thinWhitePaint.setShader(gradientShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.BLUE);
        getWidth();
        getHeight();

        canvas.drawColor(0xFFAF1818);
        // The sweep uses integer math, so progress 50 gives 50*180/100 = 90 degrees. Arcs from 90
        // (bottom) run clockwise through the left side, and arcs from 270 (top) run through the
        // right side, so each pair meets at top and bottom when full.
        canvas.drawArc(outerRectA, 90, (progress * 180) / 100, false, thinRedPaint);
        canvas.drawArc(outerRectB, 270, (progress * 180) / 100, false, thinWhitePaint);
        canvas.drawArc(innerRectA, 90, (progress * 180) / 100, false, thickOrangePaint);
        canvas.drawArc(innerRectB, 270, (progress * 180) / 100, false, thickRedPaint);

        // Coordinates are text baselines in pixels inside the inner ring. The line at y=120 falls
        // between this reading and the time label below it.
        canvas.drawText("122/71", 70, 110, valueTextPaint);
        canvas.drawLine(68, 120, 150, 120, linePaint);
        canvas.drawText("今天  15:00", 70, 140, timeTextPaint);
    }
}
