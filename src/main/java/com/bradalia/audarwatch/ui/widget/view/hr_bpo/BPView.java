/*
 * Draws three concentric upper semicircles: a thick outer track with progress endA, a thin white
 * middle ring, and a thick inner track with progress endB. Each thick track is labelled "0" and
 * "200" under its ends. init fixes all sizes from one dimension unit, and onDraw recomputes every
 * rectangle from the current width on each pass. setEndA and setEndB store sweep angles and
 * trigger a redraw.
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

public class BPView extends BaseView {


    private float outerInset;//外层
    private float middleInset;//中层
    private float arcInset;//最底层
    private float outerArcWidth;//外层
    private float middleArcWidth;//中层
    private float arcWidth;//最底层
    private float unitSize;//每份大小
    private float width;//视图宽度


    private Paint progressPaint;//进度画笔
    private Paint textPaint;//画字画笔
    private Paint tickPaint;//中层弧形画笔

    private RectF arcRect;//底层弧形
    private RectF outerRect;//外层
    private RectF middleRect;//中层弧形

    private  int  progressWidth;//进度条宽度
    private float endA = 0;
    private float endB = 0;

    private Context context;

    public BPView(Context context) {
        super(context);
        init(context);
    }

    public BPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * With unit u, the insets from each side are 2.5u, 4.5u and 6.5u. outerInset, the largest,
     * gives the smallest, innermost arc.
     */
    private void init(Context context) {
        this.context = context;
        unitSize = context.getResources().getDimension(R.dimen.dimens10);
        arcInset = unitSize * 2.5f;//预留空间
        middleInset = arcInset + unitSize * 2;//中间层预留
        outerInset = middleInset + unitSize * 2;


        //进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(unitSize);

        //中层弧线画笔
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(unitSize / 10);
        tickPaint.setColor(Color.WHITE);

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

        // Set again on every draw because the same paint turns white below for the progress arcs;
        // without this, later draws would paint both tracks white.
        progressPaint.setColor(context.getResources().getColor(R.color.progressBg));

        arcWidth = width - arcInset * 2;
        middleArcWidth = width - middleInset * 2;
        outerArcWidth = width - outerInset * 2;

        arcRect = new RectF(arcInset, progressPaint.getStrokeWidth() / 2, width - arcInset, arcWidth + progressPaint.getStrokeWidth() / 2);
        middleRect = new RectF(middleInset, arcWidth / 2 - middleArcWidth / 2 + progressPaint.getStrokeWidth() / 2, width - middleInset, middleArcWidth + middleInset - arcInset + progressPaint.getStrokeWidth() / 2);
        // All three rectangles are squares with one centre. With width 200 and u 10, arcRect is
        // (25, 5, 175, 155), middleRect (45, 25, 155, 135) and outerRect (65, 45, 135, 115), all
        // centred at (100, 80).
        outerRect = new RectF(outerInset, arcWidth / 2 - outerArcWidth / 2 + progressPaint.getStrokeWidth() / 2, width - outerInset, outerArcWidth + outerInset - arcInset + progressPaint.getStrokeWidth() / 2);
        //画底部弧线
        canvas.drawArc(arcRect, 180, 180, false, progressPaint);
        canvas.drawArc(middleRect, 180, 180, false, tickPaint);
        canvas.drawArc(outerRect, 180, 180, false, progressPaint);


        //修改画笔颜色
        progressPaint.setColor(Color.WHITE);
        // Sweeps are in degrees, running clockwise over the top from the left end, and 180 fills a
        // track. endA goes on the largest arc and endB on the smallest.
        canvas.drawArc(arcRect, 180, endA, false, progressPaint);
        canvas.drawArc(outerRect, 180, endB, false, progressPaint);


        // The labels are centred under the ends of the largest and the smallest arc, all on one
        // baseline 2u below arcWidth / 2.
        canvas.drawText("0", arcInset, arcWidth / 2 + unitSize * 2, textPaint);
        canvas.drawText("200", width - arcInset, arcWidth / 2 + unitSize * 2, textPaint);
        canvas.drawText("0", outerInset, arcWidth / 2 + unitSize * 2, textPaint);
        canvas.drawText("200", width - outerInset, arcWidth / 2 + unitSize * 2, textPaint);
    }

    @Override
    public void setEndA(float endA) {
        this.endA = endA;
        invalidate();
    }

    @Override
    public void setEndB(float endB) {
        this.endB = endB;
        invalidate();
    }
}
