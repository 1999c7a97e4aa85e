/*
 * Trampoline activity with no UI that always finishes itself in onCreate.
 */
package com.bradalia.audarwatch.ui.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.set.CheckUpdateActivity;

/**
 * 点击通知栏跳转的界面，若应用任务栈不存在，则从启动页开始重建到升级页的任务栈
 */

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True when this activity is the only one in its task, meaning the app has no existing
        // back stack to return to. Otherwise it just finishes and the task that is already open
        // shows again.
        if (isTaskRoot()) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            // Only the first intent needs NEW_TASK. startActivities puts the rest into the same
            // task.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent mainActionIntent = new Intent(this, MainActivity.class);
            Intent listActionIntent = new Intent(this, DeviceListActivity.class);
            Intent mainIntent = new Intent(this, CheckUpdateActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Only the last screen, CheckUpdateActivity, gets the notification's extras.
                mainIntent.putExtras(extras);
            }
            // Started in array order, so CheckUpdateActivity ends up on top and Back walks down to
            // the splash screen.
            startActivities(new Intent[]{splashIntent, mainActionIntent, listActionIntent, mainIntent});
        }
        finish();
    }
}
