// Stand-in for SmartRefreshLayout's RefreshLayout API: the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setRefreshHeader(View header);

    void setRefreshFooter(View footer);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refreshing state now. */
    void finishRefresh(boolean success);

    /** Ends the refreshing state after delayed ms. */
    void finishRefresh(int delayed);
}
