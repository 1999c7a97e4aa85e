/*
 * Shows a month of sleep history as a bar chart with averaged daily figures. Each scroll of the
 * timeline starts a ReadDbTask in the background. The task loads the stored sleep records for the
 * saved device, groups them by start time into one list per day, and reduces each day to shallow,
 * deep and total sleep plus a wake-up count. updateUI then receives these in date order on the UI
 * thread; it draws the bars through setData and fills the text views with averages. The task and
 * the fragment share time, kong, listAll2 and the axis object, and a result is dropped once
 * onDestroyView has cleared mChart.
 */
package com.bradalia.audarwatch.ui.fragment.sleep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.barcharformatter.MonthAxisValueFormatter;
import com.bradalia.audarwatch.barcharformatter.XYMarkerView;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.SleepChartModel;
import com.bradalia.audarwatch.model.SleepModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SleepMonthFragment extends Fragment {
    private String         TAG          = "TiredDayFragment";
    private       Activity context;
    @BindView(R.id.chart)
    BarChart               mChart;
    @BindView(R.id.timeline)
    TimelineView           time_line_view;
    @BindView(R.id.tv_wakeup_times)
    TextView               tv_wakeup_times;
    @BindView(R.id.tv_shallow_sleep_minute)
    TextView               tv_shallow_sleep_minute;
    @BindView(R.id.tv_shallow_sleep_hour)
    TextView               tv_shallow_sleep_hour;
    @BindView(R.id.tv_deep_sleep_minute)
    TextView               tv_deep_sleep_minute;
    @BindView(R.id.tv_deep_sleep_hour)
    TextView               tv_deep_sleep_hour;
    @BindView(R.id.sleep_total_minute)
    TextView               sleep_total_minute;
    @BindView(R.id.tv_sleep_total_hour)
    TextView               tv_sleep_total_hour;
    private BarChart3s barChart3s;
    private ArrayList<String>   monthDatas;
    XAxis xAxis;
    /**
     * listAll holds the segments of the day processed last. listAll2 collects one segment list per
     * day bucket and is emptied at the start of each task run.
     */
    List<SleepChartModel>       listAll  = null;
    List<List<SleepChartModel>> listAll2 = new ArrayList<>();
    /**
     * Only the first five characters, month and day, are ever compared, to decide whether the
     * selected time falls on today's date.
     */
    SimpleDateFormat myFmt = new SimpleDateFormat("MM.dd HH:mm:ss");
    /**
     * Number of day buckets with no segments in the latest run. It is reset in onResume and at the
     * start of each run, and updateUI compares it with the model count to detect a month with no
     * data at all.
     */
    private int         kong     = 0;
    MarkerView mv       = null;
    /**
     * Selected timeline position in milliseconds. The background task writes it and updateUI reads
     * it to choose how averages are taken.
     */
    private long        time;
    private static Handler handler  = new Handler();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for resources, window size and preferences; the chart setup, the timeline and the
        // background task all read it.
        context = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_month, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any chart or timeline call, since those fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        initTimelineViewDate();
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);//不显示左边轴上的数据
        // This text, drawn in white like the axis labels, appears when setData clears the chart
        // for an empty month.
        mChart.setNoDataText(context.getResources().getString(R.string.not_available_data));
        mChart.setNoDataTextColor(Color.rgb(255, 255, 255));
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//将标签显示在底部       不设置默认在上面
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(255, 255, 255));
        xAxis.setAxisLineColor(Color.rgb(204, 204, 204));
        xAxis.setTextSize(8f);
        // The range starts at 0.5 so the first day's bar at x=1 is not clipped. The value 32 fits
        // a 31-day month, whose last shallow bar sits at 31.5; each task run then resets the
        // maximum to the real month length.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(32f);
        mChart.getAxisLeft().setAxisMinimum(0.0f);
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setAxisMinimum(0);
        mChart.animateY(700);
        Legend  mLegend = mChart.getLegend();  //设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);
        axisLeft.setDrawGridLines(false);
        mv = new XYMarkerView(context, R.drawable.step_barchardialog, 1);
        mv.setChartView(mChart); // For bounds control: 控制超出图之外不显示
        mChart.setMarker(mv); // Set the marker to the chart: 设置值显示的marker
    }

    /**
     * Fills the timeline with month labels and asks for a fresh month load every time it reports a
     * scroll position.
     */
    private void initTimelineViewDate() {
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(getActivity());
        time_line_view.setParameter(2, monthDatas, context.getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long time) {
                // A new task is created per scroll because an AsyncTask instance can execute only
                // once. Overlapping runs share listAll2, kong and time.
                new ReadDbTask().execute(time);
                Log.i("time", "time :" + format.format(time));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the empty-day count left by an earlier load; the next task run counts it again.
        kong = 0;
    }

    /**
     * Renders one month of per-day models: bars first, then averages in the text views. Null or
     * empty input shows dashes, and a month whose buckets were all empty shows zeros.
     */
    private void updateUI(List<SleepWeekModel> models) {
        // mChart is null after onDestroyView, so a task that finishes after the view is gone
        // changes nothing.
        if (mChart == null) {
            return;
        }
        if (models != null) {
            Log.i("ygz", "models.size()" + models.size() + " ==" + models.toString());
            setData(models);
        }
        mChart.invalidate();

        if (models != null && models.size() != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            long sleepTimeTemp        = 0;
            long shallowSleepTimeTemp = 0;
            long deepSleepTimeTemp    = 0;
            int  wakeupTimesTemp      = 0;
            int  validDay             = 0;//记录非0的天数
            for (SleepWeekModel model1 :
                    models) {
                sleepTimeTemp += model1.getSleep_time();
                shallowSleepTimeTemp += model1.getShadow_sleep_time();
                deepSleepTimeTemp += model1.getDeep_sleep_time();
                wakeupTimesTemp += model1.getWakeup_times();
                // validDay counts only days with nonzero total sleep. It is the divisor when the
                // selected date is today, so days without records do not lower those averages.
                if (model1.getSleep_time() != 0) validDay++;
            }
            Log.i("hhpnb", "models.size():" + models.size() + " kong:" + kong);
            // kong counts buckets with no segments, so equality means every day was empty. In that
            // case zeros are shown rather than dashes.
            if ((models.size() - kong) == 0) {
                tv_wakeup_times.setText("0.0");
                tv_shallow_sleep_minute.setText("0");
                tv_shallow_sleep_hour.setText("0");
                this.tv_deep_sleep_minute.setText("0");
                tv_deep_sleep_hour.setText("0");
                this.sleep_total_minute.setText("0");
                tv_sleep_total_hour.setText("0");
            } else {
                // Compares the month and day of today with those of the selected time, ignoring
                // the year. Only on a match are averages taken over days with recorded sleep.
                if (myFmt.format(System.currentTimeMillis()).substring(0, 5).equals(myFmt.format(time).substring(0, 5))) {//显示本月
                    // With no nonzero day the method returns here, and the text views keep
                    // whatever they showed before.
                    if (validDay == 0) return;
                    tv_wakeup_times.setText(String.format("%.1f", (float) wakeupTimesTemp / validDay));
                    // Averages are treated as minutes and split into hours and minutes. For
                    // example, 900 minutes of shallow sleep over 3 valid days gives 300, shown as
                    // 5 hours 0 minutes.
                    tv_shallow_sleep_minute.setText(String.valueOf((int) (shallowSleepTimeTemp / validDay % 60)));
                    tv_shallow_sleep_hour.setText(String.valueOf((int) (shallowSleepTimeTemp / validDay / 60)));
                    tv_deep_sleep_minute.setText(String.valueOf((int) (deepSleepTimeTemp / validDay % 60)));
                    tv_deep_sleep_hour.setText(String.valueOf((int) (deepSleepTimeTemp / validDay / 60)));
                    sleep_total_minute.setText(String.valueOf((int) (sleepTimeTemp / validDay % 60)));
                    tv_sleep_total_hour.setText(String.valueOf((int) (sleepTimeTemp / validDay / 60)));
                } else {//其他月份显示
                    // Here the divisor is every model, including empty days. For example, 12
                    // wake-ups across 30 models shows 0.4.
                    tv_wakeup_times.setText(String.format("%.1f", (float) wakeupTimesTemp / models.size()));
                    tv_shallow_sleep_minute.setText(String.valueOf((int) (shallowSleepTimeTemp / models.size() % 60)));
                    tv_shallow_sleep_hour.setText(String.valueOf((int) (shallowSleepTimeTemp / models.size() / 60)));
                    tv_deep_sleep_minute.setText(String.valueOf((int) (deepSleepTimeTemp / models.size() % 60)));
                    tv_deep_sleep_hour.setText(String.valueOf((int) (deepSleepTimeTemp / models.size() / 60)));
                    sleep_total_minute.setText(String.valueOf((int) (sleepTimeTemp / models.size() % 60)));
                    tv_sleep_total_hour.setText(String.valueOf((int) (sleepTimeTemp / models.size() / 60)));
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

    /**
     * Builds two bars per model in list order: deep sleep at x = i+1 and shallow sleep at x =
     * i+1.5. Each bar is 0.5 wide, so the pair sits side by side; for example, i=2 puts deep at
     * 3.0 and shallow at 3.5.
     */
    private void setData(List<SleepWeekModel> models) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        //加载数据
        if (models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                float val0 = i + 1;
                yVals1.add(new BarEntry(val0, models.get(i).getDeep_sleep_time()));
                yVals1.add(new BarEntry(val0 + 0.5f, models.get(i).getShadow_sleep_time()));
            }
            // When a data set already exists, only its values are replaced and the chart is
            // notified. The colours and width set on first creation are kept.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                BarDataSet set1;

                set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals1);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();

            } else {
                BarDataSet set1;
                set1 = new BarDataSet(yVals1, "");
                // The two colours alternate by entry index. Entries are added deep then shallow,
                // so deep bars take the first colour and shallow bars the second.
                set1.setColors(new int[]{Color.parseColor("#12C2FF"), Color.parseColor("#C0DDFF")});
                set1.setHighLightColor(Color.parseColor("#263238"));

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                set1.setDrawValues(false);
                BarData data = new BarData(dataSets);
                data.setBarWidth(0.5f);

                mChart.setData(data);
            }
        } else if (models.size() == 0) {
            // An empty list clears the chart, so its no-data text shows instead of the previous
            // month's bars.
            mChart.clear();
        }
        mChart.invalidate();
    }

    @SuppressLint("StaticFieldLeak")
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {
        List<SleepWeekModel> list = new ArrayList<>();

        @Override
        protected Integer doInBackground(Long... params) { //传入的Long...params 是一个数组
            // Stored in the shared field so that updateUI can repeat the same month-and-day test
            // on this result.
            time = params[0];
            listAll2.clear();
            kong = 0;//先清零
            // Records are read for the device address saved in preferences. A null result creates
            // no day buckets, so list comes back empty.
            List<SleepModel> sleepData   = DataUtilsManager.getSleepDate(SPUtils.getString(context, SPUtils.DEVICE_ADDRESS_GET_DATA));
            List<List<SleepModel>> AllModel = new ArrayList<>();
            // Number of days in the selected time's month. It sizes the axis and, in the
            // other-date branch, sets the number of buckets.
            int                    dayCountForMonth = DateUtils.getDayCountForMonth(params[0]);
            // The maximum is one past the month length so the last shallow bar, at days+0.5, stays
            // visible. For example, a 30-day month gets a maximum of 31 with 30 labels.
            xAxis.setAxisMaximum(dayCountForMonth + 1);
            xAxis.setLabelCount(dayCountForMonth);
            xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(System.currentTimeMillis()));
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            Log.i("test", "" + dayOfMonth);
            // Same month-and-day test as in updateUI. When the selected time is on today's date,
            // only the days up to today are bucketed.
            if (myFmt.format(System.currentTimeMillis()).substring(0, 5).equals(myFmt.format(params[0]).substring(0, 5))) {//显示本月
                if (sleepData != null) {
                    // Bucket i takes records that start from 3 hours before to 9 hours after the
                    // selected time moved back i days. So bucket 0 is the selected day, and on the
                    // 10th bucket 9 is the 1st. Records that start in the other 12 hours of a day
                    // fall into no bucket.
                    for (int i = 0; i < dayOfMonth; i++) {
                        List<SleepModel> sleepModels = new ArrayList<>();
                        for (int k = 0; k < sleepData.size(); k++) {
                            long singleTime = sleepData.get(k).getStartTimeInMillis();
                            // The 24L forces long arithmetic; with int, shifts of 25 days or more
                            // would overflow.
                            if ((params[0] - i * 24L * 3600 * 1000 - 3 * 3600 * 1000 <= singleTime) && (singleTime <= params[0] - i * 24L * 3600 * 1000 + 9 * 3600 * 1000)) {
                                sleepModels.add(sleepData.get(k));
                            }
                        }
                        // A list is added for every day even when it is empty, so AllModel holds
                        // exactly dayOfMonth entries.
                        AllModel.add(sleepModels);
                    }
                }

                for (int i = 0; i < AllModel.size(); i++) {
                    // handleSleepData turns one day's raw records into typed segments, and the
                    // results are kept in bucket order.
                    listAll = DataUtilsManager.handleSleepData(AllModel.get(i));
                    listAll2.add(listAll);
                }
                for (int i = 0; i < listAll2.size(); i++) {
                    SleepWeekModel model = new SleepWeekModel();
                    List<SleepChartModel> cModels = listAll2.get(i);
                    long sleepTimeTemp        = 0;
                    long shallowSleepTimeTemp = 0;
                    long deepSleepTimeTemp    = 0;
                    int  wakeupTimesTemp      = 0;
                    if (cModels.size() != 0) {
                        for (int j = 0; j < cModels.size(); j++) {
                            // Type 1 durations go to the shallow total and type 2 durations to the
                            // deep total; both also add to the overall total. Each type 0 segment
                            // counts as one wake-up, and any other type is ignored.
                            if ((cModels.get(j).getType() == 1) || (cModels.get(j).getType() == 2)) {
                                sleepTimeTemp += cModels.get(j).getDuration();
                                if ((cModels.get(j).getType() == 1))
                                    shallowSleepTimeTemp += cModels.get(j).getDuration();
                                if ((cModels.get(j).getType() == 2))
                                    deepSleepTimeTemp += cModels.get(j).getDuration();
                            } else if ((cModels.get(j).getType() == 0))
                                wakeupTimesTemp += 1;
                        }
                    } else {
                        // A day with no segments still yields an all-zero model, so list keeps one
                        // entry per bucket while kong records the empty day.
                        kong += 1;
                    }
                    model.setSleep_time(sleepTimeTemp);
                    model.setShadow_sleep_time(shallowSleepTimeTemp);
                    model.setDeep_sleep_time(deepSleepTimeTemp);
                    model.setWakeup_times(wakeupTimesTemp);
                    list.add(model);
                }
                // Buckets were built from the selected day backwards. Reversing puts the earliest
                // day first, so its bars start at x=1.
                Collections.reverse(list);
                Log.i("zgy", list.toString());
            } else {
                Log.i("zst", "不是本月" + "dayCountForMonth:" + dayCountForMonth + "dayOfMonth：" + dayOfMonth + "params[0]" + myFmt.format(params[0]));
                if (sleepData != null) {
                    // One bucket per day of the month, shifted by (dayCountForMonth - dayOfMonth -
                    // i) days from the selected time, using the same 3-hour-before to 9-hour-after
                    // window; dayOfMonth is taken from the selected date.
                    c.setTimeInMillis(params[0]);
                    // With dayOfMonth taken from the selected date, i=0 lands on the month's last
                    // day and the final i on its first. For example, selected on the 5th of a
                    // 30-day month, i=0 shifts 25 days forward to the 30th and i=29 shifts 4 days
                    // back to the 1st.
                    dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    for (int i = 0; i <dayCountForMonth; i++) {
                        List<SleepModel> sleepModels = new ArrayList<>();
                        for (int k = 0; k < sleepData.size(); k++) {
                            long singleTime = sleepData.get(k).getStartTimeInMillis();

                            if ((params[0] - 3 * 3600 * 1000 + (dayCountForMonth-dayOfMonth- i) * 24L * 3600 * 1000 <= singleTime) && (singleTime <= params[0] + 9 * 3600 * 1000 + (dayCountForMonth-dayOfMonth- i) * 24L * 3600 * 1000)) {
                                sleepModels.add(sleepData.get(k));

                            }
                        }
                        Log.i("zst", "时间段：" + myFmt.format(params[0] - 3 * 3600 * 1000 + (dayCountForMonth-dayOfMonth- i) * 24L * 3600 * 1000) + "~" + myFmt.format(params[0] + 9 * 3600 * 1000 + (dayCountForMonth-dayOfMonth- i) * 24L * 3600 * 1000));
                        AllModel.add(sleepModels);
                    }
                }

                Log.i("zst", "AllModel.size()" + AllModel.size() + "- -" + AllModel.toString());
                for (int i = 0; i < AllModel.size(); i++) {
                    listAll = DataUtilsManager.handleSleepData(AllModel.get(i));
                    // A null result adds nothing here, so the model list can hold fewer entries
                    // than the month has days.
                    if (listAll != null)
                        listAll2.add(listAll);
                }
                for (int i = 0; i < listAll2.size(); i++) {
                    SleepWeekModel model = new SleepWeekModel();
                    List<SleepChartModel> cModels = listAll2.get(i);
                    long sleepTimeTemp        = 0;
                    long shallowSleepTimeTemp = 0;
                    long deepSleepTimeTemp    = 0;
                    int  wakeupTimesTemp      = 0;
                    if (cModels.size() != 0) {
                        for (int j = 0; j < cModels.size(); j++) {
                            if ((cModels.get(j).getType() == 1) || (cModels.get(j).getType() == 2)) {
                                sleepTimeTemp += cModels.get(j).getDuration();
                                if ((cModels.get(j).getType() == 1))
                                    shallowSleepTimeTemp += cModels.get(j).getDuration();
                                if ((cModels.get(j).getType() == 2))
                                    deepSleepTimeTemp += cModels.get(j).getDuration();
                            } else if ((cModels.get(j).getType() == 0))
                                wakeupTimesTemp += 1;
                        }
                    } else {
                        kong += 1;
                    }
                    Log.i("ygz", "kong" + kong);
                    model.setSleep_time(sleepTimeTemp);
                    model.setShadow_sleep_time(shallowSleepTimeTemp);
                    model.setDeep_sleep_time(deepSleepTimeTemp);
                    model.setWakeup_times(wakeupTimesTemp);
                    list.add(model);
                }
                // Reversing again makes the first day of the month the first pair of bars.
                Collections.reverse(list);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer resultCode)  //doInBackground 返回时触发，换句话说，就是doInBackground执行完后触发
        {
            // This runs on the UI thread, which is required for the chart and text view updates in
            // updateUI.
            updateUI(list);
            super.onPostExecute(resultCode);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only mChart is cleared here; the other bound views stay referenced by this fragment.
        mChart = null;
    }
}
