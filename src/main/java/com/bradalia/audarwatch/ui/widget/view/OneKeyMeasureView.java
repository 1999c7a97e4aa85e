/*
 * Places two children around this frame's centre. The first child is centred, and the second child
 * is centred on the first child's top edge. onSizeChanged stores the centre that onLayout reads. A
 * layout before any size change uses (0, 0). At least two children must be present, and any
 * further children keep the positions FrameLayout gives them.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class OneKeyMeasureView extends FrameLayout {

    private PointF mCenterPoint = new PointF();
    private float RADUIS = 100;
    private int measureBgWidth;

    public OneKeyMeasureView(Context context) {
        this(context, null);
    }

    public OneKeyMeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int countView = getChildCount();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // center point of this view
        mCenterPoint.set(0.5f * width, 0.5f * height);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays out every child first, and the first two are then moved by the layout
        // calls below.
        super.onLayout(changed, left, top, right, bottom);
        View measureBg = getChildAt(0);
        int measureBgHeight = measureBg.getMeasuredHeight();
        measureBgWidth = measureBg.getMeasuredWidth();
        // Both extents come from the measured width, so the box is square. A 300-wide child around
        // centre (200, 200) spans 50 to 350 on both axes.
        RectF bgRectF = new RectF(mCenterPoint.x - measureBgWidth * 0.5f, mCenterPoint.y - measureBgWidth * 0.5f,
                mCenterPoint.x + measureBgWidth * 0.5f, mCenterPoint.y + measureBgWidth * 0.5f);
        measureBg.layout((int) bgRectF.left, (int) bgRectF.top, (int) bgRectF.right, (int) bgRectF.bottom);

        View centerView = getChildAt(1);
        int centerHeight = centerView.getMeasuredHeight();
        int centerWidth = centerView.getMeasuredWidth();
        PointF startPointF = new PointF();
        startPointF.x = mCenterPoint.x;
        // Half the first child's height above the centre, so the second child straddles its top
        // rim when that child is as tall as it is wide.
        startPointF.y = mCenterPoint.y-measureBgHeight * 0.5f;
        RectF rectF = new RectF(startPointF.x-centerWidth* 0.5f, startPointF.y-centerHeight* 0.5f,
                startPointF.x+centerWidth* 0.5f, startPointF.y+centerHeight* 0.5f);
        centerView.layout((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }
}
