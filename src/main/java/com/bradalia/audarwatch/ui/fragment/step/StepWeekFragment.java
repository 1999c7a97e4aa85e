/*
 * Shows a week of step data: scrolling a week timeline starts a background database read, and the
 * result fills a bar chart and three per-day averages for steps, distance and calories.
 * onViewCreated binds the views, builds the chart helper and sets the distance unit label, then
 * wires the timeline. Each scroll callback runs a ReadDbTask, whose onPostExecute passes the rows
 * and the selected time to updateUI on the main thread. updateUI keeps one row per week key, sums
 * the kept rows, and divides by the number of days counted in that week. onDestroyView nulls
 * mChart, and updateUI checks it, so results arriving after the view is gone are dropped.
 */
package com.bradalia.audarwatch.ui.fragment.step;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.BarChart3s;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.TextShowUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StepWeekFragment extends Fragment {

    /**
     * Chart helper built with mode 1 in onViewCreated; updateUI uses it to turn DB rows into the
     * chart's data set.
     */
    private BarChart3s barChart3s;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.walk_count)
    TextView walk_count;
    @BindView(R.id.mileage_value)
    TextView mileage_value;
    @BindView(R.id.cal_value)
    TextView cal_value;
    @BindView(R.id.tv_distanceUnit)
    TextView tv_distanceUnit;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.tv_health_detail)
    TextView mHealthDeatail;

    /**
     * Host activity saved in onAttach; it supplies the screen width for the timeline and the
     * context for DateUtils.getLongForWeek.
     */
    private Activity content;
    private String TAG = "StepDayFragment";

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        content = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root view gets no layout params from the container.
        return inflater.inflate(R.layout.fragment_step_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills every @BindView field from the inflated view, so it must run before any of them is
        // used below.
        ButterKnife.bind(this, view);
        TextShowUtils.initHealthDeatail(getActivity(), mHealthDeatail);

        barChart3s = new BarChart3s(mChart, getActivity(), 1);
        // A stored unit of "1" on the first user row selects the mile label; null or any other
        // value shows "km", and with no user row the label keeps its layout text.
        if (DataSupport.count(UserModel.class) != 0) {//计算距离
            UserModel userModel = DataSupport.findFirst(UserModel.class);
            tv_distanceUnit.setText(userModel.getDistanceUnit() != null && userModel.getDistanceUnit().equals("1") ? getString(R.string.mile) : "km");
        }
        // Runs after barChart3s exists, because each scroll callback ends in updateUI, which uses
        // the chart helper.
        initTimelineViewDate();
    }


    /**
     * Week labels from DateUtils, passed to the timeline as its entries.
     */
    private ArrayList<String> weeklist;

    private void initTimelineViewDate() {
        weeklist = (ArrayList<String>) DateUtils.getWeekTimeData(getActivity());
        // Mode 1 matches the chart helper; the timeline also gets the labels and the full screen
        // width, and it reports each scroll as a long time value.
        time_line_view.setParameter(1, weeklist,
                content.getWindowManager().getDefaultDisplay().getWidth(), 3, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long val) {
                        // A new task is made on every scroll because an AsyncTask instance can be
                        // executed only once.
                        new ReadDbTask().execute(val);
                    }
                });
    }


    //---------------------------异步更新数据到UI--------------------------
    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so
         * the main thread sees the stored values.
         */
        List<DBModel> taskModels = null;
        long taskTime;

        @Override
        protected Void doInBackground(Long... params) {
            taskTime = params[0];
            // Loads stepCount rows for the selected time with mode 1, the same mode used by the
            // chart and the timeline.
            taskModels = DataUtilsManager.getDateOnDay(params[0], "stepCount", 1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateUI(taskModels, taskTime);
            super.onPostExecute(aVoid);
        }
    }


    /**
     * One hour in milliseconds (3,600,000); half of it is used to shift midnight readings back 30
     * minutes.
     */
    private static long TimeInMillisPerHour = 3600 * 1000;

    private void updateUI(List<DBModel> models, long time) {
        // mChart is null after onDestroyView, so a task that finishes late returns here before
        // touching any view.
        if (mChart == null)
            return;
        // The chart is set before the empty check, so an empty result still replaces the previous
        // chart data.
        mChart.setData(barChart3s.getDataSet(0, models));
        mChart.invalidate();
        if (models == null || models.size() == 0) {
            walk_count.setText("--");
            mileage_value.setText("--");
            cal_value.setText("--");
            return;
        }
        Log.e("lq", "models.size()" + models.size());
        for (DBModel dbModel : models) {
            Log.e("lq", "WEEK dbmodle" + dbModel.toString());
        }

        // Rows are keyed by DateUtils.getLongForWeek, and a later row with the same key overwrites
        // an earlier one, so only the last row for each key is counted.
        HashMap<Integer, DBModel> map = null;
        if (models != null && models.size() > 0) {
            map = new HashMap<>();
            for (int i = 0; i < models.size(); i++) {
                DBModel model = models.get(i);
                // A row stamped at hour 0 is keyed as if it were 30 minutes earlier; for example,
                // 00:00 is treated as 23:30 of the day before.
                if (DateUtils.getHourFromLong(model.getTimeInMillis()) == 0) {
                    map.put(DateUtils.getLongForWeek(content, model.getTimeInMillis() - TimeInMillisPerHour / 2), model);
                } else {
                    map.put(DateUtils.getLongForWeek(content, models.get(i).getTimeInMillis()), model);
                }
            }

        }
        if (map == null || map.size() <= 0) {
            walk_count.setText("--");
            mileage_value.setText("--");
            cal_value.setText("--");
            return;
        }

        // Totals are taken over the map's distinct keys, not over every row, and calories are
        // added as ints.
        int txtStepCount = 0;
        int txtCalory = 0;
        for (int key : map.keySet()
                ) {

            DBModel value = map.get(key);

            Log.e("lq", "key:" + key + "stepCount:" + value.getStepCount() + "kaluli:" + value.getCalory());
            txtStepCount += value.getStepCount();
            txtCalory += value.getCalory();
        }

        // taskCal holds the current time, not the selected time; only its weekday is read.
        Calendar taskCal = Calendar.getInstance();
        taskCal.setTime(new Date(System.currentTimeMillis()));
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday. The current week (the timeline hands
        // today for it) divides by today's position in the week, a past week by all seven days.
        int dayOfWeek = DateUtils.isToday(time) ? taskCal.get(Calendar.DAY_OF_WEEK) : 7;

        // Average distance per day, rounded half-up to 2 decimals in all three branches.
        double mileage = 0;
        //计算距离
        if (DataSupport.count(UserModel.class) != 0) {
            UserModel userModel = DataSupport.findFirst(UserModel.class);
            if (userModel == null) {
                // If no user row can be read, each 10000 steps counts as 7 units; for example,
                // 30000 steps over 3 days gives 210000 / 30000 = 7.00.
                mileage = new BigDecimal((double) (txtStepCount * 7) / (10000 * dayOfWeek))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                // Step length is stored in centimetres in a string; dividing by 10 gives tenths
                // of a metre, and a non-numeric value throws NumberFormatException.
                double stepLength = Double.parseDouble(userModel.getStepLength()) / 10.0;
                if (userModel.getDistanceUnit() != null && userModel.getDistanceUnit().equals("1")) {//英里
                    // Tenths of a metre times steps divided by 16093 gives miles, since one mile
                    // is about 16093 tenths of a metre; the extra division by the day count makes
                    // it a per-day value.
                    mileage = new BigDecimal((txtStepCount * stepLength) / (dayOfWeek * 16093)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } else {
                    // Tenths of a metre divided by 10000 gives km, and by the day count a per-day
                    // value; the output is rounded half-up to 2 places.
                    mileage = new BigDecimal((txtStepCount * stepLength) / (dayOfWeek * 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            }
        } else {
            // Same formula as the null-user case: 20000 steps over 7 days gives 140000 / 70000 =
            // 2.00.
            mileage = new BigDecimal((double) (txtStepCount * 7) / (10000 * dayOfWeek))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        // Integer division truncates, so 10000 steps over 3 days shows 3333.
        walk_count.setText(String.valueOf(txtStepCount / dayOfWeek));
        mileage_value.setText(String.valueOf(mileage));
        cal_value.setText(String.format("%.2f", (float) (txtCalory / dayOfWeek)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so that updateUI's null check stops task results that arrive after the view
        // is destroyed.
        mChart = null;
    }

}
