/*
 * Shows the latest fatigue reading on a home card: a text level and a marker placed along a
 * four-part bar when the first model in the list is from today, otherwise a "not available" image
 * with a placeholder and today's date. setDBmodel chooses the state and, for a reading from today,
 * registers a pre-draw listener that places the marker once the bar has been measured. The
 * listener reads the tiredType and hasMeasure fields, which setDBmodel writes. Tapping the card
 * opens TireActivity.
 */
package com.bradalia.audarwatch.ui.widget.view.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.ui.measure.TireActivity;
import com.bradalia.audarwatch.utils.DateUtils;

import java.util.List;

public class HomeTiredView extends FrameLayout implements View.OnClickListener{
    Context mContext;
    private View mView;
    private TextView mItem_time;
    private TextView mItem_proj_value;
    private ImageView iv_tired_progress;
    private ImageView not_available_data;
    private RelativeLayout rl_tired;
    private ImageView iv_tired;
    /**
     * Level of the shown reading: 1 none, 2 mild, 3 middle, anything else heavy; the pre-draw
     * listener reads it later, so it holds the value from the latest setDBmodel call.
     */
    private int tiredType;
    private boolean hasMeasure;

    public HomeTiredView(Context context) {
        this(context,null);
    }

    public HomeTiredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = View.inflate(context, R.layout.item_home_tired, null);
        addView(mView);
        this.setClickable(true);
        this.setOnClickListener(this);
        // The empty-state call also fills the child view fields, since the lookups happen inside
        // setDBmodel.
        setDBmodel(null);
    }

    public void setDBmodel(List<DBModel> db_models){
        String today_time = DateUtils.getADate(mContext).trim();
        mItem_time = (TextView) mView.findViewById(R.id.home_tired_time);
        mItem_proj_value = (TextView) mView.findViewById(R.id.home_tired_proj_value);
        iv_tired_progress = (ImageView) mView.findViewById(R.id.iv_tired_progress);
        not_available_data = (ImageView) mView.findViewById(R.id.not_available_data);
        rl_tired = (RelativeLayout) mView.findViewById(R.id.rl_tired);
        iv_tired = (ImageView) mView.findViewById(R.id.iv_tired);

        // Only the first element is used; a null or empty list shows the empty state.
        if(db_models != null && db_models.size() > 0){
            DBModel model = db_models.get(0);
            String nowtime = DateUtils.getDayHourMinutes(mContext, model.getTimeInMillis());
            // Today check: the first six characters of the formatted time, trimmed, must equal
            // today's date string.
            String now_time = nowtime.substring(0,6).trim();
             tiredType = model.getTiredType();

            if(today_time.equals(now_time)){
                rl_tired.setVisibility(VISIBLE);
                not_available_data.setVisibility(GONE);

                if(tiredType == 1){
                    mItem_proj_value.setText(" "+getResources().getString(R.string.no_tired));
                }else if(tiredType == 2) {
                    mItem_proj_value.setText(" "+getResources().getString(R.string.mild_tired));
                }else if(tiredType == 3){
                    mItem_proj_value.setText(" "+getResources().getString(R.string.middle_tired));
                }else {
                    mItem_proj_value.setText(" "+getResources().getString(R.string.heavy_tired));
                }

                mItem_time.setText(nowtime);
                hasMeasure = false;

                // The marker can only be placed after layout has given the bar a width, so
                // positioning waits for the pre-draw pass instead of running now.
                iv_tired_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    int measuredWidth = 0;
                    @Override
                    public boolean onPreDraw() {
                        // The flag is a field on the view, reset on each call, so the marker is
                        // placed once per call; each call also adds another listener that stays
                        // registered.
                        if (!hasMeasure){
                             measuredWidth = iv_tired_progress.getMeasuredWidth();
                            if (measuredWidth == 0){
                                // A bar that has not been measured yet is treated as 400 pixels
                                // wide.
                                measuredWidth = 400;
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The bar is split into four equal parts, and the marker's left margin
                            // is the middle of the part for its level, at odd eighths of the
                            // width: a 400-pixel bar gives 50, 150, 250 or 350, and with integer
                            // division 401 pixels still gives 50 per eighth.
                            if(tiredType == 1){
                                layoutParams.leftMargin =  measuredWidth / 8;

                            }else if(tiredType == 2){
                                layoutParams.leftMargin = (measuredWidth / 8) * 3;
                            }else if(tiredType == 3){
                                layoutParams.leftMargin = (measuredWidth / 8) * 5;
                            }else {
                                layoutParams.leftMargin = (measuredWidth / 8) * 7;
                            }
                            iv_tired.setLayoutParams(layoutParams);

                            hasMeasure = true;
                        }

                        // Returning true lets the frame go on to draw.
                        return true;
                    }
                });

            }else {
                rl_tired.setVisibility(GONE);
                not_available_data.setVisibility(VISIBLE);
                mItem_proj_value.setText(" --");
                mItem_time.setText(today_time);
            }

        }else {
            rl_tired.setVisibility(GONE);
            not_available_data.setVisibility(VISIBLE);
            mItem_proj_value.setText(" --");
            mItem_time.setText(today_time);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext,TireActivity.class);
        mContext.startActivity(intent);
    }

}
