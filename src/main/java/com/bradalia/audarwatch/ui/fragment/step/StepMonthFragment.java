/*
 * Shows monthly step averages. A timeline scroll picks a month, a background task loads that
 * month's records, and updateUI draws them in a bar chart. It then writes average daily steps,
 * distance and calories. Records are first merged into a map keyed by DateUtils.getLongForMonth,
 * so a repeated key keeps only its last record. Totals are divided by today's day of the month for
 * the current month, or by the month's day count otherwise. The distance formula depends on the
 * band type and on the stored step length and unit.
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

import com.bradalia.audarwatch.AppApplication;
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
import java.util.Map;

import org.litepal.crud.DataSupport;

public class StepMonthFragment extends Fragment {
    private String TAG = "StepDayFragment";

    private BarChart3s barChart3s;
    /**
     * One hour in milliseconds, used to pull records stamped in hour 0 back by half an hour.
     */
    private static long TimeInMillisPerHour = 60*60*1000;//一小时中的毫秒单位
    private ArrayList<String> monthDatas;


    private Activity content;
    @BindView(R.id.tv_health_detail)
    TextView mHealthDeatail;
    @BindView(R.id.walk_count)
    TextView walk_count;
    @BindView(R.id.mileage_value)
    TextView mileage_value;
    @BindView(R.id.cal_value)
    TextView cal_value;
    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.tv_distanceUnit)
    TextView tv_distanceUnit;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.content = activity;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_month, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        TextShowUtils.initHealthDeatail(getActivity(), mHealthDeatail);
        barChart3s = new BarChart3s(mChart, getActivity(), 2);
        // Distance unit "1" shows miles, while a null or other unit, or no user row, shows km.
        if (DataSupport.count(UserModel.class)!=0){
            UserModel mUser = DataSupport.findFirst(UserModel.class);
                tv_distanceUnit.setText((mUser.getDistanceUnit()!=null&&mUser.getDistanceUnit().equals("1"))?getString(R.string.mile):"km");
        }
        initTimelineViewDate();
    }

    /**
     * 时间线引用
     */
    private void initTimelineViewDate() {
        monthDatas = (ArrayList<String>) DateUtils.getMonthTimeData(getActivity());
        time_line_view.setParameter(2, monthDatas, content.getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long time) {
                // Each scroll stop starts a new ReadDbTask for the chosen time.
                new ReadDbTask().execute(time);
            }
        });
    }

    /**
     * 刷新界面
     */
    private void updateUI(List<DBModel> models, long time) {
        // onDestroyView clears mChart, so a result that arrives after the view is gone is ignored.
        if (mChart == null) return;
        mChart.setData(barChart3s.getDataSet(0, models));
        mChart.invalidate();
        if (models != null && models.size() != 0) {
            int totalStepCount = 0;
            int totalCAL = 0;

            Log.e("lq", "models.size()" + models.size());
            for (DBModel dm : models) {
                Log.e("lq", "Month dbmodle" + dm.toString());
            }
            Map<Integer, DBModel> dataMap = null;
            if (models != null && models.size() > 0) {
                dataMap = new HashMap<>();
                for (int i = 0; i < models.size(); i++) {
                    DBModel dBModel = models.get(i);
                    // A record stamped in hour 0 is keyed from the time half an hour earlier,
                    // while other records are keyed from their own time. A later record with the
                    // same key replaces the earlier one in the map.
                    if (DateUtils.getHourFromLong(dBModel.getTimeInMillis().longValue()) == 0){
                        dataMap.put(DateUtils.getLongForMonth(content, dBModel.getTimeInMillis()-TimeInMillisPerHour/2), dBModel);
                    }else {
                        dataMap.put(DateUtils.getLongForMonth(content, models.get(i).getTimeInMillis()), dBModel);
                    }
                }

            }
//以当前时间为准计算
            Calendar calendar = Calendar.getInstance();
            long timeMillis = System.currentTimeMillis();
            calendar.setTime(new Date(timeMillis));
            // The current month (the timeline hands today for it) divides by today's day of the
            // month, a past month by its number of days.
            int dayOfMon = DateUtils.isToday(time) ? calendar.get(calendar.DAY_OF_MONTH) : DateUtils.getDayCountForMonth(time);
            double tmpKnl;
            if (dataMap != null && dataMap.size() > 0) {
                for (Integer key : dataMap.keySet()) {
                    DBModel model = dataMap.get(key);
                    Log.e("lq", "key:" + key + "stepCount:" + model.getStepCount());
                    totalStepCount += model.getStepCount();
                    totalCAL += model.getCalory();
                }
                Log.i("yuebushu", "月份总数是：" + totalStepCount);
                double temp;
                if (DataSupport.count(UserModel.class) != 0) {
                    UserModel mUserData = DataSupport.findFirst(UserModel.class);
                    if (mUserData == null) {
                        // Without a user row, or on the ECG band, distance is steps * 7 / days /
                        // 10000. For example, 300000 steps in 30 days gives 300000 * 7 / 30 /
                        // 10000 = 7.00.
                        temp = new BigDecimal(((totalStepCount * 7f / dayOfMon)) / 10000f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    } else {
                        if (AppApplication.isecgband){
                            temp = new BigDecimal(((totalStepCount * 7f / dayOfMon)) / 10000f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }else {
                            // Otherwise the step length divided by 10 replaces the 7. With length
                            // 70 the same month gives 70000, which divided by 10000 for km is
                            // 7.00, or by 16093 for miles is 4.35.
                            tmpKnl = ((double) totalStepCount * (Double.parseDouble(mUserData.getStepLength()) / 10) / (float) dayOfMon);
                            double onekilo = (mUserData.getDistanceUnit() != null && mUserData.getDistanceUnit().equals("1")) ? 16093 : 10000;
                            temp = new BigDecimal((tmpKnl / onekilo)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                    }
                } else {
                    temp = new BigDecimal(((totalStepCount * 7f / dayOfMon)) / 10000f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                Log.e("lq", "totalStepCount:" + totalStepCount);
                Log.e("lq", "totalCalory:" + totalCAL);
                // Average steps use integer division, so 100000 steps over 30 days show 3333.
                // Calories keep two decimals.
                walk_count.setText(String.valueOf(totalStepCount / dayOfMon));
                mileage_value.setText(String.valueOf(temp));
                cal_value.setText(String.format("%.2f", (float) totalCAL / dayOfMon));
            } else {
                walk_count.setText("--");
                mileage_value.setText("--");
                cal_value.setText("--");
            }
        } else {

            // A null or empty record list shows "--" for each figure instead of zeros.
            walk_count.setText("--");
            mileage_value.setText("--");
            cal_value.setText("--");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mChart = null;
    }


    private class ReadDbTask extends AsyncTask<Long, Void, Void> {
        List<DBModel> taskModels = null;
        long taskTime;

        @Override
        protected Void doInBackground(Long... params) {
            // taskTime travels with this task so that updateUI receives the month chosen for this
            // run. The call passes 2 as the third argument where the day view passes 0.
            taskTime = params[0];
            taskModels = DataUtilsManager.getDateOnDay(params[0], "stepCount", 2);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            updateUI(taskModels, taskTime);
            super.onPostExecute(aVoid);
        }
    }
}
