/*
 * Shows a month of records stored under bloodPressure_high as a bar chart with average, highest,
 * lowest and state texts. After binding, the timeline is filled with month labels, and each scroll
 * sends the reported long to a ReadDbTask that queries off the main thread and calls updateUI on
 * it. Mode 2 is shared by BarChart3s, setParameter and getDateOnDay. unbind in onDestroyView nulls
 * mChart, which ends any updateUI that arrives afterwards.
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

public class BloodPressureMonthFragment extends BaseFragment {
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
    TextView tv_health_detail;
    private ArrayList<String> monthDatas;
    /**
     * Activity kept from onAttach and used for the default display width.
     */
    private Activity content;
    private BarChart3s barChart3s;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound fields.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        content = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_pressure_month, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Built after binding, because the helper is given mChart.
        barChart3s = new BarChart3s(mChart, getActivity(), 2);
        initTimelineViewDate();
    }

    private void initTimelineViewDate() {
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(mContext); //获取一月的数据
        // Month mode 2, the month labels, the default display width in pixels and 5F configure the
        // timeline. Every scroll queues a new ReadDbTask.
        time_line_view.setParameter(2, monthDatas, ((Activity) content).getWindowManager().getDefaultDisplay().getWidth(),
                5F, new TimelineView.ScrollListener() {

            @Override
            public void scrolllistener(long datas) {
                new ReadDbTask().execute(datas);
            }
        });
    }

    private void updateUI(List<DBModel> models, final List<Integer> bloodDatas) {
        // Returns when the views were already unbound by onDestroyView.
        if (mChart == null) return;
        // Uses dataset mode 4, the same as the day fragment, with records grouped by
        // getEveryDayForMonthLists.
        mChart.setData(barChart3s.getDataSet(4, DataUtilsManager.getEveryDayForMonthLists(models)));
        // The bar width is reapplied to each new BarData that setData installs, whenever one
        // exists.
        if (mChart.getBarData() != null) {
            mChart.getBarData().setBarWidth(0.5f);
        }
        mChart.invalidate();
        // With no records, the summaries show "--/--" and the state shows the tip string.
        if (models == null || models.size() == 0) {
            tv_average_blood_pressure.setText("--/--");
            tv_highest_blood_pressure.setText("--/--");
            tv_lowest_blood_pressure.setText("--/--");
            blood_pressure_state.setText(getString(R.string.blood_tip_state));
        }else {
            // This branch requires bloodDatas to be non-null and to hold at least three entries,
            // since elements 1 and 2 are read below.
            TextShowUtils.setTextShowToBloodPressure(4, tv_average_blood_pressure,
                    tv_highest_blood_pressure, tv_lowest_blood_pressure, bloodDatas);
            tv_health_detail.setText(R.string.not_for_medical_use);
            TextShowUtils.iniBloodPressure(getActivity(),bloodDatas.get(1),bloodDatas.get(2),blood_pressure_state,tv_health_detail);

        }
    }

    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;
        @Override
        protected Void doInBackground(Long... params) {
            // The timeline's long and the key bloodPressure_high feed both queries. getDateOnDay
            // gets mode 2 to match the timeline.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "bloodPressure_high", 2);
            bloodDatas = DataUtilsManager.getAMMshowForMonth(params[0],"bloodPressure_high");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so updateUI can touch views directly.
            updateUI(taskModels,bloodDatas);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, including mChart, through the binding's unbind.
        unbinder.unbind();
    }
}
