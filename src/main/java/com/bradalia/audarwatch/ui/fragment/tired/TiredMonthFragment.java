/*
 * Shows one month of tiredValue readings. The flow matches the day screen, but it uses mode 2 for
 * the timeline, the chart helper and the row query. Each scroll runs a ReadDbTask that loads the
 * month's rows and the month summary list. updateUI charts the rows grouped per day and fills the
 * average, highest and lowest figures and the state from the summary. onDestroyView nulls mChart,
 * so results from tasks that finish late are dropped.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TiredMonthFragment extends BaseFragment {

    /**
     * Chart helper in mode 2, the same month mode used by the timeline and the query.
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

    /**
     * Activity saved in onAttach, used for the display width passed to the timeline.
     */
    private Activity content;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        content = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tired_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        barChart3s = new BarChart3s(mChart, getActivity(), 2);

        initTimelineViewDate();
    }

    private ArrayList<String> monthDatas;

    private void initTimelineViewDate() {
        // Month labels are built from the inherited mContext, which must already be set when
        // onViewCreated runs.
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(mContext);
        // Mode 2 matches the chart helper; each scroll reports the selected month as a long time
        // value.
        time_line_view.setParameter(2, monthDatas,
                content.getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long val) {
                        // A new task is needed for each scroll, since an AsyncTask runs only once.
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
            // Mode 2 row query and the month summary both run off the main thread for the same
            // selected time.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "tiredValue", 2);
            bloodDatas = DataUtilsManager.getAMMshowForMonth(params[0], "tiredValue");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(aVoid);
        }
    }

    private void updateUI(List<DBModel> models, final List<Integer> bloodDatas) {
        if (mChart == null)
            return;
        // Rows are regrouped per day of the month before charting; the chart is set before the
        // empty check, so an empty month still replaces the old bars.
        mChart.setData(barChart3s.getDataSet(5, DataUtilsManager.getEveryDayForMonthLists(models)));
        mChart.invalidate();

        // Emptiness is judged by the rows, not by bloodDatas; with no rows the figures show "--"
        // and the state shows the tip text.
        if (models == null || models.size() == 0) {
            tv_average_tired.setText("--");
            tv_highest_tired.setText("--");
            tv_lowest_tired.setText("--");
            heart_rate_state.setText(getString(R.string.blood_tip_state));
            return;
        }
        // Type 2 fills the three figures from the summary list, and the get(0) call below requires
        // at least one entry.
        TextShowUtils.setTextShowToBloodPressure(2, tv_average_tired, tv_highest_tired, tv_lowest_tired, bloodDatas);
        tv_health_detail.setText(R.string.not_for_medical_use);
        // Element 0 of the month summary drives the state, whereas the day screen uses element 1.
        TextShowUtils.initTiredState(getActivity(), bloodDatas.get(0), heart_rate_state, tv_health_detail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets updateUI's null check drop data from tasks that finish after the view is gone.
        mChart = null;
    }
}
