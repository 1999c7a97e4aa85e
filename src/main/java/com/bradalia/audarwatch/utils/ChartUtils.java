/*
 * Sets up an MPAndroidChart bar chart for step data and turns lists of DBModel readings into bar
 * data for a day, week or month view. The show type given to the constructor fixes the x-axis
 * layout, and getDataSet later reads it again through switchStepDWM to decide how readings become
 * bars and which marker view appears on a tap. The day view draws per-hour differences between
 * successive nonzero readings. The week and month views draw one bar per weekday or day of month,
 * and gaps are filled with zero once any reading exists. The static getModel repeats the day
 * filtering and returns the readings that would yield a bar.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BloodOxygenXYMarkerView;
import com.bradalia.audarwatch.barcharformatter.DayAxisValueFormatterStep;
import com.bradalia.audarwatch.barcharformatter.WeekAxisValueFormatter;
import com.bradalia.audarwatch.model.DBModel;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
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
import java.util.Objects;
import java.util.Set;

/**
 * 柱状图的工具类，提供配置柱状图和日月周，展示不同界面
 */

public class ChartUtils {

    private BarChart mChart;
    /**
     * One of BarChartType.DAY, WEEK or MONTH. It is set once here and read again by switchStepDWM,
     * so an instance serves a single view type.
     */
    private int mShowType;
    private Context mContext;
    private XAxis xLabels;
    private static long TimeInMillisPerDay = 1000 * 60 * 60 * 24;
    private static long TimeInMillisPerHour = 1000 * 60 * 60;
    public ChartUtils(BarChart mChart, Context context, int mShowType) {
        this.mChart = mChart;
        this.mContext = context;
        this.mShowType = mShowType;
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(40);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The left axis is enabled above and switched off here, so no y-axis is drawn, while its
        // minimum of 0 still anchors the bars at zero.
        mChart.getAxisLeft().setEnabled(false);
        mChart.setNoDataText(context.getResources().getString(R.string.not_available_data));
        mChart.setNoDataTextColor(Color.rgb(255, 255, 255));

        // xLabels and the xAxis below both come from getXAxis, so these day settings stay in force
        // unless the switch replaces them. The month case keeps this formatter and, until
        // switchStepDWM sizes the axis to the month, the 24.5 maximum and 25 labels.
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setValueFormatter(new DayAxisValueFormatterStep(mContext, -1));
        xLabels.setTextSize(10);
        // The range -0.5 to 24.5 leaves half a unit around hours 0 and 24 so the outer bars fit,
        // and 25 labels give one per integer hour.
        xLabels.setAxisMinimum(-0.5f);
        xLabels.setAxisMaximum(24.5f);
        xLabels.setLabelCount(25, false);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(255, 255, 255));
        xAxis.setAxisLineColor(Color.rgb(204, 204, 204));
        switch (mShowType) {
            case BarChartType.DAY:
                xAxis.setTextSize(10);
                xAxis.setValueFormatter(new DayAxisValueFormatterStep(context, -1));
                xAxis.setAxisMinimum(-0.5f); // this replaces setStartAtZero(true)
                xAxis.setAxisMaximum(24.5f);
                xAxis.setLabelCount(25, false);
                break;
            case BarChartType.WEEK:
                xAxis.setTextSize(10);
                xAxis.setValueFormatter(new WeekAxisValueFormatter(context));
                // Weekdays sit at x 1 to 7, so the range 0.5 to 7.5 frames seven bars centred on
                // integers.
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(7.5f);
                xAxis.setLabelCount(7);
                break;
            case BarChartType.MONTH:
                xAxis.setTextSize(8);
                xAxis.setAxisMinimum(0.5f);
                break;

        }
        leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        leftAxis.setDrawGridLines(false);
    }



    /**
     * Builds bar data for a data type from readings and, as a side effect, installs the marker
     * view for the current show type on the chart. Only BarChartType.STEP builds a data set. The
     * result is returned and not set on the chart here. It is null for a null or empty list or for
     * any other type.
     */
    public BarData getDataSet(int type, List<DBModel> mList) {
        if (mList == null || mList.size() == 0) {
            return null;
        }

        // Clears data the chart already holds before the new entries are built.
        if(mChart.getData() != null && mChart.getData().getDataSetCount() > 0){
            mChart.setData(null);
        }

        MarkerView mv = null;
        ArrayList<BarEntry> yVals = new ArrayList<>();
        BarDataSet yDataSet = null;
        switch (type) {
            case BarChartType.STEP:
                mv = switchStepDWM(yVals, mList);
                yDataSet = new BarDataSet(yVals, null);
                yDataSet.setColors(new int[]{Color.parseColor("#FFFFFF")});
                yDataSet.setHighLightColor(Color.parseColor("#b2d8d4"));
                break;


        }
        // The marker is attached only when a show-type branch created one, and it is bound to the
        // chart so it can keep its position inside the chart bounds.
        if (mv != null) {
            mv.setChartView(mChart); // For bounds control
            mChart.setMarker(mv); // Set the marker to the chart
        }
        // Only the STEP type assigns a data set; any other type leaves it null and returns null.
        if (yDataSet == null) {
            return null;
        }
        yDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(yDataSet);
        BarData data = new BarData(dataSets);
        // The later width call wins, so bars are 0.6 x-units wide, which leaves a 0.4 gap between
        // neighbours at integer positions.
        data.setBarWidth(0.9f); // set custom bar width
        data.setBarWidth(0.6f);
        data.notifyDataChanged();
        yDataSet.notifyDataSetChanged();
        return data;
    }

    /**
     * Fills yVals in place according to mShowType and returns the marker view for that view type.
     * For an unknown show type it adds nothing and returns null.
     */
    private MarkerView switchStepDWM(ArrayList<BarEntry> yVals, List<DBModel> mList) {
        MarkerView mv = null;
        switch (mShowType) {
            case BarChartType.DAY:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.DAY, 0);
                List<DBModel> arrayList = new ArrayList<>();
                if (mList != null && mList.size() > 0) {

                    // count is the number of readings that have passed the filter so far. size
                    // holds the step count of the last reading that passed, and the next
                    // difference is taken from it.
                    int count = 0;
                    int size = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        // skip zero counts and entries followed by one with the same timestamp
                        if(i<mList.size()-1){
                            if (mList.get(i).getStepCount() != 0 && !Objects.equals(mList.get(i+1).getTimeInMillis(), mList.get(i).getTimeInMillis())){
                            count++;
                        } else {
                            continue;
                        }
                        }else{
                            if (mList.get(i).getStepCount() != 0){
                            count++;
                        } else {
                            continue;
                        }

                        }


                        // A single passing reading that is also the last in the list is drawn with
                        // its whole count. For example, the counts [0, 0, 530] put one bar of 530
                        // at that reading's hour.
                        if (count == 1 && i == mList.size()-1) {
                            int hour = DateUtils.getHourFromLong(mList.get(i).getTimeInMillis());
                            if(hour == 0){
                                hour = 24;
                            }
                            if (mList.get(i).getStepCount() != 0) {
                                yVals.add(new BarEntry(hour, mList.get(i).getStepCount()));
                                arrayList.add(mList.get(i));
                            }
                            break;
                        }
                        // step counts are cumulative, so a bar shows the difference to the previous one
                        int value = mList.get(i).getStepCount() - size;
                        // A drop below the previous reading is clamped to 0. A zero difference
                        // draws no bar, but size still moves to the new reading. For example, 100
                        // at 1:00, 250 at 2:00 and 250 at 3:00 give bars of 100 at x=1 and 150 at
                        // x=2, and nothing at x=3.
                        if (value <= 0) {
                            value = 0;
                        }
                        int hour = DateUtils.getHourFromLong(mList.get(i).getTimeInMillis());
                        // A reading stamped at hour 0 is drawn at x=24, the end of the day, which
                        // the axis range up to 24.5 allows for.
                        if(hour == 0){
                            hour = 24;
                        }
                        if (value != 0) {
                            yVals.add(new BarEntry(hour, value));
                            arrayList.add(mList.get(i));
                        }
                        size = mList.get(i).getStepCount();
                    }

                }
                break;
            case BarChartType.WEEK:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.WEEK, 0);
                Log.e("lq", "models.size()"+mList.size());
                for (DBModel model : mList) {
                    Log.e("lq", "WEEK dbmodle"+model.toString());

                }
                // Maps the week key of each reading to its step count. A later reading with the
                // same key overwrites an earlier one, so the last reading per key in list order is
                // the one drawn.
                HashMap<Integer, Integer> mWeekHashMap = new HashMap<>();
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        DBModel model = mList.get(i);
                        // A reading at hour 0 is moved back half an hour before keying, which puts
                        // its timestamp in the previous day.
                        if(DateUtils.getHourFromLong(model.getTimeInMillis()) == 0){
                            mWeekHashMap.put(DateUtils.getLongForWeek(mContext, model.getTimeInMillis() - TimeInMillisPerHour / 2), model.getStepCount());

                        }else{
                            mWeekHashMap.put(DateUtils.getLongForWeek(mContext, model.getTimeInMillis()), model.getStepCount());

                        }
                    }
                }
                if (mWeekHashMap.size() > 0) {
                    Set<Integer> integers = mWeekHashMap.keySet();
                    // Once any reading exists, this produces exactly seven entries at x = 1 to 7.
                    // A missing key gets a zero bar, and keys outside 1 to 7 are ignored.
                    for (int i = 1; i < 8; i++) {
                        if (!integers.contains(i)) {
                            yVals.add(new BarEntry(i, 0));
                        } else {
                            yVals.add(new BarEntry(i, mWeekHashMap.get(i)));
                        }
                    }
                }
                break;
            case BarChartType.MONTH:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.MONTH, 0);
                // The axis is sized from the month of the first reading only. For example, 30 days
                // set the maximum to 30.5 with 30 labels, and bars are built at x = 1 to 30.
                int dayCountForMonth = DateUtils.getDayCountForMonth(mList.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                HashMap<Integer, Integer> mMonthMap = new HashMap<Integer, Integer>();
                Log.e("lq" , "models.size()"+mList.size());
                for (DBModel model : mList) {
                    Log.e("lq", "MONTH dbmodle"+model.toString());

                }
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        DBModel model = mList.get(i);
                        // Midnight readings are shifted half an hour back as in the week branch,
                        // and the last reading per day key wins.
                        if(DateUtils.getHourFromLong(model.getTimeInMillis()) == 0){
                            mMonthMap.put(DateUtils.getLongForMonth(mContext, model.getTimeInMillis() - TimeInMillisPerHour / 2), model.getStepCount());

                        }else{
                            mMonthMap.put(DateUtils.getLongForMonth(mContext, model.getTimeInMillis()), model.getStepCount());

                        }
                    }
                    if (mMonthMap.size() > 0) {
                        Set<Integer> keySet = mMonthMap.keySet();
                        // Day keys outside 1 to the month length get no bar, and missing days get
                        // a zero bar.
                        for (int i = 1; i < dayCountForMonth+1; i++) {
                            if (!keySet.contains(i)) {
                                yVals.add(new BarEntry(i, 0));
                            } else {
                                yVals.add(new BarEntry(i, mMonthMap.get(i)));
                            }

                        }
                    }
                }

                break;

        }

        return mv;
    }

    /**
     * Applies the same filter and difference rule as the day branch of switchStepDWM, without
     * building bars, and returns the readings that would each produce a nonzero bar, in list
     * order. For a null or empty list it returns an empty list. With the counts 100, 250, 250 it
     * returns the first two readings.
     */
    public static List<DBModel> getModel(List<DBModel> models){
        List<DBModel> arrayList = new ArrayList<>();
        if (models != null && models.size() > 0) {

            int count = 0;
            int size = 0;
            for (int i = 0; i < models.size(); i++) {
                if(i<models.size()-1){
                    if (models.get(i).getStepCount() != 0 && !Objects.equals(models.get(i+1).getTimeInMillis(), models.get(i).getTimeInMillis())){
                        count++;
                    } else {
                        continue;
                    }
                }else{
                    if (models.get(i).getStepCount() != 0){
                        count++;
                    } else {
                        continue;
                    }

                }


                // A lone passing reading at the end of the list is returned as it is.
                if (count == 1 && i == models.size()-1) {
                    DateUtils.getHourFromLong(models.get(i).getTimeInMillis());
                    if (models.get(i).getStepCount() != 0) {
                        arrayList.add(models.get(i));
                    }
                    break;
                }
                // The difference to the previous passing reading decides whether this reading is
                // kept, and size advances even when the reading is dropped.
                int value = models.get(i).getStepCount() - size;
                if (value <= 0) {
                    value = 0;
                }
                DateUtils.getHourFromLong(models.get(i).getTimeInMillis());
                if (value != 0) {
                    arrayList.add(models.get(i));
                }
                size = models.get(i).getStepCount();
            }

        }
        return arrayList;
    }

    /**
     * Two independent sets of codes. STEP through TIRED select the data type passed to getDataSet,
     * and only STEP is handled here. DAY, WEEK and MONTH select the show type given to the
     * constructor. They share the values 0 to 2, so a value is read as one set or the other
     * depending on which parameter it is passed to.
     */
    public static final class BarChartType {
        public static final int STEP = 0;
        public static final int SLEEP = 1;
        public static final int HEART = 2;
        public static final int BLOODOXGEN = 3;
        public static final int BLOODPRESSURE = 4;
        public static final int TIRED = 5;
        public static final int DAY = 0;
        public static final int WEEK = 1;
        public static final int MONTH = 2;
    }
}
