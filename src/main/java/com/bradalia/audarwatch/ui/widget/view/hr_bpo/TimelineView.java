/*
 * Draws one row's timeline marker. With no image, it draws a divider-coloured line down the full
 * height and a 10 px radius dot at the centre. After setImage decodes a bitmap, it draws that
 * bitmap as a 40×40 px square at the centre, with the line running only from below the bitmap to
 * the bottom.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bradalia.audarwatch.R;

public class TimelineView extends View {

    private Context context;

    private Paint paint;

    private boolean flag = false;

    private int width;
    private int height;

    private Bitmap bitmap;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are saved here because onDraw centres both the line and the marker on them.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!flag) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.diliverColor));
            canvas.drawLine(width / 2, 0, width / 2, height, paint);
            paint.setColor(context.getResources().getColor(R.color.heart_rate_bg));
            canvas.drawCircle(width/2,height/2,10,paint);
        } else {
            paint = new Paint();
            // Scales the whole bitmap into a 40 px square around the centre, whatever its own
            // size.
            Rect rect = new Rect(width / 2 - 20, height / 2 - 20, width / 2 + 20, height / 2 + 20);

            canvas.drawBitmap(bitmap, null, rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.diliverColor));
            canvas.drawLine(width / 2, height / 2 + 20, width / 2, height, paint);

        }

    }

    public void setImage(int imageResource) {
        // decodeResource returns null for a resource it cannot decode, and flag then falls back to
        // the plain dot.
        bitmap = BitmapFactory.decodeResource(context.getResources(), imageResource);
        if(bitmap!=null){
            flag =true;
            invalidate();
        } else {
            flag = false;
            invalidate();
        }
    }
}
