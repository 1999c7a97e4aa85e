/*
 * Shows a list of time and week entries as rows that can be swiped open, and passes row taps and
 * delete taps on to a Callback. getView writes each row's position into the tags of its clickable
 * views, so shared listeners can find the entry. A drag listener records which SwipeLayout is
 * open, so callers can check for it or close it. A delete reports the entry, removes it from the
 * held list, then redraws.
 */
package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.adapter.comm.CommonViewHoler;
import com.bradalia.audarwatch.model.SwipeItemData;
import com.bradalia.audarwatch.ui.widget.swipe.SwipeLayout;

import java.util.List;

/**
 * 类描述    : 菜单适配器
 */
public class SwipeAdapter extends BaseAdapter {

    /**
     * Set by onOpen and cleared by onClose; null means no row is known to be open.
     */
    private SwipeLayout mCurrentOpenedSwipeLayout;
    /**
     * Held by reference, so delete taps also remove entries from the caller's list, which must
     * therefore allow removal.
     */
    private List<? extends SwipeItemData> mSwipeItemDatas;
    private Context mContext;
    private Callback mCallback;


    public SwipeAdapter(Context context, List<? extends SwipeItemData> swipeItemDatas) {
        this.mContext = context;
        this.mSwipeItemDatas = swipeItemDatas;
    }

    /**
     * Swipelayout是否有打开的?
     */
    public boolean swipeLayoutIsOpen() {
        return mCurrentOpenedSwipeLayout != null;
    }


    /**
     * 关闭打开swipelayout
     */
    public void closeSwipeLayout() {
        // Leaves the field set; it becomes null only when the layout later reports onClose.
        if (mCurrentOpenedSwipeLayout != null)
            mCurrentOpenedSwipeLayout.close();
    }


    /**
     * 获取当前打开的Swipe
     */
    public View getCurrentOpenedSwipeLayout() {
        return mCurrentOpenedSwipeLayout;
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 更新数据
     *
     * @param datas
     */
    public void update(List<? extends SwipeItemData> datas) {
        mSwipeItemDatas = datas;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return mSwipeItemDatas == null ? 0 : mSwipeItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mSwipeItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeItemData data = mSwipeItemDatas.get(position);
        // convertView may be a recycled row, so the tags and listeners below are reset on every
        // bind, not only when the row is first created.
        CommonViewHoler holder = CommonViewHoler.getCommonViewHoler(mContext, convertView, R.layout.swipe_layout_item);
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipelayout_id);
        RelativeLayout rl_clock_time = (RelativeLayout) holder.getView(R.id.rl_clock_time);
        TextView swipeTextView = (TextView) holder.getView(R.id.tv_time);
        TextView tv_week = holder.getTextView(R.id.tv_week);
        TextView deleteTextView = holder.getTextView(R.id.tv_delete);
        swipeTextView.setText(data.getTime());
        tv_week.setText(data.getWeek());
        // One shared listener serves all rows through this tag; the third row carries tag 2 and
        // maps to entry 2.
        rl_clock_time.setTag(position);
        rl_clock_time.setOnClickListener(mOnSwipeItemClickListener);
        swipeLayout.setSwipeDragStatusListener(mSwipeDragStatusListener);

        deleteTextView.setTag(position);
        deleteTextView.setOnClickListener(mOnItemDeleteClickListener);
        return holder.getConvertView();
    }

    private SwipeLayout.SwipeDragStatusListener mSwipeDragStatusListener=new SwipeLayout.SwipeDragStatusListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {

        }

        @Override
        public void onOpen(SwipeLayout layout) {
            mCurrentOpenedSwipeLayout = layout;
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
            mCurrentOpenedSwipeLayout = null;
        }
    };


    // item点击事件
    private View.OnClickListener mOnSwipeItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index was written by the latest getView, so it matches the list as last drawn.
            int position = (Integer) v.getTag();
            SwipeItemData data = mSwipeItemDatas.get(position);
            if (mCallback != null)
                mCallback.onItemClick(data);
        }
    };


    /**
     * item删除
     */
    private View.OnClickListener mOnItemDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            SwipeItemData data = mSwipeItemDatas.get(position);
            // The callback receives the entry before it is removed.
            if (mCallback != null)
                mCallback.onItemDelete(data);
            // Removing index 2 shifts later entries down by one; the redraw rebinds rows so their
            // tags match the new indices.
            mSwipeItemDatas.remove(position);
            notifyDataSetChanged();
        }
    };


    public interface Callback {

        void onItemClick(SwipeItemData data);


        void onItemDelete(SwipeItemData data);
    }
}
