/*
 * Shows one week of blood-pressure readings as a bar chart, with average, highest and lowest
 * labels and a status text. After the views are bound, the TimelineView is filled with week
 * labels. Each scroll callback from it carries a time value and starts a new ReadDbTask, which
 * queries DataUtilsManager for the "bloodPressure_high" key off the main thread and hands the two
 * result lists to updateUI. The value 1 goes to BarChart3s, the timeline and getDateOnDay alike.
 * Destroying the view unbinds the views, which nulls mChart so that late task results are dropped.
 */
package com.bradalia.audarwatch.ui.fragment.bloodpressure;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

public class BloodPressureWeekFragment extends BaseFragment {
    private static final String TAG = "BloodPressureWeekFragment";
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.tv_average_blood_pressure)
    TextView tv_average_blood_pressure;
    @BindView(R.id.tv_highest_blood_pressure)
    TextView tv_highest_blood_pressure;
    @BindView(R.id.tv_lowest_blood_pressure)
    TextView tv_lowest_blood_pressure;
    @BindView(R.id.blood_pressure_state)
    TextView blood_pressure_state;

    @BindView(R.id.tv_health_detail)
    TextView tv_health_detail;//体征监测健康正常值提示(不作为医用)
    private ArrayList<String> weekDatas;
    private BarChart3s barChart3s;

    /**
     * Host activity kept from onAttach. initTimelineViewDate reads the display width through it,
     * which works because onViewCreated runs only after onAttach.
     */
    private Activity content;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView must call unbind on it so the view fields
     * drop to null.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_blood_pressure_week, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because BarChart3s and the timeline setup below read mChart and
        // time_line_view, which are null until this call.
        unbinder = ButterKnife.bind(this, view);
        barChart3s = new BarChart3s(mChart, getActivity(), 1);
        initTimelineViewDate();
    }

    /**
     * 初始化时间轴的日期数据
     */
    private void initTimelineViewDate() {
        // The cast requires DateUtils.getWeekTimeData to return an ArrayList; any other List type
        // throws ClassCastException here.
        weekDatas = (ArrayList<String>) DateUtils.getWeekTimeData(mContext);
        // Arguments are the value 1, the week labels, the display width in pixels and 3.0F. Each
        // time the listener is called, its time value becomes the only parameter of a new task.
        time_line_view.setParameter(1, weekDatas, content.getWindowManager().getDefaultDisplay().getWidth(), 3.0F, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long currentDate) {
                // A fresh task is needed on every callback because an AsyncTask instance can be
                // executed only once.
                new ReadDbTask().execute(currentDate);
            }
        });
    }
    /**更新ui*/
    private void updateUI(List<DBModel> days, List<Integer> maxMinValue) {
        // mChart is null once unbind has run in onDestroyView, so a task that finishes after the
        // view is gone stops here instead of touching released views.
        if (mChart == null) {
            return;
        }
        // The chart is rebuilt before the empty check, so a null or empty result still redraws it
        // with whatever getDataSet builds from that input.
        mChart.setData(barChart3s.getDataSet(4, DataUtilsManager.getEveryDayForWeekLists(days)));
        // setBarWidth is measured in x-axis units, so 0.5 makes each bar half the spacing between
        // entries. The call is skipped when no bar data was produced.
        if (mChart.getBarData() != null) {
            // 设置柱状图柱子的宽度
            mChart.getBarData().setBarWidth(0.5f);
        }
        mChart.invalidate();
        // Empty-result branch: all three labels show "--/--" and the status shows the
        // blood_tip_state string, while tv_health_detail keeps its previous text.
        if (days == null || days.size() == 0) {
            tv_average_blood_pressure.setText("--/--");
            tv_highest_blood_pressure.setText("--/--");
            tv_lowest_blood_pressure.setText("--/--");
            blood_pressure_state.setText(getString(R.string.blood_tip_state));
            return;
        }
        // If days has entries but maxMinValue is null or empty, the labels and status keep their
        // previous text. Elements 1 and 2 are read below, so the list needs at least three entries
        // or get throws IndexOutOfBoundsException.
        if (maxMinValue != null && maxMinValue.size() != 0) {
            //设置平均血压，最大血压，最小血压的数值显示
            TextShowUtils.setTextShowToBloodPressure(4, tv_average_blood_pressure, tv_highest_blood_pressure, tv_lowest_blood_pressure, maxMinValue);
            tv_health_detail.setText(R.string.not_for_medical_use);
            //设置血压状态显示
            TextShowUtils.iniBloodPressure(getActivity(), maxMinValue.get(1), maxMinValue.get(2), blood_pressure_state,tv_health_detail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides releasing the views, this sets mChart to null, which is the condition the guard
        // in updateUI checks.
        unbinder.unbind();
    }

    /**
     * 异步加载数据库，并更新UI数据显示
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        /**
         * Results live in instance fields. They are written in doInBackground on a worker thread
         * and read in onPostExecute on the main thread, and AsyncTask orders those two calls.
         */
        List<DBModel> days = null;
        List<Integer> maxMinValue = null;

        @Override
        protected Void doInBackground(Long... params) {
            // params[0] is the single time value passed to execute by the timeline callback.
            days = DataUtilsManager.getDateOnDay(params[0], "bloodPressure_high", 1);
            maxMinValue = DataUtilsManager.getAMMshowForWeek(params[0], "bloodPressure_high");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so updateUI may touch views directly.
            updateUI(days, maxMinValue);
            super.onPostExecute(aVoid);
        }
    }
}
