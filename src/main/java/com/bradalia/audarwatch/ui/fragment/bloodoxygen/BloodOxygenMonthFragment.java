/*
 * The timeline at the top drives the screen. When it scrolls, its callback starts a ReadDbTask
 * with the selected value. The task reads the per-day blood oxygen records and the summary values
 * off the main thread and hands both to updateUI, which refills the chart and the three texts.
 * onAttach keeps the activity so the timeline can be sized to the display width. onViewCreated
 * must bind the views and build the chart helper before setting up the timeline, because the
 * callback chain uses both.
 */
package com.bradalia.audarwatch.ui.fragment.bloodoxygen;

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
 * Shows one month of blood oxygen as daily bars, with average, highest and lowest readings.
 */
public class BloodOxygenMonthFragment extends BaseFragment {
    private static final String TAG = "BloodOxygenMonthFragment";
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.tv_average_blood_oxygen)
    TextView tv_average_blood_oxygen;
    @BindView(R.id.tv_highest_blood_pressure)
    TextView tv_highest_blood_pressure;
    @BindView(R.id.tv_lowest_blood_pressure)
    TextView tv_lowest_blood_pressure;
    @BindView(R.id.blood_pressure_state)
    TextView blood_pressure_state;
    @BindView(R.id.tv_health_detail)
    TextView mHealthDeatail;
    private ArrayList<String> monthDatas;
    /**
     * Set in onAttach and used only to read the default display width for the timeline.
     */
    private Activity content;
    private BarChart3s barChart3s;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters on the root element of the
        // layout file are not applied.
        View view = inflater.inflate(R.layout.fragment_blood_oxygen_month, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // 2 是月模式，与 setParameter 和 getDateOnDay 的 2 一致
        barChart3s = new BarChart3s(mChart, getActivity(), 2);
        initTimelineViewDate();
    }

    private void initTimelineViewDate() {
        // The cast requires DateUtils to return an ArrayList, otherwise it throws
        // ClassCastException.
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(mContext); //获取一月的数据
        time_line_view.setParameter(2, monthDatas, content.getWindowManager().getDefaultDisplay().getWidth(), 5F, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long datas) {
                // The callback's value is passed as the task's only parameter and reaches both
                // DataUtilsManager queries as params[0].
                new ReadDbTask().execute(datas);
            }
        });
    }

    /**
     * Both lists are filled in doInBackground and read only in onPostExecute, which runs on the
     * main thread after the background step has finished.
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;
        @Override
        protected Void doInBackground(Long... params) {
            taskModels = DataUtilsManager.getDateOnDay(params[0], "bloodOxygen", 2);
            bloodDatas = DataUtilsManager.getAMMshowForMonth(params[0], "bloodOxygen");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(result);
        }
    }

    private void updateUI(List<DBModel> models, final List<Integer> bloodDatas) {
        // mChart is nulled in onDestroyView, so a task that finishes after the view is gone stops
        // here instead of touching released views.
        if (mChart == null) return;
        // The chart is refreshed before the empty check, so a month without records still redraws.
        // The bar width is set only when the chart actually holds bar data.
        mChart.setData(barChart3s.getDataSet(3, DataUtilsManager.getEveryDayForMonthLists(models)));
        if (mChart.getBarData() != null) {
            mChart.getBarData().setBarWidth(0.5f);
        }
        mChart.invalidate();
        // With no records, the three values show --% and the state line shows a tip instead of a
        // judgement.
        if (models == null || models.size() == 0) {
            tv_average_blood_oxygen.setText("--%");
            tv_highest_blood_pressure.setText("--%");
            tv_lowest_blood_pressure.setText("--%");
            blood_pressure_state.setText(getString(R.string.blood_tip_state));
        } else {
            TextShowUtils.setTextShowToBloodPressure(3, tv_average_blood_oxygen, tv_highest_blood_pressure, tv_lowest_blood_pressure, bloodDatas);
            mHealthDeatail.setText(R.string.my_blood_oxygen_normal_state_tip);
            // The state text is judged from the first summary value only. bloodDatas must
            // therefore hold at least one element whenever models is non-empty, or get(0) throws.
            TextShowUtils.initBloodOxygenState(getActivity(), bloodDatas.get(0), blood_pressure_state, mHealthDeatail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mChart = null;
    }
}
