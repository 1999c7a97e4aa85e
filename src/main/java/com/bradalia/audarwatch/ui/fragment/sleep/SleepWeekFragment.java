/*
 * Shows one week of sleep data as a bar chart and as averaged summary figures. onViewCreated binds
 * the views, sets up the week timeline with a scroll callback and styles the chart. Each value the
 * timeline reports starts a ReadDbTask, which loads that week's records off the main thread and
 * hands them to updateUI. updateUI feeds setData for the bars and fills the text views with
 * per-day averages. The fields time and kong are shared between the task and updateUI, and time
 * holds the last value requested.
 */
package com.bradalia.audarwatch.ui.fragment.sleep;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.WeekAxisValueFormatter;
import com.bradalia.audarwatch.barcharformatter.XYMarkerView;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.SleepChartModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepWeekFragment extends Fragment {

    @BindView(R.id.chart)
    BarChart mChart;
    private Activity context;
    @BindView(R.id.timeline)
    TimelineView time_line_view;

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
     * Written by ReadDbTask from the timeline value; updateUI compares its month and day with
     * today's.
     */
    private long time;
    List<SleepChartModel> listAll = null;
    List<List<SleepChartModel>> listAll2 = new ArrayList<List<SleepChartModel>>();
    /**
     * Only the first five characters of its output are used, the "MM.dd" part (for example
     * "03.14"), to test whether two instants fall on the same calendar day of the year.
     */
    SimpleDateFormat myFmt = new SimpleDateFormat("MM.dd HH:mm:ss");
    private ArrayList<String> weeklist;

    /**
     * Subtracted from the record count in updateUI, which skips the summary text when the two are
     * equal; onResume sets it back to 0.
     */
    private int kong = 0;

    MarkerView mv = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here so it is set before onViewCreated, which uses it for resources, the window
        // width, the axis formatter and the marker.
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        kong = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here and the fragment manager adds
        // it itself.
        View rootView = inflater.inflate(R.layout.fragment_sleep_week, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initTimelineViewDate and the chart setup below, because both dereference
        // the bound view fields.
        ButterKnife.bind(this, view);
        initTimelineViewDate();

        // hide the description
        mChart.setDescription("");

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.animateY(700);
        mChart.getLegend().setEnabled(false);
        mChart.setNoDataText(context.getResources().getString(R.string.not_available_data));
        mChart.setNoDataTextColor(Color.rgb(0xFF,0xFF,0xFF));

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(0xFF,0xFF,0xFF));
        xAxis.setAxisLineColor(Color.rgb(0xcc,0xcc,0xcc));
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new WeekAxisValueFormatter(context));

        // An x range of 0 to 8 leaves room for bars at x from 1 up to 7.5 when a week has seven
        // records (see setData).
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(8f);

        mChart.getAxisLeft().setAxisMinimum(0f);

        mChart.getLegend().setEnabled(false);

        // The marker is tied to the chart so it can keep its popup within the chart bounds when a
        // bar is highlighted.
        mv = new XYMarkerView(context,R.drawable.step_barchardialog,1);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
    }

    /**
     * 初始化日期和顶部柱状条
     */
    private void initTimelineViewDate() {
        weeklist = (ArrayList<String>) DateUtils.getWeekTimeData(getActivity());
        // Every callback from the timeline starts a new task instance; an AsyncTask can be
        // executed only once, so none is reused.
        time_line_view.setParameter(1, weeklist, context.getWindowManager().getDefaultDisplay().getWidth(), 3f, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long x) {
                // 读取所选周的睡眠数据
                new ReadDbTask().execute(x);
            }
        });
    }

    /**
     * list is filled in doInBackground and read in onPostExecute, which AsyncTask runs on the main
     * thread after the background work finishes.
     */
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {
        List<SleepWeekModel> list = new ArrayList<>();

        @Override
        protected Integer doInBackground(Long... longs) {
            // Sets the outer field from the background thread; updateUI later reads it to decide
            // which averaging rule applies.
            time = longs[0];
            Log.i("当周的时间", "time" + time);
            Calendar c = Calendar.getInstance();
            int mWay = c.get(Calendar.DAY_OF_WEEK);
            // The result is dereferenced with size(), so getSleepWeekDate must not return null.
            List<SleepWeekModel> list1 = DataUtilsManager.getSleepWeekDate(context, longs[0]);
            if (list1.size() != 0) {
                list.addAll(list1);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            updateUI(list);
            super.onPostExecute(integer);
        }
    }

    private void updateUI(List<SleepWeekModel> listAll) {
        // mChart is nulled in onDestroyView, so a task that finishes after the view is gone stops
        // here.
        if (mChart == null) {
            return;
        }
        if (listAll != null) {
            Log.i("ygz", "models.size()" + listAll.size() + " ==" + listAll.toString());
            setData(listAll);
        }
        mChart.invalidate();
        // An empty week falls to the else branch and shows "--" in every summary field.
        if (listAll != null && listAll.size() != 0) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            long shadow_sleep1 = 0;
            long deep_sleep_time1 = 0;
            long sleep_time1 = 0;
            int wake_times = 0;
            // days that have recorded sleep
            int sleepDays = 0;
            // Sums each metric over the week; sleepDays counts only records whose sleep time is
            // non-zero.
            for (SleepWeekModel listAll1 : listAll) {
                sleep_time1 += listAll1.getSleep_time();
                shadow_sleep1 += listAll1.getShadow_sleep_time();
                deep_sleep_time1 += listAll1.getDeep_sleep_time();
                wake_times += listAll1.getWakeup_times();
                if (listAll1.getSleep_time() == 0) {
                } else {
                    sleepDays = sleepDays + 1;
                }
            }
            Log.i("zhoushuimian", "shadow_sleep:" + shadow_sleep1);
            Log.i("zhoushuimian", "deep_sleep_time:" + deep_sleep_time1);
            if (listAll.size() - kong != 0) {
                String day = myFmt.format(new Long(System.currentTimeMillis()));
                String dayMonth1 = day.substring(0, 5);
                String day2 = myFmt.format(new Long(time));
                String dayMonth2 = day2.substring(0, 5);
                // On today's month and day it averages over days with recorded sleep. For example,
                // 1290 over 3 such days gives 430, shown as hour 7 and minute 10.
                if (dayMonth1.equals(dayMonth2)) {
                    // Guards the divisions below; the text views then keep whatever they showed
                    // before.
                    if (sleepDays == 0)
                        return;
                    // Float division keeps one decimal, so 5 wake-ups over 3 days shows "1.7".
                    tv_wakeup_times.setText(String.format("%.1f", wake_times / (float) (sleepDays)));
                    tv_shallow_sleep_minute.setText(String.valueOf((shadow_sleep1 / (sleepDays)) % 60));
                    tv_shallow_sleep_hour.setText(String.valueOf((shadow_sleep1 / (sleepDays)) / 60));
                    tv_deep_sleep_minute.setText(String.valueOf((deep_sleep_time1 / (sleepDays)) % 60));
                    tv_deep_sleep_hour.setText(String.valueOf((deep_sleep_time1 / (sleepDays)) / 60));
                    sleep_total_minute.setText(String.valueOf(((sleep_time1 / (sleepDays)) % 60)));
                    tv_sleep_total_hour.setText(String.valueOf(((sleep_time1 / (sleepDays)) / 60)));
                } else {
                    // For other weeks it divides by every record, including days with zero sleep.
                    // For example, 1290 over 7 records gives 184, shown as hour 3 and minute 4.
                    tv_wakeup_times.setText(String.format("%.1f", wake_times / (float) (listAll.size())));
                    tv_shallow_sleep_minute.setText(String.valueOf((shadow_sleep1 / (listAll.size())) % 60));
                    tv_shallow_sleep_hour.setText(String.valueOf((shadow_sleep1 / (listAll.size())) / 60));
                    tv_deep_sleep_minute.setText(String.valueOf((deep_sleep_time1 / (listAll.size())) % 60));
                    tv_deep_sleep_hour.setText(String.valueOf((deep_sleep_time1 / (listAll.size())) / 60));
                    sleep_total_minute.setText(String.valueOf(((sleep_time1 / (listAll.size())) % 60)));
                    tv_sleep_total_hour.setText(String.valueOf(((sleep_time1 / (listAll.size())) / 60)));
                }
            }
        } else {
            tv_wakeup_times.setText("--");
            tv_shallow_sleep_minute.setText("--");
            tv_shallow_sleep_hour.setText("--");
            tv_deep_sleep_minute.setText("--");
            tv_deep_sleep_hour.setText("--");
            sleep_total_minute.setText("--");
            tv_sleep_total_hour.setText("--");
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // updateUI checks this null to skip work once the view is destroyed.
        mChart = null;
    }


    private void setData(List<SleepWeekModel> listAll) {

        if (listAll.size() > 0) {
            // 绑定数据源
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // Each record gives two entries: deep sleep at x = i + 1 and shallow sleep at x + 0.5.
            // Record 0, for example, gives bars at 1.0 and 1.5, which touch because the bar width
            // is 0.5.
            for (int i = 0; i < listAll.size(); i++) {
                float val1 = (float) listAll.get(i).getDeep_sleep_time();
                float val2 = (float) listAll.get(i).getShadow_sleep_time();
                float x = i + 1;
                yVals1.add(new BarEntry(x, val1));
                yVals1.add(new BarEntry(x + 0.5f, val2));
            }

            // Reuses the existing data set, so the colors and styling from the first call stay.
            // Both notify calls are needed so the chart recomputes its bounds for the new values.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals1);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                BarDataSet set1 = new BarDataSet(yVals1, "");
                // 深度睡眠, 浅度睡眠
                int[] colorS = new int[]{Color.parseColor("#12C2FF"), Color.parseColor("#C0DDFF")};
                set1.setColors(colorS);
                set1.setHighLightColor(Color.parseColor("#263238"));
                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(set1);
                set1.setDrawValues(false);

                BarData data = new BarData(dataSets);
                data.setBarWidth(0.5f);
                mChart.setData(data);
            }
        } else if (listAll.size() == 0) {
            // Clearing the data makes the chart show the no-data text set in onViewCreated.
            mChart.clear();
        }

        mChart.invalidate();
    }

}
