/*
 * Shows a WeChat-sport QR code for the band whose address is stored in shared preferences. init
 * reads that address, and getUrl sends it, plus a random number, to a ticket endpoint. The
 * response body is taken as an image URL, and downloadImage saves that image as a JPEG named after
 * the title string. The saved file is then handed to the media scanner, decoded and shown,
 * replacing the "creating" text. Every request is tagged with the activity, and onDestroy cancels
 * that tag. Either request failing shows a toast and closes the screen.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.common.utils.NetworkUtils;
import com.het.comres.widget.CommonTopBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

public class WeiXinSportActivity extends BaseActivity {
    private static final String TAG = "WeiXinSportActivity";
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;


    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_creating_qrcode)
    TextView tv_creating_qrcode;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * url is built once, when the instance is created, so it always reflects basicUrl as read from
     * the system property at that moment.
     */
    private String basicUrl = System.getProperty("audarwatch.wxsport.url", "http://www.watch-vendor.example");
    private String url = basicUrl + "/app.php/Api/ticket";
    private String macaddress;


    /**
     * Starts the screen without extras, because the device address comes from preferences rather
     * than the intent.
     */
    public static void startWeiXinSportActivity(Context context) {
        Intent intent = new Intent(context, WeiXinSportActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_sport);
        // Binding has to come before initTitleBar and init, since both the title bar and the later
        // download callback use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        init();
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.weixin_sport);
    }

    private void init() {
        // An empty default makes getUrl stop at its first check when no band was ever connected.
        macaddress = SPUtils.getString(this, SPUtils.DEVICE_ADDRESS, "");
        getUrl();
    }

    // Asks the server for the QR code image URL of the bound device, then downloads that image.
    private void getUrl() {
        // With no address, nothing is requested and the activity stays open, still showing its
        // "creating" text.
        if (TextUtils.isEmpty(macaddress)) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        // Math.random() is in [0,1), so i lies in 0..999999; for example 0.4237 gives 423700,
        // which is sent as the string "423700".
        int i = (int) (Math.random() * 1000000);
        long rr = i;
        Log.w(TAG, "init: mac " + macaddress + "  rr " + rr);
        // Without a network only a toast is shown, and the screen stays open with no image.
        if (NetworkUtils.isNetworkAvailable(this)) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .tag(this)
                    .addParams("mac", macaddress)
                    .addParams("randnum", rr + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed ticket request closes the screen, so the user never sees
                            // the empty QR area.
                            Log.w(TAG, "onError: ");
                            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bind_weixin_f));
                            finish();
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            Log.w(TAG, "onResponse: " + response);
                            // Connectivity is checked again before the second request; the body is
                            // passed on unchanged, with no check that it is a URL.
                            if (NetworkUtils.isNetworkAvailable(WeiXinSportActivity.this)) {
                                downloadImage(response);
                            } else {
                                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.no_net_use));
                            }

                        }
                    });
        } else {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.no_net_use));
        }

    }


    /**
     * Connect, read and write timeouts are each 20000 ms. The file lands in getSystemPhotoPath
     * under the localized title plus ".jpg", so every run uses the same file name.
     */
    private void downloadImage(String downloadurl) {
        OkHttpUtils
                .get()
                .url(downloadurl)
                .tag(this)
                .build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new FileCallBack(getSystemPhotoPath(), getString(R.string.weixin_sport) + ".jpg") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.w(TAG, "onError: f");
                        ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bind_weixin_f));
                        finish();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.w(TAG, "onResponse: 二维码生成成功");
                        ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bind_weixin_s));
                        // The file is passed to the media scanner before decoding, so it is
                        // indexed even if decoding fails.
                        noticeUp(response);
                        // BitmapFactory.decodeFile returns null for a file it cannot decode, and
                        // setImageBitmap(null) then shows no image while the hint still becomes
                        // visible.
                        final Bitmap bitmap = BitmapFactory.decodeFile(response.getAbsolutePath());
                        // runOnUiThread makes sure these view changes run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_qrcode.setImageBitmap(bitmap);
                                tv_creating_qrcode.setVisibility(View.INVISIBLE);
                                tv_hint.setVisibility(View.VISIBLE);
                                iv_qrcode.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                    // Progress is only forwarded to the superclass; the screen shows no progress.
                    @Override
                    public void inProgress(final float progress, final long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Asks the media scanner to index the file so gallery apps can list it; no MIME type or
     * completion callback is given.
     */
    private void noticeUp(File saveName) {
        MediaScannerConnection.scanFile(this,
                new String[]{saveName.getAbsolutePath()},
                null,
                null);

    }

    private void saveImage(Bitmap bmp) {
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "aa", "bb");
        File filePath = new File(getSystemPhotoPath());
        File fileName = new File(filePath, "123" + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "saveImage: " + url);
        MediaScannerConnection conn = new MediaScannerConnection(this, new
                MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
        MediaScannerConnection.scanFile(this, new String[]{fileName.getAbsolutePath()}, null, null);

    }


    /**
     * Prefers the public Pictures directory. The app's internal files directory is used when
     * storage is not mounted or the lookup throws.
     */
    private String getSystemPhotoPath() {
        String photoPath;
        if (isExternalStorageAvailable()) {
            try {
                photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            } catch (Exception e) {
                photoPath = getFilesDir().getAbsolutePath();
            }
        } else {
            photoPath = getFilesDir().getAbsolutePath();
        }

        return photoPath;
    }

    private boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts as available, so a read-only mount falls back to internal
        // storage.
        String stage = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(stage)) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests tagged with this activity, so their callbacks do not toast, call
        // finish or touch views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
