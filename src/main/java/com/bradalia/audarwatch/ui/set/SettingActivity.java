/*
 * Settings hub that opens the user info, target, health sync, WeChat sport, feedback, help and
 * family screens. It keeps the name of the screen that opened it from the FROM extra; when that
 * was the device list, leaving also starts the main screen, and the user info screen gets the same
 * value. The static instance is set on each onCreate so other screens can finish this one.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.help.HelpActivity;
import com.bradalia.audarwatch.ui.user.PersonalTargetActivity;
import com.bradalia.audarwatch.ui.user.UserInfoActivity;
import com.het.comres.widget.CommonTopBar;

/**
 * 设置：个人信息、运动目标、健康平台、意见反馈、使用帮助
 */
public class SettingActivity extends BaseActivity {
    /**
     * Extra key shared by startSettingActivity and onCreate.
     */
    public static final String FROM = "from";

    /**
     * UserInfoActivity and PersonalTargetActivity close this screen when the setup flow ends.
     */
    public static SettingActivity instance;

    private CommonTopBar mCommonTopBar;
    /**
     * Simple name of the opening screen; "DeviceListActivity" after a watch has been bound.
     */
    private String mFrom;

    /**
     * from should be a screen's simple class name so onBackPressed can match it.
     */
    public static void startSettingActivity(Context context, String from) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes "", so the equals call in onBackPressed never meets null.
        mFrom = getIntent().getStringExtra(FROM) == null ? "" : getIntent().getStringExtra(FROM);
        setContentView(R.layout.activity_setting);
        // Each new SettingActivity replaces the earlier reference; it is not reset in this class.
        instance = this;
        findViewById(R.id.tv_setting_userinfo).setOnClickListener(this);
        findViewById(R.id.tv_setting_target).setOnClickListener(this);
        findViewById(R.id.tv_setting_google_fit).setOnClickListener(this);
        findViewById(R.id.tv_setting_weixin_sport).setOnClickListener(this);
        findViewById(R.id.tv_setting_suggestion).setOnClickListener(this);
        findViewById(R.id.tv_setting_help).setOnClickListener(this);
        // Every row routes to this activity's onClick.
        findViewById(R.id.tv_setting_family).setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar = findViewById(R.id.common_top_bar);
        mCommonTopBar.setTitle(R.string.sliding_setting);
        // The back arrow goes through onBackPressed so it follows the same device-list rule as the
        // hardware back key.
        mCommonTopBar.setUpNavigateForDeviceListActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_userinfo:
                // The user info screen asks before leaving and then opens the main screen when it
                // was reached right after binding.
                UserInfoActivity.startUserInfoActivity(this, mFrom);
                break;
            case R.id.tv_setting_target:
                PersonalTargetActivity.startPersonalTargetActivity(this);
                break;
            case R.id.tv_setting_google_fit:
                AppleHealthActivity.startAppleHealthActivity(this);
                break;
            case R.id.tv_setting_weixin_sport:
                WeiXinSportActivity.startWeiXinSportActivity(this);
                break;
            case R.id.tv_setting_suggestion:
                SuggestionActivity.startSuggestionActivity(this);
                break;
            case R.id.tv_setting_help:
                HelpActivity.startHelpActivity(this);
                break;
            case R.id.tv_setting_family:
                // The family screen has no start helper here, so a plain Intent opens it.
                startActivity(new Intent(this, FamilyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Right after binding there is no main screen behind this one yet.
        if (mFrom.equals(DeviceListActivity.class.getSimpleName())) {
            MainActivity.startMainActivity(this);
        }
        finish();
    }
}
