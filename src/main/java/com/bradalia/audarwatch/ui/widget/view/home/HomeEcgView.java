/*
 * Shows on a home-screen card whether an ECG record exists for today, and opens HomeEcgActivity
 * when tapped. setDBmodelsToView takes a list of EcgOnlineModle and looks only at the first
 * element's time. If that time falls on today, the progress image and the measurement time are
 * shown. Otherwise the no-data image and today's date are shown. The constructor does not call
 * setDBmodelsToView, so the inflated layout shows as-is until the first call.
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
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.ui.measure.HomeEcgActivity;
import com.bradalia.audarwatch.utils.DateUtils;

import java.util.List;

public class HomeEcgView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private TextView mHome_heart_rate_time;
    private String heart_rate_value;
    private ImageView iv_heart_rate_progress;
    /**
     * First record from the latest list passed to setDBmodelsToView.
     */
    private EcgOnlineModle mHRModel;
    private ImageView not_available_data;
    /**
     * Format string from R.string.heart_rate2, reloaded on each call.
     */
    private String heart_rate2;

    public HomeEcgView(Context context) {
        this(context,null);
    }

    public HomeEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_ecg, null);
        addView(mView);
        setClickable(true);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent(mContext, HomeEcgActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 用于设置心电数据 到界面上
     */
    public void setDBmodelsToView(List<EcgOnlineModle> ecgModleListt) {
        // Today's date string, compared below with the first six characters of the record's
        // formatted time.
        String mDate = DateUtils.getADate(mContext);
        mHome_heart_rate_time = (TextView) mView.findViewById(R.id.home_heart_rate_time);
        iv_heart_rate_progress = (ImageView) mView.findViewById(R.id.iv_heart_rate_progress);
        not_available_data = (ImageView) mView.findViewById(R.id.not_available_data);
        heart_rate2 = getResources().getString(R.string.heart_rate2);
        if (ecgModleListt != null && ecgModleListt.size() != 0) {
            mHRModel = ecgModleListt.get(0);
            // getTime() is used as milliseconds and passed to DateUtils.getDayHourMinutes.
            long timeInMillis = mHRModel.getTime();
            String mMeasureTime = DateUtils.getDayHourMinutes(mContext,
                    timeInMillis);
            // Throws StringIndexOutOfBoundsException if the formatted time has fewer than six
            // characters.
            String mDate2 = mMeasureTime.substring(0, 6).trim();
            // Only the date decides the display; no value in the record is checked.
            if (mDate.equals(mDate2)) {
                iv_heart_rate_progress.setVisibility(VISIBLE);
                not_available_data.setVisibility(GONE);
                mHome_heart_rate_time.setText(mMeasureTime);
            }else {
                iv_heart_rate_progress.setVisibility(GONE);
                not_available_data.setVisibility(VISIBLE);
                mHome_heart_rate_time.setText(mDate);
                heart_rate_value = String.format(heart_rate2,"--");
            }
        } else {
            iv_heart_rate_progress.setVisibility(GONE);
            not_available_data.setVisibility(VISIBLE);
            mHome_heart_rate_time.setText(mDate);
            heart_rate_value = String.format(heart_rate2,"--");
        }
    }


    /**
     * 拦截所有触摸事件，整个控件作为一个点击区域
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means child views never get touch events, so the whole card is one click
        // target handled by onClick.
        return true;
    }
}
