/*
 * Draws a round button face with a small glowing dot on its outer ring. All sizes are multiples of
 * the dimens10 resource, which is read once in init. startRotate makes each draw advance the dot
 * and request another draw. stopRotate ends that loop on the next frame, and the dot returns to
 * the top.
 */
package com.bradalia.audarwatch.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bradalia.audarwatch.R;

public class OneKeyView extends View {
    private Context context;
    private float height;
    private float width;
    private Shader mRadialGradientB;
    private Shader mRadialGradientA;
    private boolean rotate_start = false;
    private boolean rotate_stop = false;
    private Paint paintA, paintB, paintC;
    private float rotateAngle;
    /**
     * Unit length: the ring radii are 6.5, 8 and 9.5 units and the dot is 1.25 units across.
     */
    private float ten;
    int[] mColorRadiala = new int[]{
            Color.GRAY,
            Color.WHITE,
    };
    /**
     * Gray holds to 40% of the gradient radius, then blends to white at the edge.
     */
    float[] floatsa = new float[]{
            0.4f,
            1f
    };

    int[] mColorRadialb = new int[]{
            Color.WHITE,
            0x00ffffff,
    };
    float[] floatsb = new float[]{
            0.1f,
            1f
    };

    public OneKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ten = context.getResources().getDimension(R.dimen.dimens10);
        paintA = new Paint();
        paintA.setAntiAlias(true);
        paintA.setStrokeCap(Paint.Cap.ROUND);
        paintA.setColor(Color.WHITE);
        paintB = new Paint();
        paintB.setAntiAlias(true);
        paintB.setStrokeCap(Paint.Cap.ROUND);
        paintB.setStyle(Paint.Style.FILL);
        paintC = new Paint();
        paintC.setAntiAlias(true);
        paintC.setStrokeCap(Paint.Cap.ROUND);
        paintC.setStyle(Paint.Style.FILL);
        // With round caps, drawPoint produces a disc whose diameter is this stroke width.
        paintC.setStrokeWidth(ten * 1.25f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // Each shader is built only once, so it stays centred on the size seen at the first draw.
        if (mRadialGradientA == null) {
            mRadialGradientA = new RadialGradient(width / 2f, height / 2f, ten * 8, mColorRadiala, floatsa,
                    Shader.TileMode.CLAMP);
        }
        if(mRadialGradientB==null){
            // Centred on the dot's rest position at the top of the outer ring. It fades from white
            // to transparent over 1.25 units.
            mRadialGradientB = new RadialGradient(width / 2f, height / 2f-9.5f*ten, ten * 1.25f, mColorRadialb, floatsb,
                    Shader.TileMode.CLAMP);
        }
        paintC.setShader(mRadialGradientB);
        paintB.setShader(mRadialGradientA);
        paintA.setStrokeWidth(ten / 10f);
        paintA.setStyle(Paint.Style.STROKE);
        // Drawn in order: a thin outer ring at the dot's path radius, then the gradient disc, then
        // a solid white core.
        canvas.drawCircle(width / 2f, height / 2f, ten * 9.5f, paintA);
        canvas.drawCircle(width / 2f, height / 2f, ten * 8, paintB);
        paintA.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f, height / 2f, ten * 6.5f, paintA);
        paintA.setStrokeWidth(ten);
        if (rotate_start && !rotate_stop) {
            // Five degrees per frame, so one turn takes 72 frames. The invalidate below keeps
            // frames coming until stopRotate.
            rotateAngle = (rotateAngle + 5) % 360;
            // The rotation also turns the shader, so the glow stays under the dot.
            canvas.rotate(rotateAngle, width / 2f, height / 2f);
            canvas.drawPoint(width / 2f, height / 2f - 9.5f * ten, paintC);
            invalidate();
        } else {
            // This frame draws the dot unrotated at the top. rotateAngle is kept, so a later
            // startRotate resumes from the previous angle.
            rotate_stop=false;
            rotate_start=false;
            canvas.drawPoint(width / 2f, height / 2f - 9.5f * ten, paintC);
        }
    }

    public void startRotate() {
        rotate_start = true;
        invalidate();
    }
    public void stopRotate(){
        rotate_stop=true;
        invalidate();
    }
}
