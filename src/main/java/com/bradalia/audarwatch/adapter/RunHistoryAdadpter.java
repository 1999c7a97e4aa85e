package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.adapter.comm.CommonViewHoler;
import com.bradalia.audarwatch.bean.PathRecord;

import java.util.List;

/**
 * Run history rows for the swipe-menu ListView: date, duration, distance in km and calories.
 * The month header shows on the first row of each month. Dates are "yyyy-MM-dd HH:mm...",
 * distance is in metres and duration in seconds.
 */
public class RunHistoryAdadpter extends BaseAdapter {
    private List<PathRecord> mRecords;
    private final Context mContext;

    public RunHistoryAdadpter(List<PathRecord> records, Context context) {
        mRecords = records;
        mContext = context;
    }

    /**
     * Shows the caller's list itself, so deleteItem removes from it too and the positions the
     * activity reads from that list keep matching the rows.
     */
    public void addAll(List<PathRecord> records) {
        mRecords = records;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        mRecords.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHoler holder = CommonViewHoler.getCommonViewHoler(mContext, convertView, R.layout.item_run_history);
        PathRecord record = mRecords.get(position);
        String date = record.getDate();
        // The date is read by fixed position: characters 0–7 are the year and month, 8–10 the day
        // and 11–16 the HH:mm time. A date shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String month = date.substring(0, 7);
        // The header shows whenever the month differs from the previous row, so each month gets
        // one header only if the list is ordered by date.
        boolean firstOfMonth = position == 0 || !mRecords.get(position - 1).getDate().startsWith(month);
        holder.getTextView(R.id.tv_time_month).setVisibility(firstOfMonth ? View.VISIBLE : View.GONE);
        holder.getTextView(R.id.tv_time_month).setText(month);
        holder.getTextView(R.id.tv_time_day).setText(date.substring(8, 10) + mContext.getString(R.string.run_dayunit));
        holder.getTextView(R.id.tv_time_hour).setText(date.substring(11, 16));
        // Distance is in metres, so "2500" gives 2.50 km. A null or non-numeric distance throws
        // here.
        float km = Float.parseFloat(record.getDistance()) / 1000f;
        holder.getTextView(R.id.tv_length).setText(String.format("%.2f", km));
        // kcal is km × 60 × 1.036, truncated: 2.5 km gives 155.4, shown as 155.
        holder.getTextView(R.id.tv_kcal).setText(String.valueOf((int) (km * 60 * 1.036)));
        String duration = "";
        if (!TextUtils.isEmpty(record.getDuration())) {
            // Duration may hold a decimal string; the fraction is dropped. 3725 s shows as
            // 01:02:05, and more than 99 hours shows more hour digits.
            long s = (long) Float.parseFloat(record.getDuration());
            duration = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        holder.getTextView(R.id.tv_outtime).setText(duration);
        return holder.getConvertView();
    }
}
