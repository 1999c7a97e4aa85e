/*
 * Draws a vertical line with a centred marker, using the size stored in onMeasure. When the flag
 * is false, a coloured dot sits over a full-height line. When it is true, a bitmap is drawn with
 * the line running only below it. setImageView decodes a resource and switches to the bitmap form.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
    private boolean flag;
    private Bitmap bitmap;
    private int width;
    private Paint paint;
    /**
     * Dot colour; setPaintColor does not call invalidate, so a change shows on the next draw.
     */
    private int paintColor = 0xFFF0776E;
    private int height;
    private Context context;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Halves are taken by integer division, so a width of 41 puts the line at x = 20.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (flag == false) {
            paint.setColor(0x66B2B2B2);
            // Grey translucent line over the whole height first, so the 10-pixel dot is painted on
            // top of it.
            canvas.drawLine(width / 2, 0, width / 2, height, paint);
            paint.setColor(paintColor);
            canvas.drawCircle(width / 2, height / 2, 10, paint);
        } else {
            // The bitmap is scaled into a 40-pixel square at the centre, and the line starts at
            // that square's lower edge.
            Rect rectF = new Rect(width / 2 - 20, height / 2 - 20, width / 2 + 20, height / 2 + 20);
            canvas.drawBitmap(bitmap, null, rectF, paint);
            paint.setColor(0x66B2B2B2);
            canvas.drawLine(width / 2, height / 2 + 20, width / 2, height, paint);
        }
    }

    public void setImageView(int imageId) {
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), imageId);
        // A failed decode leaves the previous bitmap and flag unchanged.
        if (decoded != null) {
            bitmap = decoded;
            flag = true;
            invalidate();
        }
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
        invalidate();
    }

}
