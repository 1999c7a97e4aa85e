/*
 * Shows sleep as a bar chart of per-day values plus text totals for the date chosen on the
 * timeline in mode 1. onViewCreated binds the views, fills the timeline with week labels and
 * creates the chart helper. Each scroll starts a ReadDbTask that reads sleep_time records off the
 * main thread and passes them to updateUI. The text totals use the same per-day aggregation as the
 * chart.
 */
package com.bradalia.audarwatch.ui.fragment.sleep.oldSleep;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class OldSleepWeekFragment extends Fragment {

    /**
     * Activity from onAttach; it supplies the display width for the timeline.
     */
    private Activity content;

    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;
    @BindView(R.id.tv_shallow_sleep_minute)
    TextView tv_shallow_sleep_minute;
    @BindView(R.id.tv_shallow_sleep_hour)
    TextView tv_shallow_sleep_hour;
    @BindView(R.id.tv_deep_sleep_minute)
    TextView tv_deep_sleep_minute;
    @BindView(R.id.tv_deep_sleep_hour)
    TextView tv_deep_sleep_hour;
    @BindView(R.id.sleep_total_minute)
    TextView sleep_total_minute;
    @BindView(R.id.tv_sleep_total_hour)
    TextView tv_sleep_total_hour;

    /**
     * Chart helper in mode 1, which must exist before updateUI runs.
     */
    private BarChart3s barChart3s;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_week, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initTimelineViewDate, which uses time_line_view.
        ButterKnife.bind(this, view);
        initTimelineViewDate();
        // Set after the timeline, but task results reach updateUI only after this method returns.
        barChart3s = new BarChart3s(mChart, getActivity(), 1);
    }

    private void initTimelineViewDate() {
        // weeklist is declared at the end of the class and holds the labels passed to the
        // timeline.
        weeklist = (ArrayList<String>) DateUtils.getWeekTimeData(getActivity());
        // Mode 1 with 3.0 as the float argument, where the day and month screens pass 5.0.
        time_line_view.setParameter(1,
                weeklist, content.getWindowManager().getDefaultDisplay().getWidth(), (float) 3.0,
                new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long curdate) {
                        // Every scroll starts a separate task with the selected date in
                        // milliseconds.
                        new ReadDbTask().execute(curdate);
                    }
                });
    }


    /**
     * Reads mode 1 records in doInBackground and hands them to updateUI in onPostExecute through
     * models; the returned 0 is unused.
     */
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {

        List<DBModel> models = null;

        @Override
        protected Integer doInBackground(Long... curDate) {
            models = DataUtilsManager.getDateOnDay(curDate[0], "sleep_time", 1);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            updateUI(models);
            super.onPostExecute(i);
        }
    }

    private void updateUI(List<DBModel> models) {
        // onDestroyView nulls mChart, so results that arrive afterwards are dropped.
        if (mChart == null) {
            return;
        }

        // Per-day values feed the chart, which is refreshed before the empty check, so an empty
        // result also redraws it.
        mChart.setData(barChart3s.getDataSet(1, DataUtilsManager.getEveryDayForWeekListsStep(models, "sleep_time")));
        if (mChart.getBarData() != null) {
            mChart.getBarData().setBarWidth(0.5f);
        }
        mChart.invalidate();

        // Without records the seven text views show "--" and the summary call is skipped.
        if (models == null || models.size() == 0) {
            tv_wakeup_times.setText("--");
            tv_shallow_sleep_minute.setText("--");
            tv_shallow_sleep_hour.setText("--");
            tv_deep_sleep_minute.setText("--");
            tv_deep_sleep_hour.setText("--");
            sleep_total_minute.setText("--");
            tv_sleep_total_hour.setText("--");
            return;
        }

        // Type 1 with the per-day list, which is recomputed here rather than reused from the chart
        // step.
        TextShowUtils.setTextShowToSleep(1, DataUtilsManager.getEveryDayForWeekListsStep(models, "sleep_time"),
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
        // This null is what updateUI tests to skip late task results.
        mChart = null;
    }

    /**
     * Labels passed to the timeline by initTimelineViewDate.
     */
    private ArrayList<String> weeklist;
}
