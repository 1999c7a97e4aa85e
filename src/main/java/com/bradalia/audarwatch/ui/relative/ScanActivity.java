/*
 * Scans a code either live from the camera view or from an image picked in the gallery, and passes
 * the decoded text on to AddFamilyActivity. onCreate starts the scan view and asks for storage
 * read permission. Camera results arrive in onScanSuccess; gallery results arrive through
 * onActivityResult into decodeImage. Both paths post a SCANOVER message to mHandler, and mHandler
 * is the one place that stops the camera, opens the next screen with the text and finishes this
 * one.
 */
package com.bradalia.audarwatch.ui.relative;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.utils.ToastUtils;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;
import me.devilsen.czxing.view.ScanBoxView;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

/**
 * 扫码界面
 */
public class ScanActivity extends BaseActivity implements ScanListener, View.OnClickListener {
    @BindView(R.id.scan)
    ScanView scanView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_album)
    TextView tv_album;

    /**
     * Request code that onActivityResult matches, so only results from the picker started in
     * onClick reach decodeImage.
     */
    private static final int CODE_SELECT_IMAGE = 100;

    /**
     * Message kind sent by both success paths, the live scan and the decoded gallery image, so
     * mHandler handles them the same way.
     */
    private final int SCANOVER = 0x0;//扫描成功

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initview();
        //1.开启权限标识符
        initPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READSTORAGE);
    }

    //2.6.0以上且未拥有权限时请求权限
    private void initPermission(String pression, int requset) {
        // Runtime permission prompts exist only from API 23 on; below that the install-time grant
        // applies and nothing is requested. The answer comes back in onRequestPermissionsResult
        // under the given request code.
        if (Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(this, pression) != PackageManager.PERMISSION_GRANTED) {
            //3.请求权限
            ActivityCompat.requestPermissions(this, new String[]{pression}, requset);
        }
    }

    //4.请求后结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The storage answer is only logged and a denial does not close the screen; any other
        // request code is passed to the superclass.
        switch (requestCode) {
            case REQUEST_READSTORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //允许权限
                    Log.i("watchlog", "权限获取啦");
                } else {
                    //拒绝权限
                    Log.i("watchlog", "未获取到权限");
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void initview() {
        scanView.startScan();
        scanView.setScanListener(this);

        iv_back.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        ScanBoxView boxView = scanView.getScanBox();
        boxView.setFlashLightOnText(getString(R.string.openlight)); // 设置"开启闪光灯的文案"
        boxView.setFlashLightOffText(getString(R.string.closelight)); // 设置"关闭闪光灯的文案"
        boxView.setScanNoticeText(getString(R.string.putthecodeinto)); // 设置提示文案
    }

    @Override
    public void onOpenCameraError() {

    }

    /**
     * Built with the no-argument constructor during activity construction, so it is tied to the
     * main thread. Whatever thread sends SCANOVER, the work runs there: it releases the camera,
     * then launches AddFamilyActivity with the text, then finishes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCANOVER://扫描二维码成功
                    String result = (String) msg.obj;
                    scanView.stopScan();
                    scanView.closeCamera();
                    AddFamilyActivity.startAddFamilyActivity(ScanActivity.this, result);
                    finish();
                    break;
            }

        }
    };

    /**
     * Only wraps the decoded text in a SCANOVER message; stopping the camera and navigating are
     * left to mHandler.
     */
    @Override
    public void onScanSuccess(String result, BarcodeFormat format) {
        Log.i("watchlog", "二维码是：" + result);
        Message msg = new Message();
        msg.what = SCANOVER;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    @Override//点击事件
    public void onClick(View v) {
        // Back stops scanning and releases the camera before finishing. The album button opens the
        // system image picker only when camera permission is already granted; otherwise the tap
        // does nothing.
        if (v == iv_back) {
            scanView.stopScan();
            scanView.closeCamera();
            finish();
        } else if (v == tv_album) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CODE_SELECT_IMAGE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_SELECT_IMAGE) {
            decodeImage(data);
        }
    }

    public static final int REQUEST_READSTORAGE = 456;

    /**
     * Turns the picked content Uri into a file path through the MediaStore DATA column, loads that
     * file as a bitmap with BitmapUtil and runs the barcode reader on it. A missing Uri, cursor,
     * row, column, path or bitmap ends the method silently. Only an image that loads but contains
     * no readable code shows a toast.
     */
    private void decodeImage(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return;
        }
        // 获取图片路径
        String picPath = null;
        try {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                picPath = cursor.getString(columnIndex);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column throws.
            cursor.close();
        }
        if (picPath == null) {
            return;
        }
        // 获取到图片后，放大图片宽高，提高识别率
        Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(picPath);
        if (bitmap == null) {
            return;
        }
        //调用扫描解析二维码
        CodeResult result = BarcodeReader.getInstance().read(bitmap);
        if (result == null) {
            ToastUtils.showSingleToast(this, getString(R.string.piccannotknow));
            return;
        }
        // Same message shape as onScanSuccess, so a gallery result goes through the same
        // stop-and-navigate path.
        Message msg = new Message();
        msg.what = SCANOVER;
        msg.obj = result.getText();
        mHandler.sendMessage(msg);
    }

    /**
     * Plain launcher with no extras; everything the screen needs comes from scanning.
     */
    public static void startScanActivity(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }
}
