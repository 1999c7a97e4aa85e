/*
 * Lets the user pick a daily step target from 27 values, 4000 to 30000 in steps of 1000. It
 * preloads the saved target from the server. On save it uploads the target, caches it locally and,
 * when AppApplication.isecgband is set, sends it to the bracelet service. onCreate reads the
 * intent extras, starts the user-info request and then builds the list, so the request callbacks
 * find datalist only if they run after init. The picker index in position is shared by the server
 * callbacks, the scroll listener and the Save button. When the screen is opened with an extras
 * bundle, Save also stores the carried UserModel in the local database, pushes it to the device
 * through CommandManager and returns to MainActivity.
 */
package com.bradalia.audarwatch.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.pickerview.targetView.LoopListener;
import com.bradalia.audarwatch.pickerview.targetView.TargetView;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.GetUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class PersonalTargetActivity extends BaseActivity {
    public static final String TAG = "PersonalTargetActivity";
    public RxManager mRxManager;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.loopview)
    TargetView loopview;
    private UserModel mUserModel;

    /**
     * True when the intent carried any extras bundle, and it selects the full profile-save path in
     * the Save handler. It depends only on the bundle existing, not on the bundle holding a
     * "UserModel" entry.
     */
    private boolean flag = false;
    /**
     * Read once when the activity object is created, and used only when AppApplication.isecgband
     * is true at save time.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    private ArrayList<String> datalist;
    /**
     * Index into datalist of the selected target. It is set by the server callbacks, by init and
     * by each scroll selection, and Save reads it.
     */
    private int position;

    /**
     * Default target, kept when the server reports "0", returns a status other than "1", or fails.
     * init selects whatever this holds when it runs.
     */
    private String stepCount = "8000";

    /**
     * Taken from the "BP_reference" extra in inidatas, and false when that extra is absent.
     */
    private boolean isOpenBloodPressurereference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_target);

        // Must exist before getinfofromInternet and uptarget, which both register their requests
        // with it.
        mRxManager = new RxManager();
        initTopBar();
        inidatas();
        getinfofromInternet();
        // Fills datalist and selects stepCount. It runs after the request has been started, and
        // the server reply later moves the picker to the stored target.
        init();
    }

    /**
     * Starts the screen with no extras, so getExtras returns null, flag stays false and Save only
     * uploads and caches the target.
     */
    public static void startPersonalTargetActivity(Context context) {
        Intent intent = new Intent(context, PersonalTargetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches the user record with the stored token and moves the picker to its step target. Each
     * outcome ends with position and the picker set, falling back to 8000.
     */
    private void getinfofromInternet() {
        mRxManager.add(Api.getInstance().getuser(SPUtils.getString(PersonalTargetActivity.this, SPUtils.TOKEN)),
                new RxSubscriberCallBack<GetUserInfo>(new RxApiCallback<GetUserInfo>() {

                    @Override
                    public void onSuccess(GetUserInfo resultInfo) {
                        // Status "1" is the only value treated as success; any other status takes
                        // the default target.
                        if (resultInfo.getStatus().equals("1")) {
                            UserInfo userinfo = resultInfo.getUserinfo();
                            stepCount = userinfo.getHike_target();
                            Log.i("bushu", "bushu11:" + stepCount);
                            // A stored target of "0" counts as unset. Example: the server sends
                            // "0", stepCount becomes "8000", and indexOf then gives 4.
                            if (stepCount.equals("0")) {

                                stepCount = "8000";
                            }
                            // indexOf needs an exact string match, so a target outside 4000..30000
                            // or not a multiple of 1000 gives -1.
                            position = datalist.indexOf(stepCount);
                            loopview.setCurrentItem(position);
                        } else {
                            stepCount = "8000";
                            position = datalist.indexOf(stepCount);
                            loopview.setCurrentItem(position);
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        stepCount = "8000";
                        position = datalist.indexOf(stepCount);
                        loopview.setCurrentItem(position);
                        // Only the failure path hides the progress dialog in this request.
                        if (isDialogShow()) {
                            hideDialog();
                        }
                    }
                }));
    }

    /**
     * Uploads the chosen target. A reply with status "1" hides the dialog and finishes this
     * activity, while any other status or a failure leaves the screen open.
     */
    private void uptarget(String target) {
        Log.i("sss", "shangchuan1111:" + target);
        mRxManager.add(Api.getInstance().uptarget(target, SPUtils.getString(this, SPUtils.TOKEN)),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {

                        Log.i("sss", "shangchuan222:" + resultInfo.getUid());
                        Log.i("sss", "shangchuan222:" + resultInfo.getMsg() + resultInfo.getStatus());
                        if (resultInfo.getStatus().equals("1")) {
                            if (isDialogShow()) {
                                hideDialog();
                            }
                            finish();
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

    /**
     * Builds the picker entries, shows them without wrap-around and makes scrolling update
     * position.
     */
    private void init() {
        datalist = new ArrayList<String>();
        for (int i = 0; i < 27; i++) {
            // Entry i is i*1000+4000: i=0 gives 4000, i=4 gives 8000, and i=26 gives 30000.
            String s = new String("" + (i * 1000 + 4000));
            datalist.add(s);
        }

        /**设置原始数据*/
        loopview.setList(datalist);
        /**设置不循环**/
        loopview.setNotLoop();
        //设置初始位置
        Log.i("bushu", "bushu112:" + stepCount);
        position = datalist.indexOf(stepCount);
        loopview.setCurrentItem(position);
        // 滚动监听
        loopview.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Scrolling only records the index; nothing is stored until Save is tapped.
                position = item;
            }
        });
    }

    /**
     * Back closes without saving, and the Save option runs the whole save sequence below.
     */
    private void initTopBar() {
        mCommonTopBar.setUpNavigateForDeviceListActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTopBar.setTitle(R.string.personal_target);
        mCommonTopBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            private int mCount;

            @Override
            public void onClick(View v) {
                //判断并保存用户信息
                Log.i("ss","shangchuan:"+datalist.get(position));
                // The steps below do not depend on the upload's result. A successful reply later
                // finishes this activity through uptarget's callback.
                uptarget(datalist.get(position));
                // Caches the same string that is sent to the server.
                SPUtils.putString(mContext, SPUtils.TARGET_STEP_COUNT_STRING, datalist.get(position));
                // The blood pressure reference flag comes from the "BP_reference" intent extra and
                // is saved with the target only when the screen was opened with it.
                if (getIntent().hasExtra("BP_reference")) {
                    SPUtils.putBoolean(mContext, SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE,
                            isOpenBloodPressurereference);
                    AppApplication.isOpenBloodPressureReference = isOpenBloodPressurereference;
                }
                // Every datalist entry is a plain decimal string, so parseInt turns "8000" into
                // 8000.
                AppApplication.TARGET_STEP_COUNT = Integer.parseInt(datalist.get(position));
                if (AppApplication.isecgband) {
                    mecgBleService.setSportTarget(Integer.parseInt(datalist.get(position)));
                }
                // Only a launch with an extras bundle saves the user profile; a plain launch just
                // shows the toast.
                if (flag) {
                    // An empty UserModel table gets a new row. Otherwise row id 1 is updated from
                    // mUserModel, and the first row is read back and sent to the device, so the
                    // device receives what the database now holds.
                    if (DataSupport.count(UserModel.class) == 0) {
                        //save this userinfomodel to db
                        if (mUserModel.save()) {
                            Toast.makeText(mContext, R.string.save_userinfo_success, Toast.LENGTH_SHORT).show();
                            CommandManager.getInstance(mContext).setUserInfo(mUserModel);
                            CommandManager.getInstance(mContext).setSleepRange(1,
                                    mUserModel);
                            //设置血压参考
                            CommandManager.getInstance(mContext).setBloodPressureReference(
                                    mUserModel);
                            Log.w("aaaa", "onClick: count " + DataSupport.count(UserModel.class));
                        } else {
                            Log.d(TAG, "save usermodel failed");
                        }
                    } else {
                        //update this model to db
                        mUserModel.update(1);
                        Toast.makeText(mContext, R.string.save_userinfo_success, Toast.LENGTH_SHORT)
                                .show();
                        UserModel model = (UserModel) DataSupport.findFirst(UserModel.class);
                        CommandManager.getInstance(mContext).setUserInfo(model);
                        CommandManager.getInstance(mContext).setSleepRange(1,
                                model);
                        CommandManager.getInstance(mContext).setBloodPressureReference(
                                model);
                    }
                    // Each flag is set to true the first time and left as it is afterwards.
                    if (!SPUtils.getBoolean(mContext, SPUtils.IS_USER_INFO_UPDATED, false)) {
                        SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_UPDATED, true);
                    }
                    if (!SPUtils.getBoolean(mContext, SPUtils.IS_USER_INFO_SET, false)) {
                        SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_SET, true);
                    }
                    // Opens MainActivity and closes the earlier setup screens through their static
                    // instance fields when those are set. This activity itself closes only after a
                    // successful upload.
                    MainActivity.startMainActivity(PersonalTargetActivity.this);
                    if (UserInfoActivity.instance != null) {
                        UserInfoActivity.instance.finish();
                    }
                    if (SettingActivity.instance != null) {
                        SettingActivity.instance.finish();
                    }

                } else {
                    Toast.makeText(mContext, R.string.save_userinfo_success, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Must run first in onCreate, because flag, mUserModel and isOpenBloodPressurereference are
     * read later by Save.
     */
    private void inidatas() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        isOpenBloodPressurereference = intent.getBooleanExtra("BP_reference", false);
        // flag follows only whether any extras bundle exists, and mUserModel is read from the
        // bundle's "UserModel" entry.
        if (bundle != null) {
            mUserModel = (UserModel) bundle.getSerializable("UserModel");
            flag = true;
        } else {
            flag = false;
        }
    }
}
