package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bradalia.audarwatch.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Horizontal time axis of the day/week/month charts. It shows the periods of the list (the
 * "yyyy-MM-dd" first days from DateUtils, oldest first) as labels on a line, with the picked one
 * in the centre; the newest is picked at first. Dragging or flinging moves by whole periods and a
 * tap picks the period under the finger; every pick, also the first one in setParameter, hands
 * the listener today's local midnight moved back by as many days, weeks or months as the picked
 * period lies before the newest: the fragments' readers take the weekday and day of month from
 * today and match the newest period by today's date.
 */
public class TimelineView extends View {
    private static final int TYPE_DAY = 0, TYPE_WEEK = 1, TYPE_MONTH = 2;
    /**
     * 24 hours in ms, which is not a calendar day across a daylight-saving change.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private long[] mTimes = new long[0];
    /** Calendar field of one period. */
    private int mField;
    private String[] mLabels = new String[0];
    private float mItemWidth;
    private int mSelected;
    private ScrollListener mListener;
    /** Drag distance not yet turned into whole periods, in px. */
    private float mOffset;
    private float mDownX, mLastX;
    private VelocityTracker mVelocityTracker;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param type         0 day, 1 week, 2 month
     * @param dates        first day of each period, "yyyy-MM-dd", oldest first
     * @param screenWidth  width the periods are spread over
     * @param visibleCount how many periods fit in that width
     */
    public void setParameter(int type, List<String> dates, int screenWidth, float visibleCount, ScrollListener listener) {
        mTimes = new long[dates.size()];
        mLabels = new String[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            mTimes[i] = DateUtils.getMilliSecondFromTime(dates.get(i), "yyyy-MM-dd");
            if (type == TYPE_DAY) {
                mLabels[i] = DateUtils.formatTime(mTimes[i], "MM/dd");
            } else if (type == TYPE_WEEK) {
                // Sunday to Saturday (noon of the 7th day, so a daylight-saving change cannot
                // move it to another day).
                mLabels[i] = DateUtils.formatTime(mTimes[i], "MM/dd") + "-" + DateUtils.formatTime(mTimes[i] + 6 * DAY + DAY / 2, "MM/dd");
            } else if (type == TYPE_MONTH) {
                mLabels[i] = DateUtils.formatTime(mTimes[i], "yyyy/MM");
            }
        }
        // A week period moves by WEEK_OF_YEAR, that is 7 days, so the weekday stays today's.
        mField = type == TYPE_DAY ? Calendar.DAY_OF_MONTH : type == TYPE_WEEK ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        // A width of 1080 px with visibleCount 5 gives 216 px per period.
        mItemWidth = screenWidth / visibleCount;
        mListener = listener;
        // The newest period starts picked. With an empty list this is -1, and pickedTime still
        // yields today.
        mSelected = mTimes.length - 1;
        mOffset = 0;
        invalidate();
        // The listener must be non-null: it is called here and on every later pick.
        mListener.scrolllistener(pickedTime());
    }

    private long pickedTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateUtils.getStartTimeStampOfDay(new Date()));
        // The offset is zero or negative. Three weeks before the newest gives midnight three weeks
        // ago on today's weekday. Calendar clamps the day for months: 31 March minus one month is
        // the last day of February.
        cal.add(mField, mSelected - (mTimes.length - 1));
        return cal.getTimeInMillis();
    }

    private void select(int index) {
        // Picks past either end stop at the oldest or the newest period.
        index = Math.max(0, Math.min(mTimes.length - 1, index));
        mOffset = 0;
        invalidate();
        // The listener hears only real changes. The drag offset is reset and redrawn either way.
        if (index != mSelected) {
            mSelected = index;
            mListener.scrolllistener(pickedTime());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float lineY = getHeight() * 0.75f;
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        mPaint.setStrokeWidth(density);
        canvas.drawLine(0, lineY, getWidth(), lineY, mPaint);
        for (int i = 0; i < mTimes.length; i++) {
            // Periods sit mItemWidth apart, with the picked one centred and shifted by the current
            // drag.
            float x = centerX + (i - mSelected) * mItemWidth + mOffset;
            // Labels more than one period outside the view are skipped. Those just outside are
            // drawn so they slide in.
            if (x < -mItemWidth || x > getWidth() + mItemWidth) {
                continue;
            }
            boolean picked = i == mSelected;
            mPaint.setColor(picked ? Color.parseColor("#2E7D32") : Color.parseColor("#999999"));
            mPaint.setFakeBoldText(picked);
            canvas.drawText(mLabels[i], x, lineY - 10 * density, mPaint);
            canvas.drawCircle(x, lineY, (picked ? 4 : 2) * density, mPaint);
        }
        mPaint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no periods, touches are not consumed and no pick can happen.
        if (mTimes.length == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getX() - mLastX;
                mLastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap picks by distance from the centre in periods: a tap 450 px right of centre
                // with 216 px periods gives +2.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop) {
                    select(mSelected + Math.round((event.getX() - getWidth() / 2f) / mItemWidth));
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Moving the content right brings older periods to the centre; a fling
                    // adds one period per 1000 px/s.
                    float velocity = mVelocityTracker.getXVelocity();
                    // An offset of +500 px with 216 px periods and +1500 px/s gives mSelected - 2
                    // - 1. The cast truncates, so speeds under 1000 px/s add nothing.
                    select(mSelected - Math.round(mOffset / mItemWidth) - (int) (velocity / 1000));
                }
                // falls through to release the tracker
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        // Other actions, such as extra pointers, go to View's default handling.
        return super.onTouchEvent(event);
    }

    public interface ScrollListener {
        void scrolllistener(long timeInMillis);
    }
}
