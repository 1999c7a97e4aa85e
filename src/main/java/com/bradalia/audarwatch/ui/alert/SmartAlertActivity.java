/*
 * Shows the smart alert menu and opens the screen for the entry the user taps. onCreate registers
 * the activity itself as the click listener for six entries. onClick maps each view id to a
 * target: app alerts and clock alerts have their own activities. The do-not-disturb, sedentary,
 * water and medicine entries all open DisturbanceModelOrSedentarinessActivity, each with a
 * different mode constant.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.het.comres.widget.CommonTopBar;

/**
 * 智能提醒：应用提醒、闹钟、勿扰模式、久坐、喝水、吃药提醒的入口。
 */
public class SmartAlertActivity extends BaseActivity {

    public static void startSmartAlertActivity(Context context) {
        context.startActivity(new Intent(context, SmartAlertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_alert);
        // Every id here must exist in activity_smart_alert. findViewById returns null for a
        // missing id, and the loop would then throw NullPointerException.
        int[] ids = {R.id.tv_app_alert, R.id.tv_clock_alert, R.id.tv_disturbance_model,
                R.id.tv_sedentariness_alert, R.id.tv_water, R.id.tv_medicine};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initTitleBar() {
        CommonTopBar topBar = (CommonTopBar) findViewById(R.id.common_top_bar);
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.smart_alert);
    }

    @Override
    public void onClick(View v) {
        // A view id with no case does nothing. For the last four cases, the mode constant passed
        // on decides which reminder the shared screen edits.
        switch (v.getId()) {
            case R.id.tv_app_alert:
                AppAlertActivity.startAppAlertActivity(mContext);
                break;
            case R.id.tv_clock_alert:
                ClockAlertActivity.startClockAlertActivity(mContext);
                break;
            case R.id.tv_disturbance_model:
                DisturbanceModelOrSedentarinessActivity.startDisturbanceModelOrSedentarinessActivity(mContext,
                        DisturbanceModelOrSedentarinessActivity.NODISTRUB);
                break;
            case R.id.tv_sedentariness_alert:
                DisturbanceModelOrSedentarinessActivity.startDisturbanceModelOrSedentarinessActivity(mContext,
                        DisturbanceModelOrSedentarinessActivity.LONGSIT);
                break;
            case R.id.tv_water:
                DisturbanceModelOrSedentarinessActivity.startDisturbanceModelOrSedentarinessActivity(mContext,
                        DisturbanceModelOrSedentarinessActivity.WATER);
                break;
            case R.id.tv_medicine:
                DisturbanceModelOrSedentarinessActivity.startDisturbanceModelOrSedentarinessActivity(mContext,
                        DisturbanceModelOrSedentarinessActivity.MEDCINE);
                break;
        }
    }
}
