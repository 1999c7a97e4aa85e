/*
 * Shows a guide screen whose single button opens DeviceListActivity to find and bind a watch.
 * onCreate stores the screen in the static instance so another screen can close it, and
 * startGuiderActivity opens it from any Context.
 */
package com.bradalia.audarwatch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;

/**
 * 引导页：还没有绑定手表时显示，进入设备搜索绑定
 */
public class GuiderActivity extends BaseActivity {

    /**
     * DeviceListActivity closes this guide once a watch is bound.
     */
    public static GuiderActivity instance;

    public static void startGuiderActivity(Context context) {
        context.startActivity(new Intent(context, GuiderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        // Each new guide screen replaces the previous reference; nothing here resets it to null.
        instance = this;
        findViewById(R.id.bt_guider_connect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_guider_connect) {
            startActivity(new Intent(this, DeviceListActivity.class));
        }
    }
}
