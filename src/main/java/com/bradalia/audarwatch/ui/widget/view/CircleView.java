/*
 * Draws a circular progress ring sized from the view's width: a full background circle, then a
 * round-capped arc proportional to a percentage. setPaintColor stores the colours and a stroke
 * width in dp without redrawing. setPercent stores the percentage and invalidates. onDraw converts
 * the width with ScreenUtils.dip2px and paints both layers with one reused Paint.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradalia.audarwatch.utils.ScreenUtils;

public class CircleView extends View {
    private static final String TAG = "CircleView";

    private Context mContext;
    private int pregressColor;
    private int bgColor;
    private Paint mPaint;
    private int mPercent;
    private int width;

    public CircleView(Context context) {
        this(context,null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
       mPaint = new Paint();
    }

    public void setPercent(int mPercent) {
        this.mPercent = mPercent;
        invalidate();
    }

    /**
     * The width is in dp. No invalidate happens here, so the new values show only on the next
     * redraw, such as one triggered by setPercent.
     */
    public void setPaintColor(int bgColor,int pregressColor, int width) {
        this.bgColor = bgColor;
        this.pregressColor = pregressColor;
        this.width = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used for both centre coordinates, so the ring assumes a square view
        // and sits at the top of a taller one.
        int center = getWidth()/2;
        int w = ScreenUtils.dip2px(mContext,width);
        // The radius is inset by half the stroke so the stroke's outer edge touches the view edge.
        // For example, a 200 px view with w = 10 gives centre 100 and radius 95.
        int radius = center - w/2;

        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(w);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(center,center,radius,mPaint);
        RectF oval = new RectF(center-radius,center-radius,center+radius,center+radius);

        mPaint.setColor(pregressColor);
        // The round cap is set after the background circle, so only the arc gets rounded ends. The
        // cap stays on the shared paint for later draws.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(w);
        // Each percent is 3.6 degrees, measured clockwise from the top (270). 25 gives 90 degrees,
        // a quarter ring ending at the right side.
        canvas.drawArc(oval,270,(int) (mPercent*3.6),false,mPaint);
    }
}
