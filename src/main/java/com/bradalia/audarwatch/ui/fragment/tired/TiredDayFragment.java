/*
 * Shows one day of tiredValue readings: scrolling a day timeline starts a background read, which
 * fills an hourly bar chart, average, highest and lowest figures, and a state label. The day
 * labels come from the inherited mContext, while the screen width comes from the activity saved in
 * onAttach. Each scroll runs a ReadDbTask that loads the raw rows and a list of summary integers
 * for the same time; updateUI then shows both on the main thread. onDestroyView nulls mChart, so
 * updateUI ignores results that arrive late.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class TiredDayFragment extends BaseFragment {

    /**
     * Chart helper in mode 0, the same mode the timeline gets.
     */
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
    TextView heart_rate_state;
    @BindView(R.id.tv_health_detail)
    TextView tv_health_detail;
    @BindView(R.id.lin)
    LinearLayout lin_view;
    /**
     * Activity saved in onAttach; it supplies the display width for the timeline.
     */
    private Activity content;
    private String TAG = "TiredDayFragment";

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        content = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tired_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        barChart3s = new BarChart3s(mChart, getActivity(), 0);
        initTimelineViewDate();
    }

    private ArrayList<String> daylist;

    private void initTimelineViewDate() {
        // mContext comes from BaseFragment and must already be set when this runs from
        // onViewCreated.
        daylist = (ArrayList<String>) DateUtils.getDayTimeData(mContext);
        // Mode 0 matches the chart helper; each scroll reports the selected day as a long time
        // value.
        time_line_view.setParameter(0, daylist,
                content.getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long val) {
                        // A new task per scroll, because an AsyncTask instance can only be
                        // executed once.
                        new ReadDbTask().execute(val);
                    }
                });
    }


    //---------------------------异步更新数据到UI--------------------------
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;

        @Override
        protected Void doInBackground(Long... params) {
            // Both reads run off the main thread for the same selected time: the rows for the
            // chart and the summary values for the text.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "tiredValue", 0);
            bloodDatas = DataUtilsManager.getAMMshowForDay(params[0], "tiredValue");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(aVoid);
        }
    }

    //设置数据
    private void updateUI(List<DBModel> models, final List<Integer> bloodDatas) {
        if (mChart == null)
            return;
        // Rows are regrouped per hour before charting, and the chart is set before the empty
        // check, so an empty day still replaces the old bars.
        mChart.setData(barChart3s.getDataSet(5, DataUtilsManager.getEveryHourForLists(models)));
        mChart.invalidate();
        // Whether the day is empty is decided from the rows, not from bloodDatas; with no rows the
        // three figures show "--" and the state shows the tip text.
        if (models == null || models.size() == 0) {
            tv_average_tired.setText("--");
            tv_highest_tired.setText("--");
            tv_lowest_tired.setText("--");
            heart_rate_state.setText(getString(R.string.blood_tip_state));
            return;
        }
        // Type 2 and the summary list fill the three figures; the get(1) call below requires at
        // least two entries in bloodDatas.
        TextShowUtils.setTextShowToBloodPressure(2, tv_average_tired, tv_highest_tired, tv_lowest_tired, bloodDatas);
        // The disclaimer is set first, and initTiredState then also receives this view.
        tv_health_detail.setText(R.string.not_for_medical_use);
        // The day screen passes element 1 of the summary list, while the month screen passes
        // element 0.
        TextShowUtils.initTiredState(getActivity(), bloodDatas.get(1), heart_rate_state, tv_health_detail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that updateUI's null check drops results from tasks that are still running.
        mChart = null;
    }
}
