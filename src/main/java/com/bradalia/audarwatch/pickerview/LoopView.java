/*
 * Draws a vertical wheel of strings and lets a drag change the selected one. setList or
 * setViewAdapter fills mItems, setCurrentItem picks the centre row, and onDraw lays out rows above
 * and below it, shifted by mOffset. As the finger moves, onTouchEvent turns drag distance into
 * whole-item steps of mCurrentItem and keeps only the remainder in mOffset. On lift or cancel it
 * drops the remainder and reports the item if it differs from the one at touch down.
 */
package com.bradalia.audarwatch.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: draws the items in a column with the current one centred between two lines.
 * A vertical drag moves by whole items; when the finger lifts the listener gets the new item.
 * It wraps around at the ends unless setNotLoop() was called.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private int mCurrentItem;
    private boolean mLoop = true;
    private LoopListener mListener;
    /** Drag distance not yet turned into whole items, in px. */
    private float mOffset;
    private float mLastY;
    private int mDownItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Row height is twice the text size: at scaledDensity 2 the text is 36 px, each row is 72
        // px, and the wanted height is 7 × 72 = 504 px.
        mItemHeight = textSize * 2;
    }

    public void setList(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        // Clamps the current index into the new list: 9 with five items becomes 4, and an empty
        // list gives 0. mOffset and the listener are left alone.
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = Math.max(0, mItems.size() - 1);
        }
        invalidate();
    }

    /** Shows the adapter's items (their toString()). */
    public void setViewAdapter(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        setList(items);
    }

    /** A negative index, or one past a non-empty list, leaves the current item unchanged. */
    public void setCurrentItem(int item) {
        // With an empty list any non-negative index is stored, and setList clamps it later.
        if (item < 0 || (!mItems.isEmpty() && item >= mItems.size())) {
            return;
        }
        mCurrentItem = item;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        int size = mItems.size();
        // Draws one more row each side than fits. A 504 px view with 72 px rows gives (int)3.5 + 1
        // = 4, so k runs from -4 to 4 and an edge row is still drawn while a drag shifts
        // everything.
        int half = (int) (getHeight() / mItemHeight / 2) + 1;
        for (int k = -half; k <= half; k++) {
            int index = mCurrentItem + k;
            if (mLoop && size > 0) {
                // Wraps both ways: index -1 with five items gives ((-1 % 5) + 5) % 5 = 4.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * mItemHeight + mOffset;
            mPaint.setColor(k == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs on y
            // rather than sitting them on it.
            canvas.drawText(mItems.get(index), centerX, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming ACTION_DOWN means no further events of this gesture reach the view.
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownItem = mCurrentItem;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings the earlier items to the centre.
                while (mOffset > mItemHeight / 2 && (mLoop || mCurrentItem > 0)) {
                    // With 72 px rows, an offset of 40 px passes 36, steps back one item and
                    // leaves -32 px. Without looping, the step stops at item 0 and any extra
                    // offset just builds up until the finger lifts.
                    mCurrentItem = (mCurrentItem - 1 + mItems.size()) % mItems.size();
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2 && (mLoop || mCurrentItem < mItems.size() - 1)) {
                    mCurrentItem = (mCurrentItem + 1) % mItems.size();
                    mOffset += mItemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // CANCEL shares this branch, so a cancelled drag also reports its item. A drag
                // that ends on its starting item, even after a full turn, reports nothing.
                if (mCurrentItem != mDownItem && mListener != null) {
                    mListener.onItemSelect(mCurrentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
