/*
 * Draws a gauge made of two concentric upper semicircles, with labels under the ends of the inner
 * one. init sizes everything from one dimension unit. onDraw rebuilds both rectangles from the
 * current width on every pass. setEndA stores a sweep angle and requests a redraw, so the white
 * progress arc grows along the inner track.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bradalia.audarwatch.R;

public class BOView extends BaseView {


    private float outerInset;//外层
    private float arcInset;//最底层
    private float outerArcWidth;//外层
    private float middleArcWidth;//中层
    private float arcWidth;//最底层
    private float unitSize;//每份大小
    private float width;//视图宽度


    private Paint progressPaint;//进度画笔
    private Paint textPaint;//画字画笔
    private Paint arcPaint;//底层弧形画笔

    private RectF arcRect;//底层弧形
    private RectF outerRect;//外层
    private RectF labelRect;

    private  int  progressWidth;//进度条宽度
    private float endA = 0;

    private float labelInset;

    private Context context;

    public BOView(Context context) {
        super(context);
        init(context);
    }

    public BOView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * With a unit u, the thin outer arc sits 2.5u in from each side and the thick inner track 4.5u
     * in. Their strokes are u/10 and u wide, and text is u high and centred on its x.
     */
    private void init(Context context) {
        this.context = context;
        unitSize = context.getResources().getDimension(R.dimen.dimens10);
        arcInset = unitSize * 2.5f;//预留空间
        labelInset = arcInset + unitSize * 2;


        //底部弧线画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(unitSize / 10);
        arcPaint.setColor(Color.WHITE);

        //进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(unitSize);

        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(unitSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();

        // The track colour is set again on every draw because the same paint is switched to white
        // below for the progress arc; without this, every later draw would paint the full track
        // white.
        progressPaint.setColor(context.getResources().getColor(R.color.progressBg));

        arcWidth = width - arcInset * 2;
        middleArcWidth = width - labelInset * 2;

        arcRect = new RectF(arcInset, arcPaint.getStrokeWidth() / 2, width - arcInset, arcWidth + arcPaint.getStrokeWidth() / 2);
        // Both rectangles are squares with the same centre. With width 200 and u 10, arcRect is
        // (25, 0.5, 175, 150.5) and labelRect is (45, 20.5, 155, 130.5), both centred at (100,
        // 75.5).
        labelRect = new RectF(labelInset, arcWidth / 2 - middleArcWidth / 2 + arcPaint.getStrokeWidth() / 2, width - labelInset, middleArcWidth + labelInset - arcInset + arcPaint.getStrokeWidth() / 2);
        //画底部弧线
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        canvas.drawArc(labelRect, 180, 180, false, progressPaint);
        //修改画笔颜色
        progressPaint.setColor(Color.WHITE);
        // Angle 180 is the left end and the sweep runs clockwise over the top, so endA is in
        // degrees and 180 fills the track.
        canvas.drawArc(labelRect, 180, endA, false, progressPaint);

        // The labels are fixed text, centred under the inner arc's two ends on a baseline 2u below
        // arcWidth / 2.
        canvas.drawText("80%", labelInset, arcWidth / 2 + unitSize * 2, textPaint);
        canvas.drawText("100%", width -labelInset, arcWidth / 2 + unitSize * 2, textPaint);
    }

    @Override
    public void setEndA(float endA) {
        this.endA = endA;
        invalidate();
    }

    @Override
    public void setEndB(float endB) {

    }
}
