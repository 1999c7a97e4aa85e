/*
 * Shows last week's health summary as a list of six bar-chart cards: steps, sleep, heart rate,
 * blood pressure, blood oxygen and a tired value. onCreate takes the start of today, steps back
 * seven days, and passes that time to ReadDbTask, which loads the per-metric records off the main
 * thread. onCreate also loads per-day sleep totals at once into sleepdatalist. When the task
 * finishes, onPostExecute hides the loading background and hands the six lists, in a fixed order,
 * to HealthWeeklyAdapter, which builds one chart row per metric. The share button is refused while
 * the task runs, and isCancel, set in onDestroy, stops the finished task from touching views.
 */
package com.bradalia.audarwatch.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.barcharformatter.WeekAxisValueFormatter;
import com.bradalia.audarwatch.barcharformatter.XYMarkerView;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthWeeklyActivity extends BaseActivity {
    /**
     * The view fields below are assigned by HealthWeeklyActivity_ViewBinding, which looks each one
     * up by id and fails if it is missing; they become null after unbind.
     */
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout mCommonTopBar;
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.left_image)
    ImageView mBack;
    @BindView(R.id.smart_bracelet_share)
    ImageView mShare;

    /**
     * Loading background, shown in onCreate and hidden only once ReadDbTask delivers its results.
     */
    @BindView(R.id.rl_health_weekly_bg)
    RelativeLayout healthWeeklyBg;
    /**
     * Holds the six chart rows and is also the view handed to the share dialog.
     */
    @BindView(R.id.lv_health_weekly)
    ListView lv_health_weekly;


    /**
     * Per-metric record lists in adapter order: 0 steps, 1 sleep, 2 heart rate, 3 blood pressure,
     * 4 blood oxygen, 5 tired; built on the main thread in onPostExecute.
     */
    private List<List<DBModel>> models;

    private HealthWeeklyAdapter healthWeeklyAdapter;
    /**
     * Chart of the row most recently built by getView; it is reassigned on every getView call, so
     * it does not stay tied to any one row.
     */
    private BarChart chart;

    /**
     * Per-day sleep summaries drawn by the sleep row in place of the sleep list in models; loaded
     * on the main thread in onCreate.
     */
    private List<SleepWeekModel> sleepdatalist;

    /**
     * Takes no extras, because the week shown is derived from the current date in onCreate.
     */
    public static void startHealthWeeklyActivity(Context context) {
        context.startActivity(new Intent(context, HealthWeeklyActivity.class));
    }

    /**
     * Read by ReadDbTask.onPostExecute, which returns without updating views once the activity has
     * been destroyed.
     */
    private boolean isCancel;

    public static final String TAG = "HealthWeeklyActivity";
    /**
     * Kept so the share click can check its status and refuse to share before the list is filled.
     */
    private ReadDbTask task;
    /**
     * Milliseconds in seven days: 7 × 24 × 3,600,000 = 604,800,000.
     */
    public static long TimeInMillisPerWeek = 604800000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_weekly);
        initTitleBar();
        healthWeeklyBg.setVisibility(View.VISIBLE);
        lv_health_weekly.setDivider(null);
        // today is the start-of-day timestamp of the current date, and subtracting one week gives
        // the start of the same weekday seven days earlier: a start of day at T gives T −
        // 604,800,000.
        long today = DateUtils.getStartTimeStampOfDay(new Date());
        long lastweekday = today - TimeInMillisPerWeek;
        // The task reads the records in the background, but sleepdatalist is filled on the main
        // thread right here, so the sleep row's data already exists when onPostExecute later
        // creates the adapter.
        task = new ReadDbTask();
        task.execute(lastweekday);
        sleepdatalist = DataUtilsManager.getSleepWeekDate(mContext, lastweekday);

    }

    @Override
    protected void onDestroy() {
        // Only sets the flag: the running task is not cancelled here, and its result is discarded
        // in onPostExecute instead.
        isCancel = true;
        super.onDestroy();
    }

    @Override
    public void initTitleBar() {
        // The bar colour is given as a packed ARGB int, and the title comes from a string
        // resource.
        mCommonTopBar.setBackgroundColor(-11361355);
        mTitle.setText(this.getResources().getString(R.string.health_news));
    }

    @OnClick({R.id.left_image, R.id.smart_bracelet_share})
    @Override
    public void onClick(View v) {
        // Both bound views share this handler and are told apart by id.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.smart_bracelet_share:
                // AsyncTask keeps reporting RUNNING until onPostExecute has returned, so sharing
                // is refused until the adapter has been set and the list holds its charts.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.loading));
                    break;
                }
                // Passes the list view, the container of all six chart rows, to the share dialog.
                ShareUtils.showShareDialog(HealthWeeklyActivity.this,lv_health_weekly);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResume();
    }

    /**
     * Loads the six record lists for the week that starts at params[0] on a worker thread. The
     * lists are kept in fields so that onPostExecute can read them on the main thread after
     * doInBackground returns.
     */
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {
        List<DBModel> stepModels = null;
        List<DBModel> sleepModels = null;
        List<DBModel> heartRateModels = null;
        List<DBModel> bloodPressureModels = null;
        List<DBModel> bloodOxygenbModels = null;
        List<DBModel> tiredModels = null;


        @Override
        protected Integer doInBackground(Long... params) {
            // 读取上周每一项健康数据
            stepModels = DataUtilsManager.getDateOnDay(params[0], "stepCount", 1);
            // Each call passes the same start time and third argument and changes only the field
            // name; blood pressure is read under its low-value field alone.
            sleepModels = DataUtilsManager.getDateOnDay(params[0], "sleep_time", 1);
            heartRateModels = DataUtilsManager.getDateOnDay(params[0], "heartRate", 1);
            bloodPressureModels = DataUtilsManager.getDateOnDay(params[0], "bloodPressure_low", 1);
            bloodOxygenbModels = DataUtilsManager.getDateOnDay(params[0], "bloodOxygen", 1);
            tiredModels = DataUtilsManager.getDateOnDay(params[0], "tiredValue", 1);
            Log.d("lq", "sleepModels:" + sleepModels.toString());

            // The return value is not used; onPostExecute reads the list fields instead.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Inside onPostExecute the task still reports RUNNING, so after onDestroy this branch
            // is taken and the method returns before touching any view.
            if (isCancel && task != null && task.getStatus() == Status.RUNNING) {
                task.cancel(true);
                Log.i(TAG, "task is cancel");
                return;
            }
            healthWeeklyBg.setVisibility(View.GONE);
            // The insertion order must match the positions in getView, which reads
            // mModels.get(position) for rows 0, 2, 3, 4 and 5.
            models = new ArrayList<List<DBModel>>();
            models.add(stepModels);
            models.add(sleepModels);
            models.add(heartRateModels);
            models.add(bloodPressureModels);
            models.add(bloodOxygenbModels);
            models.add(tiredModels);

            // Passing false gives every row's chart a Y animation of length 0 in getView.
            healthWeeklyAdapter = new HealthWeeklyAdapter(models, false);
            lv_health_weekly.setAdapter(healthWeeklyAdapter);
        }
    }

    /**
     * Rows are chosen only by position; getItem and getItemId return a fixed null and 0.
     */
    class HealthWeeklyAdapter extends BaseAdapter {
        private List<List<DBModel>> mModels;
        /**
         * When false, getView sets a zero-length Y animation on each row's chart.
         */
        private boolean mType;

        public HealthWeeklyAdapter(List<List<DBModel>> models, boolean type) {
            mModels = models;
            mType = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Always six rows, one for each list added in onPostExecute; the count does not depend
            // on the size of mModels.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so no visibility
            // state carries over between rows, and the else branches below do not need to reset
            // tips and tip.
            View view = LayoutInflater.from(HealthWeeklyActivity.this).inflate(R.layout.item_health_weekly, null);
            chart = (BarChart) view.findViewById(R.id.chart);
            TextView ItemTitleTv = (TextView) view.findViewById(R.id.item_tv_title);
            TextView tips = (TextView) view.findViewById(R.id.tv_health_tips);
            TextView tip = (TextView) view.findViewById(R.id.tv_health_tip);
            LinearLayout llChart = (LinearLayout) view.findViewById(R.id.ll_chart);
            // Fills the tip text before the switch; rows 2 to 5 may later hide it along with the
            // title and chart.
            TextShowUtils.initHealthDeatail(HealthWeeklyActivity.this, tip);

            // Wraps this row's chart; in each case below, the result of its getDataSet call
            // becomes the chart's data.
            BarChart3s barchart = new BarChart3s(chart, HealthWeeklyActivity.this, 1);
            if (!mType)
                chart.animateY(0);
            switch (position) {
                case 0://steps
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_step));
                    chart.setBackgroundResource(R.color.step_bg);
                    llChart.setBackgroundResource(R.color.step_bg);
                    // Steps use their own per-day grouping, keyed by the stepCount field; the
                    // heart rate, blood pressure, blood oxygen and tired rows use
                    // getEveryDayForWeekLists.
                    chart.setData(barchart.getDataSet(0, DataUtilsManager.getEveryDayForWeekListsStep(mModels.get(position), "stepCount")));
                    break;
                case 1://sleep
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_sleep));
                    chart.setBackgroundResource(R.color.sleep_bg);
                    llChart.setBackgroundResource(R.color.sleep_bg);
                    //画图
                    setData(sleepdatalist, chart);
                    // Sleep is drawn from sleepdatalist, not mModels.get(1). The bar width is set
                    // again here so that it also applies when setData reused an existing data set.
                    if (chart.getBarData() != null)
                        chart.getBarData().setBarWidth(0.5f);
                    break;
                case 2://heart rate
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_heart_rate));
                    chart.setBackgroundResource(R.color.heart_rate_bg);
                    llChart.setBackgroundResource(R.color.heart_rate_bg);
                    chart.setData(barchart.getDataSet(2, DataUtilsManager.getEveryDayForWeekLists(mModels.get(position))));
                    // For band_type 175 the whole heart-rate section (title, tips and chart) is
                    // hidden; any other type shows it.
                    if (AppApplication.band_type == 175) {
                        ItemTitleTv.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        tip.setVisibility(View.GONE);
                        llChart.setVisibility(View.GONE);
                    } else {
                        ItemTitleTv.setVisibility(View.VISIBLE);
                        llChart.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://blood pressure
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_blood_pressure));
                    chart.setBackgroundResource(R.color.heart_rate_bg);
                    llChart.setBackgroundResource(R.color.heart_rate_bg);
                    chart.setData(barchart.getDataSet(4, DataUtilsManager.getEveryDayForWeekLists(mModels.get(position))));
                    if (chart.getBarData() != null)
                        chart.getBarData().setBarWidth(0.5f);
                    // Blood pressure is hidden for band types 175 and 236.
                    if (AppApplication.band_type == 175 || AppApplication.band_type == 236) {
                        ItemTitleTv.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        tip.setVisibility(View.GONE);
                        llChart.setVisibility(View.GONE);
                    } else {
                        ItemTitleTv.setVisibility(View.VISIBLE);
                        llChart.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_blood_oxygen));
                    chart.setBackgroundResource(R.color.heart_rate_bg);
                    llChart.setBackgroundResource(R.color.heart_rate_bg);
                    chart.setData(barchart.getDataSet(3, DataUtilsManager.getEveryDayForWeekLists(mModels.get(position))));
                    // Blood oxygen is also hidden when isecgband is set, in addition to band types
                    // 175 and 236.
                    if (AppApplication.band_type == 175 || AppApplication.band_type == 236 || AppApplication.isecgband) {
                        ItemTitleTv.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        tip.setVisibility(View.GONE);
                        llChart.setVisibility(View.GONE);
                    } else {
                        ItemTitleTv.setVisibility(View.VISIBLE);
                        llChart.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    llChart.setBackgroundResource(R.color.tired_bg);
                    ItemTitleTv.setText(getResources().getString(R.string.last_week_tired));
                    chart.setBackgroundResource(R.color.tired_bg);
                    chart.setData(barchart.getDataSet(5, DataUtilsManager.getEveryDayForWeekLists(mModels.get(position))));
                    // The tired row uses the same hiding rule as blood pressure: band types 175
                    // and 236.
                    if (AppApplication.band_type == 175 || AppApplication.band_type == 236) {
                        ItemTitleTv.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        tip.setVisibility(View.GONE);
                        llChart.setVisibility(View.GONE);
                    } else {
                        ItemTitleTv.setVisibility(View.VISIBLE);
                        llChart.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Redraws the chart after its data was set; this also runs for rows whose section was
            // hidden.
            chart.invalidate();
            return view;
        }

        /**
         * Draws two bars per day from SleepWeekModel, deep sleep and then light sleep, on one data
         * set. A non-empty list either replaces the values of an existing set or builds a new one;
         * an empty list clears the chart.
         */
        private void setData(List<SleepWeekModel> selDateItems, BarChart mBarchart) {
            if (selDateItems.size() > 0) {
                ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
                for (int i = 0; i < selDateItems.size(); i++) {//每天两条：深睡在 i+1，浅睡在 i+1.5
                    // Example: day index 0 puts deep sleep at x 1.0 and light sleep at x 1.5;
                    // index 6 puts them at 7.0 and 7.5, inside the 0 to 8 axis range set below.
                    yVals.add(new BarEntry(i + 1f, selDateItems.get(i).getDeep_sleep_time()));
                    yVals.add(new BarEntry(i + 1 + 0.5f, selDateItems.get(i).getShadow_sleep_time()));
                }
                mBarchart.setDescription("");
                mBarchart.setTouchEnabled(true);
                mBarchart.setDragEnabled(true);
                mBarchart.setScaleEnabled(false);
                mBarchart.setPinchZoom(true);
                mBarchart.getAxisRight().setEnabled(false);
                mBarchart.getAxisLeft().setEnabled(false);
                mBarchart.setMaxVisibleValueCount(60);
                mBarchart.setDrawBarShadow(false);
                mBarchart.setDrawGridBackground(false);
                mBarchart.animateY(700);
                mBarchart.getLegend().setEnabled(false);
                mBarchart.setNoDataText(mContext.getResources().getString(R.string.not_available_data));
                mBarchart.setNoDataTextColor(Color.rgb(255, 255, 255));//无数据文本样式
                XAxis xAxis = mBarchart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setTextColor(Color.rgb(255, 255, 255));//x轴字体颜色
                xAxis.setAxisLineColor(Color.rgb(204, 204, 204));//x轴坐标线颜色
                xAxis.setTextSize(8f);
                // The x axis maps positions to week-day labels; fixing the range to 0 and 8 leaves
                // a margin on each side of the bars.
                xAxis.setValueFormatter(new WeekAxisValueFormatter(mContext));
                xAxis.setAxisMinimum(0);
                xAxis.setAxisMaximum(8);
                mBarchart.getAxisLeft().setAxisMinimum(0);//左轴最小值
                mBarchart.getLegend().setEnabled(false);//不显示图例
                // Marker shown for a tapped bar, attached to this chart so it stays within the
                // chart's bounds.
                XYMarkerView mv = new XYMarkerView(mContext, R.drawable.step_barchardialog, 1);
                mv.setChartView(mBarchart); // For bounds control
                mBarchart.setMarker(mv); // Set the marker to the chart
                // If the chart already has data, only the first set's values are swapped, so its
                // colours and width are kept; otherwise a new set is built.
                if (mBarchart.getData() != null && ((BarData) mBarchart.getData()).getDataSetCount() > 0) {
                    BarDataSet set1 = (BarDataSet) ((BarData) mBarchart.getData()).getDataSetByIndex(0);
                    set1.setValues(yVals);
                    ((BarData) mBarchart.getData()).notifyDataChanged();
                    mBarchart.notifyDataSetChanged();
                } else {
                    // create a dataset
                    BarDataSet set1 = new BarDataSet(yVals, "");
                    // Colours cycle by entry index, and entries alternate deep and light, so every
                    // deep bar gets the first colour and every light bar the second.
                    set1.setColors(new int[]{Color.parseColor("#12C2FF"), Color.parseColor("#C0DDFF")});
                    set1.setHighLightColor(Color.parseColor("#263238"));//条形图点击标记颜色
                    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                    dataSets.add(set1); // add the datasets
                    set1.setDrawValues(false);// 条形是否显示数值
                    // create a data object with the datasets
                    BarData data = new BarData(dataSets);
                    // Each bar spans 0.25 on either side of its x. For day 0 that gives 0.75 to
                    // 1.25 for deep sleep and 1.25 to 1.75 for light sleep, so the pair touches
                    // without overlapping.
                    data.setBarWidth(0.5f);
                    mBarchart.setData(data);
                }
            } else if (selDateItems.size() == 0) {
                mBarchart.clear();
            }
            // Runs after both branches, so a cleared chart is redrawn too.
            mBarchart.invalidate();

        }
    }

}
