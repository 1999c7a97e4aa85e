/*
 * Single-wheel picker for a step length shown with the unit mm. initData hides the first wheel,
 * creates the list and sets the unit. setData wraps the list in a new WheelViewAdapter on the
 * second wheel, and a save click passes the selected string to mOnSaveListener and dismisses the
 * dialog.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bradalia.audarwatch.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class StepLengthDialog extends AbstractBaseDialog {
    private List<String> stepLength;
    private Context mContext;
    private WheelViewAdapter mWheelViewAdapter;

    public StepLengthDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initData(Context context) {
        wheelViewFirst.setVisibility(View.INVISIBLE);
        stepLength = new ArrayList<>();
        showUnit("mm");
    }

    public void setData(List<String> strings) {
        stepLength.clear();
        stepLength.addAll(strings);
        // A new adapter is built on each call, over the same list instance that was just refilled.
        mWheelViewAdapter = new WheelViewAdapter(mContext, stepLength);
        wheelViewSecond.setViewAdapter(mWheelViewAdapter);
    }

    public void setCurrentItem(String resData) {
        if (!TextUtils.isEmpty(resData)){
            // The loop does not stop early, so with duplicate entries the last match is selected;
            // with no match the selection stays.
            for (int i = 0; i < stepLength.size(); i++) {
                if (resData.equals(stepLength.get(i))){
                    wheelViewSecond.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onSave(OnSaveListener onSaveListener) {
        super.onSave(onSaveListener);
    }

    @Override
    public void onClick(View view) {
        // The wheel position indexes stepLength, so setData must have filled the list before save
        // is tapped.
        String strLength = stepLength.get(wheelViewSecond.getCurrentItem());
        mOnSaveListener.onSave(strLength);
        dismiss();
    }
}
