/*
 * Shows a switch that turns the Google Fit link on or off. Each change saves the choice, then
 * either builds the fitness client or stops and disconnects the existing one. onCreate sets the
 * title, restores the switch from preferences, and only then attaches the listener.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.GoogleFitActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;

/**
 * Google Fit screen: a top bar and one switch that saves "googlefit_connect" (1 on, 0 off), which
 * HomeFragment reads to keep the Google Fit client.
 */
public class AppleHealthActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    public static void startAppleHealthActivity(Context context) {
        Intent intent = new Intent(context, AppleHealthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apple_health);
        initTitleBar();
        Switch googleFit = (Switch) findViewById(R.id.switch_google_fit);
        // The saved state is applied before the listener is attached, so opening the screen does
        // not rewrite the preference or rebuild the client. A missing key reads as 0, which means
        // off.
        googleFit.setChecked(SPUtils.getInt(this, "googlefit_connect", 0) == 1);
        googleFit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before acting, so it already holds the new state even
                // if building or disconnecting the client throws.
                SPUtils.putInt(AppleHealthActivity.this, "googlefit_connect", isChecked ? 1 : 0);
                if (isChecked) {
                    GoogleFitActivity.buildFitnessClient(AppleHealthActivity.this, AppleHealthActivity.this, null);
                } else if (GoogleFitActivity.mClient != null) {
                    GoogleFitActivity.mClient.stopAutoManage(AppleHealthActivity.this);
                    GoogleFitActivity.mClient.disconnect();
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.google_health);
    }
}
