/*
 * Lists run records in a RecyclerView, grouped under month labels. The constructor scans the
 * records once with initList, noting their count and the position of each month's first record.
 * getItemViewType tags those positions as header rows, onCreateViewHolder builds a holder that
 * shows the month label only for that type, and onBindViewHolder fills the holder from the record
 * at the same position. Only neighbouring records are compared, so records of one month share a
 * single header only when they sit next to each other in the list.
 */
package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.PathRecord;

import java.util.ArrayList;
import java.util.List;

public class RunHistoryAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RunHistoryAdapter";
    /**
     * 上一次的数据日期
     */
    private String old_date;
    private int TYPE_HEAD = 1;
    /**
     * Record count captured by initList; getItemCount returns this value, so later changes to
     * pathRecordList are not counted.
     */
    private int size;
    private List<PathRecord> pathRecordList;
    private List<Integer> headlist;
    private OnItemClickListener listener;

    public RunHistoryAdapter(List<PathRecord> pathRecordList) {
        this.pathRecordList = pathRecordList;
        initList();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the records from first to last and records a header whenever the first seven
     * characters (year-month) differ from the previous record. The stored value is the position
     * i of the first record of each month. For example, with size 3 and a new month at i = 1 it
     * stores 1.
     */
    private void initList() {
        Log.w(TAG, "initList: ");
        headlist = new ArrayList<>();
        size = pathRecordList.size();
        old_date = "";
        for (int i = 0; i < size; i++) {
            String substring = pathRecordList.get(i).getDate().substring(0, 7);
            if (!old_date.equals(substring)) {
                headlist.add(i);
            }
            old_date = substring;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position counts as a header only if headlist contains it, that is, if it is the
        // first record of a month.
        if (headlist.contains(position)) {
            return TYPE_HEAD;
        } else {
            // The default view type is 0, distinct from TYPE_HEAD, so the RecyclerView keeps
            // header holders and plain holders apart and never rebinds one as the other.
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The layout is inflated with a null parent, so the root's layout parameters from XML are
        // not applied against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_run_history, null);
        return new RunViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RunViewHolder runViewHolder = (RunViewHolder) viewHolder;
        runViewHolder.upView(pathRecordList.get(i));
    }

    @Override
    public int getItemCount() {

        return size;
    }

    public interface OnItemClickListener {
        void OnClick(PathRecord pathRecord);
    }


    class RunViewHolder extends RecyclerView.ViewHolder {
        private TextView time_month, time_day, time_hour, out_time, length, kcal, tv_km;
        private SpannableString msp;
        private Context context;

        public RunViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            time_month = itemView.findViewById(R.id.tv_time_month);
            if (viewType == TYPE_HEAD) {
                time_month.setVisibility(View.VISIBLE);
            }
            time_day = itemView.findViewById(R.id.tv_time_day);
            time_hour = itemView.findViewById(R.id.tv_time_hour);
            out_time = itemView.findViewById(R.id.tv_outtime);
            length = itemView.findViewById(R.id.tv_length);
            kcal = itemView.findViewById(R.id.tv_kcal);
            tv_km = itemView.findViewById(R.id.tv_km);
            context = itemView.getContext();
            // Each holder loads the digit typeface from assets when it is created and applies it
            // to all seven text views.
            Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/number.ttf");
            time_day.setTypeface(fontFace);
            time_hour.setTypeface(fontFace);
            out_time.setTypeface(fontFace);
            length.setTypeface(fontFace);
            kcal.setTypeface(fontFace);
            time_month.setTypeface(fontFace);
            tv_km.setTypeface(fontFace);

        }

        public void upView(final PathRecord record) {
            // The date string is read by fixed offsets: year-month in characters 0 to 6, the day
            // in 8 to 9 and hour:minute in 11 to 15, so it must be at least 16 characters long.
            if (time_month != null) {
                time_month.setText(record.getDate().substring(0, 7));
            }
            time_day.setText(record.getDate().substring(8, 10) + context.getResources().getString(R.string.run_dayunit));
            time_hour.setText(record.getDate().substring(11, 16));
            // Distance is divided by 1000 and shown to two places, and kcal is that figure times
            // 60 times 1.036, truncated to an int; a distance of 2500 gives 2.50 and (int) 155.4 =
            // 155.
            String km = String.format("%.2f", Float.parseFloat(record.getDistance()) / 1000f);
            length.setText(km);
            kcal.setText(String.valueOf((int) (Float.parseFloat(record.getDistance()) / 1000f * 60 * 1.036)) + " ");
            if (!TextUtils.isEmpty(record.getDuration())) {
                try {
                    // Duration in seconds is split into hours, minutes and seconds: 3725 gives h =
                    // 1, m = 62 % 60 = 2 and s = 125 % 60 = 5, shown as 01:02:05. A value that
                    // fails to parse leaves the text as it was.
                    long s = Long.parseLong(record.getDuration());
                    long h = s / 3600;
                    long m = (s / 60) % 60;
                    s = (s % 3600) % 60;
                    String time = String.format("%02d:%02d:%02d", h, m, s);
                    out_time.setText(time);
                } catch (Exception e) {
                }
            }

            // The click handler is attached only if a listener was set before this bind.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnClick(record);
                    }
                });
            }

        }
    }
}
