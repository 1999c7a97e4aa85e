/*
 * Shows one day's sleep as an hourly bar chart plus text totals, and refreshes whenever the user
 * scrolls the timeline to another date. onViewCreated binds the views, fills the timeline with day
 * labels and builds the chart helper. Each scroll callback starts a ReadDbTask, which queries that
 * date's sleep_time records on a background thread and hands them to updateUI on the main thread.
 * Mode 0 is passed to the timeline, the query and the chart helper alike; the week and month
 * screens use 1 and 2.
 */
package com.bradalia.audarwatch.ui.fragment.sleep.oldSleep;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.ScreenUtils;
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class OldSleepDayFragment extends BaseFragment {

    private static Handler handler = new Handler();
    /**
     * Activity kept from onAttach; here it is used only to read the screen width for the timeline.
     */
    private Activity context;
    private String TAG = "OldSleepDayFragment";
    @BindView(R.id.timeline_two)
    TimelineView time_line_view;
    @BindView(R.id.bar_chat)
    BarChart mChart;
    @BindView(R.id.tv_wakeup_times_two)
    TextView tv_wakeup_times;
    @BindView(R.id.tv_shallow_sleep_minute_two)
    TextView tv_shallow_sleep_minute;
    @BindView(R.id.tv_shallow_sleep_hour_two)
    TextView tv_shallow_sleep_hour;
    @BindView(R.id.tv_deep_sleep_minute_two)
    TextView tv_deep_sleep_minute;
    @BindView(R.id.tv_deep_sleep_hour_two)
    TextView tv_deep_sleep_hour;
    @BindView(R.id.sleep_total_minute_two)
    TextView sleep_total_minute;
    @BindView(R.id.tv_sleep_total_hour_two)
    TextView tv_sleep_total_hour;
    @BindView(R.id.tv_xinglai_hour_two)
    TextView tv_wake_up_hour;
    @BindView(R.id.tv_xinglai_minute_two)
    TextView tv_wake_up_minutes;
    @BindView(R.id.tv_zuowangrushui_textview_two)
    TextView tv_yesterday_sleep;
    @BindView(R.id.tv_zuowangrushui_minute_two)
    TextView getTv_yesterday_minutes;
    /**
     * Chart helper in mode 0, created in onViewCreated and read by updateUI on every query result.
     */
    private BarChart3s barChart3s;
    /**
     * Day labels from DateUtils that are handed to the timeline in setParameter.
     */
    private ArrayList<String> daylist;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_day_fragment_weike_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every view field used below stays null until
        // ButterKnife fills it from this view.
        ButterKnife.bind(this, view);
        initTimelineViewDate();
        // Created after the timeline is set up, but a ReadDbTask started by a scroll reports back
        // through the main thread only after this method returns, so updateUI finds barChart3s
        // set.
        barChart3s = new BarChart3s(mChart, getActivity(), 0);
    }

    private void initTimelineViewDate() {
        daylist = (ArrayList<String>) DateUtils.getDayTimeData(mContext);
        // Element 0 of the device info is taken as the screen width that the timeline lays its
        // scale against.
        int screenWidth = ScreenUtils.getDeviceInfo(context)[0];
        time_line_view.setParameter(0,
                daylist, screenWidth, (float) 5.0,
                new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long curdate) {
                        // Each scroll to a new date starts a fresh task whose only argument is the
                        // chosen date in milliseconds.
                        new ReadDbTask().execute(curdate);
                    }
                });
    }

    /**
     * Redraws the chart and text for one query result; it runs on the main thread from
     * onPostExecute.
     */
    private void updateUI(List<DBModel> models) {
        // onDestroyView nulls mChart, so a task that finishes after the view is gone stops here
        // instead of touching detached views.
        if (mChart == null) {
            return;
        }

        // The chart is rebuilt from per-hour buckets of the records before the empty check, so
        // every result redraws it, empty ones included.
        mChart.setData(barChart3s.getDataSet(1, DataUtilsManager.getEveryHourForListsStep(models, "sleep_time")));
        if (mChart.getBarData() != null) {
            // getBarData returns null when the chart holds no data, hence the guard before
            // narrowing the bars to half a slot.
            mChart.getBarData().setBarWidth(0.5f);
        }
        mChart.invalidate();

        // With no records every text view shows "--", including the wake-up and yesterday views,
        // which are not among those passed to TextShowUtils below.
        if (models == null || models.size() == 0) {
            tv_wakeup_times.setText("--");
            tv_shallow_sleep_minute.setText("--");
            tv_shallow_sleep_hour.setText("--");
            tv_deep_sleep_minute.setText("--");
            tv_deep_sleep_hour.setText("--");
            sleep_total_minute.setText("--");
            tv_sleep_total_hour.setText("--");
            tv_wake_up_hour.setText("--");
            tv_wake_up_minutes.setText("--");
            tv_yesterday_sleep.setText("--");
            getTv_yesterday_minutes.setText("--");
            return;
        }
        // Type 0 with the raw records, whereas the week and month screens pass type 1 with per-day
        // aggregates; TextShowUtils fills the seven views listed.
        TextShowUtils.setTextShowToSleep(0, models,
                tv_sleep_total_hour,
                sleep_total_minute,
                tv_deep_sleep_hour,
                tv_deep_sleep_minute,
                tv_shallow_sleep_hour,
                tv_shallow_sleep_minute,
                tv_wakeup_times);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the chart reference is what makes updateUI's null check skip results from tasks
        // still running.
        mChart = null;
    }

    /**
     * Loads one date's records off the main thread; the list reaches onPostExecute through the
     * models field, and the Integer result is always 0.
     */
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {

        List<DBModel> models = null;

        @Override
        protected Integer doInBackground(Long... curDate) {
            // Mode 0 matches the timeline and chart helper of this screen.
            models = DataUtilsManager.getDateOnDay(curDate[0], "sleep_time", 0);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            updateUI(models);
            super.onPostExecute(i);
        }
    }


}
