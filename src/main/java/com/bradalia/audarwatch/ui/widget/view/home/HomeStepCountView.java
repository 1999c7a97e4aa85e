/*
 * Shows today's step count on a home card: a progress bar and a percentage when the model holds a
 * non-zero count from today, otherwise a "not available" marker with a placeholder value and
 * today's date. The constructor inflates the card layout and draws the empty state, and callers
 * then pass a model to setDBmodelToView to refresh it. A tap anywhere on the card opens
 * StepActivity, because the card takes every touch itself and its children never receive one.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.ui.StepActivity;
import com.bradalia.audarwatch.utils.DateUtils;

public class HomeStepCountView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private TextView home_step_proj_value;
    private TextView mHome_step_time;
    private RelativeLayout rl_progress;
    private ProgressBar iv_step_progress;
    private TextView tv_percent;
    private TextView not_available_data;

    public HomeStepCountView(Context context) {
        this(context,null);
    }

    public HomeStepCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_step, null);
        addView(mView);
        this.setClickable(true);
        this.setOnClickListener(this);

        // Draws the empty state at once; this first call also fills the child view fields, because
        // they are looked up inside setDBmodelToView.
        setDBmodelToView(null);
    }

    public void setDBmodelToView(StepAndSleepModel model){
        String today_time = DateUtils.getADate(mContext).trim();
        home_step_proj_value = (TextView) mView.findViewById(R.id.home_step_proj_value);
        mHome_step_time = (TextView) mView.findViewById(R.id.home_step_time);
        rl_progress = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        iv_step_progress = (ProgressBar) mView.findViewById(R.id.iv_step_progress);
        tv_percent = (TextView) mView.findViewById(R.id.tv_percent);
        not_available_data = (TextView) mView.findViewById(R.id.not_available_data);

       if(model == null){
           not_available_data.setVisibility(VISIBLE);
           rl_progress.setVisibility(GONE);
           home_step_proj_value.setText(" --");
           mHome_step_time.setText(today_time);
       }else {
           int stepCount = model.getStepCount();
           String nowtime = DateUtils.getDayHourMinutes(mContext, model.getTimeInMillis());
           // Only the first six characters of the formatted timestamp, trimmed, are compared with
           // today's date string, so a reading from another day falls through to the empty state.
           String now_time = nowtime.substring(0,6).trim();

           // A zero count is shown as no data, the same as a missing model.
           if(today_time.equals(now_time) && stepCount != 0){
               not_available_data.setVisibility(GONE);
               rl_progress.setVisibility(VISIBLE);
               home_step_proj_value.setText(" "+String.valueOf(stepCount));
               mHome_step_time.setText(nowtime);

               // A target of zero falls back to 8000; with integer division, 4000 steps give
               // 4000*100/8000 = 50.
               iv_step_progress.setProgress(stepCount * 100
                       / (AppApplication.TARGET_STEP_COUNT == 0?8000:AppApplication.TARGET_STEP_COUNT));

               int endProgress = stepCount * 100 / (AppApplication.TARGET_STEP_COUNT != 0?AppApplication.TARGET_STEP_COUNT:8000);
               // The label never drops below 1%: 50 steps against 8000 compute to 0, so the bar
               // stays empty while the text reads 1%.
               tv_percent.setText((endProgress < 1?1:endProgress)+"%");

           }else {
               rl_progress.setVisibility(GONE);
               not_available_data.setVisibility(VISIBLE);
               home_step_proj_value.setText(" --");
               mHome_step_time.setText(today_time);
           }
       }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext,StepActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
