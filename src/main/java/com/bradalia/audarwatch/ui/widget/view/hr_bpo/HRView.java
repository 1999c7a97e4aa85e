/*
 * Draws a semicircular gauge: three concentric top-half arcs, with a white progress sweep of end
 * degrees over the thick middle arc, "0" and "150" labels at the two ends, and two interleaved
 * rings of tick marks. BaseView.setDelayEnd drives end one degree at a time through setEndA, so
 * "90" sweeps from the left end up to the top.
 */
package com.bradalia.audarwatch.ui.widget.view.hr_bpo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bradalia.audarwatch.R;

public class HRView extends BaseView {

    private float width;
    private float ten ;

    private float insetA ;
    private float insetB ;
    private float insetC ;


    private float diameterA;
    private float diameterB;
    private float diameterC;

    private float end = 0 ;

    private Paint painta;
    private Paint paintb;
    private Paint paintc;

    private RectF rectFa;
    private RectF rectFb;
    private RectF rectFc;

    private Context context;

    public HRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    private void init() {
        ten = context.getResources().getDimension(R.dimen.dimens10);
        // With ten = 20 px, the insets are 50, 90 and 150 px, so on a 600 px wide view the
        // diameters are 500, 420 and 300.
        insetA = 2.5f*ten;
        insetB = insetA +2*ten;
        insetC = insetB +3*ten;


        painta  = new Paint();
        painta.setAntiAlias(true);
        painta.setStrokeCap(Paint.Cap.ROUND);
        painta.setStyle(Paint.Style.STROKE);
        painta.setStrokeWidth(ten /10);
        painta.setColor(0xffffffff);


        paintb = new Paint();
        paintb.setAntiAlias(true);
        paintb.setStrokeCap(Paint.Cap.ROUND);
        paintb.setStyle(Paint.Style.STROKE);
        paintb.setStrokeWidth(ten);

        paintc = new Paint();
        paintc.setAntiAlias(true);
        paintc.setStyle(Paint.Style.FILL);
        paintc.setStrokeWidth(ten/5);
        paintc.setColor(0xffffffff);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();

        paintb.setColor(context.getResources().getColor(R.color.progressBg));
        //计算背景
        diameterA = width - 2*insetA;
        diameterB = width - 2*insetB;
        diameterC = width - 2*insetC;

        // Every arc bounds is shifted down by half the thin stroke so the outer arc's top is not
        // clipped. The tops and bottoms work out so that all three arcs share the centre line
        // diameterA/2 + stroke/2.
        rectFa = new RectF(insetA,painta.getStrokeWidth()/2,width-insetA,diameterA+painta.getStrokeWidth()/2);
        rectFb = new RectF(insetB,diameterA/2-diameterB/2+painta.getStrokeWidth()/2,width-insetB,diameterB+insetB-insetA+painta.getStrokeWidth()/2);
        rectFc = new RectF(insetC,diameterA/2-diameterC/2+painta.getStrokeWidth()/2,width-insetC,diameterC+insetC-insetA+painta.getStrokeWidth()/2);


        //画粗线和细线
        canvas.drawArc(rectFa,180,180,false,painta);
        canvas.drawArc(rectFb,180,180,false,paintb);
        canvas.drawArc(rectFc,180,180,false,painta);

        // The color is reset at the start of each draw because this white is left on paintb
        // afterwards.
        paintb.setColor(0xffffffff);
        canvas.drawArc(rectFb,180,end,false,paintb);

        paintc.setTextSize(ten);
        paintc.setTextAlign(Paint.Align.CENTER);

        canvas.drawText("0",insetA,diameterA/2+ten*1.5f,paintc);
        canvas.drawText("150",width-insetA,diameterA/2+ten*1.5f,paintc);

        canvas.save();
        // Fifty-one short ticks, 3.6° apart, counterclockwise from the right end to the left end,
        // just outside the inner arc.
        for (int i = 0 ; i<=50 ; i++){
            canvas.drawLine(width - insetC + ten/2,diameterA/2,width - insetC + ten,diameterA/2,paintc);
            canvas.rotate(-3.6f,width/2,diameterA/2);
        }
        canvas.restore();

        // Offsets the 50 longer ticks by half a step so that they fall between the short ones,
        // from 1.8° to 178.2°.
        canvas.rotate(-1.8f,width/2,diameterA/2);

        for (int i = 0 ; i<50 ; i++){
            canvas.drawLine(width - insetC + ten/2,diameterA/2,width - insetC + ten*1.5f,diameterA/2,paintc);
            canvas.rotate(-3.6f,width/2,diameterA/2);
        }

    }


    @Override
    public void setEndA(float end) {
        // Each value is a sweep angle in degrees; invalidate makes onDraw repaint the progress
        // arc.
        this.end = end;
        invalidate();
    }

    @Override
    public void setEndB(float endB) {

    }

}
