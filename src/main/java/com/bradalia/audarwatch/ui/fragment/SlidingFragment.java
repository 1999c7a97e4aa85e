/*
 * Drives the side menu for the account: it shows the user's name and head image, the band's
 * connection state and battery level, and opens other screens from its entries. onCreateView
 * fetches the profile from the server when the SKIP preference is "1", and onResume plus several
 * events call initView to refresh the labels from AppApplication's static flags. A new head image
 * flows from the chooser popup through the gallery or camera, then a square uCrop crop, then
 * setImageToHeadView, which shows it and uploads it as a base64 data string. EventBus and a local
 * broadcast receiver are registered in onViewCreated and released in onDestroy.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.model.event.UpdateEvent;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.GetUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.HealthWeeklyActivity;
import com.bradalia.audarwatch.ui.LoginActivity;
import com.bradalia.audarwatch.ui.camera.CameraActivity;
import com.bradalia.audarwatch.ui.device.DeviceManageActivity;
import com.bradalia.audarwatch.ui.run.RunActivity;
import com.bradalia.audarwatch.ui.set.AboutActivity;
import com.bradalia.audarwatch.ui.set.FamilyActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.ui.user.UserInfoActivity;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.ui.widget.view.HeadPortraitPopupWindow;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.MD5Utils;
import com.bradalia.audarwatch.utils.RxDialogScaleView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.het.comres.view.dialog.PromptUtil;
import com.jauker.widget.BadgeView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * this page has personal information of account
 */
public class SlidingFragment extends BaseFragment {
    /**
     * Tag for the log written when registering the broadcast receiver fails.
     */
    private final static String TAG = "SlidingFragment";
    @BindView(R.id.tv_health_news)
    TextView tv_health_news;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.im_photo)
    ImageView image_photo;
    @BindView(R.id.tv_personal_info)
    TextView tv_personal_info;
    /**
     * Read once from AppApplication when the fragment is constructed; the band button does nothing
     * if it is null.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    @BindView(R.id.tv_device_manage)
    TextView tv_device_manage;
    @BindView(R.id.tv_takephoto)
    TextView tv_takephoto;
    @BindView(R.id.tv_family_info)
    TextView tv_family_info;
    @BindView(R.id.tv_sliding_setting)
    TextView tv_sliding_setting;
    @BindView(R.id.tv_sliding_about)
    TextView tv_sliding_about;
    @BindView(R.id.tv_sliding_exit)
    TextView tv_sliding_exit;
    @BindView(R.id.tv_sliding_loginin)
    TextView tv_sliding_loginin;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;//连接状态
    @BindView(R.id.tv_battery_percent)
    TextView tv_battery_percent;//电量百分比
    @BindView(R.id.pb_battery_progress)
    ProgressBar pb_battery_progress;//电量进度条
    @BindView(R.id.tv_disconnect_band)
    TextView tv_disconnect_band;//断开手环
    /**
     * Replaced with a new window on each initView call; popupIsShowing and dismissPopupView
     * dereference it, so they need initView to have run first.
     */
    HeadPortraitPopupWindow popupWindow;
    /**
     * Stored from UpdateEvent messages and passed to AboutActivity and DeviceManageActivity when
     * those entries are tapped.
     */
    private boolean isAppUpdate, isOtaUpdate;
    private CommandManager mManager;
    /**
     * Loaded from preferences in initView; the unbind dialogs send one of them to the server as
     * the device address to delete.
     */
    String  str_mac,str_ecg_mac;
    /**
     * Full head image address from the last profile fetch; a relative path from the server is
     * prefixed with Api.headimguri before it is stored.
     */
    public static String urlstr = "";
    /**
     * Set to true when an ECG band is unbound; static, so it can be read without an instance.
     */
    public static boolean isunbind = false;
    public static int batteryPercent = 0;
    public static boolean isCharging = false;
    /**
     * Collects the subscriptions of every server call made from this fragment.
     */
    public RxManager mRxManager;
    /**
     * Hashed with MD5 and joined with a timestamp to name each camera capture file.
     */
    final String HEAD_IMAGE_NAME = "august_head_image";
    private static final int CODE_PHOTO_REQUEST = 1;
    private static final int CODE_CAMERA_REQUEST = 2;
    /**
     * CODE_PHOTO_CLIP is the request code used by photoClip and matched in onActivityResult.
     */
    private static final int CODE_PHOTO_CLIP = 3;
    /**
     * Camera output file; set in onCaremaClicked before the permission check, so both the
     * permission callback and the camera result can use the same file.
     */
    private File tempFile;

    /**
     * Inflates the layout and creates mRxManager before any server call uses it. The profile
     * request only goes out when SKIP is "1"; elsewhere here a SKIP of "0" is answered with the
     * not logged in toast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sliding, null);
        mRxManager = new RxManager();
        String string_skip = SPUtils.getString(getContext(), SPUtils.SKIP, "1");
        if (string_skip.equals("1")) {
            getinfofromInternet();
        }
        return view;
    }

    /**
     * Binds the views, subscribes to EventBus and the BLE receiver, gets the command manager used
     * by onResume, and sets the camera and health news entries by band type; the views must be
     * bound before the visibility calls below.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(getContext());
        // A failure to register is only logged, and the fragment carries on without the receiver.
        try {
            LocalBroadcastManager.getInstance(mContext).
                    registerReceiver(BLEStatusChangeReceiver, makeGattUpdateIntentFilter());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Band types 100 and above show the remote camera entry; for example type 99 hides it,
        // while type 175 shows it.
        if (AppApplication.band_type >= 100) {
            tv_takephoto.setVisibility(View.VISIBLE);
        } else {
            tv_takephoto.setVisibility(View.GONE);
        }
        // Only type 175 hides health news, so 175 shows the camera entry but no health news; each
        // visibility change is made only when the view is not already in the target state.
        if (AppApplication.band_type == 175) {
            if (tv_health_news.getVisibility() == View.VISIBLE) {
                tv_health_news.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == tv_health_news.getVisibility()) {
                tv_health_news.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the menu from saved state: it reads both device addresses, hides the family entry
     * for a skipped login, picks the connection and battery labels, and rebuilds the head image
     * popup. It is called from onResume, the BAND_BATTERY and DEVICE_CONNECT_CHANGE events, and
     * the GATT disconnected broadcast.
     */
    private void initView() {
        str_mac = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        str_ecg_mac = SPUtils.getString(mContext, SPUtils.ECG_DEVICE_ADDRESS, "");
        String string_skip = SPUtils.getString(getActivity(), SPUtils.SKIP, "1");
        if (string_skip.equals("0")) {
            tv_family_info.setVisibility(View.GONE);
        } else {
            tv_family_info.setVisibility(View.VISIBLE);
        }
        // An ECG band only changes the state label; the other branch also sets the band button
        // text and the battery readout.
        if(AppApplication.isecgband){
            tv_connect_state.setText(R.string.connected);
        }else {
            // Showing connected needs both the static flag and a saved address; for example
            // isConnected true with an empty address falls through to the disconnected branch.
            if (AppApplication.isConnected && !TextUtils.isEmpty(SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, ""))) {
                Log.i("huang", "keri初始化已连接" + AppApplication.isConnected + SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, ""));
                Log.i("huang", "keri初始化已连接");
                tv_connect_state.setText(R.string.connected);
                tv_disconnect_band.setText(R.string.disconnect_band);
                // The level comes from AppApplication.batteryPercent; for example 80 fills the bar
                // to 80 and shows 80%.
                pb_battery_progress.setProgress(AppApplication.batteryPercent);
                tv_battery_percent.setText(AppApplication.batteryPercent + "%");
            } else {
                if (tv_connect_state != null) {
                    tv_connect_state.setText(R.string.disconnect);
                    tv_disconnect_band.setText(R.string.link_bracelet);
                    // The bar keeps the last stored percent while the text shows --%.
                    pb_battery_progress.setProgress(AppApplication.batteryPercent);
                    tv_battery_percent.setText("--%");
                }
            }
        }
          // The popup is rebuilt on every refresh, and the listeners below look up the field when
          // run, so they always act on the latest window.
          popupWindow = new HeadPortraitPopupWindow(mContext);
        // 解决遮挡输入法的问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Routes the popup's gallery, camera and cancel entries to itemClickListener.
        popupWindow.setOnItemClickListener(itemClickListener);
        if (null != image_photo) {
            image_photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // a tap opens the head image chooser; the preview opens on long press
                    popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
            });
            // A long press previews the last cropped image (headuri) first, else the bitmap
            // downloaded by returnBitMap; with neither, nothing opens. Returning false marks the
            // long press as not consumed.
            image_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RxDialogScaleView rxDialogScaleView = new RxDialogScaleView(mContext);
                    File file = new File(getActivity().getCacheDir(), "AugustPulsehead.jpeg");
                    Uri filepath = Uri.parse(file.getPath());
                    if (headuri != null) {
                        rxDialogScaleView.setImage(headuri);
                        rxDialogScaleView.show();
                    }else if (bitmapdhead!=null){
                        rxDialogScaleView.setImage(bitmapdhead);
                        rxDialogScaleView.show();
                    }
                    return false;
                }
            });
        }
    }
    /**
     * Looks up the platform status_bar_height dimension by name and returns its size in pixels;
     * getIdentifier returns 0 when no such resource exists, so the result is then 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Downloads the image at url on a new thread and stores the decoded bitmap in bitmapdhead for
     * the long-press preview. The method returns at once, so the value it returns is whatever
     * bitmapdhead held before this download; getinfofromInternet does not use the returned value.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // Written on the download thread and read on the main thread by the long-press
                    // handler.
                    bitmapdhead = BitmapFactory.decodeStream(is);
                    // An IOException from connecting or reading leaves bitmapdhead unchanged and
                    // is only printed.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmapdhead;
    }

    /**
     * Preview sources for the head image: headuri is the last crop output and bitmapdhead the
     * image downloaded from the server.
     */
    Bitmap bitmapdhead;
    Uri headuri;

    /**
     * Asks the server for the profile with the saved token. Status "1" fills the name and head
     * image, status "-1" changes nothing, and a failure only hides any showing progress dialog.
     */
    private void getinfofromInternet() {
        mRxManager.
                add(Api.
                        getInstance().
                        getuser(SPUtils.getString(getActivity(), SPUtils.TOKEN)), new RxSubscriberCallBack<>(new RxApiCallback<GetUserInfo>() {
                    @Override
                    public void onSuccess(GetUserInfo resultInfo) {
                        if (resultInfo.getStatus().equals("-1")) {

                        } else if (resultInfo.getStatus().equals("1")) {
                            UserInfo userinfo = resultInfo.getUserinfo();
                            Log.i("huang", "个人信息：" + resultInfo.getUserinfo().toString());

                            // An empty username falls back to the third-party name.
                            if (!userinfo.getUsername().equals("")) {
                                tv_name.setText(userinfo.getUsername());
                            } else {
                                tv_name.setText(userinfo.getThirdname());
                            }
                            if (!userinfo.getHeadimg().equals("")) {
                                // Any value containing http is taken as a full address; otherwise
                                // it is treated as a path, e.g. "a.png" becomes Api.headimguri
                                // followed by "a.png".
                                if (userinfo.getHeadimg().contains("http")) {
                                    urlstr = userinfo.getHeadimg();
                                } else {
                                    urlstr = Api.headimguri + userinfo.getHeadimg();
                                }
                                Log.i("图片", "图片地址：" + urlstr);

                                // Glide shows the image with GlideRoundTransform (argument 10) and
                                // about_logo when loading fails.
                                Glide.with(getActivity()).load(urlstr).
                                        transform(new GlideRoundTransform(getActivity(), 10)).
                                        error(R.drawable.about_logo).into(image_photo);
                                Log.i("mainslideing;", userinfo.toString());
                                // The preview download is skipped only when the address is exactly
                                // the text http.
                                if (!urlstr.equals("http")) {
                                    returnBitMap(urlstr);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                    }
                }));
    }

    //调用系统相机
    public void gotoSystemCamera(File file, int code) {

        // Asks a camera app to save the photo into file. Apps targeting Android N or later may not
        // hand a file URI to another app, so from N on the path is inserted into MediaStore and
        // the returned content URI is passed; older versions get Uri.fromFile. The result comes
        // back to onActivityResult under code.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, code);
    }

    //调用系统相册
    public void gotoSystemPhoto(int code) {

        // Opens a gallery picker wrapped in a chooser titled choosephoto; the picked image URI
        // returns in onActivityResult inside data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(photoPickerIntent,
                getString(R.string.choosephoto)), code);
    }

    /**
     * Request codes for the camera and gallery results and the two permission prompts; the
     * permission codes choose which action onRequestPermissionsResult continues.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PHOTO = 101;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;


    /**
     * Continues the action that asked for a permission once it is granted: write permission leads
     * to the camera with tempFile, read permission to the gallery; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Each request asks for a single permission, so its answer is in grantResults[0].
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoSystemCamera(tempFile, REQUEST_CAMERA);
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoSystemPhoto(REQUEST_PHOTO);
            }
        }
    }

    /**
     * Handles the three entries of the head image popup; both image sources stop with the not
     * logged in toast when SKIP is "0".
     */
    private HeadPortraitPopupWindow.OnItemClickListener itemClickListener = new HeadPortraitPopupWindow.OnItemClickListener() {

        @Override
        public void onPhotoClicked() {
            if (SPUtils.getString(getActivity(),SPUtils.SKIP,"1").equals("0")){
                ToastUtils.showSafeToast(getContext(), getString(R.string.notlogin));
                return;
            }
            // The gallery needs read storage; without it the request goes out and
            // onRequestPermissionsResult opens the gallery once it is granted.
            int permission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);//自定义的code
            } else {
                gotoSystemPhoto(REQUEST_PHOTO);
            }
            // The popup closes in either case, including while the permission prompt is still
            // open.
            if (popupIsShowing()) dismissPopupView();
        }

        @Override
        public void onCaremaClicked() {
            if (SPUtils.getString(getActivity(),SPUtils.SKIP,"1").equals("0")){
                ToastUtils.showSafeToast(getContext(), getString(R.string.notlogin));
                return;
            }
            // The file name is an MD5 of a fixed name plus the current time, so each capture gets
            // its own file under image in the external files directory, which is created if missing.
            tempFile = new File(mContext.getExternalFilesDir(null), "/image/" + MD5Utils.getMD5(HEAD_IMAGE_NAME) + System.currentTimeMillis() + ".jpg");
            tempFile.getParentFile().mkdirs();
            // Writing the capture needs write storage; on grant, onRequestPermissionsResult opens
            // the camera with the same tempFile set above.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                gotoSystemCamera(tempFile, REQUEST_CAMERA);
            }
            if (popupIsShowing()) dismissPopupView();
        }

        @Override
        public void onCancelClicked() {
            if (popupIsShowing()) dismissPopupView();
        }
    };

    /**
     * Routes results of the picture flow: camera and gallery results go to startCrop, and crop
     * results go to setImageToHeadView. Results other than OK are ignored, and super is called for
     * every code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Cropping starts only when the capture file exists as well as the result being
                // OK.
                if (resultCode == Activity.RESULT_OK && tempFile.exists()) {
                    startCrop(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // For the gallery, the picked image URI is carried in data.
                    startCrop(data.getData());
                }
                break;
            // Result of photoClip, the system crop action.
            case CODE_PHOTO_CLIP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setImageToHeadView(data);
                }
                break;
            // On OK, the crop output URI is read from data and the same intent is handed to
            // setImageToHeadView, which reads that output again; a missing file is only printed.
            case 69:
                Log.i("ssss","优化是深恶：");
                Uri uri;
                if (resultCode == Activity.RESULT_OK) {
                    uri = UCrop.getOutput(data);
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
                        setImageToHeadView(data);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 96:
                Log.i("ssss","优化是深恶：111111" );
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "AugustPulsehead.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.bg_common_green));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.bg_common_green));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // start(getActivity()) launches the crop from the hosting activity, so the result is
        // delivered to that activity's onActivityResult.
        UCrop.of(uri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(1000,1000).withOptions(options).start(getActivity());
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void setImageToHeadView(Intent data) {

        Bundle extras = data.getExtras();
        // headuri is set before reading, so the long-press preview uses it even when reading below
        // fails.
        headuri = UCrop.getOutput(data);
        String str = headuri.toString();
        if (str != null){
            try {
                URL url = new URL(str);
                Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                Glide.with(getContext()).load(bytes)
                        .transform(new GlideRoundTransform(getActivity(), 10)).error(R.drawable.about_logo).into(image_photo);
                // The upload string is this fixed prefix followed by bitmapToBase64's output, sent
                // with the saved token.
                String imgStr = "data:image/jpg;base64,"+bitmapToBase64(bitmap);
                Log.i("ss","shangchuang:"+imgStr);
                uploadpic(imgStr, SPUtils.getString(getActivity(), SPUtils.TOKEN));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Posts the image string with the token. Success only logs the reply; a failure with code 0
     * shows the no network toast. Both paths hide any showing dialog.
     */
    private void uploadpic(String strpic, String token){
        mRxManager.
                add(Api.
                        getInstance().
                        uploadpic(strpic, token), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Log.i("upload", resultInfo.getMsg() + resultInfo.getStatus());
                        if (isDialogShow()) {
                            hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (code == 0) {
                            ToastUtils.showSingleToast(getActivity(), getString(R.string.nonetwork));
                        }
                    }
                }));
    }

    /**
     * bitmap转为base64
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] abyte0 = Base64.encode(baos.toByteArray(),
                Base64.DEFAULT);
        return new String(abyte0);
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void photoClip(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_PHOTO_CLIP);
    }

    /**
     * Needs popupWindow to have been created by initView.
     */
    public void dismissPopupView() {
        popupWindow.dismiss();
    }

    /**
     * 判断头像弹出是否正在弹出
     *
     * @return
     */
    public boolean popupIsShowing() {
        return popupWindow.isShowing();
    }

    /**
     * For im_photo, shows the head image popup at the bottom left, anchored to a newly inflated
     * copy of the layout; other ids do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_photo:
                    View view = LayoutInflater
                            .from(getActivity())
                            .inflate(R.layout.fragment_sliding, null);
                    /** 显示窗口 */
                    popupWindow.showAtLocation(
                            view,
                            Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * EventBus calls this on the main thread for each UpdateEvent. Update flags add a badge to the
     * About or Device entry, band events refresh the views, and ECG events set the connection
     * labels and battery from the event.
     */
    public void onEventMainThread(UpdateEvent event) {
        UpdateEvent.EventType eventType = event.getEventType();
        switch (eventType) {
            case APPUPDATE:
                isAppUpdate = event.isMsg();
                if (isAppUpdate) {
                    // Each true APPUPDATE event builds a new centered badge reading new on the
                    // About entry; the flag is stored whether true or false, so AboutActivity gets
                    // the latest value.
                    BadgeView tintView = new BadgeView(mContext);
                    tintView.setTargetView(tv_sliding_about);
                    tintView.setBadgeMargin(100, 0, 0, 0);
                    tintView.setBadgeGravity(Gravity.CENTER);
                    tintView.setText("new");
                }
                break;
            case OTAUPDATE:
                isOtaUpdate = event.isMsg();
                if (isOtaUpdate) {
                    // Each true OTAUPDATE event builds a new badge on the Device entry, and the
                    // flag is passed on to DeviceManageActivity.
                    BadgeView tintView = new BadgeView(mContext);
                    tintView.setTargetView(tv_device_manage);
                    tintView.setBadgeMargin(100, 0, 0, 0);
                    tintView.setBadgeGravity(Gravity.CENTER);
                    tintView.setText("new");
                }
                break;
            case BAND_BATTERY:
                initView();
                break;
            case BAND_VERSION_GOT:
                // The same band type rule as onViewCreated, applied again once the band reports
                // its version.
                if (AppApplication.band_type >= 100) {
                    tv_takephoto.setVisibility(View.VISIBLE);
                } else {
                    tv_takephoto.setVisibility(View.GONE);
                }
                if (AppApplication.band_type == 175) {
                    if (tv_health_news.getVisibility() == View.VISIBLE) {
                        tv_health_news.setVisibility(View.GONE);
                    }
                } else {
                    if (View.GONE == tv_health_news.getVisibility()) {
                        tv_health_news.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case HEADIMAGE:
                Log.i("ssss","优化是深恶：2222");
                // The event carries the crop result intent, which is handled as in
                // onActivityResult.
                setImageToHeadView(event.getmObject());
                break;
            case ECGCONNECT:
                Log.i("huang", "ecg手环已连接");
                tv_connect_state.setText(R.string.connected);
                tv_disconnect_band.setText(R.string.disconnect_band);
                // An ECG connection always shows the camera entry, regardless of band type.
                tv_takephoto.setVisibility(View.VISIBLE);

                break;
            case ECGDISCON:
                Log.i("huang", "ecg手环已断开");
                tv_connect_state.setText(R.string.disconnect);
                tv_disconnect_band.setText(R.string.link_bracelet);
                // A disconnect empties the bar and shows --%.
                pb_battery_progress.setProgress(0);
                tv_battery_percent.setText("--%");
                break;
            case ECGBATTER:
                String msg_ecgbatter = event.getStr();
                Log.i("Sliding",msg_ecgbatter);
                // The event string must be a decimal number, e.g. "57" sets the bar to 57 and
                // shows 57%; Integer.parseInt throws on anything else.
                pb_battery_progress.setProgress(Integer.parseInt(msg_ecgbatter));
                tv_battery_percent.setText(msg_ecgbatter +"%");
                break;
            default:
                break;
        }
    }

    /**
     * DEVICE_CONNECT_CHANGE re-reads connection state through initView; other base events are
     * ignored here.
     */
    public void onEventMainThread(BaseEvent event) {
        BaseEvent.EventType eventType = event.getEventType();
        switch (eventType) {
            case DEVICE_CONNECT_CHANGE:
                Log.i("zwq", "DEVICE_CONNECT_CHANGE");
                initView();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes on each return to the screen: the name from the last saved UserModel row or the
     * default Audar, the connection labels via initView, the login or exit entry, and a battery
     * request to the band. Version info is requested only while AppApplication has not yet
     * recorded it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataSupport.count(UserModel.class) != 0) {
            UserModel user = DataSupport.findLast(UserModel.class);
            tv_name.setText(user.getName());
        } else {
            tv_name.setText("Audar");
        }
        initView();
        String string_skip = SPUtils.getString(getActivity(), SPUtils.SKIP, "1");
        // With SKIP "1" the login entry hides; otherwise the exit entry hides and login shows.
        if (string_skip.equals("1")) {
            tv_sliding_loginin.setVisibility(View.GONE);
        } else {
            tv_sliding_exit.setVisibility(View.GONE);
            tv_sliding_loginin.setVisibility(View.VISIBLE);
        }
        // mManager is set in onViewCreated, which runs before onResume.
        mManager.getBattery();
        if (!AppApplication.isReceiveVersionInfo)
            mManager.versionInfo();
    }

    /**
     * Releases the EventBus and broadcast subscriptions made in onViewCreated, so events stop
     * reaching this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(BLEStatusChangeReceiver);
        }
        super.onDestroy();
    }

    /**
     * ButterKnife wires these ids to this method; most entries open another activity, passing the
     * update flags where the target screen takes them.
     */
    @OnClick({R.id.tv_personal_info, R.id.tv_family_info, R.id.tv_run, R.id.tv_health_news,
            R.id.tv_device_manage, R.id.tv_sliding_setting, R.id.tv_sliding_about, R.id.tv_disconnect_band,
            R.id.tv_sliding_exit, R.id.tv_sliding_loginin, R.id.tv_takephoto})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_personal_info:
                UserInfoActivity.startUserInfoActivity(mContext, "");
                break;
            case R.id.tv_family_info:
                FamilyActivity.startFamilyActivity(mContext);
                break;
            case R.id.tv_run:
                RunActivity.startRunActivity(mContext);
                break;
            case R.id.tv_health_news:
                HealthWeeklyActivity.startHealthWeeklyActivity(mContext);
                break;
            case R.id.tv_device_manage:
                DeviceManageActivity.startDeviceManageActivity(mContext, isOtaUpdate);
                break;
            // The band button either unbinds the band or, with none connected, goes to pairing; a
            // null service makes it do nothing.
            case R.id.tv_disconnect_band:
                if(mecgBleService==null){
                    return;
                }
                // With a live BLE connection, confirming clears today's type 1 records, asks the
                // server to drop the ECG address, clears both saved addresses and the connection
                // flags, unbinds an ECG band, posts UNBIND_DEVICE and restarts at GuiderActivity.
                if(mecgBleService.getBleConnectState()){
                    showDialog(getResources().getString(R.string.set_unbind_confirm), getResources().getString(R.string.base_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            isunbind=true;
                            // Today's window runs from the start of the day to 24 * 3600 * 1000 ms
                            // later; for example a start of 0 gives the range 0 to 86400000.
                            DataSupport.deleteAll(DBModel.class, "timeInMillis between ? and ? and type=1",
                                    DateUtils.getStartTimeStampOfDay(new Date()) + "",
                                    DateUtils.getStartTimeStampOfDay(new Date()) + 24 * 3600 * 1000+"");
                            mac_detel(str_ecg_mac);
                            SPUtils.putString(mContext, SPUtils.ECG_DEVICE_ADDRESS, "");
                            SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS, "");
                            AppApplication.isConnected = false;
                            if(AppApplication.isecgband){
                                mecgBleService.UnBindDevice();
                                AppApplication.isecgband =false;
                            }

                            AppApplication.ecgfristconnectstate = false;
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UNBIND_DEVICE));
                            Intent intent1 = new Intent(getActivity(), GuiderActivity.class);
                            startActivity(intent1);
                            getActivity().finish();
                        }
                    });
                    // Returning here keeps the second confirmation below from also being offered.
                    return;
                }
                // Without a BLE connection, the connected flag plus a saved address offers the
                // same unbind for str_mac, leaving the ECG address and ECG flags untouched.
                if (AppApplication.isConnected && !TextUtils.isEmpty(SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, ""))) {
                    showDialog(getResources().getString(R.string.set_unbind_confirm)
                            , getResources().getString(R.string.base_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            mac_detel(str_mac);
                            DataSupport.deleteAll(DBModel.class, "timeInMillis between ? and ? and type=1",
                                    DateUtils.getStartTimeStampOfDay(new Date()) + "",
                                    DateUtils.getStartTimeStampOfDay(new Date()) + 24 * 3600 * 1000+"");
                            SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS, "");
                            AppApplication.isConnected = false;
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UNBIND_DEVICE));
                            Intent intent = new Intent(getActivity(), GuiderActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                } else {
                    // With no band connected, the saved address is cleared and pairing starts
                    // directly.
                    SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS, "");
                    startActivity(new Intent(getActivity(), GuiderActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.tv_sliding_setting:
                SettingActivity.startSettingActivity(mContext, "");
                break;
            case R.id.tv_sliding_about:
                AboutActivity.startAboutActivity(mContext, isAppUpdate);
                break;
            case R.id.tv_sliding_loginin:
                // Opening the login screen also finishes the hosting activity.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tv_sliding_exit:
                // Logs out through the server; the local session is cleared only in exit's reply
                // handler.
                exit();
                break;
            case R.id.tv_takephoto:
                // The camera screen needs either a standard band or an ECG band connected;
                // otherwise a toast asks the user to link one.
                if (AppApplication.isConnected||AppApplication.isecgband) {
                    Intent intent1 = new Intent(view.getContext(), CameraActivity.class);
                    startActivity(intent1);
                } else {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
                }
                break;

        }
    }

    /**
     * Tells the server, with the saved token, to delete device address s; the reply and any
     * failure are ignored, so local unbinding goes on either way.
     */
    private void mac_detel(String s){
        mRxManager.
                add(Api.
                        getInstance().
                        mac_detel(SPUtils.getString(getActivity(), SPUtils.TOKEN),s), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
    }

    /**
     * Logs out on the server. An invalid token reply clears the login flag, token and user model;
     * status "1" clears the login flag and token; each opens LoginActivity and finishes the host.
     * Failures hide any dialog and toast code 1 as no server response and code 0 as no network.
     */
    private void exit() {
        mRxManager.
                add(Api.
                        getInstance().
                        exit(SPUtils.getString(getActivity(), SPUtils.TOKEN)), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Log.i("exit", "exit1111111" + resultInfo.getMsg());
                        // The reply message is matched by its exact text, so any change of wording
                        // on the server skips this branch.
                        if (resultInfo.getMsg().equals("无效的token，请重新登录")) {
                            SPUtils.putString(getActivity(), SPUtils.LOGININ, "0");
                            SPUtils.putString(getActivity(), SPUtils.TOKEN, "");
                            SPUtils.putString(getActivity(), SPUtils.USERMODEL, "");
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        if (resultInfo.getStatus().equals("-1")) {
                        } else if (resultInfo.getStatus().equals("1")) {
                            SPUtils.putString(getActivity(), SPUtils.LOGININ, "0");
                            SPUtils.putString(getActivity(), SPUtils.TOKEN, "");
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (code == 1) {
                            ToastUtils.showSafeToast(getActivity(), getString(R.string.servicenoresponse));

                        } else if (code == 0) {
                            ToastUtils.showSafeToast(getActivity(), getString(R.string.nonetwork));
                        }
                    }
                }));
    }

    /**
     * Shows a prompt with no title, the message and one positive button that runs listener.
     */
    private void showDialog(String msg, String postiveBtn1, DialogInterface.OnClickListener listener) {
        PromptUtil.showPromptDialog(mContext, null, msg, postiveBtn1, listener);
    }

    /**
     * Matches the three custom GATT actions that BLEStatusChangeReceiver checks.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("co.megachps.chignonmonitor.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("co.megachps.chignonmonitor.ACTION_GATT_CONNECTED");
        intentFilter.addAction("co.megachps.chignonmonitor.ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }

    /**
     * Only the disconnected action does anything: it refreshes the menu through initView.
     * Registered through LocalBroadcastManager, it receives only broadcasts sent within this app.
     */
    private final BroadcastReceiver BLEStatusChangeReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("co.megachps.chignonmonitor.ACTION_DATA_AVAILABLE")) {
            } else if (action.equals("co.megachps.chignonmonitor.ACTION_GATT_CONNECTED")) {
            } else if (action.equals("co.megachps.chignonmonitor.ACTION_GATT_DISCONNECTED")) {
                initView();
            }
        }
    };
}
