/*
 * Shows one day of heart-rate records as a bar chart, with average, highest and lowest labels and
 * a health status. The TimelineView is filled with day labels. Each scroll callback starts a
 * ReadDbTask, which reads the day's records and summary values for the "heartRate" key in the
 * background; updateUI then redraws the chart and labels on the main thread. The value 0 goes to
 * BarChart3s, the timeline and getDateOnDay alike. onDestroyView nulls mChart itself instead of
 * unbinding, and that is enough for updateUI's guard.
 */
package com.bradalia.audarwatch.ui.fragment.heartrate;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDayFragment extends BaseFragment {
    private static final String TAG = "HeartRateDayFragment";
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.average_heart_rate_value)
    TextView tv_average_heart_rate_value;//平均心率
    @BindView(R.id.highest_heart_rate_value)
    TextView tv_highest_heart_rate_value;//最高心率
    @BindView(R.id.lowest_heart_rate_value)
    TextView tv_lowest_heart_rate_value;//最低心率
    @BindView(R.id.heart_rate_state)
    TextView heart_rate_state;//心率健康提示
    @BindView(R.id.tv_health_detail)
    TextView tv_health_detail;//体征监测健康正常值提示
    private BarChart3s barChart3s;
    private ArrayList<String> daylist;

    /**
     * Host activity from onAttach, used for the display width when the timeline is set up.
     */
    private Activity content;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heart_rate_day, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind before building BarChart3s and the timeline, since both read bound fields. The
        // returned Unbinder is not kept, so mChart is cleared only by hand, in onDestroyView.
        ButterKnife.bind(this, view);
        barChart3s = new BarChart3s(mChart, getActivity(), 0);
        initTimelineViewDate();
    }
    /**
     * 初始化时间轴的日期数据
     */
    private void initTimelineViewDate() {
        // The cast assumes getDayTimeData returns an ArrayList; any other List type throws
        // ClassCastException.
        daylist = (ArrayList<String>) DateUtils.getDayTimeData(mContext);
        // Arguments are the value 0, the day labels, the display width in pixels and 5.0F (the
        // week view passes 3.0F). Each callback's time value becomes the task's only parameter.
        time_line_view.setParameter(0, daylist, content.getWindowManager().getDefaultDisplay().getWidth(), 5.0F, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long currentDate) {
                // A new task is created each time, because an AsyncTask instance runs only once.
                new ReadDbTask().execute(currentDate);
            }
        });
    }
/**更新ui*/
    private void updateUI(List<DBModel> dBModelList, final List<Integer> dates) {
        // mChart is null after onDestroyView, so a task that finishes after the view is destroyed
        // changes nothing.
        if (mChart == null) {
            return;
        }
        // Writes each loaded record's heart rate to the log.
        for (DBModel dBModel : dBModelList) {
            Log.i("huang", "数据库日心率：" + dBModel.getHeartRate());
        }
        // The chart is redrawn before the empty check, so an empty day is still drawn from
        // whatever getDataSet returns for it.
        mChart.setData(barChart3s.getDataSet(2, dBModelList));
        mChart.invalidate();
        // Empty branch: the labels show "--" and the status shows the blood_tip_state string,
        // while tv_health_detail keeps its previous text.
        if (dBModelList == null || dBModelList.size() == 0) {
            tv_average_heart_rate_value.setText("--");
            tv_highest_heart_rate_value.setText("--");
            tv_lowest_heart_rate_value.setText("--");
            heart_rate_state.setText(getString(R.string.blood_tip_state));
            return;
        }
        // The summary list from getAMMshowForDay fills all three labels, with the same 2 that the
        // month fragment passes. Element 0 goes to the state check, so dates must be non-null with
        // at least one entry here.
        TextShowUtils.setTextShowToBloodPressure(2, tv_average_heart_rate_value, tv_highest_heart_rate_value, tv_lowest_heart_rate_value, dates);
        tv_health_detail.setText(R.string.heart_rate_normal_tips);
        TextShowUtils.initHeartState(getActivity(), dates.get(0), heart_rate_state,tv_health_detail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only mChart is cleared, and it is the one field that updateUI's guard checks.
        mChart = null;
    }

    /**
     * 异步加载数据库，并更新UI数据显示
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; each task instance holds its own
         * pair of results.
         */
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;

        @Override
        protected Void doInBackground(Long... params) {
            // The value 0 matches the BarChart3s and timeline setup.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "heartRate", 0);
            bloodDatas = DataUtilsManager.getAMMshowForDay(params[0], "heartRate");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so updateUI can change views.
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(aVoid);
        }
    }
}
