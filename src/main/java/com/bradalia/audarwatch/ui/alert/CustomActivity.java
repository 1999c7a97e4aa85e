/*
 * Lets the user pick the days an alarm repeats, with seven check boxes from Monday to Sunday.
 * onCreate preloads them from ClockSettingActivity's static day flags. The save option in the
 * title bar packs the choices into a bit mask plus one boolean extra per day and returns them with
 * RESULT_OK. Leaving without saving sets no result here.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.het.comres.widget.CommonTopBar;

/**
 * 闹钟自定义重复日：勾选星期后保存，以 RESULT_OK 返回 ClockSettingActivity。
 * "clock_alert_time" 为重复码（周一 bit0 … 周日 bit6，127 为每天），另带每天的开关。
 */
public class CustomActivity extends BaseActivity {
    /**
     * Extra keys in the same Monday-first order as checkBoxes, so index i gives both the key and
     * bit i.
     */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private CheckBox[] checkBoxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        checkBoxes = new CheckBox[]{
                (CheckBox) findViewById(R.id.cb_monday),
                (CheckBox) findViewById(R.id.cb_tuesday),
                (CheckBox) findViewById(R.id.cb_wednesday),
                (CheckBox) findViewById(R.id.cb_thursday),
                (CheckBox) findViewById(R.id.cb_friday),
                (CheckBox) findViewById(R.id.cb_saturday),
                (CheckBox) findViewById(R.id.cb_sunday)};
        // 显示当前闹钟（或上次自定义）选中的星期
        boolean[] days = {ClockSettingActivity.isMondayWarnOn, ClockSettingActivity.isTuesdayWarnOn,
                ClockSettingActivity.isWednesdayWarnOn, ClockSettingActivity.isThursdayWarnOn,
                ClockSettingActivity.isFridayWarnOn, ClockSettingActivity.isSaturdayWarnOn,
                ClockSettingActivity.isSundayWarnOn};
        // The static flags are read only at creation; later changes to them do not reach the
        // boxes.
        for (int i = 0; i < 7; i++) {
            checkBoxes[i].setChecked(days[i]);
        }
    }

    @Override
    public void initTitleBar() {
        CommonTopBar topBar = (CommonTopBar) findViewById(R.id.common_top_bar);
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.custom);
        topBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Intent data = new Intent();
        int repeat = 0;
        for (int i = 0; i < 7; i++) {
            boolean checked = checkBoxes[i].isChecked();
            if (checked) {
                // E.g. Monday and Friday checked give 1 + 16 = 17; all seven give 127; none gives
                // 0, which is still returned with RESULT_OK.
                repeat |= 1 << i;
            }
            data.putExtra(DAYS[i], checked);
        }
        data.putExtra("clock_alert_time", repeat);
        setResult(RESULT_OK, data);
        finish();
    }
}
