// Stand-in for MPAndroidChart's BarChart: keeps the data, axes and formatters the app gives it and
// draws each entry as a filled bar, labelled through the app's axis value formatters. Touch, zoom,
// highlight, marker, legend and description settings are accepted and have no effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Extra space around the plot in dp (left, top, right, bottom). */
    protected final RectF mExtraOffsets = new RectF();
    protected boolean mFitBars;
    /**
     * Empty by default, so a chart without data shows no text until the app sets one.
     * MPAndroidChart starts with a default no-data message.
     */
    private String mNoDataText = "";
    private int mNoDataTextColor = Color.BLACK;
    // Plot area and the value ranges it shows, set at the start of each onDraw.
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public BarData getBarData() {
        return getData();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void clear() {
        setData(null);
    }

    /**
     * Ranges and plot area are worked out anew in every onDraw, so this only asks for a redraw.
     * MPAndroidChart recalculates axis ranges and offsets here and leaves the redraw to a separate
     * invalidate().
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Redraws at once; there is no animation. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setDescription(String description) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
    }

    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        BarData data = getData();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f;
        int count = 0;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
                count++;
            }
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (count == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(12 * dp);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }

        // Axis bounds the app set win; otherwise the data's extent (plus half a bar) is shown.
        float half = data.getBarWidth() / 2;
        mXMin = orIfUnset(mXAxis.getAxisMinimum(), xMin - half);
        mXMax = orIfUnset(mXAxis.getAxisMaximum(), xMax + half);
        // The half-bar margin is always added to the data's extent here, and fit-bars also widens
        // bounds the app set. In MPAndroidChart the margin comes only with fit-bars and never
        // overrides an axis bound the app set.
        if (mFitBars) {
            mXMin = Math.min(mXMin, xMin - half);
            mXMax = Math.max(mXMax, xMax + half);
        }
        // Both value axes share the left axis's minimum (0 if unset) and the data maximum, with no
        // headroom. In MPAndroidChart each axis keeps its own range, by default with extra space
        // above the maximum.
        mYMin = orIfUnset(mAxisLeft.getAxisMinimum(), 0f);
        mYMax = yMax > mYMin ? yMax : mYMin + 1;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }

        // Label bands: x labels below the bars (left of them when horizontal); left/right axis
        // labels at the left/right side (top/bottom when horizontal).
        boolean horizontal = isHorizontal();
        float xBand = mXAxis.isEnabled() ? mXAxis.getTextSize() * dp * (horizontal ? 3 : 1.5f) : 0;
        float leftBand = mAxisLeft.isEnabled() ? mAxisLeft.getTextSize() * dp * (horizontal ? 1.5f : 3) : 0;
        float rightBand = mAxisRight.isEnabled() ? mAxisRight.getTextSize() * dp * (horizontal ? 1.5f : 3) : 0;
        float left = getPaddingLeft() + mExtraOffsets.left * dp;
        float top = getPaddingTop() + mExtraOffsets.top * dp;
        float right = getWidth() - getPaddingRight() - mExtraOffsets.right * dp;
        float bottom = getHeight() - getPaddingBottom() - mExtraOffsets.bottom * dp;
        if (horizontal) {
            mContent.set(left + xBand, top + leftBand, right, bottom - rightBand);
        } else {
            mContent.set(left + leftBand, top, right - rightBand, bottom - xBand);
        }

        // Bars: a plain entry takes the set's colour for its index, a stacked entry one colour per
        // segment, in both cases cycling through the set's colours.
        canvas.save();
        canvas.clipRect(mContent);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] stack = e.getYVals();
                if (stack == null) {
                    mPaint.setColor(set.getColor(i));
                    drawBar(canvas, e.getX() - half, e.getX() + half, 0f, e.getY());
                    continue;
                }
                float base = 0f;
                for (int k = 0; k < stack.length; k++) {
                    mPaint.setColor(set.getColor(k));
                    drawBar(canvas, e.getX() - half, e.getX() + half, base, base + stack[k]);
                    base += stack[k];
                }
            }
        }
        canvas.restore();

        if (mXAxis.isEnabled()) {
            float size = mXAxis.getTextSize() * dp;
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(size);
            String last = null;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float x = set.getEntryForIndex(i).getX();
                    String label = label(mXAxis, x);
                    // Paired bars (x and x + 0.5) share one label.
                    if (label.equals(last)) {
                        continue;
                    }
                    last = label;
                    if (horizontal) {
                        canvas.drawText(label, mContent.left - xBand / 2, xPos(x) + size / 3, mPaint);
                    } else {
                        canvas.drawText(label, xPos(x), mContent.bottom + size * 1.2f, mPaint);
                    }
                }
            }
        }
        drawValueLabels(canvas, mAxisLeft, dp, true);
        drawValueLabels(canvas, mAxisRight, dp, false);
    }

    /** Evenly spaced labels from the value minimum to maximum, label count many. */
    private void drawValueLabels(Canvas canvas, YAxis axis, float dp, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float size = axis.getTextSize() * dp;
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(size);
        int n = Math.max(axis.getLabelCount(), 2);
        for (int i = 0; i < n; i++) {
            float v = mYMin + (mYMax - mYMin) * i / (n - 1);
            String label = label(axis, v);
            if (isHorizontal()) {
                // The last label is kept inside the view.
                float x = Math.min(yPos(v), getWidth() - mPaint.measureText(label) / 2);
                float y = leftSide ? mContent.top - size * 0.4f : mContent.bottom + size * 1.2f;
                canvas.drawText(label, x, y, mPaint);
            } else {
                float x = leftSide ? mContent.left - size * 1.5f : mContent.right + size * 1.5f;
                canvas.drawText(label, x, yPos(v) + size / 3, mPaint);
            }
        }
    }

    private void drawBar(Canvas canvas, float x0, float x1, float v0, float v1) {
        float a0 = xPos(x0), a1 = xPos(x1), b0 = yPos(v0), b1 = yPos(v1);
        if (isHorizontal()) {
            canvas.drawRect(Math.min(b0, b1), Math.min(a0, a1), Math.max(b0, b1), Math.max(a0, a1), mPaint);
        } else {
            canvas.drawRect(Math.min(a0, a1), Math.min(b0, b1), Math.max(a0, a1), Math.max(b0, b1), mPaint);
        }
    }

    private float xPos(float x) {
        float f = (x - mXMin) / (mXMax - mXMin);
        return isHorizontal() ? mContent.top + f * mContent.height() : mContent.left + f * mContent.width();
    }

    private float yPos(float v) {
        float f = (v - mYMin) / (mYMax - mYMin);
        return isHorizontal() ? mContent.left + f * mContent.width() : mContent.bottom - f * mContent.height();
    }

    private static float orIfUnset(float axisValue, float fallback) {
        return Float.isNaN(axisValue) ? fallback : axisValue;
    }

    private static String label(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        // With no formatter set, the value is rounded to a whole number. In MPAndroidChart the
        // getter falls back to a default formatter whose decimal digits follow the axis range.
        return formatter != null ? formatter.getFormattedValue(value, axis) : String.valueOf(Math.round(value));
    }
}
