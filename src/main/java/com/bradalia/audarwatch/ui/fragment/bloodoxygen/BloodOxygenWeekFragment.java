/*
 * Shows a week of blood oxygen readings as a bar chart with average, highest, lowest and state
 * texts. After the view is created, the views are bound, the chart helper is built and the
 * timeline is filled with week labels. Each timeline scroll reports a long, and a ReadDbTask uses
 * it to query off the main thread; updateUI then redraws the chart and texts on the main thread.
 * The same value 1 goes to BarChart3s, setParameter and getDateOnDay, where the day and month
 * fragments pass 0 and 2.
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

public class BloodOxygenWeekFragment extends BaseFragment {
    private static final String TAG = "BloodOxygenWeekFragment";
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
    private ArrayList<String> weekDatas;
    /**
     * Activity received in onAttach. It is used only to read the display width for the timeline.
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
        View view = inflater.inflate(R.layout.fragment_blood_oxygen_week, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the BarChart3s construction, which receives mChart and would
        // otherwise get null.
        ButterKnife.bind(this, view);
        barChart3s = new BarChart3s(mChart, getActivity(), 1);
        initTimelineViewDate();
    }

    private void initTimelineViewDate() {
        weekDatas = (ArrayList<String>) DateUtils.getWeekTimeData(mContext); //获取一周的数据
        // The timeline gets mode 1, the week labels, the default display width in pixels and 3F.
        // Every scroll callback starts a fresh ReadDbTask with the reported long.
        time_line_view.setParameter(1, weekDatas, ((Activity) content).getWindowManager().getDefaultDisplay().getWidth(), 3F, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long datas) {
                new ReadDbTask().execute(datas);
            }
        });
    }

    /**
     * The two list fields carry query results from doInBackground on a worker thread to
     * onPostExecute on the main thread.
     */
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        List<Integer> bloodDatas = null;
        @Override
        protected Void doInBackground(Long... params) {
            // Both queries use the scrolled-to long under the key bloodOxygen. taskModels feeds
            // the chart, and bloodDatas feeds the texts.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "bloodOxygen", 1);
            bloodDatas = DataUtilsManager.getAMMshowForWeek(params[0], "bloodOxygen");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateUI(taskModels, bloodDatas);
            super.onPostExecute(result);
        }
    }

    private void updateUI(List<DBModel> models, final List<Integer> bloodDatas) {
        // A task can finish after onDestroyView has cleared mChart. Returning here keeps it from
        // touching released views.
        if (mChart == null) return;
        // Dataset mode 3 matches the 3 passed to setTextShowToBloodPressure below. The chart is
        // replaced even when models is null or empty.
        mChart.setData(barChart3s.getDataSet(3, DataUtilsManager.getEveryDayForWeekLists(models)));
        mChart.invalidate();
        // With no records, the three values show "--%" and the state shows the tip string.
        // mHealthDeatail is not touched in this branch.
        if (models == null || models.size() == 0) {
            tv_average_blood_oxygen.setText("--%");
            tv_highest_blood_pressure.setText("--%");
            tv_lowest_blood_pressure.setText("--%");
            blood_pressure_state.setText(getString(R.string.blood_tip_state));
        }else {
            TextShowUtils.setTextShowToBloodPressure(3, tv_average_blood_oxygen, tv_highest_blood_pressure, tv_lowest_blood_pressure, bloodDatas);
            mHealthDeatail.setText(R.string.my_blood_oxygen_normal_state_tip);
            // bloodDatas.get(0) is the value handed over to decide the state. bloodDatas must hold
            // at least one entry whenever models is non-empty.
            TextShowUtils.initBloodOxygenState(getActivity(), bloodDatas.get(0), blood_pressure_state, mHealthDeatail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mChart makes any task that completes later return early from updateUI.
        mChart = null;
    }
}
