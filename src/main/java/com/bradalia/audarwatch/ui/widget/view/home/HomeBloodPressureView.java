/*
 * Shows today's blood-pressure reading as "high/low" plus a unit on a home-screen card, and opens
 * BloodPressureActivity when tapped. The constructor inflates the layout and calls
 * setDBmodelsToView(null), so the card starts with dashes. Callers then pass a list, and only its
 * first DBModel is shown. For a reading from today with both values non-zero, a pre-draw listener
 * on the progress bar places the iv_position_pregress marker. The marker's left margin depends
 * only on the high value. All touches are intercepted so the card behaves as one click target.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.measure.BloodPressureActivity;
import com.bradalia.audarwatch.utils.DateUtils;

import java.util.List;

public class HomeBloodPressureView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private TextView mItem_proj_value;
    private TextView mItem_time;
    private RelativeLayout rl_bp;
    private ImageView iv_position_pregress;
    /**
     * Cleared for each reading from today and set after the marker has been placed; the listener
     * does nothing while it is set.
     */
    private boolean hasMeasure;
    private ImageView not_available_data;
    /**
     * High value of the latest reading, kept in a field so the pre-draw listener sees the current
     * value when it runs.
     */
    private int bloodPressure_high;
    /**
     * First element of the most recent list passed to setDBmodelsToView.
     */
    private DBModel mBPModel;
    private ImageView iv_blood_pressure_progress;

    public HomeBloodPressureView(Context context) {
        this(context,null);
    }

    public HomeBloodPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_blood_pressure, null);
        addView(mView);
        setClickable(true);
        setOnClickListener(this);
        setDBmodelsToView(null);
    }


    /**
     * 用于设置数据库中血压数据 到界面上
     */
    public void setDBmodelsToView(List<DBModel> mDBModels) {
        // Unlike the blood-oxygen card, this date string is not trimmed before it is compared with
        // the trimmed six-character prefix of the measurement time.
        String mDate = DateUtils.getADate(mContext);
        mItem_proj_value = (TextView) mView.findViewById(R.id.home_blood_pressure_value);
        mItem_time = (TextView) mView.findViewById(R.id.home_blood_pressure_time);
        rl_bp = (RelativeLayout) mView.findViewById(R.id.rl_bp);
        iv_blood_pressure_progress = (ImageView) mView.findViewById(R.id.iv_blood_pressure_progress);
        iv_position_pregress = (ImageView) mView.findViewById(R.id.iv_position_pregress);
        not_available_data = (ImageView) mView.findViewById(R.id.not_available_data);
        int bloodPressure_low;
        if (mDBModels != null && mDBModels.size() != 0) {
            mBPModel = mDBModels.get(0);
            bloodPressure_low = mBPModel.getBloodPressure_low();
            bloodPressure_high = mBPModel.getBloodPressure_high();
            long timeInMillis = mBPModel.getTimeInMillis();
            String mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                    timeInMillis).trim();
            // Throws StringIndexOutOfBoundsException if the formatted measurement time has fewer
            // than six characters.
            String mDate2 = mMeasureTime.substring(0, 6).trim();
            // If either value is zero the reading is treated as missing, even when it was taken
            // today.
            if (mDate.equals(mDate2) && bloodPressure_low != 0 && bloodPressure_high != 0) {
                rl_bp.setVisibility(View.VISIBLE);
                not_available_data.setVisibility(View.GONE);
                // Built as a leading space, high, "/", low, then the unit. For example, 120 and 80
                // give " 120/80" followed by the unit string.
                mItem_proj_value.setText(" " + bloodPressure_high + "/" + bloodPressure_low + getResources().getString(R.string.blood_pressure_unit));
                mItem_time.setText(mMeasureTime);
                hasMeasure = false;
                iv_blood_pressure_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    int measuredWidth = 0;

                    @Override
                    public boolean onPreDraw() {
                        // hasMeasure is cleared for each new reading, so the marker is
                        // positioned once per reading.
                        if (!hasMeasure) {
                            measuredWidth = iv_blood_pressure_progress.getMeasuredWidth();
                            // 创建relayoutparams
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Before the first measure pass the width is 0, so a fixed factor is
                            // used. For example, a high value of 120 gives (int)(120 * 2.227723) =
                            // 267 px.
                            if (measuredWidth == 0) {
                                layoutParams.leftMargin = (int) (bloodPressure_high * 2.227723f);
                            } else {
                                // With a measured width the margin is proportional to the bar. For
                                // example, width 606 and a high value of 120 give (int)(606 /
                                // 202.0f * 120) = 360.
                                layoutParams.leftMargin = (int) (measuredWidth / 202.0f * bloodPressure_high);
                            }
                            iv_position_pregress.setLayoutParams(layoutParams);
                            hasMeasure = true;
                        }
                        // Returning true does not cancel the current draw.
                        return true;
                    }
                });
            } else {
                // A stale or zero reading gives the same display as an empty list: the bar is
                // hidden, the no-data image is shown, the value is dashes with the unit, and the
                // time is today's date.
                rl_bp.setVisibility(View.GONE);
                not_available_data.setVisibility(View.VISIBLE);
                mItem_proj_value.setText(" --"+getResources().getString(R.string.blood_pressure_unit));
                mItem_time.setText(mDate);

            }
        } else {
            rl_bp.setVisibility(View.GONE);
            not_available_data.setVisibility(View.VISIBLE);
            mItem_proj_value.setText(" --"+getResources().getString(R.string.blood_pressure_unit));
            mItem_time.setText(mDate);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(mContext, BloodPressureActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 拦截所有触摸事件，整个控件作为一个点击区域
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches away from the child views, so a tap anywhere on the card
        // reaches this view's onClick.
        return true;
    }
}
