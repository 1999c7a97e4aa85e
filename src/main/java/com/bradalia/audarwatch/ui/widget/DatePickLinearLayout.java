/*
 * Lays out adapter-supplied views in a row with 15dp margins and reports taps by adapter position.
 * On the first measure pass that finds an adapter, it adds every adapter view, measures them, then
 * appends a blank spacer. The spacer's width is half the screen minus half the last child's width,
 * which leaves room for that item to be scrolled to the screen's centre inside a horizontal scroll
 * parent. flag makes this happen once, so the adapter has to be set before that pass.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DatePickLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "TAG";
    private Context mContext;
    /**
     * True until a measure pass finds an adapter; clearing it stops children and the spacer from
     * being added again on later passes.
     */
    private boolean                    flag = true;
    private DatePickLinearLayoutAdapter mAdapter;
    private int                        mScreenWidth;
    private int                        count;
    private onItemClickListener        mListener;



    public DatePickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //屏幕的宽
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, read once here and used only to size the trailing spacer.
        mScreenWidth = outMetrics.widthPixels;
        Log.d("TAG", "mScreenWidth:" + mScreenWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        if (flag && null != mAdapter) {
            count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                addChildView(i);
            }
            // Children must be measured before the last child's width is read, because
            // getMeasuredWidth is 0 until a measure.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            //取到最后一个子View
            View child = getChildAt(getChildCount() - 1);
            //最后一个子view的宽度
            int width = null == child ? 0 : child.getMeasuredWidth();
            //获取需要添加的view的宽
            int width1 = mScreenWidth / 2 - width / 2;
            Log.d(TAG, "rightMarginViewWidth:" + width1);
            //给scrollview添加一个右边距的view 以解决最后一个向左移动的问题
            View rightMarginView = new View(mContext);
            // Example: a 1080px screen and a 200px last child give 1080 / 2 - 200 / 2 = 440px of
            // spacer. The -1 height is MATCH_PARENT.
            LayoutParams params = new LayoutParams(width1, -1);
            rightMarginView.setLayoutParams(params);
            addView(rightMarginView);
            flag = false;
        }
        // The normal measure runs after the spacer is added, so the spacer is included in this
        // layout's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addChildView(int i) {
        Log.d(TAG, "addChildView:" + i);
        //先获取到适配器中的view，然后通过LayoutParams 约束
        View view = mAdapter.getView(i);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, -1);

        // Only the last item has no right margin, so neighbours sit 30dp apart and the spacer
        // follows the last item's right edge directly.
        if (count - 1 == i) {
            params.leftMargin = dip2px(mContext, 15);
        } else {
            params.leftMargin = dip2px(mContext, 15);
            params.rightMargin = dip2px(mContext, 15);
        }
        view.setLayoutParams(params);
        // The tag stores the adapter position, which onClick reads back.
        view.setTag(i);
        view.setOnClickListener(this);
        // Inserting at index i keeps adapter order.
        addView(view, i);
    }

    public static interface onItemClickListener {
        public abstract void onItemClick(int index);
    }


    private int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Rounds half up, e.g. 15dp at density 3.0 gives 15 * 3 + 0.5 = 45.5, cast to 45px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onClick(View v) {
        // Only views added by addChildView have this listener, and each has an Integer tag, so the
        // unboxing cast holds.
        int tag = (int) v.getTag();
        if (null != mListener) {
            mListener.onItemClick(tag);
        }
    }

    /**
     * getCount and getView are called only during the first measure pass that finds an adapter.
     */
    public static abstract class DatePickLinearLayoutAdapter {

        public abstract int getCount();

        public abstract View getView(int position);
    }


    public void setAdapter(DatePickLinearLayoutAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

}
