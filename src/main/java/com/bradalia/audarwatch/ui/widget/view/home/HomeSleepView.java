/*
 * Shows today's sleep total on a home-screen card as hours and minutes. It also shows the
 * deep-sleep share as a progress bar and a percentage, and opens SleepActivity when tapped.
 * setDBmodelToView takes two possible sources and picks one by AppApplication.status. Both sources
 * go through the same steps: check the date, sum deep and shallow time, split the total into hours
 * and minutes, and compute the share. The constructor calls it with two nulls, so the card starts
 * with dashes and the no-data image.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.ui.SleepActivity;
import com.bradalia.audarwatch.utils.DateUtils;

/**
 * 用于显示睡眠 自定义view
 */
public class HomeSleepView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "HomeSleepView";

    private View mView;
    private TextView tv_home_sleep_time;
    private TextView tv_home_sleep_proj_value;
    private ProgressBar iv_sleep_progress;
    /**
     * Deep plus shallow time from the latest model, used as the progress bar maximum and as the
     * denominator of the percentage.
     */
    private long sleepTime;
    /**
     * Holds the deep-sleep percentage when data is shown and the not_available_data string
     * otherwise.
     */
    private TextView not_available_data;
    private ImageView iv_not_available_data;
    /**
     * Formatted measurement time of the latest model. Its first six characters decide whether the
     * data is from today.
     */
    private String mMeasureTime;
    Context mContext;
    private long mDeep_sleep_time;
    private long mShallow_sleep_time;
    private int mWakeup_times;
    private String sleep_time_value;
    /**
     * Never read or written by the methods here.
     */
    int type;
    float version;

    public HomeSleepView(Context context) {
        this(context, null);
    }

    public HomeSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_sleep, null);
        addView(mView);
        setClickable(true);
        setOnClickListener(this);
        setDBmodelToView(null, null);
    }


    /**
     * 设置睡眠数据到界面上，status 为 0xc0 时使用 sleepWeekModel，否则使用 model
     */
    public void setDBmodelToView(StepAndSleepModel model, SleepWeekModel sleepWeekModel) {
        // Today's date string, trimmed, compared with the trimmed six-character prefix of the
        // model's formatted time.
        String sDate = DateUtils.getADate(mContext).trim();
        tv_home_sleep_time = (TextView) mView.findViewById(R.id.home_sleep_time);
        tv_home_sleep_proj_value = (TextView) mView.findViewById(R.id.home_sleep_proj_value);
        iv_sleep_progress = (ProgressBar) mView.findViewById(R.id.iv_sleep_progress);
        iv_not_available_data = (ImageView) mView.findViewById(R.id.iv_not_available_data);
        not_available_data = (TextView) mView.findViewById(R.id.not_available_data);
        String sleep_time = getResources().getString(R.string.sleep_total_time);
        // The two branches below differ only in their source model and in the getter name for
        // shallow sleep.
        if (AppApplication.status == 0xc0) {
            // A null model gives the same dashed display as stale data.
            if (sleepWeekModel == null) {
                iv_sleep_progress.setVisibility(GONE);
                not_available_data.setText(mContext.getString(R.string.not_available_data));
                iv_not_available_data.setVisibility(VISIBLE);
                tv_home_sleep_time.setText(sDate);
                sleep_time_value = String.format(sleep_time, "--", "--");
                tv_home_sleep_proj_value.setText(sleep_time_value);
            } else {
                Log.e("zgy", "setDBmodelToView" + sleepWeekModel.toString());
                long timeInMillis = sleepWeekModel.getTimeInMillis();//获取时间
                mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                        timeInMillis);
                // Throws StringIndexOutOfBoundsException if the formatted time has fewer than six
                // characters.
                String sDate2 = mMeasureTime.substring(0, 6).trim();

                mDeep_sleep_time = sleepWeekModel.getDeep_sleep_time();
                mShallow_sleep_time = sleepWeekModel.getShadow_sleep_time();
                // The sum is split by 60 into hours and minutes. For example, deep 130 plus
                // shallow 275 gives 405, which is 6 hours and 45 minutes.
                sleepTime = mDeep_sleep_time + mShallow_sleep_time;
                //一次性读取睡眠时间的时分
                long sleep_minute = sleepTime % 60;
                long sleep_hour = sleepTime / 60;

                // Data counts only if it is from today and the total is non-zero. The non-zero
                // check also guards the division by sleepTime below.
                if (sDate.equals(sDate2) && sleepTime != 0) {
                    iv_sleep_progress.setVisibility(VISIBLE);
                    iv_sleep_progress.setMax((int) sleepTime);
                    // The progress is deep time out of the total. With the example above, the bar
                    // is filled 130 of 405.
                    iv_sleep_progress.setProgress((int) mDeep_sleep_time);
                    // Integer percentage of deep sleep, never shown below 1%. For example, 130 *
                    // 100 / 405 = 32 gives "32%", while deep 3 of 405 gives 0, which is shown as
                    // "1%".
                    not_available_data.setText(mDeep_sleep_time * 100 / sleepTime < 1 ? 1 + "%" : mDeep_sleep_time * 100 / sleepTime + "%");
                    iv_not_available_data.setVisibility(INVISIBLE);
                    tv_home_sleep_time.setText(mMeasureTime);
                    // "%1$,02d" pads to two digits with zeros and groups thousands. For example, 6
                    // becomes "06" and 45 stays "45".
                    sleep_time_value = String.format(sleep_time,
                            String.format("%1$,02d", sleep_hour),
                            String.format("%1$,02d", sleep_minute));
                    tv_home_sleep_proj_value.setText(sleep_time_value);
                } else {
                    // Stale or zero data hides the bar and shows dashes for both hours and
                    // minutes, with today's date in place of a measurement time.
                    iv_sleep_progress.setVisibility(GONE);
                    not_available_data.setText(mContext.getString(R.string.not_available_data));
                    iv_not_available_data.setVisibility(VISIBLE);
                    tv_home_sleep_time.setText(sDate);
                    sleep_time_value = String.format(sleep_time, "--", "--");
                    tv_home_sleep_proj_value.setText(sleep_time_value);
                }
            }
        } else {
            if (model == null) {
                iv_sleep_progress.setVisibility(GONE);
                not_available_data.setText(mContext.getString(R.string.not_available_data));
                iv_not_available_data.setVisibility(VISIBLE);
                tv_home_sleep_time.setText(sDate);
                sleep_time_value = String.format(sleep_time, "--", "--");
                tv_home_sleep_proj_value.setText(sleep_time_value);

            } else {
                //从模型中获取数据
                long timeInMillis = model.getTimeInMillis();//获取时间
                mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                        timeInMillis);
                String sDate2 = mMeasureTime.substring(0, 6).trim();

                mDeep_sleep_time = model.getDeep_sleep_time();
                mShallow_sleep_time = model.getShallow_sleep_time();
                // Same sum as the weekly branch, so 130 deep and 275 shallow also give 6 hours 45
                // minutes here.
                sleepTime = mDeep_sleep_time + mShallow_sleep_time;
                //一次性读取睡眠时间的时分
                long sleep_minute = sleepTime % 60;
                long sleep_hour = sleepTime / 60;

                if (sDate.equals(sDate2) && sleepTime != 0) {
                    iv_sleep_progress.setVisibility(VISIBLE);
                    iv_sleep_progress.setMax((int) sleepTime);
                    iv_sleep_progress.setProgress((int) mDeep_sleep_time);
                    // Same rule as the other branch: an integer percentage with a floor of 1%.
                    not_available_data.setText(mDeep_sleep_time * 100 / sleepTime < 1 ? 1 + "%" : mDeep_sleep_time * 100 / sleepTime + "%");
                    iv_not_available_data.setVisibility(INVISIBLE);
                    tv_home_sleep_time.setText(mMeasureTime);
                    sleep_time_value = String.format(sleep_time,
                            String.format("%1$,02d", sleep_hour),
                            String.format("%1$,02d", sleep_minute));
                    tv_home_sleep_proj_value.setText(sleep_time_value);
                } else {
                    iv_sleep_progress.setVisibility(GONE);
                    not_available_data.setText(mContext.getString(R.string.not_available_data));
                    iv_not_available_data.setVisibility(VISIBLE);
                    tv_home_sleep_time.setText(sDate);
                    sleep_time_value = String.format(sleep_time, "--", "--");
                    tv_home_sleep_proj_value.setText(sleep_time_value);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Starts SleepActivity from the context passed to the constructor.
        Intent intent = new Intent(mContext, SleepActivity.class);
        mContext.startActivity(intent);
    }

}
