/*
 * Builds and styles an MPAndroidChart BarChart for watch health records, with the time span fixed
 * at construction: a day by hour, a week by weekday, or a month by day. The constructor sets touch
 * handling, colors and the x range for that span. getDataSet then takes a metric kind and a list
 * of DBModel records and calls one fill method per metric: steps, sleep, heart rate, blood oxygen,
 * blood pressure or tiredness. Each fill method switches on the stored span to turn records into
 * BarEntry points, and some of them also widen the x axis and install a month formatter on the
 * shared chart. getDataSet installs a marker on the chart and returns the BarData, but it does not
 * call setData with it.
 */
package com.bradalia.audarwatch.barcharformatter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.utils.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BarChart3s {
    private BarChart mChart;
    private Context mContext;
    /**
     * Time span chosen at construction. Every fill method switches on this field, not on the
     * metric argument passed to getDataSet.
     */
    private int mShowType;

    /**
     * 3,600,000 ms. Half of it is subtracted from step records stamped at hour 0, which moves them
     * into the previous day.
     */
    private static long TimeInMillisPerHour = 1000 * 60 * 60;//一小时的毫秒数
    /**
     * 86,400,000 ms. Half of it is subtracted from sleep timestamps in the month view.
     */
    private static long TimeInMillisPerDay = TimeInMillisPerHour * 24;//一天的毫秒数

    /**
     * One int space serves two kinds of choice. DAY, WEEK and MONTH are spans for the constructor,
     * while STEP, SLEEP, HEART, BLOODOXGEN, BLOODPRESSURE and TIRED are metric kinds for
     * getDataSet. STEP equals DAY, SLEEP equals WEEK and HEART equals MONTH, so a value only has
     * meaning once you know which parameter receives it.
     */
    public static final class BarChartType {
        public static final int DAY = 0;
        public static final int SLEEP = 1;
        public static final int WEEK = 1;
        public static final int MONTH = 2;
        public static final int HEART = 2;
        public static final int BLOODOXGEN = 3;
        public static final int BLOODPRESSURE = 4;
        public static final int STEP = 0;
        public static final int TIRED = 5;

    }

    /**
     * Two colors for blood pressure. BarDataSet cycles colors by entry index, and the fill method
     * adds a low entry then a high entry for each record, so low bars take the first color and
     * high bars the second.
     */
    private int[] getColors() {
        int[] colors;
        colors = new int[]{Color.parseColor("#FFA1A1"), Color.parseColor("#EA5454")};
        return colors;
    }

    /**
     * Applies the styling shared by every metric, then sets the x range for the span. The month
     * maximum is not set here, because it depends on the month's day count, which is only known
     * once a fill method sees the records.
     */
    public BarChart3s(BarChart chart, Context context, int showType) {
        mChart = chart;
        mContext = context;
        mShowType = showType;

        // no description text
        mChart.setDescription("");

        // 能否拖动
        mChart.setTouchEnabled(true);
        // 能否拖拽
        mChart.setDragEnabled(true);
        // 能否放大
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        // Both y axes are hidden, so values are read only from bar heights and the marker.
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        // Message shown in white while the chart holds no data.
        mChart.setNoDataText(context.getResources().getString(R.string.not_available_data));
        mChart.setNoDataTextColor(Color.rgb(0xFF,0xFF,0xFF));

        // The library draws values over bars only while fewer than 60 are visible. getDataSet also
        // turns value drawing off on the data set.
        mChart.setMaxVisibleValueCount(60);

        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(0xFF,0xFF,0xFF));                  //设置字颜色
        xAxis.setAxisLineColor(Color.rgb(0xCC,0xCC,0xCC));
        // A span value that matches no case leaves the x range at the library defaults.
        switch (showType) {
            case BarChartType.DAY:// 0 是天
                xAxis.setTextSize(10f);
                // Day view has 25 slots from -0.5 to 24.5, so each hour from 0 through 24 sits
                // centered on a whole x. The step chart uses x 24 for midnight records. Passing
                // false lets the library place labels instead of forcing exactly 25.
                xAxis.setValueFormatter(new DayAxisValueFormatter(context, -1));
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(24.5f);
                xAxis.setLabelCount(25, false);

                break;
            case BarChartType.WEEK:// 1 是周
                xAxis.setTextSize(8f);
                xAxis.setValueFormatter(new WeekAxisValueFormatter(mContext));
                // Weekday indices 1 to 7 sit centered between 0.5 and 7.5.
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(7.5f);
                xAxis.setLabelCount(7);
                break;

            case BarChartType.MONTH:// 2 是月
                xAxis.setTextSize(8f);
                // Starting at 0.5 centers day 1. The fill methods set the maximum and the label
                // count from the month's day count.
                xAxis.setAxisMinimum(0.5f);
                break;
        }


        YAxis axisLeft = mChart.getAxisLeft();

        // Bars grow from zero.
        axisLeft.setAxisMinimum(0f);
        // Bars rise over one second when data is shown.
        mChart.animateY(1000);

        mChart.getLegend().setEnabled(false);

        axisLeft.setDrawGridLines(false);
    }

    /**
     * The showType argument here is a metric kind (0 to 5) and selects the fill method, colors and
     * highlight. The stored span decides how records map to x. For a null or empty list the method
     * returns null and leaves the chart untouched. This early return is what lets the month
     * branches read mDBModels.get(0) without a check.
     */
    public BarData getDataSet(int showType, List<DBModel> mDBModels) {
        if (mDBModels == null || mDBModels.size() == 0) {
            return null;
        }
        // Existing data is removed before the new set is built, so the chart shows its no-data
        // text until the caller sets the returned BarData.
        if (this.mChart.getData() != null && //
                ((BarData) this.mChart.getData()).getDataSetCount() > 0) {
            this.mChart.setData(null);
        }
        BarDataSet mBarDataSet = null;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        BarData data = null;
        MarkerView markerView = null;
        switch (showType) {
            case 0:
                markerView = switchStepDWM(yVals1, mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(new int[]{Color.parseColor("#FFFFFF")});
                mBarDataSet.setHighLightColor(Color.parseColor("#b2d8d4"));
                break;
            // Sleep uses one fixed marker. switchSleep adds a shallow entry then a deep entry for
            // each record, so the two colors alternate between shallow and deep bars.
            case 1:
                markerView = new XYMarkerView(mContext, R.drawable.step_barchardialog, 1);
                switchSleep(yVals1, mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(new int[]{Color.parseColor("#12C2FF"), Color.parseColor("#C0DDFF")});
                mBarDataSet.setHighLightColor(Color.parseColor("#C0DDFF"));
                break;
            // Heart rate draws in a single color. Its marker depends on the span.
            case 2:
                markerView = switchBloodHeart(yVals1,mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(new int[]{Color.parseColor("#FFA1A1")});
                mBarDataSet.setHighLightColor(Color.parseColor("#ed1941"));
                break;
            // Blood oxygen uses a color with an alpha prefix, so its bars are drawn partly
            // transparent.
            case 3:
                markerView = switchBloodOxgenDWM(yVals1, mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(new int[]{Color.parseColor("#CCFFA1A1")});
                mBarDataSet.setHighLightColor(Color.parseColor("#ed1941"));
                break;
            // Blood pressure pairs a low and a high entry per record and uses the two colors from
            // getColors.
            case 4:
                markerView = switchBloodPressureDWM(yVals1, mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(getColors());
                mBarDataSet.setHighLightColor(Color.parseColor("#ed1941"));
                break;
            // Tiredness draws white bars with an orange-like highlight.
            case 5:
                markerView = switchTiredDWM(yVals1, mDBModels);
                mBarDataSet = new BarDataSet(yVals1, null);
                mBarDataSet.setColors(new int[]{Color.parseColor("#FFFFFF")});
                mBarDataSet.setHighLightColor(Color.parseColor("#FFB85D"));
                break;
        }

        // A fill method returns null when its span switch matches no case, and then no marker is
        // installed.
        if (markerView != null) {
            markerView.setChartView(mChart); // For bounds control
            mChart.setMarker(markerView); // Set the marker to the chart
        }

        mBarDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(mBarDataSet);
        data = new BarData(dataSets);
        // The later call wins, so every bar is 0.6 x units wide.
        data.setBarWidth(0.9f);
        data.setBarWidth(0.6f);
        // Recomputes the minimum and maximum of the data and the set, so the axis ranges follow
        // the new entries.
        data.notifyDataChanged();

        mBarDataSet.notifyDataSetChanged();
        return data;
    }

    /**
     * 各种疲劳度
     *
     * @param yVals1
     * @param mDBModels
     * @return
     */
    private MarkerView switchTiredDWM(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        MarkerView markerView = null;
        // The same marker is used for tiredness in every span.
        markerView = new XYMarkerView(mContext, R.drawable.step_barchardialog, 5);
        switch (mShowType) {
            case BarChartType.DAY://天为单位-----一个疲劳度值
                // Day view adds one bar per record at its hour. Several records in one hour give
                // overlapping entries at the same x.
                for (int i = 0; i < mDBModels.size(); i++) {
                    int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(hourFromLong, mDBModels.get(i).getTiredValue()));
                }
                break;
            case BarChartType.WEEK://----一个疲劳度值
                for (int i = 0; i < mDBModels.size(); i++) {
                    float longForWeek = DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(longForWeek, mDBModels.get(i).getTiredValue()));
                }
                break;
            case BarChartType.MONTH://------一个疲劳度值
                // The day count comes from the first record, so all records are placed in that
                // record's month. For a 30-day month the axis runs from 0.5 to 30.5 with 30
                // labels.
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                for (int i = 0; i < mDBModels.size(); i++) {
                    float longForMonth = DateUtils.getLongForMonth(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(longForMonth, mDBModels.get(i).getTiredValue()));
                }
                break;
        }
        return markerView;
    }

    /**
     * 各种睡眠状况
     *
     * @param yVals1
     * @param mDBModels
     */
    private void switchSleep(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        switch (mShowType) {
            case BarChartType.DAY:
                XAxis xAxis = mChart.getXAxis();
                // The sleep day view replaces the constructor's -0.5 to 24.5 range with 0 to 25.
                // It also swaps in a formatter built with 1 instead of -1.
                xAxis.setAxisMinimum(0f);
                xAxis.setAxisMaximum(25f);
                xAxis.setLabelCount(24);
                xAxis.setValueFormatter(new DayAxisValueFormatter(mContext, 1));
                // Logs every record at error level. This has no effect on the entries.
                for (DBModel dbModel : mDBModels) {
                    Log.e("lq", "dbModel:" + dbModel.toString());
                }
                for (int i = 0; i < mDBModels.size(); i++) {
                    DBModel dbModel = mDBModels.get(i);
                    int hourFromLong = DateUtils.getHourFromLong(dbModel.getTimeInMillis());
                    // Hours are rotated by 12: hour 22 goes to x 10, hour 3 to x 15, and hour 12
                    // to x 24. Sleep times are divided by 60000, the number of milliseconds in a
                    // minute.
                    yVals1.add(new BarEntry(hourFromLong <= 12 ? hourFromLong + 12 : hourFromLong - 12, dbModel.getShallow_sleep_time() / 60000));
                    // The deep bar sits 0.4 to the right of its shallow bar, so hour 22 puts it at
                    // 10.4.
                    yVals1.add(new BarEntry(hourFromLong <= 12 ? hourFromLong + 12.4f : hourFromLong - 12f + 0.4f, dbModel.getDeep_sleep_time() / 60000));
                }
                break;
            case BarChartType.WEEK:
                XAxis xAxis1 = mChart.getXAxis();
                // The range is widened to 0 to 8 so the deep bar of weekday 7, at 7.5, stays
                // inside.
                xAxis1.setAxisMinimum(0f);
                xAxis1.setAxisMaximum(8f);
                for (int i = 0; i < mDBModels.size(); i++) {
                    float weekFromLong = DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(weekFromLong, mDBModels.get(i).getShallow_sleep_time() / 60000));
                    yVals1.add(new BarEntry(weekFromLong + 0.5f, mDBModels.get(i).getDeep_sleep_time() / 60000));
                }
                break;
            case BarChartType.MONTH:
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis2 = mChart.getXAxis();
                // The maximum is the day count plus 1, so the deep bar at the last day plus 0.5
                // stays inside.
                xAxis2.setAxisMaximum(dayCountForMonth + 1);
                xAxis2.setLabelCount(dayCountForMonth);
                xAxis2.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                for (int i = 0; i < mDBModels.size(); i++) {
                    // Each timestamp is moved back 12 hours and one more minute before the day
                    // lookup. A record at 08:00 on the 5th becomes 19:59 on the 4th, and one at
                    // 12:00 on the 5th becomes 23:59 on the 4th, so both are counted on the 4th.
                    float monthFromLong = DateUtils.getLongForMonth(mContext, mDBModels.get(i).getTimeInMillis() - TimeInMillisPerDay / 2 - 60000 );
                    yVals1.add(new BarEntry(monthFromLong, mDBModels.get(i).getShallow_sleep_time() / 60000));
                    yVals1.add(new BarEntry(monthFromLong + 0.5f, mDBModels.get(i).getDeep_sleep_time() / 60000));
                }
                break;
        }
    }

    /**
     * 各种心率
     *
     * @param yVals1
     * @param mDBModels
     */
    private MarkerView switchBloodHeart(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        BloodOxygenXYMarkerView markerView = null;
        switch (mShowType) {
            case BarChartType.DAY:
                // Day view adds one bar per record at its hour, with no averaging.
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.DAY, 2);
                for (int i = 0; i < mDBModels.size(); i++) {
                    int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(hourFromLong, mDBModels.get(i).getHeartRate()));
                }
                break;
            case BarChartType.WEEK:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.WEEK, 2);
                for (DBModel dbModel : mDBModels) {
                    Log.e("lq", "WEEK dbmodle" + dbModel.toString());
                }
                // Week view averages heart rates per weekday key. Records with the same key must
                // be adjacent, because a run closes whenever the key changes. If a key appears
                // again later, the later run's average replaces the earlier one in the map.
                HashMap<Integer, Integer> maps1 = new HashMap<Integer, Integer>();
                //因为是周为单位,一次周一表示一天的平均心率
                if (mDBModels != null && mDBModels.size() > 0) {
                    //记录有效的条数
                    int count = 0;
                    int totalHeart = 0;
                    // Trace with keys 2, 2, 3 and rates 60, 70, 80. At i=0 the total is 60 and the
                    // count 1. At i=1 the total is 130 and the count 2. At i=2 the key changes:
                    // the count goes 3 to 2, key 2 gets 130/2 = 65, then the total resets to 80
                    // with count 1. As the last record, it gives key 3 the value 80. Averages use
                    // integer division.
                    for (int i = 0; i < mDBModels.size(); i++) {
                        // 有效条目++
                        count++;
                        DBModel dbModel = mDBModels.get(i);
                        //判断第i条数据的日期(yymmdd) -- 是否与第(i-1)数据的日期(yymmdd)是同一天
                        if (i > 0 && DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis()) == DateUtils.getLongForWeek(mContext, mDBModels.get(i - 1).getTimeInMillis())) {
                            totalHeart += dbModel.getHeartRate();
                        } else if (i > 0) {//与前一条数据不在同一天
                            int longForWeek = DateUtils.getLongForWeek(mContext, mDBModels.get(i - 1).getTimeInMillis());
                            //count表示内循环的条目数
                            count = count - 1;
                            maps1.put(longForWeek, totalHeart / count);
                            totalHeart = dbModel.getHeartRate();
                            count = 1;
                        } else {
                            totalHeart = dbModel.getHeartRate();
                        }
                        // The last record closes the final run, whether it extended the previous
                        // run or started a new one.
                        if (i == mDBModels.size() - 1) {
                            maps1.put(DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis()), totalHeart / count);
                        }
                    }
                }
                // Emits exactly seven bars at x 1 to 7, with 0 for weekdays that have no average.
                if (maps1.size() > 0) {
                    Set<Integer> weeks = maps1.keySet();
                    for (int i = 1; i < 8; i++) {
                        if (!weeks.contains(i)) {
                            yVals1.add(new BarEntry(i, 0.0f));
                        } else {
                            yVals1.add(new BarEntry(i, maps1.get(i)));
                        }
                    }
                }
                break;
            case BarChartType.MONTH:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.MONTH, 2);
                // Month view splits runs by comparing full dates from getDateFromLong, but stores
                // each average under the day index from getLongForMonth. Two runs that share a day
                // index overwrite each other.
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                //定义一个hashmap 来装月-日平均心率
                HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
                Log.e("lq", "models.size()" + mDBModels.size());
                for (DBModel dbmodle : mDBModels) {
                    Log.e("lq", "dbmodle" + dbmodle.toString());
                }
                if (mDBModels != null && mDBModels.size() > 0) {
                    //记录有效的条数
                    int count = 0;
                    int totalHeart = 0;
                    for (int i = 0; i < mDBModels.size(); i++) {
                        // 有效条目++
                        count++;
                        DBModel dbModel = mDBModels.get(i);
                        //判断第i条数据的日期(yymmdd) -- 是否与第(i-1)数据的日期(yymmdd)是同一天
                        if (i > 0 && DateUtils.getDateFromLong(mDBModels.get(i).getTimeInMillis()).equals(DateUtils.getDateFromLong(mDBModels.get(i - 1).getTimeInMillis()))) {
                            totalHeart += dbModel.getHeartRate();
                        } else if (i > 0) {//与前一条数据不在同一天
                            Integer monthDay = DateUtils.getLongForMonth(mContext, mDBModels.get(i - 1).getTimeInMillis());
                            //count表示内循环的条目数
                            count = count - 1;
                            maps.put(monthDay, totalHeart / count);
                            totalHeart = dbModel.getHeartRate();
                            count = 1;
                        } else {
                            totalHeart = dbModel.getHeartRate();
                        }
                        if (i == mDBModels.size() - 1) {
                            maps.put(DateUtils.getLongForMonth(mContext, mDBModels.get(i).getTimeInMillis()), totalHeart / count);
                        }
                    }
                }
                if (maps.size() > 0) {
                    Set<Integer> monthDays = maps.keySet();
                    // Adds one bar for each day from 1 through the day count, with 0 where no
                    // average exists.
                    for (int i = 1; i < dayCountForMonth + 1; i++) {
                        if (!monthDays.contains(i)) {
                            yVals1.add(new BarEntry(i, 0f));
                        } else {
                            yVals1.add(new BarEntry(i, maps.get(i)));
                        }
                    }
                }
                break;
        }
        return markerView;
    }

    /**
     * 各种血压
     *
     * @param yVals1
     * @param mDBModels
     */
    private MarkerView switchBloodPressureDWM(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        BloodOxygenXYMarkerView markerView = null;
        switch (mShowType) {
            case BarChartType.DAY:
                // Each record gives its low value at the hour and its high value 0.5 to the right.
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.DAY, 4);
                for (int i = 0; i < mDBModels.size(); i++) {
                    int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(hourFromLong, mDBModels.get(i).getBloodPressure_low()));
                    yVals1.add(new BarEntry(hourFromLong + 0.5f, mDBModels.get(i).getBloodPressure_high()));
                }
                break;
            case BarChartType.WEEK:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.WEEK, 4);
                XAxis xAxis = mChart.getXAxis();
                // The week range is widened to 0 to 8 so the high bar of weekday 7, at 7.5, fits.
                xAxis.setAxisMinimum(0f);
                xAxis.setAxisMaximum(8f);
                for (int i = 0; i < mDBModels.size(); i++) {
                    float weekFromLong = DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(weekFromLong, mDBModels.get(i).getBloodPressure_low()));
                    yVals1.add(new BarEntry(weekFromLong + 0.5f, mDBModels.get(i).getBloodPressure_high()));
                }
                break;
            case BarChartType.MONTH:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.MONTH, 4);
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis1 = mChart.getXAxis();
                // The maximum is the day count plus 1, leaving room for the high bar at the last
                // day plus 0.5.
                xAxis1.setAxisMaximum(dayCountForMonth + 1);
                xAxis1.setLabelCount(dayCountForMonth);
                xAxis1.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                for (int i = 0; i < mDBModels.size(); i++) {
                    float monthFromLong = DateUtils.getLongForMonth(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(monthFromLong, mDBModels.get(i).getBloodPressure_low()));
                    yVals1.add(new BarEntry(monthFromLong + 0.5f, mDBModels.get(i).getBloodPressure_high()));
                }
                break;
        }
        return markerView;
    }

    /**
     * 各种血氧
     *
     * @param yVals1
     * @param mDBModels
     */
    private MarkerView switchBloodOxgenDWM(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        BloodOxygenXYMarkerView markerView = null;
        switch (mShowType) {
            case BarChartType.DAY://天
                // Day view adds one bar per record at its hour.
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.DAY, 3);
                for (int i = 0; i < mDBModels.size(); i++) {
                    int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(hourFromLong, mDBModels.get(i).getBloodOxygen()));
                }
                break;
            case BarChartType.WEEK://周
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.WEEK, 3);
                // Week view keeps the constructor's 0.5 to 7.5 range. Records on the same weekday
                // share an x.
                for (int i = 0; i < mDBModels.size(); i++) {
                    float weekFromLong = DateUtils.getLongForWeek(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(weekFromLong, mDBModels.get(i).getBloodOxygen()));
                }
                break;
            case BarChartType.MONTH://月
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.heart_barchardialog, BarChartType.MONTH, 3);
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis1 = mChart.getXAxis();
                // The maximum is the day count plus 1 here, while steps, heart rate and tiredness
                // use plus 0.5.
                xAxis1.setAxisMaximum(dayCountForMonth + 1);
                xAxis1.setLabelCount(dayCountForMonth);
                xAxis1.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                for (int i = 0; i < mDBModels.size(); i++) {
                    float monthFromLong = DateUtils.getLongForMonth(mContext, mDBModels.get(i).getTimeInMillis());
                    yVals1.add(new BarEntry(monthFromLong, mDBModels.get(i).getBloodOxygen()));
                }
                break;
        }
        return markerView;
    }

    /**
     * 根据显示不同类型的数据,即天,周,月
     *
     * @param yVals1    需要填充的数据
     * @param mDBModels 数据库的model
     */
    private MarkerView switchStepDWM(ArrayList<BarEntry> yVals1, List<DBModel> mDBModels) {
        BloodOxygenXYMarkerView markerView = null;
        switch (mShowType) {
            case BarChartType.DAY:
                // Day step counts are treated as running totals: each bar is the increase over the
                // previous nonzero count, and stepCount holds that previous count.
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.DAY, 0);
                if (mDBModels != null && mDBModels.size() > 0) {
                    int count = 0;
                    int stepCount = 0;
                    for (int i = 0; i < mDBModels.size(); i++) {
                        // Records with 0 steps are skipped entirely and do not reset the running
                        // total.
                        if(mDBModels.get(i).getStepCount()==0){
                            continue;
                        }
                        count++;
                        // When the first nonzero record is also the last record, its full count is
                        // plotted and the loop ends.
                        if (count == 1 && i == mDBModels.size() - 1){
                            int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                            // Hour 0 is drawn at x 24, the last slot of the day axis.
                            if(hourFromLong==0) hourFromLong=24;
                            yVals1.add(new BarEntry(hourFromLong, mDBModels.get(i).getStepCount()));
                            break;
                        }
                        
                        // Trace with counts 0, 120, 300, 250 at hours 1 to 4. Hour 1 is skipped.
                        // Hour 2 gets 120 against a total of 0, and hour 3 gets 180. Hour 4 gives
                        // -50, which is clamped to 0, so no bar is added, but the total still
                        // becomes 250 for the next record.
                        int num = mDBModels.get(i).getStepCount() - stepCount;
                        if(num<=0) num=0;
                        int hourFromLong = DateUtils.getHourFromLong(mDBModels.get(i).getTimeInMillis());
                        if(hourFromLong==0) hourFromLong=24;
                        if (num!=0){
                            yVals1.add(new BarEntry(hourFromLong, num));
                            stepCount = (int) mDBModels.get(i).getStepCount();
                        }else {
                            stepCount = (int) mDBModels.get(i).getStepCount();
                        }
                    }
                }
                break;
            case BarChartType.WEEK:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.WEEK, 0);
                // Week view keeps one step count per weekday key. put overwrites, so the last
                // record in list order for each key supplies the bar.
                HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
                if (mDBModels != null && mDBModels.size() > 0) {
                    for (int i = 0; i < mDBModels.size(); i++) {
                        DBModel dbModel = mDBModels.get(i);
                        // A record stamped at hour 0 is moved back half an hour before the lookup,
                        // so its count lands on the previous day's key.
                        if (DateUtils.getHourFromLong(dbModel.getTimeInMillis()) == 0) {//24点时的数据为step
                            maps.put(DateUtils.getLongForWeek(mContext, dbModel.getTimeInMillis() - TimeInMillisPerHour / 2), dbModel.getStepCount());
                        } else {
                            maps.put(DateUtils.getLongForWeek(mContext, dbModel.getTimeInMillis()), dbModel.getStepCount());
                        }
                    }
                }

                if (maps.size() > 0) {
                    Set<Integer> weeks = maps.keySet();
                    // Emits seven bars at weekdays 1 to 7, with 0 where no record maps.
                    for (int i = 1; i < 8; i++) {
                        if (!weeks.contains(i)) {
                            yVals1.add(new BarEntry(i, 0.0f));
                        } else {
                            yVals1.add(new BarEntry(i, maps.get(i)));
                        }
                    }
                }
                break;
            case BarChartType.MONTH:
                markerView = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.MONTH, 0);
                // The first record's month gives the day count, and the axis maximum becomes that
                // count plus 0.5.
                int dayCountForMonth = DateUtils.getDayCountForMonth(mDBModels.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                //定义一个hashmap 来装月-日之间的步数<date,step>
                HashMap<Integer, Integer> maps1 = new HashMap<Integer, Integer>();
                Log.e("lq", "models.size()" + mDBModels.size());
                for (DBModel dbmodle : mDBModels) {
                    Log.e("lq", "MONTH dbmodle" + dbmodle.toString());
                }
                if (mDBModels != null && mDBModels.size() > 0) {
                    for (int i = 0; i < mDBModels.size(); i++) {
                        DBModel dbModel = mDBModels.get(i);
                        if (DateUtils.getHourFromLong(dbModel.getTimeInMillis()) == 0) {//24点时的数据为step
                            // As in the week view, a midnight record is moved back half an hour
                            // and counted on the previous day. The last record for each day index
                            // wins.
                            maps1.put(DateUtils.getLongForMonth(mContext, dbModel.getTimeInMillis() - TimeInMillisPerHour / 2), dbModel.getStepCount());
                        } else {
                            maps1.put(DateUtils.getLongForMonth(mContext, dbModel.getTimeInMillis()), dbModel.getStepCount());
                        }
                    }
                    if (maps1.size() > 0) {
                        Set<Integer> monthDays = maps1.keySet();
                        // Adds one bar for each day from 1 through the day count, with 0 for days
                        // without a record.
                        for (int i = 1; i < dayCountForMonth + 1; i++) {
                            if (!monthDays.contains(i)) {
                                yVals1.add(new BarEntry(i, 0.0f));
                            } else {
                                yVals1.add(new BarEntry(i, maps1.get(i)));
                            }
                        }
                    }
                }
                break;
        }
        return markerView;

    }
}
