/*
 * onCreate fetches the CommandManager and sends the start command only after the content and
 * button are set up. onDestroy sends the stop command before the base teardown. The button's only
 * job is to call takePicture, which builds an image capture intent, gives it a gallery target
 * where the platform allows it, and launches it.
 */
package com.bradalia.audarwatch.ui.camera;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.het.comres.widget.CommonTopBar;

/**
 * 遥控拍照：打开时手表进入拍照模式，照片由系统相机拍摄并存入相册
 */
public class CameraActivity extends BaseActivity {
    private static final String TAG = "CameraActivity";
    private CommandManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.bt_take_photo).setOnClickListener(this);
        mManager = CommandManager.getInstance(this);
        // 1: the watch enters its camera mode, 0 (on leaving): it goes back.
        mManager.sharkTakePhoto(1);
    }

    @Override
    public void initTitleBar() {
        CommonTopBar topBar = findViewById(R.id.common_top_bar);
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.take_photo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_take_photo) {
            takePicture();
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 10 a new gallery entry needs no storage permission: the camera app writes
        // the picture into it. Before that the camera app keeps the picture where it stores its
        // own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // The display name comes from the current time in milliseconds, so two shots taken at
            // least a millisecond apart get different names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If the insert returns null, the intent is sent without an output URI, and the camera
            // app then decides where the picture goes.
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The stop command is sent before super.onDestroy, so the watch leaves camera mode
        // whenever this screen is destroyed.
        mManager.sharkTakePhoto(0);
        super.onDestroy();
    }
}
