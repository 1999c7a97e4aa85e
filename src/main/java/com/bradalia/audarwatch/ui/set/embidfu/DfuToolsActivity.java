/*
 * Base screen for uploading firmware to a device through Nordic DFU. A subclass first calls
 * initDfu with its progress views, which registers the progress listener, then LoadDeviceFile to
 * start DfuService with a file. Library progress callbacks then update the bar, percentage and
 * status text. onDestroy removes the listener, using a non-null mProgressBar as the sign that
 * initDfu ran.
 */
package com.bradalia.audarwatch.ui.set.embidfu;

import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.service.DfuService;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * 固件升级(Nordic DFU)的基类: 启动DFU服务, 在进度条和文字上显示上传进度.
 */
public class DfuToolsActivity extends BaseActivity {

    protected String devicemac;
    /**
     * Passed to the initiator as the device name; devicemac is not read in this class.
     */
    protected String devicename;
    private ProgressBar mProgressBar;
    private TextView mTextPercentage;
    private TextView mTextUploading;

    private final DfuProgressListener mProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // Example: percent 42 sets the bar to 42 and the text to "42%"; other callbacks keep
            // the adapter's empty bodies.
            mProgressBar.setProgress(percent);
            mTextPercentage.setText(percent + "%");
            mTextUploading.setText(R.string.updating);
        }
    };

    protected void initDfu(Bundle savedInstanceState, ProgressBar progressBar, TextView textPercentage, TextView textUploading) {
        mProgressBar = progressBar;
        mTextPercentage = textPercentage;
        mTextUploading = textUploading;
        // Notification channels exist only from Android O, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
        DfuServiceListenerHelper.registerProgressListener(this, mProgressListener);
    }

    /**
     * 用文件启动DFU升级, 文件不存在时返回false
     */
    protected boolean LoadDeviceFile(String filePath, String deviceAddress) {
        // Returns false without starting anything when the path is null or names no file.
        if (filePath == null || !new File(filePath).exists()) {
            return false;
        }
        DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
                .setDeviceName(devicename)
                .setKeepBond(true);
        // The extension check ignores case, so "FW.ZIP" is a zip; any other name is sent as an
        // application bin/hex image.
        if (filePath.toLowerCase().endsWith(".zip")) {
            starter.setZip(filePath);
        } else {
            starter.setBinOrHex(DfuBaseService.TYPE_APPLICATION, filePath);
        }
        starter.start(this, DfuService.class);
        return true;
    }

    /**
     * 上传被取消时复位进度显示, 子类可覆盖
     */
    public void onUploadCanceled() {
        // Without initDfu the views are null, so nothing is reset.
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mTextPercentage.setText("");
            mTextUploading.setText(R.string.update_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same check as above: the listener was registered only if initDfu set the views.
        if (mProgressBar != null) {
            DfuServiceListenerHelper.unregisterProgressListener(this, mProgressListener);
        }
    }
}
