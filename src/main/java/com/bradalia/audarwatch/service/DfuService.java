package com.bradalia.audarwatch.service;

import android.app.Activity;

import com.bradalia.audarwatch.ui.dfu.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service that runs the firmware update; its notification opens NotificationActivity.
 */
public class DfuService extends DfuBaseService {

    /**
     * DfuBaseService requires this target; tapping the progress notification opens it.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
}
