/*
 * Hosts the family-care home screen: a top-bar icon opens a popup menu whose items open related
 * screens, start the QR scanner after a camera permission check, edit the nickname, or leave
 * family mode. Each time the screen resumes it rebuilds the static applylist from the server and
 * refreshes the cached username and avatar URL, which the nickname dialog shows later. The
 * nickname dialog is built once and reused. Tapping its avatar runs a storage permission check,
 * then the image picker, whose result is shown in the dialog and kept as a base64 string.
 * Confirming the dialog sends the new name and, when a picture was chosen, uploads it too, with
 * every network call going through the shared RxManager.
 */
package com.bradalia.audarwatch.ui.relative;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.ActionItem;
import com.bradalia.audarwatch.bean.FriendBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo1;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.GetUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.LoginActivity;
import com.bradalia.audarwatch.ui.widget.RxPopupSingleView;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.widget.CommonTopBar;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FamilyHealthActivity extends BaseActivity implements View.OnClickListener, RxPopupSingleView.OnItemOnClickListener {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.but_phone_emilecare)
    Button but_phone_emilecare;
    @BindView(R.id.but_scancare)
    Button but_scancare;

    /**
     * Request codes passed to requestPermissions and echoed back in onRequestPermissionsResult.
     * REQUEST_CODE_LOCATION is the one used with the storage permission that guards the image
     * picker; REQUEST_CODE_CARME guards the scanner with the camera permission.
     */
    public static final int REQUEST_CODE_LOCATION = 123;
    public static final int REQUEST_CODE_CARME = 456;
    RxPopupSingleView popupSingleView;

    /**
     * Static list of friend applications. It is replaced with a new empty list on every onResume
     * and then filled by getapplylist.
     */
    public static List<FriendBean> applylist;
    public RxManager mRxManager;
    /**
     * builder doubles as the marker that the nickname dialog has already been built; dialog is the
     * instance that addusername and the cancel view dismiss.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;

    private EditText et_name;
    private TextView tv_sure, tv_cancle;

    private TextView tv_name;
    /**
     * Name shown in the nickname dialog until getusername succeeds and replaces it.
     */
    private String strname = "NOVA";
    private ImageView image_view_crop;
    /**
     * Request code for the picker started by jump2picture; onActivityResult only handles results
     * carrying this code.
     */
    private static final int REQUEST_PHOTO = 101;
    /**
     * Holds the base64 data URI of the chosen picture and stays empty until one is picked; onClick
     * only uploads when it is non-empty. urlstr is the avatar URL loaded into the dialog.
     */
    String struploadpic = "";
    String urlstr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_health);
        // The RxManager must exist before onResume, because the network calls fired there are
        // added to it.
        mRxManager = new RxManager();
        initView();
    }

    /**
     * On API 23 and up, either asks for the permission or, if it is already granted, goes straight
     * to the picker or scanner. Below 23 it goes straight to the picker or scanner, as install-time
     * permissions are already granted there.
     */
    private void initPermission(String pression, int requset) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, pression) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{pression}, requset);
            } else {
                // 已经获取到权限
                if (requset == REQUEST_CODE_LOCATION) {
                    jump2picture(REQUEST_PHOTO);
                }
                // The two checks are separate, but a request code can match at most one of them,
                // so only one screen is started.
                if(requset == REQUEST_CODE_CARME){
                    ScanActivity.startScanActivity(this);}
            }
        } else {
            if (requset == REQUEST_CODE_LOCATION) {
                jump2picture(REQUEST_PHOTO);
            }
            if (requset == REQUEST_CODE_CARME) {
                ScanActivity.startScanActivity(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results arrive keyed by the code given in initPermission. Only the first entry is
        // checked because each request asks for one permission, and an empty grantResults array,
        // which Android delivers when the request is interrupted, counts as a refusal.
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jump2picture(REQUEST_PHOTO);
                } else {
                    ToastUtils.showSingleToast(this,getString(R.string.canmerefuse));
                }
                break;
            case REQUEST_CODE_CARME:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            ScanActivity.startScanActivity(this);
                } else {
                    ToastUtils.showSingleToast(this,getString(R.string.canmerefuse));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Wraps the gallery pick intent in a system chooser; the result still returns to
     * onActivityResult under the given request code.
     */
    private void jump2picture(int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent = Intent.createChooser(intent, getString(R.string.choosephoto));
        startActivityForResult(intent, requestCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a successful pick, the image is first shown rounded in the dialog's avatar view, then
        // decoded from the content URI and re-encoded as a base64 PNG with a data URI prefix into
        // struploadpic. If the URI cannot be opened, the stack trace is printed and struploadpic
        // keeps its previous value.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // 显示选择的照片
            Glide.with(FamilyHealthActivity.this)
                    .load(data.getData())
                    .transform( new GlideRoundTransform(FamilyHealthActivity.this,40))
                    .error(R.drawable.about_logo)
                    .into(image_view_crop);
            Uri uri = data.getData();
            try {

                //获取选择图片的bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                //图片转换为base64字符串的方法
                struploadpic = "data:image/jpg;base64,"+bitmapToBase64(bitmap);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Reached for every request code, so results this screen does not handle still pass to the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output into lines of 76 characters, so the returned string contains line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] stringBytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        return new String(stringBytes);
    }
    /**
     * Sends the base64 picture with the user token. Success is only logged; only failure code 0 is
     * shown to the user, as no network, and any other code is ignored.
     */
    private void uploadpic(String stri,String token){

        mRxManager.add(Api.getInstance().uploadpic(stri, token), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo attentionEntity) {
                Log.i("fhlog","头像上传："+attentionEntity.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                if(code==0){
                    ToastUtils.showSingleToast(FamilyHealthActivity.this, getString(R.string.nonetwork));
                }
            }
        }));
    }

    /**
     * Static entry point that other screens use to open this activity from any Context.
     */
    public static void starthelthactivity(Context context) {
        Intent intent = new Intent(context, FamilyHealthActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.familyhealth);
    }



    /**
     * Adds the right-hand top-bar icon, then fills the popup with six fixed items at positions 0
     * to 5, plus an exit item at position 6 only when the stored user model equals IAMCAREMATE.
     * onItemClick relies on this order, so reordering the items changes what each position does.
     */
    private void initView() {
        mCommonTopBar.setUpImgOption(R.drawable.personadd, this, R.drawable.personadd, this);
        popupSingleView = new RxPopupSingleView(this, -2, -2, R.layout.popupwindow_main);
        popupSingleView.addAction(new ActionItem(getString(R.string.mycare), R.drawable.wojianhu));
        popupSingleView.addAction(new ActionItem(getString(R.string.careme), R.drawable.jianhuwo));
        popupSingleView.addAction(new ActionItem(getString(R.string.scanonce), R.drawable.saoyisao));
        popupSingleView.addAction(new ActionItem(getString(R.string.qrcode), R.drawable.erweima));
        popupSingleView.addAction(new ActionItem(getString(R.string.familyapply), R.drawable.qingyoushenqing));
        popupSingleView.addAction(new ActionItem(getString(R.string.mynickname), R.drawable.mynickname));

        if(SPUtils.getString(this,SPUtils.USERMODEL).equals(SPUtils.IAMCAREMATE)){
            popupSingleView.addAction(new ActionItem(getString(R.string.exitfamilymodel), R.drawable.model_exit));
        }
        popupSingleView.setItemOnClickListener(this);
        but_phone_emilecare.setOnClickListener(this);
        but_scancare.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("fhlog","onresume");
        // A fresh list on every resume stops entries from an earlier visit from being added a
        // second time when getapplylist refills it.
        applylist = new ArrayList<>();
        getapplylist();
        getusername();
    }

    /**
     * On status "1" it stores the username in strname and builds urlstr: a headimg containing
     * "http" is used as is, and any other value is appended to a fixed base address. Other
     * statuses and failures leave both fields unchanged.
     */
    private void getusername() {

        mRxManager.add(Api.getInstance().getuser(SPUtils.getString(FamilyHealthActivity.this, SPUtils.TOKEN)), new RxSubscriberCallBack<GetUserInfo>(new RxApiCallback<GetUserInfo>() {
            @Override
            public void onSuccess(GetUserInfo attentionEntity) {
                Log.i("fhlog","用户信息数据："+attentionEntity.getUserinfo().toString());
                if(attentionEntity.getStatus().equals("1")){
                    strname = attentionEntity.getUserinfo().getUsername();
                    attentionEntity.getUserinfo().getHeadimg();
                    if(attentionEntity.getUserinfo().getHeadimg().contains("http")) {
                        urlstr = attentionEntity.getUserinfo().getHeadimg();
                    }else {
                        urlstr ="https://www.watchvendor.example/"+ attentionEntity.getUserinfo().getHeadimg();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }));
    }


    /**
     * Status "false" shows a login-failure prompt. Status "1" copies each application into
     * applylist as a FriendBean and turns on the popup's red marker when at least one has state
     * "0". For example, states "1","0" show the marker, while all "1" or an empty list hide it.
     */
    private void getapplylist() {

        mRxManager.add(Api.getInstance().getapplylist(SPUtils.getString(FamilyHealthActivity.this, SPUtils.TOKEN)), new RxSubscriberCallBack<ApplyInfo>(new RxApiCallback<ApplyInfo>() {
            @Override
            public void onSuccess(ApplyInfo attentionEntity) {
                Log.i("fhlog","亲友申请列表:"+attentionEntity.toString());

                if(attentionEntity.getStatus().equals("false")){
                    CommPrompDialog.Builder builder = new CommPrompDialog.Builder(mContext);
                    builder.setMessage(R.string.loginfalse);
                    builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                if(attentionEntity.getStatus().equals("1")){
                    boolean get = false;
                    for(ApplyInfo1 applyInfo1:attentionEntity.getUser_info()){
                        if(applyInfo1.getState().equals("0")){get=true;}
                        applylist.add(new FriendBean(applyInfo1.getFamilyaccount(),"",applyInfo1.getFamilyname(),applyInfo1.getId(),applyInfo1.getCreatetime(),applyInfo1.getState(),applyInfo1.getImg()));
                        }
                    popupSingleView.setredshow(get);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure codes 0 and 1 get distinct messages; any other code shows nothing.
                if(code==0){
                    Toast.makeText(mContext,R.string.nonet,Toast.LENGTH_SHORT).show();
                }else  if(code==1){
                    Toast.makeText(mContext,R.string.connetserfail,Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
    /**
     * On status "1" it reloads the username so that strname matches the server, confirms the
     * change and closes the dialog. Status "-2" shows a failure message and leaves the dialog
     * open.
     */
    private void addusername(String name) {

        mRxManager.add(Api.getInstance().familychangename(SPUtils.getString(FamilyHealthActivity.this, SPUtils.TOKEN), name), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo attentionEntity) {
                Log.i("fhlog","修改昵称结果："+attentionEntity.toString());
                if(attentionEntity.getStatus().equals("1")) {
                    getusername();
                    ToastUtils.showSingleToast(FamilyHealthActivity.this,getString(R.string.changesuccess));
                    dialog.dismiss();
                }else if(attentionEntity.getStatus().equals("-2")){
                    ToastUtils.showSingleToast(FamilyHealthActivity.this,getString(R.string.changefail));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(code==0){
                    Toast.makeText(mContext,R.string.nonet,Toast.LENGTH_SHORT).show();

                }else  if(code==1){
                    Toast.makeText(mContext,R.string.connetserfail,Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // One listener serves the top bar, both buttons and the dialog's confirm and cancel views,
        // matched by identity. tv_sure and tv_cancle stay null until setnickname first builds the
        // dialog.
        if (v == mCommonTopBar.mRightImgTwo) {
            popupSingleView.show(mCommonTopBar.mRightImgTwo, -1);
        } else if (v == but_phone_emilecare) {
            AddFamilyActivity.startAddFamilyActivity(FamilyHealthActivity.this,"");
        } else if (v == but_scancare) {
            initPermission(Manifest.permission.CAMERA, REQUEST_CODE_CARME);

        }else if (v == tv_sure) {
            // An empty name is refused before any request. The name and the picture are then sent
            // as independent requests, so one may succeed while the other fails.
            if (et_name.getText().toString().equals("")) {
                ToastUtils.showSingleToast(this, getString(R.string.namenotnull));
                return;
            }
            addusername(et_name.getText().toString());
            if(!struploadpic.equals(""))
            uploadpic(struploadpic,SPUtils.getString(this,SPUtils.TOKEN));
        }else if (v == tv_cancle) {
            dialog.dismiss();
        }
    }

    /**
     * A separate listener, set only on the dialog's avatar view, that starts the storage
     * permission flow leading to the picker.
     */
    View.OnClickListener listener =new View.OnClickListener() {
        public void onClick(View v) {
            if (v == image_view_crop) {
                //头像图片被点击，选择照片
                initPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,REQUEST_CODE_LOCATION);

            }
        }
    };

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Positions follow the order of the items added in initView. The default label sits before
        // case 5, but Java matches case labels by value, so 5 and 6 still reach their own
        // branches; 6 exists only in family mode.
        switch (position) {
            case 0:
                MyCareActivity.startMyCareActivity(FamilyHealthActivity.this);
                break;

            case 1:
                CareMeActivity.startCareMeActivity(FamilyHealthActivity.this);
                break;

            case 2:
                initPermission(Manifest.permission.CAMERA, REQUEST_CODE_CARME);
                break;

            case 3:
                QRCodeActivity.startQRCodeActivity(FamilyHealthActivity.this);
                break;
            case 4:

                FriendsApplyActivity.startFriendApplyActivity(FamilyHealthActivity.this);
                break;
            default:

                break;
            case 5:
                setnickname(strname);
                break;
            case 6:
                modelexit();
                break;
        }
    }

    /**
     * The first call inflates the dialog layout, caches its views in fields, wires listeners and
     * shows the dialog. The null checks only matter on that pass, because builder is set
     * afterwards. Later calls reuse the same dialog, clearing the input and updating the shown
     * name, while the avatar keeps whatever it last displayed.
     */
    private void setnickname(String srtname) {

        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.btn_star);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view =  inflater.inflate(R.layout.changemynamedialog, null);
            builder.setView(view);
             if (et_name == null) {
                    et_name = (EditText) view.findViewById(R.id.editText);
                }

            if(tv_sure==null){
                tv_sure =(TextView) view.findViewById(R.id.tv_sure);
                tv_cancle =(TextView) view.findViewById(R.id.tv_cancle1);
            }
            if(tv_name==null){
                tv_name =(TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(srtname);
            }
            if(image_view_crop==null){
                image_view_crop =(ImageView) view.findViewById(R.id.image);
                image_view_crop.setOnClickListener(listener);
                Glide.with(this).load(urlstr)
                        .transform( new GlideRoundTransform(FamilyHealthActivity.this,30))
                        .error(R.drawable.about_logo).into(image_view_crop);
            }
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Focus is requested only after show, once the dialog's views are attached to a
            // window.
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            tv_sure.setOnClickListener(this);
            tv_cancle.setOnClickListener(this);

        } else {
            et_name.setText("");
            tv_name.setText(srtname);
            dialog.show();

        }


    }

    /**
     * Confirming clears the stored user model, sets the login flag to "0", opens LoginActivity and
     * finishes this screen, so Back does not return here. Cancel only dismisses the prompt.
     */
    private void modelexit() {
        CommPrompDialog.Builder builder = new CommPrompDialog.Builder(mContext);
        builder.setMessage(R.string.exitfamilymodeltitle);

        builder.setPositiveButton(R.string.dialog_determine, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SPUtils.putString(FamilyHealthActivity.this,SPUtils.USERMODEL,"");
                SPUtils.putString(FamilyHealthActivity.this,SPUtils.LOGININ,"0");
                Intent intent = new Intent();
                intent.setClass(FamilyHealthActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
