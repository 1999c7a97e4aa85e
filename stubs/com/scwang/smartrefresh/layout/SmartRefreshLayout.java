// Stand-in for SmartRefreshLayout: a FrameLayout hosting its content (first child from XML). A
// downward drag beyond 80dp while the content cannot scroll up starts a refresh: the header
// (added at the top) is shown and the listener's onRefresh(this) is called; finishRefresh ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final float pullDistance;
    private View header;
    private View footer;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            if (header != null) header.setVisibility(GONE);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 80 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setRefreshHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (60 * getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    @Override
    public void setRefreshFooter(View footer) {
        // The footer is only kept here and is never added or shown, so this stub has no pull-up
        // loading, unlike SmartRefreshLayout, which adds the footer and uses it for load-more.
        this.footer = footer;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh(boolean success) {
        removeCallbacks(finish);
        finish.run();
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(finish, delayed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildAt(0);
                // Refresh starts during the move once the 80dp pull is passed. The header does not
                // follow the finger, and the stub does not wait for release as SmartRefreshLayout
                // does.
                if (!refreshing && ev.getY() - downY > pullDistance
                        && content != null && !content.canScrollVertically(-1)) {
                    refreshing = true;
                    if (header != null) header.setVisibility(VISIBLE);
                    if (listener != null) listener.onRefresh(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
