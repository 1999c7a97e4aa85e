/*
 * Lets a row be dragged horizontally to uncover a control behind it, using ViewDragHelper for
 * capture, clamping and the settle animation. Touch events pass through the helper in
 * onInterceptTouchEvent and onTouchEvent, and computeScroll drives each settle frame. Every
 * position change of the front child goes through updateStatus, which tracks one of four states
 * and reports transitions to the listener. onLayout pins the back child to the right edge and
 * reapplies the open offset after each layout pass.
 */
package com.bradalia.audarwatch.ui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-to-reveal row: the last child (the front) slides left by the width of the first child
 * (the back, e.g. a delete button, laid out at the right end) to uncover it. Releasing past half
 * the way, or flinging left, opens it; otherwise it slides back closed.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * OPENING and CLOSING cover any position strictly between closed (left 0) and open (left
     * -range).
     */
    private static final int CLOSED = 0, OPENING = 1, OPEN = 2, CLOSING = 3;

    private final ViewDragHelper mDragHelper;
    private SwipeDragStatusListener mListener;
    private int mStatus = CLOSED;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last child can be captured for dragging.
                return child == front();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps the front's left edge to the range from -range to 0. With a 200 px back
                // child, a drag to -260 is held at -200 and a drag to +30 is held at 0.
                return Math.max(-range(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward velocity opens and any rightward velocity closes. With no velocity,
                // the position decides: with a range of 200, a release at -101 opens and one at
                // -100 closes, because -200 / 2 is -100 and the test is strictly less than.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -range() / 2);
                mDragHelper.settleCapturedViewAt(open ? -range() : 0, 0);
                // settleCapturedViewAt only starts the animation; the invalidation makes
                // computeScroll run so the animation advances.
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Runs on every drag and settle step, so the status follows both the finger and
                // the animation.
                updateStatus(left);
            }
        });
    }

    public void setSwipeDragStatusListener(SwipeDragStatusListener listener) {
        mListener = listener;
    }

    /** Slides the front back over the back child. */
    public void close() {
        // smoothSlideViewTo returns false when no movement is needed, and then no frame is
        // scheduled.
        if (mDragHelper.smoothSlideViewTo(front(), 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private int range() {
        // The range is the first child's current width, so it is 0 until that child has been laid
        // out.
        return getChildAt(0).getWidth();
    }

    private void updateStatus(int left) {
        // Positions between the two ends count as CLOSING if the previous state was OPEN or
        // CLOSING, and as OPENING otherwise. A row that starts closing therefore keeps that state
        // until it reaches either end.
        int status = left == 0 ? CLOSED : left == -range() ? OPEN
                : (mStatus == OPEN || mStatus == CLOSING) ? CLOSING : OPENING;
        // Repeated steps within the same state do not notify again, so each listener method fires
        // once per transition.
        if (status == mStatus) {
            return;
        }
        mStatus = status;
        if (mListener == null) {
            return;
        }
        if (status == OPENING) {
            mListener.onStartOpen(this);
        } else if (status == OPEN) {
            mListener.onOpen(this);
        } else if (status == CLOSING) {
            mListener.onStartClose(this);
        } else {
            mListener.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View back = getChildAt(0);
        // FrameLayout places the back child at the left by default; this moves it to the right
        // edge, keeping its vertical position.
        back.layout(getWidth() - back.getMeasuredWidth(), back.getTop(), getWidth(), back.getBottom());
        // A new layout pass must not visually close a row that is open.
        if (mStatus == OPEN) {
            // super.onLayout has put the front back at its closed place, so it is shifted left
            // again by the range.
            front().offsetLeftAndRight(-range());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes over the gesture once it detects a drag on the front, even from
        // clickable children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step per frame and requests another frame until it
        // finishes.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface SwipeDragStatusListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
