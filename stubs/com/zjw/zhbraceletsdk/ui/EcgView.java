// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): ECG trace view. Keeps the samples
// it is given and draws the newest ones (2 px apart, scaled to the largest amplitude shown) as a
// polyline across the middle of the view.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EcgView extends View {
    private static final float STEP = 2f;

    public final List<Float> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2f);
    }

    public void setLinePoint(float value) {
        points.add(value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(points.size(), (int) (getWidth() / STEP) + 1);
        if (count < 2) {
            return;
        }
        int first = points.size() - count;
        float max = 0f;
        for (int i = first; i < points.size(); i++) {
            max = Math.max(max, Math.abs(points.get(i)));
        }
        float mid = getHeight() / 2f;
        float scale = max == 0f ? 0f : mid * 0.9f / max;
        float[] lines = new float[(count - 1) * 4];
        for (int i = 0; i < count - 1; i++) {
            lines[i * 4] = i * STEP;
            lines[i * 4 + 1] = mid - points.get(first + i) * scale;
            lines[i * 4 + 2] = (i + 1) * STEP;
            lines[i * 4 + 3] = mid - points.get(first + i + 1) * scale;
        }
        canvas.drawLines(lines, paint);
    }
}
