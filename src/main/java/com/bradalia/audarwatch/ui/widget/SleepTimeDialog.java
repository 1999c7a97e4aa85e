/*
 * Hour-and-minute picker on top of CommonDialog. setData fills the two wheels, setCurrentItem
 * selects entries by their text, and tapping save passes the choice as hour:min to the listener
 * and closes the dialog. The lists are created in initData, which the superclass constructor
 * calls, so they exist before setData.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SleepTimeDialog extends CommonDialog {
    private List<String> sleepHours;
    private List<String> sleepMins;
    private Context mContext;

    public SleepTimeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initData(Context context) {
        sleepHours = new ArrayList<>();
        sleepMins = new ArrayList<>();
    }

    public void setData(List<String> strings, List<String> strings1) {
        sleepHours.clear();
        sleepHours.addAll(strings);
        sleepMins.clear();
        sleepMins.addAll(strings1);
        sleep_hour.setList(sleepHours);
        sleep_min.setList(sleepMins);
    }

    public void setCurrentItem(String strHour,String strMin) {
        if (!TextUtils.isEmpty(strHour)){
            // Null or empty text leaves that wheel unchanged; text missing from the list makes
            // indexOf return -1.
            sleep_hour.setCurrentItem(sleepHours.indexOf(strHour));
        }
        if (!TextUtils.isEmpty(strMin)) {
            sleep_min.setCurrentItem(sleepMins.indexOf(strMin));
        }
    }

    @Override
    public void onSave(OnSaveListener onSaveListener) {
        super.onSave(onSaveListener);
    }

    @Override
    public void onClick(View view) {
        // Reached only after onSave set this as the save icon's handler, so mOnSaveListener is the
        // listener given there. Example: hour 07 and minute 30 send 07:30.
        String strHour = sleepHours.get(sleep_hour.getCurrentItem());
        String strMin = sleepMins.get(sleep_min.getCurrentItem());

        mOnSaveListener.onSave(strHour + ":" + strMin);


        dismiss();

    }
}
