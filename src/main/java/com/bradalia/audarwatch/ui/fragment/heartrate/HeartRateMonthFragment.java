/*
 * Shows one month of heart-rate records as a bar chart, with average, highest and lowest labels, a
 * health status and a detail text. The TimelineView is filled with month labels. Each scroll
 * callback logs the time and starts a ReadDbTask, which reads records through getDateOnDay and
 * summary values through getAMMshowForMonth for the "heartRate" key; updateUI then applies them on
 * the main thread. The value 2 goes to BarChart3s, the timeline and getDateOnDay alike. Destroying
 * the view unbinds the views, which nulls mChart so that late results are ignored.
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
import butterknife.Unbinder;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HeartRateMonthFragment extends BaseFragment {
    private static final String TAG = "HeartRateMonthFragment";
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
    TextView tv_heart_rate_state;//心率健康状态
    @BindView(R.id.tv_health_detail)
    TextView tv_health_detail;//体征监测健康正常值提示(不作为医用)

    private BarChart3s barChart3s;
    private ArrayList<String> monthDatas;
    /**
     * Host activity from onAttach, read for the display width when the timeline is set up.
     */
    private Activity content;
    /**
     * Kept from bind so that onDestroyView can clear the bound views.
     */
    private Unbinder unbinder;
    /**
     * Used only to write the scrolled time into the log; the fragment reuses this one instance.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // No parent is given, so layout parameters on the layout's root element are not applied.
        View view = inflater.inflate(R.layout.fragment_heart_rate_month, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind first, because BarChart3s and the timeline setup read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        barChart3s = new BarChart3s(mChart, getActivity(), 2);
        initTimelineViewDate();
    }
    /**
     * 初始化时间轴的日期数据
     */
    private void initTimelineViewDate() {
        // The cast assumes getMonthTimeData returns an ArrayList; any other List type throws
        // ClassCastException.
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(mContext);
        // Arguments are the value 2, the month labels, the display width in pixels and 5.0F.
        time_line_view.setParameter(2, monthDatas, content.getWindowManager().getDefaultDisplay().getWidth(), 5.0F, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long currentDate) {
                new ReadDbTask().execute(currentDate);
                // SimpleDateFormat.format accepts a Number and reads it as epoch milliseconds, so
                // the long is logged as a date and time.
                Log.i("time", "time :" + format.format(currentDate));
            }
        });
    }
/**更新ui控件，并显示本月数据*/
    private void updateUI(List<DBModel> dBModelList, final List<Integer> dates) {
        // Null once unbind has run in onDestroyView, so results that arrive after the view is gone
        // are dropped.
        if (mChart == null) {
            return;
        }
        // Uses the same getDataSet value 2 as the day fragment. The chart is redrawn before the
        // empty check, so an empty month is drawn too.
        mChart.setData(barChart3s.getDataSet(2, dBModelList));
        mChart.invalidate();
        // Empty branch: the labels show "--" and the status shows blood_tip_state. Unlike the day
        // view, this branch also resets tv_health_detail through initHealthDeatail.
        if (dBModelList == null || dBModelList.size() == 0) {
            tv_average_heart_rate_value.setText("--");
            tv_highest_heart_rate_value.setText("--");
            tv_lowest_heart_rate_value.setText("--");
            tv_heart_rate_state.setText(getString(R.string.blood_tip_state));
            TextShowUtils.initHealthDeatail(getActivity(),tv_health_detail);
            return;
        }
        // The list from getAMMshowForMonth fills the labels, and element 0 drives the state text,
        // so it must hold at least one entry here.
        TextShowUtils.setTextShowToBloodPressure(2, tv_average_heart_rate_value, tv_highest_heart_rate_value, tv_lowest_heart_rate_value, dates);
        tv_health_detail.setText(R.string.heart_rate_normal_tips);
        TextShowUtils.initHeartState(getActivity(), dates.get(0), tv_heart_rate_state,tv_health_detail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind also nulls mChart, which the guard in updateUI checks.
        unbinder.unbind();
    }

    /**
     * 异步加载数据库，并更新UI数据显示
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; each task instance holds its own
         * results.
         */
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;

        @Override
        protected Void doInBackground(Long... params) {
            // The value 2 matches the BarChart3s and timeline setup.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "heartRate", 2);
            bloodDatas = DataUtilsManager.getAMMshowForMonth(params[0], "heartRate");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so updateUI may update views.
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(aVoid);
        }
    }
}
