/*
 * This activity shows the watch's installed firmware version, asks a server for the newest version
 * and its download link, and offers an update button when the newer one applies or the device
 * advertises itself as "DfuTarg". Tapping the button shows a prompt with update notes; confirming
 * runs upDfu, which reuses or downloads a firmware file into a cache folder and passes its path to
 * otaUpdate. otaUpdate either starts the Nordic DfuService or, for ecg bands, uses the inherited
 * file loader plus enterDfu. DFU progress and results come back through mDfuProgressListener,
 * which ends in clearUI. mCurrentVersion is set by setUI and mLatestVersion by the server reply;
 * compareVersion runs after the reply and after each BAND_VERSION_GOT event, so whichever runs
 * last decides what is shown.
 */
package com.bradalia.audarwatch.ui.set;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.event.UpdateEvent;
import com.bradalia.audarwatch.net.NetHelper;
import com.bradalia.audarwatch.service.DfuService;
import com.bradalia.audarwatch.ui.set.embidfu.DfuToolsActivity;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.bradalia.audarwatch.utils.AbAppUtil;
import com.bradalia.audarwatch.utils.FileUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.view.dialog.PromptUtil;
import com.het.comres.widget.CommonTopBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DfuToolsActivity, from which it inherits initDfu, LoadDeviceFile, the devicemac and
 * devicename fields, mContext and the onUploadCanceled hook it overrides.
 */
public class CheckUpdateActivity extends DfuToolsActivity {
    private static final String TAG = "CheckUpdateActivity";

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.tv_current_version)
    TextView mTv_current_version;
    @BindView(R.id.tv_latest_version)
    TextView mTv_latest_version;
    @BindView(R.id.tv_version_state)
    TextView tv_version_state;
    @BindView(R.id.rl_latest_version)
    RelativeLayout rl_latest_version;
    @BindView(R.id.bt_update)
    Button mtv_update;
    @BindView(R.id.tv_update_warn)
    TextView tv_update_warn;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.pb_update)
    CircleView pb_update;
    @BindView(R.id.textviewProgress)
    TextView mTextPercentage;
    @BindView(R.id.textviewUploading)
    TextView mTextUploading;
    @BindView(R.id.progressbar_file)
    ProgressBar mProgressBar;
    /**
     * Version values are floats parsed from text, so compareVersion compares them numerically; 0
     * stands for a current version that is not known yet.
     */
    private CommandManager mManager;
    private String mDownloadUrl;
    private float mLatestVersion;
    private float mCurrentVersion;
    private String mDeviceAddress;
    /**
     * Raw version text from the server; it is shown as typed and also parsed into mLatestVersion.
     */
    private String mVersion;
    /**
     * Update notes for the confirmation prompt; onClick uses them only when they are non-empty,
     * otherwise it shows the default version_update text.
     */
    private String mUpMsg = "";
    /**
     * Server endpoint chosen in onCreate; it stays empty for band types that have no endpoint, and
     * requestVersion then does nothing.
     */
    private String url = "";
    /**
     * Taken from the application once, when the activity object is created; only the ecg-band path
     * in otaUpdate uses it.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    /**
     * Last local firmware file; it is stored under SPUtils.FIRMWARE_PATH after a download so a
     * later run without a download URL can still update.
     */
    private String firmware_path;
    /**
     * Folder that receives downloaded firmware, set by getDiskCacheDir in onCreate before upDfu
     * can run.
     */
    private String folderName;
    private String mDeviceName;
    final boolean enablePRNs = Build.VERSION.SDK_INT < 23;

    /**
     * Convenience launcher; the activity reads everything it needs from the application and
     * SPUtils, not from intent extras.
     */
    public static void startCheckUpdateActivity(Context context) {
        context.startActivity(new Intent(context, CheckUpdateActivity.class));
    }

    /**
     * Receives DfuService events through DfuServiceListenerHelper, and only between its
     * registration in onCreate and its removal in onDestroy.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onDeviceConnecting");
            mtv_update.setText(R.string.updating);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onDfuProcessStarting");
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onEnablingDfuMode");
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onDeviceDisconnecting");
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            Log.d("mDfuProgressListener:", "onDfuCompleted");
            // Clears the failed-update record that clearUI(false) writes, because this device has
            // now been updated.
            mtv_update.setText(R.string.update_success);
            SPUtils.putString(mContext, SPUtils.UPDATE_FAILED_DEVICE_ADDRESS, "");
            // The DFU service is stopped and the BLE service restarted; from Android 8 (API 26) a
            // service started while the app may be in the background must go through
            // startForegroundService.
            stopService(new Intent(CheckUpdateActivity.this, DfuService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(CheckUpdateActivity.this, BleService.class));
            } else {
                startService(new Intent(CheckUpdateActivity.this, BleService.class));
            }
            // After 200 ms the success UI is applied and notification 283 is cancelled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTransferCompleted();
                    // upload process was completed, cancel the notification
                    final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(283);
                }
            }, 200);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            // An abort and an error are handled the same way: onUploadCanceled leads to
            // clearUI(false), which shows the failure and records the device address as failed.
            Log.d("mDfuProgressListener:", "onDfuAborted");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUploadCanceled();
                    // cancel the notification
                    final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(283);
                }
            }, 200);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            // percent runs from 0 to 100 and drives both the ring and the button label; for
            // example 42 gives the updating text followed by "42%".
            pb_update.setPercent(percent);
            mtv_update.setText(getString(R.string.updating) + percent + "%");
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            Log.d("mDfuProgressListener:", "onError" + message + errorType);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUploadCanceled();
                    // cancel the notification
                    final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(283);
                }
            }, 200);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);

        // For an ecg band the URL comes from the system property, falling back to a built-in
        // default; otherwise band_type 201 or 202 picks an endpoint on NetHelper.basicUrl, and any
        // other type leaves url empty.
        if (AppApplication.isecgband) {
            url = System.getProperty("audarwatch.update.url", "https://www.firmware-host.example/app/api/versionEMBI");
        } else {
            if (AppApplication.band_type == 201) {
                url = NetHelper.basicUrl + "api/versionHan";
            } else if (AppApplication.band_type == 202) {
                url = NetHelper.basicUrl + "api/versionKeri";
            }
        }

        // Registering with EventBus before the band is asked for its version means the
        // BAND_VERSION_GOT reply can reach onEventMainThread.
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(this);
        mDeviceAddress = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        mDeviceName = SPUtils.getString(mContext, "connectedDeviceName");
        folderName = getDiskCacheDir(this);
        setUI();
        // The band is queried only if its version has not arrived yet; the server is queried
        // either way, so both sources can update the comparison.
        if (!AppApplication.isReceiveVersionInfo) {
            mManager.versionInfo();
        }
        requestVersion();
        // Registration comes before initDfu and is undone in onDestroy so the service does not
        // deliver to a destroyed activity.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        initDfu(savedInstanceState, mProgressBar, mTextPercentage, mTextUploading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    private void setUI() {
        if (AppApplication.isecgband) {
            // Takes the last three characters of the ecg version name, for example "...1.2" gives
            // 1.2f; if those characters are not a number, parseFloat throws NumberFormatException.
            mCurrentVersion = Float.parseFloat(AppApplication.ecgversionname.substring(AppApplication.ecgversionname.length() - 3));
        } else {
            mCurrentVersion = SPUtils.getFloat(mContext, SPUtils.BAND_VERSION, 0L);
        }
        pb_update.setPaintColor(0x66ffffff, 0xffffffff, 5);
        Log.d("AppApplication", "mCurrentVersion:" + mCurrentVersion);
        // The text is padded to at least four characters: 1.2f prints as "1.2" and becomes "1.20",
        // 0.0f becomes "0.00", and 1.25f stays "1.25".
        if (mCurrentVersion == 0) {
            String strCurrentVersion = mCurrentVersion + "";
            if (strCurrentVersion.length() < 4) {
                strCurrentVersion = strCurrentVersion + "0";
            }
            mTv_current_version.setText(strCurrentVersion);
        } else {
            String strCurrentVersion = mCurrentVersion + "";
            if (strCurrentVersion.length() < 4) {
                strCurrentVersion = strCurrentVersion + "0";
            }
            mTv_current_version.setText(strCurrentVersion);
        }

        Log.d("lq", "mDeviceName:" + mDeviceName);
        // a device already in DFU mode always offers the update
        if ("DfuTarg".equals(mDeviceName)) {
            // The row is shown only when it is GONE and hidden (made INVISIBLE) only when it is
            // VISIBLE, so a repeated call leaves a row that is already INVISIBLE as it is.
            if (View.GONE == rl_latest_version.getVisibility()) {
                rl_latest_version.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                mtv_update.setVisibility(View.VISIBLE);
                tv_update_warn.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_latest_version.getVisibility() == View.VISIBLE) {
                rl_latest_version.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                mtv_update.setVisibility(View.GONE);
                tv_update_warn.setVisibility(View.GONE);
            }
        }
    }


    private void requestVersion() {
        // Without a stored token the user is told they are not logged in and nothing is sent; an
        // empty token string still passes this check.
        if (SPUtils.getString(this, SPUtils.TOKEN) == null) {
            Toast.makeText(this, getString(R.string.notlogin), Toast.LENGTH_SHORT).show();
            return;
        }
        if (url.equals("")) return;
        SPUtils.getFloat(mContext, SPUtils.BAND_VERSION_TYPE, 0);
        // Posts the token as a form parameter; the reply is expected as JSON shaped like
        // {"info":{"version":"..","downurl":".."}}.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", SPUtils.getString(this, SPUtils.TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "StringCallback" + e.getMessage());
                        Toast.makeText(CheckUpdateActivity.this, "request version error", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            Log.w(TAG, "version Response:" + response);
                            JSONObject objResponse = new JSONObject(response);
                            // A missing "info", "version" or "downurl" throws JSONException, which
                            // is caught below; fields set before the failing key keep their new
                            // values, so a reply with a version but no downurl updates mVersion
                            // but not mDownloadUrl.
                            JSONObject objInfo = objResponse.getJSONObject("info");
                            mVersion = objInfo.getString("version");
                            Log.d(TAG, "mVersion:" + mVersion);
                            mDownloadUrl = objInfo.getString("downurl");
                            Log.d(TAG, "mVersion:" + mVersion + " mDownloadUrl:" + mDownloadUrl);
                            if ((mTv_latest_version != null) && (mVersion != null)) {
                                mTv_latest_version.setText(mVersion);
                            }

                            // A version that is not a number throws NumberFormatException, which
                            // the JSONException handler does not catch.
                            mLatestVersion = Float.parseFloat(mVersion);
                            Log.d(TAG, "mLatestVersion:" + mLatestVersion);
                            // Compares against whatever mCurrentVersion holds at this moment,
                            // either from setUI or from a BAND_VERSION_GOT event that arrived
                            // earlier.
                            compareVersion(mCurrentVersion, mLatestVersion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.firmware_update);
    }

    @Override
    @OnClick({R.id.bt_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
                //显示升级信息
                StringBuilder temp = null;
                // The notes are split at each "。" and rejoined one sentence per line; for example
                // "A。B。" splits into "A" and "B" (trailing empty piece dropped) and becomes
                // "A。\nB。".
                if (!TextUtils.isEmpty(mUpMsg)) {
                    String msg = mUpMsg.trim();
                    temp = new StringBuilder();
                    String[] msgTemp = msg.split("。");
                    for (int i = 0; i < msgTemp.length; i++) {
                        temp.append(msgTemp[i] + "。");
                        if (i < (msgTemp.length - 1)) {
                            temp.append("\n");
                        }
                    }
                }
                // Confirming the prompt starts upDfu; closing the prompt another way starts
                // nothing.
                PromptUtil.showPromptDialog(mContext, temp == null ? getString(R.string.version_update) : temp.toString(), true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                upDfu();
                                dialog.dismiss();
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void upDfu() {
        // With no download URL from the server, the update falls back to the last stored firmware
        // file, and shows a no-firmware toast when there is none.
        if (TextUtils.isEmpty(mDownloadUrl)) {
            firmware_path = SPUtils.getString(mContext, SPUtils.FIRMWARE_PATH);
            Log.d("lq", ":" + firmware_path);
            if (!TextUtils.isEmpty(firmware_path)) {
                otaUpdate(firmware_path);
            } else {
                ToastUtils.showSingleToast(mContext, getString(R.string.no_firmwear));
            }

        } else {
            // The file name is the text after the last '/', for example ".../fw/watch_v2.zip"
            // gives "watch_v2.zip"; a URL with no '/' gives lastIndexOf -1, so the whole URL
            // becomes the name.
            String otafilename = mDownloadUrl.subSequence(mDownloadUrl.lastIndexOf('/') + 1, mDownloadUrl.length()).toString();
            String filePath = folderName + '/' + otafilename;
            Log.i("otawenjianming", "otafilename:" + filePath);
            boolean isExist = FileUtils.isFileExist(folderName + '/' + otafilename);
            // A file already present under that name is flashed as it is, with no new download and
            // no network check.
            if (isExist) {
                Log.i("filePath", filePath);
                otaUpdate(filePath);

            } else {

                if (!AbAppUtil.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.no_net_use), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

//下载升级文件
                mtv_update.setText(R.string.downloading);
                OkHttpUtils//
                        .get()//
                        .url(mDownloadUrl)//
                        .build()//
                        .execute(new FileCallBack(folderName, otafilename)//
                        {

                            @Override
                            public void onResponse(File file, int i) {
                                Log.d(TAG, "download onResponse");
                                mtv_update.setText(R.string.updating);
                                firmware_path = file.getAbsolutePath();
                                SPUtils.putString(mContext, SPUtils.FIRMWARE_PATH, firmware_path);
                                otaUpdate(firmware_path);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d(TAG, "download onError:" + e.getMessage());
                                // The partial file is removed so that the next attempt does not
                                // find it through isFileExist and flash an incomplete file.
                                FileUtils.deleteFile(filePath);
                                Toast.makeText(CheckUpdateActivity.this, "download ota file error", Toast.LENGTH_SHORT)
                                        .show();
                                mtv_update.setText(R.string.download_failed);

                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                super.inProgress(progress, total, id);
                                Log.d(TAG, "download inProgress:" + progress + "/" + total);
                                DecimalFormat df = new DecimalFormat("#.0");
                                mtv_update.setText(getString(R.string.downloading) + df.format(progress * 100) + "%");
                            }
                        });
            }

        }

    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; BAND_VERSION_GOT re-reads the
     * current version and compares it again, and mLatestVersion is still 0 if the server has not
     * answered yet.
     */
    public void onEventMainThread(UpdateEvent event) {

        switch (event.getEventType()) {
            case BAND_VERSION_GOT:
                setUI();
                compareVersion(mCurrentVersion, mLatestVersion);

                break;

            default:
                break;
        }

    }

    private void compareVersion(float currentVersion, float latestVersion) {

        // An update is offered only when the latest version is higher and the current version is
        // known (non-zero); for example current 1.2 and latest 1.3 show the update row, while
        // current 0 always takes the else branch.
        if ((latestVersion > currentVersion) && (mCurrentVersion != 0.0)) {
            if (AppApplication.isecgband)  //   判断是不是心跳带
            {
                // For an ecg band only version type 229 can get the update row; any other type
                // returns here with no change and no toast.
                if (AppApplication.ecgversiontype != 229) {
                    return;
                }
            }

            rl_latest_version.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            mtv_update.setVisibility(View.VISIBLE);
            tv_update_warn.setVisibility(View.VISIBLE);
            tv_version_state.setText(R.string.find_latest_version);
            tv_version_name.setText(R.string.current_version_no_colon);
        } else {
            // This toast also appears when the latest version is still 0 or equals the current
            // version.
            ToastUtils.showSingleToast(this, getString(R.string.last_version));
            // A device in DFU mode still gets the update controls even though no newer version was
            // found.
            if ("DfuTarg".equals(mDeviceName)) {
                if (View.GONE == rl_latest_version.getVisibility()) {
                    view2.setVisibility(View.VISIBLE);
                    rl_latest_version.setVisibility(View.VISIBLE);
                    mtv_update.setVisibility(View.VISIBLE);
                    tv_update_warn.setVisibility(View.VISIBLE);
                    tv_version_state.setText(R.string.find_latest_version);
                    tv_version_name.setText(R.string.current_version_name);
                }
            } else {
                if (rl_latest_version == null) return;
                if (rl_latest_version.getVisibility() == View.VISIBLE) {
                    view2.setVisibility(View.INVISIBLE);
                    rl_latest_version.setVisibility(View.INVISIBLE);
                    mtv_update.setVisibility(View.GONE);
                    tv_update_warn.setVisibility(View.GONE);
                    tv_version_state.setText(R.string.nofind_latest_version);
                    tv_version_name.setText(R.string.current_version_name);
                }
            }
        }
    }

    private void otaUpdate(String path) {
        // The ecg path hands the device to the inherited loader; if the address is empty nothing
        // happens and no message is shown.
        if (AppApplication.isecgband) {

            devicemac = mDeviceAddress;
            devicename = mDeviceName;

            if (mDeviceAddress != null && !mDeviceAddress.equals("")) {
                if (LoadDeviceFile(path, mDeviceAddress)) {
                    // enterDfu is called only when LoadDeviceFile reports success for this file
                    // and address.
                    mecgBleService.enterDfu();
                }
            }
        } else {
            // The Nordic path needs a live connection and a stored address; the address is cleared
            // after a successful update, so a second update in the same screen shows the connect
            // toast.
            if (AppApplication.isConnected && !TextUtils.isEmpty(mDeviceAddress)) {
                Log.d(TAG, "otaUpdate start" + mDeviceAddress);
                Log.d(TAG, "otaUpdate start" + mDeviceName);

                // Keeps the bond, does not force DFU mode, sends a packet receipt notification
                // every 12 packets, and hides the service's notification.
                final DfuServiceInitiator starter = new DfuServiceInitiator(mDeviceAddress)
                        .setDeviceName(mDeviceName)
                        .setDisableNotification(true)
                        .setKeepBond(true)
                        .setForceDfu(false)
                        .setPacketsReceiptNotificationsEnabled(true)
                        .setPacketsReceiptNotificationsValue(12);
                // Lets the service switch a device that supports buttonless Secure DFU into DFU
                // mode by itself.
                starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
                Log.d(TAG, "Path:" + path);
                starter.setZip(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    starter.setDisableNotification(true);
                }

                // DfuService runs the transfer; progress, completion and errors come back through
                // mDfuProgressListener.
                starter.start(this, DfuService.class);
            } else {
                Toast.makeText(mContext, "make sure device is connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onTransferCompleted() {
        clearUI(true);
    }

    @Override
    public void onUploadCanceled() {
        clearUI(false);
    }

    /**
     * Success shows mLatestVersion as the new current version, padded like setUI (1.3f shows as
     * "1.30"), and hides the update controls; failure keeps the controls visible and stores
     * mDeviceAddress as the failed device.
     */
    private void clearUI(final boolean completedSuccessfully) {
        if (completedSuccessfully) {
            mtv_update.setText(R.string.update_success);
            // Emptying the name and address stops otaUpdate from starting another transfer from
            // this screen.
            mDeviceName = "";
            mDeviceAddress = "";
            view2.setVisibility(View.INVISIBLE);
            rl_latest_version.setVisibility(View.INVISIBLE);
            mtv_update.setVisibility(View.INVISIBLE);
            tv_update_warn.setVisibility(View.INVISIBLE);
            String strLatestVersion = mLatestVersion + "";
            if(strLatestVersion.length()<4){
                strLatestVersion = strLatestVersion + "0";
            }
            mTv_current_version.setText(strLatestVersion);
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.update_success));
        } else {
            mtv_update.setText(getString(R.string.update_fail));
            SPUtils.putString(mContext, SPUtils.UPDATE_FAILED_DEVICE_ADDRESS, mDeviceAddress);
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.update_fail));
        }

    }

    /**
     * Uses the external cache when storage is mounted or not removable, otherwise the internal
     * cache; the OTA files go in "/SmartBracelet/ota" under it.
     */
    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
            cachePath = cachePath + "/SmartBracelet/ota";
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
            cachePath = cachePath + "/SmartBracelet/ota";
        }
        return cachePath;
    }
}
