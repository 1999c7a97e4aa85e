/*
 * Shows today's heart-rate reading on a home-screen card and opens HeartRateActivity when tapped.
 * The constructor inflates the layout and calls setDBmodelsToView(null), so the card starts with
 * "--" filled into the heart_rate2 format. Each later call shows the first DBModel in the list if
 * it was taken today and its heart rate is non-zero. Otherwise it shows the no-data image and
 * today's date. Because onInterceptTouchEvent returns true, the whole card acts as one button.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.measure.HeartRateActivity;
import com.bradalia.audarwatch.utils.DateUtils;

import java.util.List;

/**
 * 首页心率界面显示
 */
public class HomeHeartRateView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private TextView mHome_heart_rate_time;
    /**
     * Last text written into mHome_heart_rate_value, either the formatted rate or the "--" form.
     */
    private String heart_rate_value;
    private ImageView iv_heart_rate_progress;
    /**
     * First element of the most recent list passed in.
     */
    private DBModel mHRModel;
    private ImageView not_available_data;
    /**
     * Format string from R.string.heart_rate2. The rate, or "--", fills its placeholder.
     */
    private String heart_rate2;
    private TextView mHome_heart_rate_value;

    public HomeHeartRateView(Context context) {
        this(context,null);
    }

    public HomeHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_heart_rate, null);
        addView(mView);
        setClickable(true);
        setOnClickListener(this);
        setDBmodelsToView(null);
    }


    /**
     * 用于设置数据库中心率数据 到界面上
     */
    public void setDBmodelsToView(List<DBModel> mDBModels) {
        // Today's date string. A reading counts as today's when the trimmed first six characters
        // of its formatted time equal this string.
        String mDate = DateUtils.getADate(mContext);
        mHome_heart_rate_time = (TextView) mView.findViewById(R.id.home_heart_rate_time);
        mHome_heart_rate_value = (TextView) mView.findViewById(R.id.home_heart_rate_value);
        iv_heart_rate_progress = (ImageView) mView.findViewById(R.id.iv_heart_rate_progress);
        not_available_data = (ImageView) mView.findViewById(R.id.not_available_data);
        heart_rate2 = getResources().getString(R.string.heart_rate2);
        int heartRate;
        if (mDBModels != null && mDBModels.size() != 0) {
            mHRModel = mDBModels.get(0);
            long timeInMillis = mHRModel.getTimeInMillis();
            String mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                    timeInMillis);
            // Throws StringIndexOutOfBoundsException if the formatted time has fewer than six
            // characters.
            String mDate2 = mMeasureTime.substring(0, 6).trim();
            heartRate = mHRModel.getHeartRate();
            // A zero heart rate is treated like a missing reading, even when it was taken today.
            if (mDate.equals(mDate2) && heartRate!=0) {
                iv_heart_rate_progress.setVisibility(VISIBLE);
                not_available_data.setVisibility(GONE);
                mHome_heart_rate_time.setText(mMeasureTime);
                // The rate is turned into a string before formatting. For example, 72 fills the
                // heart_rate2 placeholder with "72".
                heart_rate_value = String.format(heart_rate2, String.valueOf(heartRate));
                mHome_heart_rate_value.setText(heart_rate_value);
            }else {
                iv_heart_rate_progress.setVisibility(GONE);
                not_available_data.setVisibility(VISIBLE);
                mHome_heart_rate_time.setText(mDate);
                // "--" fills the same placeholder, so the unit text around it stays the same as
                // for a real reading.
                heart_rate_value = String.format(heart_rate2,"--");
                mHome_heart_rate_value.setText(heart_rate_value);
            }
        } else {
            iv_heart_rate_progress.setVisibility(GONE);
            not_available_data.setVisibility(VISIBLE);
            mHome_heart_rate_time.setText(mDate);
            heart_rate_value = String.format(heart_rate2,"--");
            mHome_heart_rate_value.setText(heart_rate_value);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent(mContext, HeartRateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 拦截所有触摸事件，整个控件作为一个点击区域
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes each touch to this view's own handler, so taps on child views
        // still call onClick.
        return true;
    }
}
