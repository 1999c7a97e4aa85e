/*
 * Shows today's blood-oxygen reading on a home-screen card and opens BloodOxActivity when the card
 * is tapped. The constructor inflates the card layout and calls setDBmodelsToView(null), so the
 * card starts in the no-data state. Later callers pass a list, and only its first DBModel is
 * shown. When that reading is from today and non-zero, a pre-draw listener on the progress bar
 * moves the iv_bo marker to a left margin that grows with the value. onInterceptTouchEvent stops
 * child views from taking touches, so the whole card acts as one button.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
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
import com.bradalia.audarwatch.ui.measure.BloodOxActivity;
import com.bradalia.audarwatch.utils.DateUtils;

import java.util.List;

/**
 * 名称：首页血氧view
 */
public class HomeBloodOxygenView extends FrameLayout implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private TextView mItem_time;
    private TextView mItem_proj_value;
    /**
     * First element of the list from the latest setDBmodelsToView call, read for its value and
     * timestamp.
     */
    private DBModel mBPModel;
    /**
     * Cleared when a new reading from today is shown, and set once the pre-draw listener has
     * placed the marker, so later frames skip the layout work.
     */
    private boolean hasMeasure;
    private ImageView iv_blood_oxygen_progress;
    private ImageView iv_bo;
    /**
     * Value of the latest reading. The pre-draw listener reads this field when it runs, not a copy
     * taken when it was registered.
     */
    private int bloodOxygen;
    private RelativeLayout rl_bo;
    private ImageView not_available_data;

    public HomeBloodOxygenView(Context context) {
        this(context, null);
    }

    public HomeBloodOxygenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_blood_oxygen, null);
        addView(mView);
        setClickable(true);
        setOnClickListener(this);
        setDBmodelsToView(null);
    }


    /**
     * 设置数据库中血氧数据到界面上
     */
    public void setDBmodelsToView(List<DBModel> mDBModels) {
        // Today's date string. A reading counts as today's when the first six characters of its
        // formatted time, trimmed, equal this string. The views are looked up again on each call,
        // always from the same inflated mView.
        String mDate = DateUtils.getADate(mContext).trim();
        mItem_time = (TextView) mView.findViewById(R.id.home_blood_oxygen_time);
        mItem_proj_value = (TextView) mView.findViewById(R.id.home_blood_oxygen_value);
        rl_bo = (RelativeLayout) mView.findViewById(R.id.rl_bo);
        iv_blood_oxygen_progress = (ImageView) mView.findViewById(R.id.iv_blood_oxygen_progress);
        iv_bo = (ImageView) mView.findViewById(R.id.iv_bo);
        not_available_data = (ImageView) mView.findViewById(R.id.not_available_data);
        if (mDBModels != null && mDBModels.size() > 0) {
            mBPModel = mDBModels.get(0);
            bloodOxygen = mBPModel.getBloodOxygen();
            long timeInMillis = mBPModel.getTimeInMillis();
            String mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                    timeInMillis).trim();
            // substring(0, 6) throws StringIndexOutOfBoundsException if the formatted time has
            // fewer than six characters.
            String mDate2 = mMeasureTime.substring(0, 6).trim();
            // A zero value is treated the same as a missing reading.
            if (mDate.equals(mDate2) && bloodOxygen != 0) {
                rl_bo.setVisibility(View.VISIBLE);
                not_available_data.setVisibility(View.GONE);
                mItem_proj_value.setText(" " + bloodOxygen + "%");
                mItem_time.setText(mMeasureTime);
                hasMeasure = false;
                iv_blood_oxygen_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    int measuredWidth = 0;

                    @Override
                    public boolean onPreDraw() {
                        // hasMeasure is reset on each call with today's data, so the marker is
                        // placed once per update using the latest value.
                        if (!hasMeasure) {
                            measuredWidth = iv_blood_oxygen_progress.getMeasuredWidth();
                            // 创建relayoutparams
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            Log.d("lq12", "measuredWidth:" + measuredWidth);
                            // measuredWidth is 0 until the bar has been measured, and then a fixed
                            // factor is used instead. For example, a value of 98 gives (int)(98 *
                            // 2.9411764) = 288 px.
                            if (measuredWidth == 0) {
                                layoutParams.leftMargin = (int) (bloodOxygen * 2.9411764f);
                            } else {
                                // Once the bar has a width, the margin scales to it. For example,
                                // width 510 and value 98 give (int)(510 / 102.0f * 98) = 490.
                                layoutParams.leftMargin = (int) (measuredWidth / 102.0f * bloodOxygen);
                            }
                            iv_bo.setLayoutParams(layoutParams);
                            hasMeasure = true;
                        }
                        // Returning true lets this frame draw; setLayoutParams above has already
                        // requested a new layout for the marker.
                        return true;
                    }
                });
            } else {  //没有当天的数据
                rl_bo.setVisibility(View.GONE);
                not_available_data.setVisibility(View.VISIBLE);
                // A reading that is not from today shows " --%", while the empty-list branch below
                // uses the blood_oxygen_unit string.
                mItem_proj_value.setText(" --%");
                mItem_time.setText(mDate);
            }
        } else {  //没有数据
            rl_bo.setVisibility(View.GONE);
            not_available_data.setVisibility(View.VISIBLE);
            mItem_proj_value.setText(" --" + getResources().getString(R.string.blood_oxygen_unit));
            mItem_time.setText(mDate);
        }
    }

    @Override
    public void onClick(View v) {
        BloodOxActivity.startBloodOxActivity(mContext);
    }


    /**
     * 拦截所有触摸事件，整个控件作为一个点击区域
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this view's own onTouchEvent. Because the
        // constructor made the view clickable with a listener, a tap there calls onClick.
        return true;
    }
}
