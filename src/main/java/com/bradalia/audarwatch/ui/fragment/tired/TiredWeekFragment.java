/*
 * Shows a weekly bar chart and summary text for stored "tiredValue" readings. After the view is
 * created, the bound chart is wrapped in a BarChart3s and the timeline is filled with week labels.
 * Each scroll callback from the timeline starts a ReadDbTask with the chosen timestamp. The task
 * reads the day list and the weekly summary off the main thread and hands both to updateUI on the
 * main thread. onDestroyView nulls mChart, and updateUI checks it, so a task that finishes after
 * the view is gone changes nothing.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * 疲劳度周统计界面
 */
public class TiredWeekFragment extends BaseFragment {
    private BarChart3s barChart3s;

    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.tv_average_tired)
    TextView tv_average_tired;
    @BindView(R.id.tv_highest_tired)
    TextView tv_highest_tired;
    @BindView(R.id.tv_lowest_tired)
    TextView tv_lowest_tired;
    @BindView(R.id.heart_rate_state)
    TextView  heart_rate_state;
    @BindView(R.id.tv_health_detail)
    TextView tv_health_detail;
    private ArrayList<String> weekDatas;

    /**
     * Set in onAttach, which runs before onViewCreated, so initTimelineViewDate can read the
     * display width from it.
     */
    private Activity content;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tired_week, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because it needs the bound mChart.
        barChart3s = new BarChart3s(mChart, getActivity(), 1);
        initTimelineViewDate();
    }


    private void initTimelineViewDate() {
        // The cast needs the returned list to be an ArrayList at run time, otherwise a
        // ClassCastException is thrown here.
        weekDatas = (ArrayList<String>) DateUtils.getWeekTimeData(mContext);
        //设置滚动事件
        time_line_view.setParameter(1, weekDatas,content.getWindowManager().getDefaultDisplay().getWidth(),3.0f, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long longdate) {
                //根据返回来的时间戳，去查询对应周的数据
                new ReadDbTask().execute(longdate);
            }
        });
    }

    /**
     * Fills the chart from models even when the list is empty. The summary views show placeholders
     * when models is empty, and are filled from bloomDatas otherwise.
     */
    private void updateUI(List<DBModel> models, List<Integer> bloomDatas) {
        if (mChart == null) {
            return;
        }
        // The chart is updated before the empty check, so it follows every query result, including
        // an empty week.
        mChart.setData(barChart3s.getDataSet(5, DataUtilsManager.getEveryDayForWeekLists( models)));
        mChart.invalidate();
        //---------------------------------以下为数据展示-----------------------------------------
        if (models == null || models.size() == 0) {
            tv_average_tired.setText("--");
            tv_highest_tired.setText("--");
            tv_lowest_tired.setText("--");
            heart_rate_state.setText(getString(R.string.blood_tip_state));
        } else {
            // When there are day models but no summary list, the earlier summary text is left in
            // place.
            if (null == bloomDatas) {
                return;
            }
            TextShowUtils.setTextShowToBloodPressure(2, tv_average_tired, tv_highest_tired, tv_lowest_tired, bloomDatas);
            tv_health_detail.setText(R.string.not_for_medical_use);
            // The first summary entry drives the state text, so bloomDatas must hold at least one
            // element here.
            TextShowUtils.initTiredState(getActivity(), bloomDatas.get(0), heart_rate_state,tv_health_detail);
        }
    }

    /**
     * The fields are written in doInBackground and read in onPostExecute; AsyncTask runs these in
     * that order on the worker and main threads.
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;

        @Override
        protected Void doInBackground(Long... params) {
            taskModels = DataUtilsManager.getDateOnDay(params[0], "tiredValue", 1);
            bloodDatas = DataUtilsManager.getAMMshowForWeek(params[0], "tiredValue");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that updateUI, called from a late task, returns before touching destroyed
        // views.
        mChart = null;
    }


}
