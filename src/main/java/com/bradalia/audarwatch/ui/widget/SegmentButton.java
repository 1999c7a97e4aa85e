/*
 * Draws a two-part toggle entirely on a canvas and keeps its state in the View's selected flag. A
 * click flips that flag, notifies the listener, then runs the normal click handling. onMeasure
 * sizes both halves to the wider label, and onDraw reads isSelected to choose which half is filled
 * and how each label is coloured.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-segment switch. The left segment (label android:textOn) is highlighted when the view is
 * selected, the right one (android:textOff) when not. A click switches sides and tells the
 * listener whether the left side is now selected.
 */
public class SegmentButton extends View {
    private static final int COLOR = Color.parseColor("#2E7D32");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final String mLeftText;
    private final String mRightText;
    private final float mDensity;
    private OnSelectedChangeListener mListener;

    public SegmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        // getString returns null when the attribute is absent, so a missing label becomes an empty
        // string, which measures as zero width in onMeasure.
        mLeftText = a.getString(0) == null ? "" : a.getString(0);
        mRightText = a.getString(1) == null ? "" : a.getString(1);
        a.recycle();
        mDensity = getResources().getDisplayMetrics().density;
        // Text size uses scaledDensity, so the labels follow the user's font scale, while padding,
        // radius and height use plain density.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the listener receives the new value:
        // true means the left segment is now highlighted.
        setSelected(!isSelected());
        if (mListener != null) {
            mListener.onSelectedChange(isSelected());
        }
        // Calling super keeps any standard click listener and the accessibility click event
        // working.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each segment is as wide as the longer label plus 24 dp. For example, labels of 40 px and
        // 60 px at density 2 give 60 + 48 = 108 px per segment and a desired width of 216 px,
        // which resolveSize may shrink or override from the parent's spec.
        float segment = Math.max(mPaint.measureText(mLeftText), mPaint.measureText(mRightText)) + 24 * mDensity;
        setMeasuredDimension(resolveSize((int) (segment * 2), widthMeasureSpec),
                resolveSize((int) (30 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f;
        float radius = 4 * mDensity;
        mPaint.setColor(COLOR);
        // The filled half spans 0 to half when selected and half to the full width otherwise.
        mRect.set(isSelected() ? 0 : half, 0, isSelected() ? half : getWidth(), getHeight());
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        // The outline is inset by half of the 1 dp stroke, so the stroke lies fully inside the
        // view and is not clipped at the edges.
        mRect.set(mDensity / 2, mDensity / 2, getWidth() - mDensity / 2, getHeight() - mDensity / 2);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Ascent is negative and descent positive, so subtracting their mean from the vertical
        // centre puts the middle of the text on the centre line.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        // The label on the filled half is white and the label on the empty half uses the fill
        // colour, so each label contrasts with its background.
        mPaint.setColor(isSelected() ? Color.WHITE : COLOR);
        canvas.drawText(mLeftText, half / 2, y, mPaint);
        mPaint.setColor(isSelected() ? COLOR : Color.WHITE);
        canvas.drawText(mRightText, half * 1.5f, y, mPaint);
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(boolean isLeftSelected);
    }
}
