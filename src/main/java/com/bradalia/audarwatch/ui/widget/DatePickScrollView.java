/*
 * Horizontal scroll container that scrolls right by one screen width, in pixels, shortly after it
 * is built. The scroll is posted from the constructor, so it runs later on the UI thread instead
 * of while the view has no content size.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class DatePickScrollView extends HorizontalScrollView {

    public DatePickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int ScreenWidth = outMetrics.widthPixels;
        post(new Runnable() {

            @Override
            public void run() {
                Log.d("TAG", "runnable");
                // HorizontalScrollView clamps the scroll to its content, e.g. 3000px of content on
                // a 1080px screen allows up to 1920, so the full 1080 applies.
                scrollBy(ScreenWidth, 0);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("TAG", "onAttachedToWindow");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("TAG", "onFinishInflate");

    }


}
