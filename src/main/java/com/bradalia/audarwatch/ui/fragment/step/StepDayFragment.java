/*
 * Shows one day of step data. A timeline scroll picks a day, and a background task loads that
 * day's records. When today is shown, the task also adds the latest hourly reading and shifts the
 * record times. The results then fill a bar chart with the day's steps, calories, distance and
 * progress toward the step goal. The chosen time is kept in selectedTime, so returning from the
 * goal screen reloads the same day. onViewCreated binds the views, reads the user row for the
 * distance unit and creates the chart helper that setData uses.
 */
package com.bradalia.audarwatch.ui.fragment.step;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.ui.user.PersonalTargetActivity;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.ChartUtils;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.TargetUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StepDayFragment extends BaseFragment {
    private String TAG = "StepDayFragment";
    private ChartUtils mChartUtils;
    private double kilo;
    private int calory;
    private ArrayList<String> daylist;

    private Activity activity;
    private Activity context;
    /**
     * Holds the last time reported by the timeline. It stays 0 until the user scrolls, and it is
     * reused when the goal screen returns.
     */
    private long selectedTime;

    @BindView(R.id.walk_count)
    TextView walk_count;
    @BindView(R.id.mileage_value)
    TextView mileage_value;
    /**
     * Written by ReadDbTask.doInBackground on the worker thread, then read in onPostExecute and
     * passed to setData on the main thread.
     */
    private Long mTempTime;

    @BindView(R.id.timeline)
    TimelineView time_line_view;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.pb_target_complete)
    ProgressBar pb_target_complete;
    @BindView(R.id.not_available_data)
    TextView not_available_data;
    @BindView(R.id.tv_distanceUnit)
    TextView tv_distanceUnit;
    @BindView(R.id.cal_value)
    TextView cal_value;
    UserModel mUserModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_step_day, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The first UserModel row supplies the unit. Distance unit "1" shows miles, while any
        // other value, an empty unit or no row at all shows km.
        if (DataSupport.count(UserModel.class) != 0) {
            mUserModel = DataSupport.findFirst(UserModel.class);
            tv_distanceUnit.setText((!TextUtils.isEmpty(mUserModel.getDistanceUnit()) && "1".equals(mUserModel.getDistanceUnit())) ? getString(R.string.mile) : "km");
        }
        initTimelineViewDate();
        // setData draws through mChartUtils, so it has to exist before any ReadDbTask result is
        // delivered.
        mChartUtils = new ChartUtils(mChart, activity, 0);
    }

    /**
     * 时间线引用
     */
    private void initTimelineViewDate() {
        daylist = (ArrayList<String>) DateUtils.getDayTimeData(mContext);
        // Each scroll stop records the time and starts a fresh ReadDbTask for that day.
        time_line_view.setParameter(0, daylist, context.getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long time) {
                selectedTime = time;
                new ReadDbTask().execute(time);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity();
    }

    /**
     * 绑定数据
     */
    private void setData(List<DBModel> models, Long mTempTime) {
        Log.i("wxk", "回来了");
        // onDestroyView clears mChart, so a result that arrives after the view is gone is dropped
        // here.
        if (mChart == null) return;
        mChart.setData(mChartUtils.getDataSet(0, models));
        mChart.animateY(700);
        mChart.invalidate();

        //根据获取的数据设置每天总步数，公里数等步数
        if (models.size() != 0) {
            int tempCal = 0;
            int tempStepCount = 0;
            double tempDistance = 0;
            // Each figure takes the largest value across the records rather than a sum, so the
            // totals come from the highest reading. For example, step counts 1200, 3400 and 2900
            // give 3400.
            for (DBModel model : models) {
                tempCal = (tempCal <= model.getCalory()) ? model.getCalory() : tempCal;
                tempStepCount = (tempStepCount <= model.getStepCount()) ? model.getStepCount() : tempStepCount;
                tempDistance = (tempDistance > model.getDistance()) ? tempDistance : model.getDistance();
                Log.i("mdelesss", model.toString());
            }

            // For the ECG band the stored distance is kept. It is converted to miles only when the
            // unit is "1", so 10 km becomes 0.621 * 10 = 6.21 after rounding half up to two
            // places.
            if (AppApplication.isecgband) {
                if (mUserModel != null && mUserModel.getDistanceUnit()!=null){
                    if (mUserModel.getDistanceUnit().equals("1")) {
                        double temp = 0.621 * tempDistance;
                        tempDistance = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                }
            } else {
                // Without a UserModel row or unit this falls back to "2" and the default step length.
                String distanceUnit = mUserModel == null || mUserModel.getDistanceUnit() == null ? "2" : mUserModel.getDistanceUnit();
                // Other devices ignore the stored distance and derive it from the largest step
                // count of the day.
                tempDistance = TargetUtils.getDistance(activity,tempStepCount,distanceUnit,mUserModel == null ? null : mUserModel.getStepLength());
            }

            mileage_value.setText(tempDistance + "");
            cal_value.setText(String.valueOf(tempCal));
            walk_count.setText(tempStepCount + "");
            // Integer percentage of the step target, with 8000 used when the target is 0. For
            // example, 6000 steps with a target of 0 gives 6000 * 100 / 8000 = 75.
            pb_target_complete.setProgress(tempStepCount * 100 / (AppApplication.TARGET_STEP_COUNT == 0 ? 8000 : AppApplication.TARGET_STEP_COUNT));
            not_available_data.setText((tempStepCount * 100 / (AppApplication.TARGET_STEP_COUNT == 0 ? 8000 : AppApplication.TARGET_STEP_COUNT)) + "%");
        } else {
            cal_value.setText("0");
            walk_count.setText("0");
            mileage_value.setText("0");
            pb_target_complete.setProgress(0);
            not_available_data.setText("0%");
        }
    }

    @OnClick({R.id.iv_record})
    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(getContext(), PersonalTargetActivity.class), requestCode);
    }

    private int requestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1, the value of requestCode, triggers a reload. The result code is not
        // checked, so leaving the goal screen by any route reloads the selected day with the
        // current target.
        if (requestCode == 1) {
            new ReadDbTask().execute(selectedTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mChart = null;
    }

    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {
        List<DBModel> models = null;

        @Override
        protected Integer doInBackground(Long... params) {
            //获取原本就保存在数据库的数据
            Log.i("params", params[0] + "");
            // Loads the records of the given day for the stepCount field, passing 0 as the third
            // argument where the month view passes 2.
            models = DataUtilsManager.getDateOnDay(params[0], "stepCount", 0);
            for (DBModel md : models) {
                Log.i("model", md.toString() + "");
            }
            mTempTime = params[0];
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            //把今天最新记录的小时数据添加到柱状图上
            List<StepAndSleepModel> mList = DataSupport.select("stepCount", "timeInMillis", "calory").where("timeInMillis between ? and ?  and stepCount!=0", DateUtils.getStartTimeStampOfDay(new Date()) + 1000 * 60 * 60 + "", DateUtils.getStartTimeStampOfDay(new Date()) + 1000 * 60 * 60 * 25 + "").order("timeInMillis desc").find(StepAndSleepModel.class);
            // The newest row is added only when both it and the day being shown are today. The
            // next check skips rows stamped past the 24-hour mark.
            if (mList != null && mList.size() != 0 && DateUtils.isToday(mList.get(0).getTimeInMillis()) && DateUtils.isToday(mTempTime)) {
                if (mList.get(0).getTimeInMillis() <= DateUtils.getStartTimeStampOfDay(new Date()) + 1000 * 60 * 60 * 24) {
                    DBModel model = new DBModel();
                    model.setStepCount(mList.get(0).getStepCount());
                    // The added record is stamped one hour later, and the loop below takes that
                    // hour back off for devices that are not bands.
                    model.setTimeInMillis(mList.get(0).getTimeInMillis() + 1000 * 60 * 60);
                    model.setCalory(mList.get(0).getCalory());
                    models.add(model);
                }
            }
            // On non-band devices every record moves one hour earlier, so a record at 10:00 is
            // charted at 09:00. Band devices keep their times.
            for (DBModel model : models) {
                model.setTimeInMillis(model.getTimeInMillis());
                if (ZhBraceletUtils.DeviceIsBand(getContext())) {
                    model.setTimeInMillis(model.getTimeInMillis());
                } else {
                    model.setTimeInMillis(model.getTimeInMillis() - 1000 * 60 * 60);
                }
            }
            setData(models, mTempTime);
            super.onPostExecute(integer);
        }
    }
}
