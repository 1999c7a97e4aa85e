/*
 * Lets the user view and edit the profile a watch band uses: name, sex, wearing hand, birthday,
 * height, weight, step length, blood-pressure reference values and a sleep window. onCreate loads
 * the last stored UserModel row, or saves a default one, and renders it with freshUI; unless the
 * SKIP preference is "0" it also fetches the server copy and renders again. Tapping a row opens a
 * picker whose result is written into mUserModel and the row text, with dialogType telling the
 * shared listener which field was picked. The Save button runs saveData, sends the values to the
 * band service and CommandManager, saves the row, and then finishes or uploads to the server
 * first. mUserModel is the single state object that every one of these paths reads and writes.
 */
package com.bradalia.audarwatch.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.manager.DateManager;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.model.event.UpdateEvent;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.GetUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.ui.widget.AbstractBaseDialog;
import com.bradalia.audarwatch.ui.widget.CommonDialog;
import com.bradalia.audarwatch.ui.widget.HeightDialog;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.ui.widget.SegmentButton;
import com.bradalia.audarwatch.ui.widget.SleepTimeDialog;
import com.bradalia.audarwatch.ui.widget.StepLengthDialog;
import com.bradalia.audarwatch.ui.widget.WeightDialog;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.common.utils.LogUtils;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Registers itself on the default EventBus in onCreate and unregisters in onDestroy, so
 * onEventMainThread receives UpdateEvents only while it is alive; the static instance field is
 * overwritten by each new onCreate.
 */
public class UserInfoActivity extends BaseActivity {

    public static final String TAG = "UserInfoActivity";
    /**
     * Picker bounds: initData counts from MIN up to but not including MAX for weight, height,
     * systolic and diastolic, so the weight list runs from 20 to 399.
     */
    private static final int WEIGHT_MAX = 400;
    private static final int WEIGHT_MIN = 20;
    private static final int HEIGHT_MAX = 250;
    private static final int HEIGHT_MIN = 50;
    /**
     * Unlike the other ranges, the step-length list includes its MAX, so it holds 20 through 100,
     * which is 81 entries.
     */
    private static final int mStepLength_MAX = 100;
    private static final int mStepLength_MIN = 20;
    private static final int SYSTALTIC_MAX = 250;
    private static final int SYSTALTIC_MIN = 50;
    private static final int DIATOLIC_MAX = 200;
    private static final int DIATOLIC_MIN = 20;
    /**
     * Filled by initCaledar from the model birthday and handed to the date picker; mMonth is one
     * below Calendar's zero-based month when startMonth is 1, so "1990-01-01" gives mMonth -1 and
     * the picker receives mMonth + 1 = 0.
     */
    private Calendar mCalendar;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Intent extra key for the caller's tag; checkInfoFinishActvity compares the received tag with
     * DeviceListActivity's simple name.
     */
    public static final String SOURCE = "source";

    /**
     * Set in onCreate to the SOURCE extra or to "" when absent, so the equals call in
     * checkInfoFinishActvity has a non-null receiver.
     */
    public String prevTAG;

    /**
     * Picker value lists, rebuilt by initData on each resume and passed to the dialogs opened from
     * onClick.
     */
    private List<String> mHeights = new ArrayList<>();
    private List<String> mWeights = new ArrayList<>();

    private List<String> mSystaltics = new ArrayList<>();
    private List<String> mDiatolics = new ArrayList<>();
    private List<String> mStepLength = new ArrayList<>();

    /**
     * "1" or "2" mirrors of the hand and sex toggles, written by setHands and setSex and copied
     * into the model by saveData.
     */
    private String currentHand = "1";
    private String currentSex = "1";
    /**
     * The profile being edited; every picker, the name dialog, the server fetch and the Save
     * button write into this one object.
     */
    private UserModel mUserModel;
    /**
     * Number of UserModel rows found at creation; zero triggers the default profile in onCreate.
     */
    private int mCount;

    /**
     * Read once when the activity is constructed; the Save handler checks it for null before
     * sending anything to the band.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    @BindView(R.id.item_hands_left)
    TextView mLeftHand;
    @BindView(R.id.item_hands_right)
    TextView mRightHand;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.item_userinfo_birthday)
    ItemLinearLayout mLayoutBirthday;
    @BindView(R.id.item_userinfo_height)
    ItemLinearLayout mLayoutHeight;
    @BindView(R.id.item_userinfo_weight)
    ItemLinearLayout mLayoutWeight;
    @BindView(R.id.item_sex_man)
    TextView mCheckboxMan;
    @BindView(R.id.item_sex_woman)
    TextView mCheckboxWoman;

    @BindView(R.id.sb_time)
    SegmentButton sb_time;
    @BindView(R.id.sb_height)
    SegmentButton sb_height;
    @BindView(R.id.sb_weight)
    SegmentButton sb_weight;
    @BindView(R.id.sb_distance)
    SegmentButton sb_distance;
    @BindView(R.id.item_hands)
    RelativeLayout mItemHands;
    @BindView(R.id.item_sex)
    RelativeLayout mItemSex;
    @BindView(R.id.item_step_length)
    ItemLinearLayout mLayoutStepLength;
    @BindView(R.id.item_userinfo_diastolic_pressure)
    ItemLinearLayout mLayoutDiatolic;
    @BindView(R.id.item_userinfo_systaltic_pressure)
    ItemLinearLayout mLayoutSystaltic;
    @BindView(R.id.tv_userinfo_tip)
    TextView mTvTip;
    @BindView(R.id.item_time)
    RelativeLayout rel_time;
    @BindView(R.id.ll_bp)
    LinearLayout ll_bp;


    /**
     * Value TextViews taken from inside the item rows by initView; the pickers read their current
     * text back to find the starting item.
     */
    private TextView mTextViewBirthday;
    private TextView mTextViewHeight;
    private TextView mTextViewWeight;
    private TextView mTextViewDiastolic;
    private TextView mTextViewSystaltic;
    private TextView mTextViewStepLength;
    @BindView(R.id.ir_bloodpress_reference)
    ItemRelativeLayout ir_bloodpress_reference;
    private ImageView mIv_bloodpress_reference;

    /**
     * Looked up with findViewById in onCreate under the same ids as mLayoutSystaltic,
     * mLayoutDiatolic and mTvTip; the blood-pressure switch code styles these references.
     */
    ItemLinearLayout item_userinfo_systaltic_pressure;
    ItemLinearLayout item_userinfo_diastolic_pressure;
    TextView tv_userinfo_tip;

    /**
     * Created on the first birthday tap and dismissed in onDestroy.
     */
    private DateManager mDateManager;
    /**
     * Holds the network requests started by getinfofromInternet and uploaduser.
     */
    public RxManager mRxManager;
    private SimpleDateFormat dateFormat;
    private String age;

    /**
     * Loaded from preferences in freshUI, flipped by the reference row, and written back to
     * preferences and AppApplication only when Save is pressed.
     */
    private boolean isOpenBloodPressurereference;
    /**
     * Set by the sb_time listener; on Save it is stored under USERTIME, passed to setTimeFormat,
     * and sent to CommandManager as hour system 0 when true or 1 when false.
     */
    private boolean timetype;
    /**
     * Prompt builder created in initParams and used by checkInfoFinishActvity for the
     * leave-confirmation dialog.
     */
    private CommPrompDialog.Builder mBuilder;
    private TextView mTextViewFallSleep;
    private TextView mTextViewWakeUpTime;
    @BindView(R.id.ll_sleep_time_set)
    LinearLayout ll_sleep_time_set;
    @BindView(R.id.item_fall_asleep)
    ItemLinearLayout mLayoutFallSleep;
    @BindView(R.id.item_wake_up_time)
    ItemLinearLayout mLayoutWakeUpTime;

    /**
     * Copies of model values taken by freshUI so the BAND_VERSION_GOT handler can re-render the
     * step-length and sleep rows without the model.
     */
    private String heightUint;
    private String stepLength;
    private String fall_sleep;
    private String wakeupSleep;
    /**
     * Tells onSimpleSaveListener which field a picked value belongs to: 1 weight, 2 height, 3
     * systolic, 4 diastolic, 5 step length; onClick sets it just before opening a dialog.
     */
    private int dialogType = 1;
    /**
     * "00".."23" and "00".."59" lists for the sleep-time pickers, filled by initData.
     */
    private List<String> mSleepHours = new ArrayList<>();
    private List<String> mSleepMins = new ArrayList<>();
    public static UserInfoActivity instance;
    @BindView(R.id.changename)
    ImageView iv_changename;
    @BindView(R.id.textname)
    TextView tv_name;
    /**
     * Views and builder of the rename dialog, created once on the first showdialog call and reused
     * afterwards.
     */
    private EditText et_name;
    private TextView tv_sure, tv_cancle;
    AlertDialog dialog;
    AlertDialog.Builder builder;



    /**
     * Starts this screen and passes the caller's tag under SOURCE, which later decides whether
     * leaving asks for confirmation.
     */
    public static void startUserInfoActivity(Context context, String _prevTAG) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(SOURCE, _prevTAG);
        context.startActivity(intent);
    }

    /**
     * The layout is set before the findViewById lookups and initView because both read children of
     * the inflated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra is called twice; a missing extra becomes "".
        prevTAG = getIntent().getStringExtra(SOURCE) == null ? "" : getIntent().getStringExtra(SOURCE);
        setContentView(R.layout.activity_user_info);
        item_userinfo_systaltic_pressure = (ItemLinearLayout) findViewById(R.id.item_userinfo_systaltic_pressure);
        item_userinfo_diastolic_pressure = (ItemLinearLayout) findViewById(R.id.item_userinfo_diastolic_pressure);
        tv_userinfo_tip = (TextView) findViewById(R.id.tv_userinfo_tip);
        initView();
        // Created before getinfofromInternet below, which adds its request to this manager.
        mRxManager = new RxManager();
        // Pairs with the unregister in onDestroy; it is needed for onEventMainThread to receive
        // BAND_VERSION_GOT.
        EventBus.getDefault().register(this);
        instance = this;
        Log.i("shouhaunxinghan", "" + AppApplication.band_type);

        // When rows exist the most recent one is edited; otherwise a default profile is built and
        // saved so a row exists for later screens.
        mCount = DataSupport.count(UserModel.class);
        Log.i("dsadsagfa", "mCount:" + mCount);
        if (mCount != 0) {
            mUserModel = DataSupport.findLast(UserModel.class);
            Log.i("dsadsagfa", mUserModel.toString());
            freshUI(mUserModel);
        } else {
            // Defaults: 170 cm, 70 kg and 150 lb, birthday 1990-01-01, hand and sex "1", pressures
            // 120 over 65, step length 70, sleep 21:00 to 09:00, distance and weight units "2";
            // the height unit stays unset, so freshUI shows centimetres.
            mUserModel = new UserModel();
            mUserModel.setName("Audar");
            mUserModel.setDistanceUnit("2");
            mUserModel.setWeightUint("2");
            mUserModel.setHeight("2");
            mUserModel.setWeightUint("2");
            mUserModel.setWeight_pound("150");
            mUserModel.setBirthday("1990-01-01");
            mUserModel.setWeight("70");
            mUserModel.setHeight("170");
            mUserModel.setAdornHand("1");
            mUserModel.setSex("1");
            mUserModel.setDiastolic("65");
            mUserModel.setSystaltic("120");
            mUserModel.setStepLength("70");
            mUserModel.setFall_sleep("21:00");
            mUserModel.setWakeupSleep("09:00");
            // A failed save is only logged; the default profile is still rendered and kept in
            // memory.
            boolean result = mUserModel.save();
            if (!result) {
                Log.e(TAG, "user model save failed");
            }
            freshUI(mUserModel);
        }

        // SKIP defaults to "1", so the server copy is fetched unless the preference was explicitly
        // set to "0".
        if (!SPUtils.getString(this, SPUtils.SKIP, "1").equals("0")) {
            getinfofromInternet();
        }

    }

    /**
     * Runs after onCreate and again on every return to the screen, rebuilding the picker lists
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Resolves the value TextViews, restores the clock-format switch from preferences, wires the
     * unit switches and applies the band-dependent row visibility.
     */
    private void initView() {
        // Only makes the clock-format row visible when isecgband is set; otherwise the layout's
        // own visibility stands.
        if (AppApplication.isecgband) {
            rel_time.setVisibility(View.VISIBLE);
        }
        timetype = SPUtils.getBoolean(this, SPUtils.USERTIME);
        sb_time.setSelected(!SPUtils.getBoolean(this, SPUtils.USERTIME));
        // The value text is the fourth child of each item row
        mTextViewBirthday = (TextView) ((RelativeLayout) mLayoutBirthday.getChildAt(0)).getChildAt(3);
        mTextViewHeight = (TextView) ((RelativeLayout) mLayoutHeight.getChildAt(0)).getChildAt(3);
        mTextViewWeight = (TextView) ((RelativeLayout) mLayoutWeight.getChildAt(0)).getChildAt(3);
        mTextViewDiastolic = (TextView) ((RelativeLayout) mLayoutDiatolic.getChildAt(0)).getChildAt(3);
        mTextViewSystaltic = (TextView) ((RelativeLayout) mLayoutSystaltic.getChildAt(0)).getChildAt(3);
        mTextViewStepLength = (TextView) ((RelativeLayout) mLayoutStepLength.getChildAt(0)).getChildAt(3);
        mTextViewFallSleep = (TextView) ((RelativeLayout) mLayoutFallSleep.getChildAt(0)).getChildAt(3);
        mTextViewWakeUpTime = (TextView) ((RelativeLayout) mLayoutWakeUpTime.getChildAt(0)).getChildAt(3);
        mIv_bloodpress_reference = (ImageView) ((RelativeLayout) ir_bloodpress_reference.getChildAt(0)).getChildAt(1);
        // The clock-format switch only records timetype; nothing is stored or sent until Save.
        sb_time.setOnSelectedChangeListener(new SegmentButton.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(boolean isLeftSelected) {
                if (isLeftSelected) {
                    timetype = false;

                } else {
                    timetype = true;
                }
            }
        });
        // Re-renders the weight row in the other unit from the model's stored kg and lb values
        // without changing the model; saveData later records the unit from sb_weight's selection.
        // An empty row stays empty.
        sb_weight.setOnSelectedChangeListener(new SegmentButton.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(boolean isLeftSelected) {
                if (isLeftSelected) {
                    // Integer.valueOf needs the stored pound value to be whole-number text, or it
                    // throws NumberFormatException.
                    mTextViewWeight.setText(TextUtils.isEmpty(mTextViewWeight.getText().toString().trim()) ? "" : Integer.valueOf(mUserModel.getWeight_pound()) + " lb");
                } else {
                    mTextViewWeight.setText(TextUtils.isEmpty(mTextViewWeight.getText().toString().trim()) ? "" : mUserModel.getWeight() + " kg");
                }

            }
        });
        // Converts centimetres to feet by dividing by 30.48 and rounding half-up to two places:
        // 170 cm gives 5.5774, shown as "5.58 feet"; 70 cm gives 2.2966, rounded to 2.30 and
        // printed by floatValue as "2.3 feet".
        sb_height.setOnSelectedChangeListener(new SegmentButton.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(boolean isLeftSelected) {
                if (isLeftSelected) {
                    mTextViewHeight.setText(TextUtils.isEmpty(mTextViewHeight.getText().toString().trim()) ? "" :
                            new BigDecimal(Integer.valueOf(mUserModel.getHeight()) / 30.48f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                                    + " feet");
                    // The step-length row follows the height unit, but only while it is visible.
                    if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
                        mTextViewStepLength.setText(TextUtils.isEmpty(mTextViewStepLength.getText().toString().trim()) ? "" :
                                new BigDecimal(Integer.valueOf(mUserModel.getStepLength()) / 30.48f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                                        + " feet"
                        );
                    }
                } else {
                    mTextViewHeight.setText(TextUtils.isEmpty(mTextViewHeight.getText().toString().trim()) ? "" : mUserModel.getHeight() + " cm");
                    if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
                        mTextViewStepLength.setText(TextUtils.isEmpty(mTextViewStepLength.getText().toString().trim()) ? "" : mUserModel.getStepLength() + " cm");
                    }
                }
            }
        });
        // Visibility comes from AppApplication flags; the same checks run again in
        // onEventMainThread once the band version is known.
        mLayoutStepLength.setVisibility(AppApplication.isShowSteplength ? View.VISIBLE : View.GONE);
        ll_sleep_time_set.setVisibility(AppApplication.isShowSleepInterval ? View.VISIBLE : View.GONE);
        // The blood-pressure section is hidden for band_type 175 or 236 when it is currently
        // visible.
        if ((AppApplication.band_type == 175 || AppApplication.band_type == 236) && ll_bp.getVisibility() == View.VISIBLE) {
            ll_bp.setVisibility(View.GONE);

        }
    }

    /**
     * The first call builds the dialog, finds its views and attaches the click listener; later
     * calls just show the same dialog again, so the edit text keeps what was typed last time.
     */
    private void showdialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.btn_star);
            View view = LayoutInflater.from(this).inflate(R.layout.layout,
                    null);
            builder.setView(view);
            if (et_name == null) {
                et_name = (EditText) view.findViewById(R.id.editText);
            }
            if (tv_sure == null) {
                tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                tv_cancle = (TextView) view.findViewById(R.id.tv_cancle1);
            }
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            tv_sure.setOnClickListener(listener);
            tv_cancle.setOnClickListener(listener);
        } else {
            dialog.show();
        }
    }

    /**
     * Confirming copies the typed text into the header and the model name, empty text included; it
     * is persisted only when Save is pressed.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancle1:
                    dialog.dismiss();
                    break;
                case R.id.tv_sure:
                    dialog.dismiss();
                    tv_name.setText(et_name.getText().toString());
                    mUserModel.setName(et_name.getText().toString());
                    break;
            }

        }
    };

    /**
     * Birthday in compact year-month-day digits, set by handleDate; while null, uploaduser falls
     * back to the model's dashed birthday.
     */
    String upsrithstr;

    /**
     * Fetches the server profile with the stored token; status "1" overwrites the local model and
     * saves it, "-1" re-renders the local model, and any other status only hides the progress
     * dialog.
     */
    private void getinfofromInternet() {
        mRxManager.add(Api.getInstance().getuser(SPUtils.getString(this, SPUtils.TOKEN)), new RxSubscriberCallBack<GetUserInfo>(new RxApiCallback<GetUserInfo>() {
            @Override
            public void onSuccess(GetUserInfo resultInfo) {
                // This check is separate from the branches below, so a "false" status shows the
                // login toast and then falls through them without changing the model.
                if (resultInfo.getStatus().equals("false")) {
                    Toast.makeText(mContext, R.string.loginfalse, Toast.LENGTH_SHORT).show();
                }
                if (isDialogShow()) {
                    hideDialog();
                }
                Log.i("huoquyonghu", "huoquuser" + resultInfo.toString());
                if (resultInfo.getStatus().equals("-1")) {
                    freshUI(mUserModel);
                } else if (resultInfo.getStatus().equals("1")) {
                    UserInfo userinfo = resultInfo.getUserinfo();
                    Log.i("oak", "个人信息1" + userinfo.toString());


                    // Prefers the account username, then the third-party name, and keeps the local
                    // name when both are empty.
                    if (!userinfo.getUsername().equals("")) {
                        mUserModel.setName(userinfo.getUsername());
                    } else {
                        if (!userinfo.getThirdname().equals("")) {
                            mUserModel.setName(userinfo.getThirdname());
                        }
                    }
                    Log.i("oak", "huoquuser1" + userinfo.getSex());
                    mUserModel.setSex(userinfo.getSex());

                    String birthday = userinfo.getBirthday();
                    Log.i("ssssss", "brithdaystr" + birthday);
                    Log.i("zgyhhp1111", birthday);


                    // A dashed birthday is kept as is; otherwise the first eight characters are
                    // cut 4-2-2 and joined with dashes, so "19900101" becomes "1990-01-01". A
                    // value shorter than eight characters makes substring throw.
                    if (!birthday.equals("")) {
                        if (birthday.contains("-")) {
                            mUserModel.setBirthday(birthday);
                        } else {
                            String _day = birthday.substring(0, 4);
                            String _mouth = birthday.substring(4, 6);
                            String _year = birthday.substring(6, 8);
                            mUserModel.setBirthday(_day + "-" + _mouth + "-" + _year);
                        }
                    }
                    mUserModel.setHeight(userinfo.getHigh());
                    // Weight unit "1" means the server sent pounds: kg = (int)(lb / 2.2), so 150
                    // lb gives 68. Otherwise it sent kg and pounds = (int)(kg * 2.2), so 70 kg
                    // gives 154. Both casts truncate.
                    if (userinfo.getWeight_unit().equals("1")) {
                        mUserModel.setWeight(((int) (Integer.valueOf(userinfo.getWeight()) / 2.2)) + "");
                        mUserModel.setWeight_pound(userinfo.getWeight());
                    } else {
                        mUserModel.setWeight(userinfo.getWeight());
                        mUserModel.setWeight_pound(((int) (Integer.valueOf(userinfo.getWeight()) * 2.2)) + "");
                    }
                    mUserModel.setStepLength(userinfo.getStep_length());
                    mUserModel.setAdornHand(userinfo.getPeidai_hand());
                    mUserModel.setDistanceUnit(userinfo.getDistance_unit());
                    Log.i("wentizn11", userinfo.getDistance_unit());
                    mUserModel.setHeightUint(userinfo.getHeight_unit());
                    mUserModel.setWeightUint(userinfo.getWeight_unit());
                    mUserModel.setFall_sleep(userinfo.getSleep_time());
                    mUserModel.setWakeupSleep(userinfo.getWake_time());
                    mUserModel.setSystaltic(userinfo.getSystolic());
                    mUserModel.setDiastolic(userinfo.getDiastolic());
                    // The result of save is only logged; the UI is refreshed either way.
                    boolean issucc = mUserModel.save();
                    if (issucc) {
                        Log.i("oak", "shujuchenggong");

                    }
                    freshUI(mUserModel);
                }
            }

            // On a failed request the local model is shown; code 0 shows the no-network toast,
            // code 1 the server-failure toast, and other codes show nothing.
            @Override
            public void onFailure(int code, String msg) {
                if (isDialogShow()) {
                    hideDialog();
                }
                freshUI(mUserModel);
                if (code == 0) {
                    Toast.makeText(mContext, R.string.nonet, Toast.LENGTH_SHORT).show();
                } else if (code == 1) {
                    Toast.makeText(mContext, R.string.connetserfail, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Only rebuilds the picker lists through initData; the model and the rows are left as they
     * are.
     */
    private void getUserInfo() {
        initData();

    }

    /**
     * Renders the whole model into the rows, caches the unit, step and sleep strings for the event
     * handler, and sets the unit switches from the stored units.
     */
    private void freshUI(UserModel userModel) {

        // Keeps the date picker's starting fields in step with the birthday being shown.
        initCaledar(userModel, 1);
        String name = userModel.getName();
        String sex = userModel.getSex();
        String birthday = userModel.getBirthday();
        String height = userModel.getHeight();
        String weight = userModel.getWeight();
        String adornhand = userModel.getAdornHand();
        String systaltic = userModel.getSystaltic();
        String diastolic = userModel.getDiastolic();
        String distanceUnit = userModel.getDistanceUnit();
        String weightUnit = userModel.getWeightUint();
        heightUint = userModel.getHeightUint();
        stepLength = userModel.getStepLength();
        fall_sleep = userModel.getFall_sleep();
        wakeupSleep = userModel.getWakeupSleep();
        if (name != null) {
            tv_name.setText(name);
        }
        // Integer.valueOf needs sex and hand to be numeric text; a value other than 1 selects
        // woman and the right hand.
        setSex(Integer.valueOf(sex));
        setHands(Integer.valueOf(adornhand));

        // The row shows the age computed by getAge rather than the date; a birthday that does not
        // parse as yyyy-MM-dd is caught and leaves the previous text.
        if (!TextUtils.isEmpty(birthday)) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                age = getAge(dateFormat.parse(birthday));
                mTextViewBirthday.setText(age + " " + getApplicationContext().getString(R.string.year));
                Log.i("zgy", "age" + age);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //  把单位带上
        if (TextUtils.isEmpty(heightUint)) {
            mTextViewHeight.setText(TextUtils.isEmpty(height) ? "" : height + " cm");
            // Whenever the step row is visible, the step-length text set in this if/else is
            // replaced by the block below.
            if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
                mTextViewStepLength.setText(TextUtils.isEmpty(stepLength) ? "" : stepLength + " cm");
            }
        } else {
            mTextViewHeight.setText(TextUtils.isEmpty(height) ? "" : ("2".equals(heightUint) ? height + " cm" : new BigDecimal(Integer.valueOf(height) / 30.48f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + " feet"));
            if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
                mTextViewStepLength.setText(TextUtils.isEmpty(stepLength) ? "" : stepLength + (!"2".equals(heightUint) ? " feet" : " cm"));
            }
        }

        // An empty or "2" weight unit shows kilograms; any other unit shows the model's separate
        // pound value rather than converting on the fly.
        if (TextUtils.isEmpty(weightUnit)) {
            mTextViewWeight.setText(TextUtils.isEmpty(weight) ? "" : weight + " kg");
        } else {
            mTextViewWeight.setText(TextUtils.isEmpty(weight) ? "" : (!"2".equals(weightUnit) ? userModel.getWeight_pound() + " lb" : weight + " kg"));
        }
        if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(heightUint) || "2".equals(heightUint)) {
                mTextViewStepLength.setText(TextUtils.isEmpty(stepLength) ? "" : stepLength + " cm");
            } else {
                // An empty step length counts as 70 cm here, so the row reads "2.3 feet".
                mTextViewStepLength.setText(
                        new BigDecimal((TextUtils.isEmpty(stepLength) ? 70 : Integer.valueOf(stepLength)) / 30.48f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                                + " feet"
                );
            }
        }
        // The reference switch defaults to off; the two pressure rows are enabled and coloured to
        // match it.
        isOpenBloodPressurereference = SPUtils.getBoolean(mContext, SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE, false);
        mTextViewSystaltic.setText(TextUtils.isEmpty(systaltic) ? "" : systaltic + " mmHg");
        mTextViewDiastolic.setText(TextUtils.isEmpty(diastolic) ? "" : diastolic + " mmHg");

        mIv_bloodpress_reference.setImageResource(isOpenBloodPressurereference ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        item_userinfo_systaltic_pressure.setEnabled(isOpenBloodPressurereference);
        // ItemLinearLayout.setTextColor receives colour resource ids here, while the plain
        // TextView below receives a colour resolved through getColor.
        item_userinfo_systaltic_pressure.setTextColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray);
        item_userinfo_diastolic_pressure.setEnabled(isOpenBloodPressurereference);
        item_userinfo_diastolic_pressure.setTextColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray);
        tv_userinfo_tip.setTextColor(this.getResources().getColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray));

        // init unit state
        sb_distance.setSelected((TextUtils.isEmpty(distanceUnit) || "2".equals(distanceUnit)) ? false : true);
        sb_weight.setSelected((TextUtils.isEmpty(weightUnit) || "2".equals(weightUnit)) ? false : true);
        sb_height.setSelected((TextUtils.isEmpty(heightUint) || "2".equals(heightUint)) ? false : true);
        // Sleep times are written only when the sleep section is visible; otherwise the cached
        // strings wait for onEventMainThread.
        if (ll_sleep_time_set.getVisibility() == View.VISIBLE) {
            mTextViewFallSleep.setText(fall_sleep);
            mTextViewWakeUpTime.setText(wakeupSleep);
        }

    }

    /**
     * Creates the prompt builder that checkInfoFinishActvity configures and shows.
     */
    @Override
    public void initParams() {
        mBuilder = new CommPrompDialog.Builder(mContext);
    }

    /**
     * Clears every list before filling it, so repeated resumes do not duplicate entries: 380
     * weights, 200 heights, 180 diastolic and 200 systolic values, 81 step lengths, 24 hours and
     * 60 minutes.
     */
    private void initData() {
        mWeights.clear();
        mHeights.clear();
        mDiatolics.clear();
        mSystaltics.clear();
        mStepLength.clear();
        mSleepHours.clear();
        mSleepMins.clear();

        for (int i = WEIGHT_MIN; i < WEIGHT_MAX; i++) {
            mWeights.add(i + "");
        }
        for (int i = HEIGHT_MIN; i < HEIGHT_MAX; i++) {
            mHeights.add(i + "");
        }

        for (int i = DIATOLIC_MIN; i < DIATOLIC_MAX; i++) {
            mDiatolics.add(i + "");
        }
        for (int i = SYSTALTIC_MIN; i < SYSTALTIC_MAX; i++) {
            mSystaltics.add(i + "");
        }
        for (int i = mStepLength_MIN; i <= mStepLength_MAX; i++) {
            mStepLength.add(i + "");
        }

        for (int i = 0; i < 24; i++) {
            // Two-digit padding makes the hour and minute items match the "HH:mm" parts split from
            // the sleep rows.
            mSleepHours.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            mSleepMins.add(String.format("%02d", i));
        }
    }

    /**
     * An empty birthday falls back to 1990-01-01; startMonth 0 keeps Calendar's zero-based month
     * and any other value subtracts one more. Both calls here pass 1. If parsing fails, the
     * previous fields remain.
     */
    private void initCaledar(UserModel userModel, int startMonth) {
        String birthday = userModel.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            birthday = "1990-01-01";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(birthday);
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            mYear = mCalendar.get(Calendar.YEAR);
            if (startMonth == 0) {
                mMonth = mCalendar.get(Calendar.MONTH);
            } else {
                mMonth = mCalendar.get(Calendar.MONTH) - 1;
            }
            mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow runs the same exit check as the back key; the Save text button runs the whole
     * save sequence.
     */
    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigate(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfoFinishActvity();
            }
        });

        mCommonTopBar.setTitle(R.string.userinfo);
        mCommonTopBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog shown here is hidden on the local finish path or by the
                // upload callbacks.
                showDialog(getString(R.string.saveuser));
                // saveData runs first so sex, hand and the three unit codes are in the model
                // before they are sent to the band and stored.
                saveData();
                // The band receives the clock format, the user info (age, sex, height, weight),
                // the unit and the calibration only when the service exists; the CommandManager
                // calls below run either way.
                if (mecgBleService != null) {
                    SPUtils.putBoolean(UserInfoActivity.this, SPUtils.USERTIME, timetype);
                    mecgBleService.setTimeFormat(timetype);
                    com.zjw.zhbraceletsdk.bean.UserInfo userInfo = new com.zjw.zhbraceletsdk.bean.UserInfo();

                    userInfo.setAge(mUserModel.getAge());
                    // Sex "1" is sent as false and any other value as true.
                    if (mUserModel.getSex().equals("1")) {
                        userInfo.setSex(false);

                    } else {
                        userInfo.setSex(true);
                    }
                    // parseInt needs height and weight to be whole-number text; the pickers and
                    // the server path store them that way.
                    userInfo.setUserHeight(Integer.parseInt(mUserModel.getHeight()));
                    userInfo.setUserWeight(Integer.parseInt(mUserModel.getWeight()));

                    mecgBleService.setUserInfo(userInfo);
                    // A selected distance switch sends setUnit(false); unselected sends true.
                    if (sb_distance.isSelected()) {
                        mecgBleService.setUnit(false);
                        Log.i("wentizn222", "设置英制");
                    } else {
                        mecgBleService.setUnit(true);
                        Log.i("wentizn3333", "设置公制");
                    }
                    Log.i("舒张压和收缩压", mUserModel.getSystaltic() + mUserModel.getDiastolic());
                    // The calibration's first argument is fixed at 70, followed by the parsed
                    // systolic and diastolic values.
                    mecgBleService.setUserCalibration(new UserCalibration(70, Integer.parseInt(mUserModel.getSystaltic()),
                            Integer.parseInt(mUserModel.getDiastolic())));

                }

                // Both branches call save on the same model and only log the outcome; a failed
                // save does not stop the rest of the sequence.
                if (DataSupport.count(UserModel.class) == 0) {
                    boolean issave = mUserModel.save();
                    if (issave) {
                        Log.i(TAG, "save usermodel save" + mUserModel.toString());
                    } else {
                        Log.d(TAG, "save usermodel failed");
                    }

                } else {
                    boolean issave = mUserModel.save();
                    if (issave) {
                        Log.i(TAG, "save usermodel save" + mUserModel.toString());
                    } else {
                        Log.d(TAG, "save usermodel failed");
                    }
                }
                Log.i("kaiguan", isOpenBloodPressurereference + "");
                // The reference switch is persisted to preferences and mirrored into
                // AppApplication for other screens.
                SPUtils.putBoolean(mContext, SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE, isOpenBloodPressurereference);
                AppApplication.isOpenBloodPressureReference = isOpenBloodPressurereference;
                CommandManager.getInstance(mContext).setUserInfo(mUserModel);
                CommandManager.getInstance(mContext).setSleepRange(1, mUserModel);
                CommandManager.getInstance(mContext).setBloodPressureReference(mUserModel);
                if (timetype) {
                    CommandManager.getInstance(mContext).hourSystem(0);
                } else {
                    CommandManager.getInstance(mContext).hourSystem(1);
                }
                Log.i("fkasjlsjalkgklas", SPUtils.getString(UserInfoActivity.this, SPUtils.SKIP, "1"));
                // With SKIP "0" the screen finishes without contacting the server; otherwise
                // uploaduser decides whether to finish.
                if (SPUtils.getString(UserInfoActivity.this, SPUtils.SKIP, "1").equals("0")) {
                    if (isDialogShow()) {
                        hideDialog();
                    }
                    finish();
                } else {
                    uploaduser(mUserModel);
                }
            }
        });
    }

    /**
     * Sends the profile to the server with the stored token; weight goes in the unit the switch
     * shows, pounds when sb_weight is selected and kilograms otherwise.
     */
    private void uploaduser(UserModel mUserModel) {
        String token = SPUtils.getString(UserInfoActivity.this, SPUtils.TOKEN);
        String weight = "";
        if (sb_weight.isSelected()) {
            weight = mUserModel.getWeight_pound();
        } else {
            weight = mUserModel.getWeight();
        }
        // A birthday picked this session is sent as compact digits, otherwise the stored dashed
        // form is sent.
        if (upsrithstr == null) {
            upsrithstr = mUserModel.getBirthday();
        }

        Log.i("tizhong", "uploadtizhong1111:" + mUserModel.toString());
        Log.i("tizhong", "uploadtizhong1111:" + upsrithstr);
        mRxManager.add(Api.getInstance().adduser(mUserModel.getName(), mUserModel.getSex(), "" + mUserModel.getAge(),
                upsrithstr, mUserModel.getHeight(), weight, mUserModel.getStepLength(), mUserModel.getDistanceUnit(),
                mUserModel.getHeightUint(), mUserModel.getWeightUint(), mUserModel.getAdornHand(), mUserModel.getFall_sleep(),
                mUserModel.getWakeupSleep(), mUserModel.getSystaltic(), mUserModel.getDiastolic(),token), new RxSubscriberCallBack<ResultInfo>(

                new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Log.i("user", "userback" + resultInfo.getStatus() + resultInfo.getMsg());

                        // Status "-1" shows the save-failed toast and keeps the screen open, "1"
                        // shows success and finishes, and any other status finishes silently;
                        // "false" shows the login toast and then finishes through that last
                        // branch.
                        if (resultInfo.getStatus().equals("false")) {
                            Toast.makeText(mContext, R.string.loginfalse, Toast.LENGTH_SHORT).show();
                        }
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (resultInfo.getStatus().equals("-1")) {
                            Toast.makeText(mContext, R.string.savefail, Toast.LENGTH_SHORT).show();
                        } else if (resultInfo.getStatus().equals("1")) {
                            Toast.makeText(mContext, R.string.save_userinfo_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (code == 0) {
                            Toast.makeText(mContext, R.string.nonet, Toast.LENGTH_SHORT).show();
                        } else if (code == 1) {
                            Toast.makeText(mContext, R.string.connetserfail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * ButterKnife routes the listed ids here; each numeric picker sets dialogType before it opens
     * so onSimpleSaveListener knows the field.
     */
    @Override
    @OnClick({R.id.item_userinfo_birthday,
            R.id.item_userinfo_weight,
            R.id.item_userinfo_height,
            R.id.item_sex_man,
            R.id.ir_bloodpress_reference,
            R.id.item_sex_woman,
            R.id.item_hands_left,
            R.id.item_hands_right,
            R.id.item_userinfo_systaltic_pressure,
            R.id.item_userinfo_diastolic_pressure,
            R.id.item_step_length,
            R.id.item_fall_asleep,
            R.id.changename,
            R.id.item_wake_up_time})
    public void onClick(View v) {
        int i = v.getId();
        // The date manager is created on first use and reused; its result comes back through
        // mDatePickerLister.
        if (i == R.id.item_userinfo_birthday) {
            if (mDateManager == null) {
                mDateManager = DateManager.getInstance(mContext);
            }
            // Show the date picker after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDateManager.showDatePickerDialog(mYear, mMonth + 1, mDay, mDatePickerLister);
                }
            }, 200);


        } else if (i == R.id.item_userinfo_weight) {
            // The current item is the row text minus its last three characters, so "70 kg" gives
            // "70"; an empty row starts at "20", the first weight in the list.
            dialogType = 1;
            WeightDialog dialog = new WeightDialog(this);
            dialog.showTitle(getResources().getString(R.string.userinfo_weight));
            // The unit label follows the weight switch, and the picked number is interpreted in
            // that unit by onSimpleSaveListener.
            dialog.showUnit(sb_weight.isSelected() ? "lb" : "kg");
            dialog.setData(mWeights);
            dialog.setCurrentItem(TextUtils.isEmpty(mTextViewWeight.getText().toString()) ? "20" : mTextViewWeight.getText().toString().substring(0, mTextViewWeight.getText().toString().length() - 3));
            dialog.onSave(onSimpleSaveListener);


        } else if (i == R.id.ir_bloodpress_reference) {
            // Toggles only the flag and the row styling; preferences and the band are updated when
            // Save is pressed.
            isOpenBloodPressurereference = !isOpenBloodPressurereference;
            mIv_bloodpress_reference.setImageResource(isOpenBloodPressurereference ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
            item_userinfo_systaltic_pressure.setEnabled(isOpenBloodPressurereference);
            item_userinfo_systaltic_pressure.setTextColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray);
            item_userinfo_diastolic_pressure.setEnabled(isOpenBloodPressurereference);
            item_userinfo_diastolic_pressure.setTextColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray);
            tv_userinfo_tip.setTextColor(this.getResources().getColor(isOpenBloodPressurereference ? R.color.textColor : R.color.textcolor_default_gray));

        } else if (i == R.id.item_userinfo_height) {
            // The current item is the row text minus three characters, so "170 cm" gives "170"; an
            // empty row starts at "50", the first height in the list.
            dialogType = 2;
            HeightDialog dialog = new HeightDialog(this);
            dialog.showTitle(getResources().getString(R.string.userinfo_height));
            dialog.showUnit("cm");
            dialog.setData(mHeights);
            dialog.setCurrentItem(TextUtils.isEmpty(mTextViewHeight.getText().toString()) ? "50" : mTextViewHeight.getText().toString().substring(0, mTextViewHeight.getText().toString().length() - 3));
            dialog.onSave(onSimpleSaveListener);
        } else if (i == R.id.item_sex_man) {
            setSex(1);
        } else if (i == R.id.item_sex_woman) {
            setSex(2);
        } else if (i == R.id.item_hands_left) {
            setHands(1);
        } else if (i == R.id.item_hands_right) {
            setHands(2);
        } else if (i == R.id.item_userinfo_systaltic_pressure) {
            // Strips the five-character " mmHg" suffix, so "120 mmHg" gives "120"; an empty row
            // starts at "50", the systolic list's first value.
            dialogType = 3;
            HeightDialog dialog = new HeightDialog(this);
            dialog.showUnit("mmHg");
            dialog.showTitle(getResources().getString(R.string.systolic_pressure));
            dialog.setData(mSystaltics);
            dialog.setCurrentItem(TextUtils.isEmpty(mTextViewSystaltic.getText().toString()) ? "50" : mTextViewSystaltic.getText().toString().substring(0, mTextViewSystaltic.getText().toString().length() - 5));
            dialog.onSave(onSimpleSaveListener);
        } else if (i == R.id.item_userinfo_diastolic_pressure) {
            // Same suffix handling as systolic; an empty row starts at "20", the diastolic list's
            // first value.
            dialogType = 4;
            HeightDialog dialog = new HeightDialog(this);
            dialog.showUnit("mmHg");
            dialog.showTitle(getResources().getString(R.string.diastolic_pressure));
            dialog.setData(mDiatolics);
            dialog.setCurrentItem(TextUtils.isEmpty(mTextViewDiastolic.getText().toString()) ? "20" : mTextViewDiastolic.getText().toString().substring(0, mTextViewDiastolic.getText().toString().length() - 5));
            dialog.onSave(onSimpleSaveListener);
        } else if (i == R.id.item_step_length) {
            // Strips a three-character suffix such as " cm" to find the starting item; an empty
            // row starts at "160".
            dialogType = 5;
            StepLengthDialog dialog = new StepLengthDialog(this);
            dialog.showTitle(getResources().getString(R.string.step_length));
            dialog.showUnit("cm");
            dialog.setData(mStepLength);
            dialog.setCurrentItem(TextUtils.isEmpty(mTextViewStepLength.getText().toString()) ? "160" : mTextViewStepLength.getText().toString().substring(0, mTextViewStepLength.getText().toString().length() - 3));
            dialog.onSave(onSimpleSaveListener);
        } else if (i == R.id.changename) {
            showdialog();
        } else if (i == R.id.item_fall_asleep) {
            // The sleep pickers save straight into the model and the row through their own
            // listener, without going through dialogType.
            final SleepTimeDialog dialog = new SleepTimeDialog(this);
            dialog.showTitle(getResources().getString(R.string.fall_asleep));
            dialog.setData(mSleepHours, mSleepMins);
            String time = mTextViewFallSleep.getText().toString();

            if (TextUtils.isEmpty(time)) {
                dialog.setCurrentItem("00", "00");
            } else {
                // Non-empty text must contain a colon, or element 1 of the split does not exist;
                // the stored "21:00" form splits into "21" and "00".
                dialog.setCurrentItem(time.split(":")[0], time.split(":")[1]);
            }
            dialog.onSave(new CommonDialog.OnSaveListener() {
                @Override
                public void onSave(String data) {
                    mUserModel.setFall_sleep(data);
                    mTextViewFallSleep.setText(data);
                }
            });
        } else if (i == R.id.item_wake_up_time) {
            final SleepTimeDialog dialog = new SleepTimeDialog(this);
            dialog.showTitle(getResources().getString(R.string.wake_up_time));
            dialog.setData(mSleepHours, mSleepMins);
            String time = mTextViewWakeUpTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                dialog.setCurrentItem("00", "00");
            } else {
                dialog.setCurrentItem(time.split(":")[0], time.split(":")[1]);
            }
            dialog.onSave(new CommonDialog.OnSaveListener() {
                @Override
                public void onSave(String data) {
                    mUserModel.setWakeupSleep(data);
                    mTextViewWakeUpTime.setText(data);
                }
            });
        }
    }

    /**
     * Receives the picked string from the list given to the dialog and routes it by dialogType;
     * values outside 1 to 5 are ignored.
     */
    private AbstractBaseDialog.OnSaveListener onSimpleSaveListener = new AbstractBaseDialog.OnSaveListener() {
        @Override
        public void onSave(String data) {
            switch (dialogType) {
                case 1:
                    //weight
                    mUserModel.setWeight_pound(sb_weight.isSelected() ? data : ((int) (((Integer.valueOf(data)) * 2.2)) + ""));
                    mUserModel.setWeight(sb_weight.isSelected() ? ((int) ((Integer.valueOf(data)) / 2.2) + "") : data);
                    mTextViewWeight.setText(data + (sb_weight.isSelected() ? " lb" : " kg"));
                    break;
                case 2:
                    // height
                    mUserModel.setHeight(data);
                    // Height is stored in centimetres in both modes; feet mode only changes the
                    // text, with String.format using the default locale, so 170 reads "5.58 feet".
                    mTextViewHeight.setText((sb_height.isSelected() ? String.format("%.2f", Integer.valueOf(data) / 30.48f) : data) + (!sb_height.isSelected() ? " cm" : " feet"));
                    break;
                case 3:
                    //systaldic
                    mUserModel.setSystaltic(data);
                    mTextViewSystaltic.setText(data + " mmHg");
                    break;
                case 4:
                    //diastolic
                    mUserModel.setDiastolic(data);
                    mTextViewDiastolic.setText(data + " mmHg");
                    break;
                case 5:
                    // Step length follows the height switch's unit, using the same centimetre
                    // storage and 30.48 conversion as height.
                    mUserModel.setStepLength(data);
                    mTextViewStepLength.setText((sb_height.isSelected() ? String.format("%.2f", Integer.valueOf(data) / 30.48f) : data)
                            + (!sb_height.isSelected() ? " cm" : " feet")
                    );
                    break;
                default:
            }
        }
    };

    /**
     * Saves the form into the model, then opens PersonalTargetActivity with the serialized model
     * and the reference flag under request code 0.
     */
    private void startPersonalTargetActivity() {
        saveData();

        Intent intent = new Intent(this, PersonalTargetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UserModel", mUserModel);
        intent.putExtras(bundle);
        intent.putExtra("BP_reference", isOpenBloodPressurereference);
        this.startActivityForResult(intent, 0);
    }

    /**
     * A RESULT_OK return only rebuilds the picker lists through getUserInfo; the rows are not
     * re-rendered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            getUserInfo();
    }

    /**
     * Throws at once if no model exists. Sex and hand come from the toggles and units from the
     * switches; the weight, height and pressure branches write back the model's own values, so the
     * row text only decides whether they run.
     */
    private void saveData() {
        if (mUserModel == null) {
            LogUtils.e(TAG, "the UserModel cannot be null");
            throw new RuntimeException("the UserModel cannot be null");
        }
        String systaltic = mTextViewSystaltic.getText().toString();
        String diastolic = mTextViewDiastolic.getText().toString();
        String weight = mTextViewWeight.getText().toString().trim();
        String birthday = mTextViewBirthday.getText().toString().trim();
        String height = mTextViewHeight.getText().toString().trim();
        Log.d(TAG, "sex:" + currentSex
                + "/adornhand:" + currentHand
                + "/weight:" + weight
                + "/birthday:" + birthday
                + "/height:" + height
                + "/sys:" + systaltic
                + "/dia:" + diastolic);
        if (!TextUtils.isEmpty(currentSex)) {
            mUserModel.setSex(currentSex);
        }
        if (!TextUtils.isEmpty(currentHand)) {
            mUserModel.setAdornHand(currentHand);
        }

        if (!TextUtils.isEmpty(weight)) {
            mUserModel.setWeight(mUserModel.getWeight());
        }

        if (!TextUtils.isEmpty(birthday)) {
            Log.i("zgyhhp222", mUserModel.getBirthday());
        }

        if (!TextUtils.isEmpty(height)) {
            mUserModel.setHeight(mUserModel.getHeight());
        }

        if (!TextUtils.isEmpty(systaltic)) {
            mUserModel.setSystaltic(mUserModel.getSystaltic());
        }

        if (!TextUtils.isEmpty(diastolic)) {
            mUserModel.setDiastolic(mUserModel.getDiastolic());
        }
        Log.i("wentizn", "" + sb_distance.isSelected());
        // Selected switch means "1" and unselected means "2", the same codes freshUI reads back.
        mUserModel.setDistanceUnit(sb_distance.isSelected() ? "1" : "2");
        mUserModel.setWeightUint(sb_weight.isSelected() ? "1" : "2");
        mUserModel.setHeightUint(sb_height.isSelected() ? "1" : "2");
        Log.d(TAG, "mUserModel:" + mUserModel.toString());
    }

    //时间选择器把选择的结果回调
    protected void handleDate(int year, int month, int day) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-M-d");
        try {
            String age = getAge(pattern.parse(year + "-" + (month + 1) + "-" + day));
            mTextViewBirthday.setText(age + " " + getApplicationContext().getString(R.string.year));
            Log.i("zgy", "age" + age);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("zgy", "year:" + year + "month:" + month + "day:" + day);
        String m = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);
        String d = day < 10 ? "0" + day : "" + day;
        String str = year + "-" + m + "-" + d;
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        Log.i("zgy", str);
        upsrithstr = year + m + d;
        Log.i("zgyhhp", year + ":" + month + ":" + day);
        // Storing the dashed form and calling initCaledar keeps the picker's next starting date in
        // step with the new birthday.
        mUserModel.setBirthday(str);
        initCaledar(mUserModel, 1);
    }

    /**
     * Returns whole years as a string: the difference of the years, reduced by one if this year's
     * birthday is still ahead.
     */
    public String getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH) + 1;  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;   //计算整岁数
        // A current month before the birth month subtracts one; in the same month, one is
        // subtracted only when today's day is smaller. For example, birth month 7 and current
        // month 3 subtract one.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age + "";
    }

    /**
     * Forwards the picked date to handleDate, which updates the row, the model and the compact
     * upload form.
     */
    private DateManager.DatePickerLister mDatePickerLister = new DateManager.DatePickerLister() {
        @Override
        public void onDatePicker(int year, int month, int day) {
            Log.i("出生年月日", year + "ss" + month + "ss" + day);
            handleDate(year, month, day);

        }
    };

    /**
     * 1 highlights the left hand, and any other value the right with currentHand "2"; the icons
     * are bounded to 32 by 32 pixels.
     */
    private void setHands(int i) {
        if (i == 1) {
            Drawable nav_up_1_checked = getResources().getDrawable(R.drawable.icon_left_hand_checked);
            nav_up_1_checked.setBounds(0, 0, 32, 32);
            mLeftHand.setCompoundDrawables(nav_up_1_checked, null, null, null);
            Drawable nav_up_2_def = getResources().getDrawable(R.drawable.icon_right_hand_def);
            nav_up_2_def.setBounds(0, 0, 32, 32);
            mRightHand.setCompoundDrawables(nav_up_2_def, null, null, null);
            mLeftHand.setTextColor(0xff52a3b5);
            mRightHand.setTextColor(0x8a000000);
            currentHand = "1";
        } else {
            Drawable nav_up_1_checked = getResources().getDrawable(R.drawable.icon_left_hand_def);
            nav_up_1_checked.setBounds(0, 0, 32, 32);
            mLeftHand.setCompoundDrawables(nav_up_1_checked, null, null, null);
            Drawable nav_up_2_def = getResources().getDrawable(R.drawable.icon_right_hand_checked);
            nav_up_2_def.setBounds(0, 0, 32, 32);
            mRightHand.setCompoundDrawables(nav_up_2_def, null, null, null);
            mLeftHand.setTextColor(0x8a000000);
            mRightHand.setTextColor(0xff52a3b5);
            currentHand = "2";
        }
    }

    /**
     * 1 selects man, and any other value woman with currentSex "2"; icons keep their intrinsic
     * size.
     */
    private void setSex(int who) {
        if (who == 1) {
            Drawable nav_up_1_checked = getResources().getDrawable(R.drawable.man_selected);
            nav_up_1_checked.setBounds(0, 0, nav_up_1_checked.getIntrinsicWidth(), nav_up_1_checked.getIntrinsicHeight());
            mCheckboxMan.setCompoundDrawables(nav_up_1_checked, null, null, null);
            Drawable nav_up_2_def = getResources().getDrawable(R.drawable.women_unselected);
            nav_up_2_def.setBounds(0, 0, nav_up_2_def.getIntrinsicWidth(), nav_up_2_def.getIntrinsicHeight());
            mCheckboxWoman.setCompoundDrawables(nav_up_2_def, null, null, null);
            mCheckboxMan.setTextColor(0xff4893ff);
            mCheckboxWoman.setTextColor(0x8a000000);
            currentSex = "1";
        } else {
            Drawable nav_up_1_checked = getResources().getDrawable(R.drawable.man_unselected);
            nav_up_1_checked.setBounds(0, 0, nav_up_1_checked.getIntrinsicWidth(), nav_up_1_checked.getIntrinsicHeight());
            mCheckboxMan.setCompoundDrawables(nav_up_1_checked, null, null, null);
            Drawable nav_up_2_def = getResources().getDrawable(R.drawable.women_selected);
            nav_up_2_def.setBounds(0, 0, nav_up_2_def.getIntrinsicWidth(), nav_up_2_def.getIntrinsicHeight());
            mCheckboxWoman.setCompoundDrawables(nav_up_2_def, null, null, null);
            mCheckboxMan.setTextColor(0x8a000000);
            mCheckboxWoman.setTextColor(0xff4893ff);
            currentSex = "2";
        }
    }

    /**
     * Leaving does not save. When the caller was DeviceListActivity, confirming opens the main
     * screen and finishes both this screen and SettingActivity.instance, which must be set at that
     * point; other callers finish directly.
     */
    private void checkInfoFinishActvity() {
        if (prevTAG.equals(DeviceListActivity.class.getSimpleName())) {
            mBuilder.setMessage(getResources().getString(R.string.userinfo_setting_dialog));
            mBuilder.setPositiveButton(getString(R.string.common_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MainActivity.startMainActivity(UserInfoActivity.this);
                    UserInfoActivity.this.finish();
                    SettingActivity.instance.finish();
                }
            });
            mBuilder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mBuilder.create().show();
        } else {
            this.finish();
        }
    }

    /**
     * Runs on the main thread because of EventBus's MainThread naming; only BAND_VERSION_GOT is
     * handled, re-applying the band flags and re-rendering from the strings cached by the last
     * freshUI.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        switch (updateEvent.getEventType()) {
            case BAND_VERSION_GOT: {
                mLayoutStepLength.setVisibility(AppApplication.isShowSteplength ? View.VISIBLE : View.GONE);
                ll_sleep_time_set.setVisibility(AppApplication.isShowSleepInterval ? View.VISIBLE : View.GONE);
                if ((AppApplication.band_type == 175 || AppApplication.band_type == 236) && ll_bp.getVisibility() == View.VISIBLE) {
                    ll_bp.setVisibility(View.GONE);

                }
                if (mLayoutStepLength.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(heightUint) || "2".equals(heightUint)) {
                        mTextViewStepLength.setText(TextUtils.isEmpty(stepLength) ? "" : stepLength + " cm");
                    } else {
                        // An empty step length counts as 70 cm here, as in freshUI.
                        mTextViewStepLength.setText(new BigDecimal((TextUtils.isEmpty(stepLength) ? 70 : Integer.valueOf(stepLength)) / 30.48f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + " feet");
                    }
                }
                if (ll_sleep_time_set.getVisibility() == View.VISIBLE) {
                    mTextViewFallSleep.setText(fall_sleep);
                    mTextViewWakeUpTime.setText(wakeupSleep);
                }
            }
            break;
            default:
        }
    }

    /**
     * The date picker is dismissed first so it is not left showing for a destroyed activity;
     * unregistering stops later UpdateEvents from reaching this screen.
     */
    @Override
    protected void onDestroy() {
        if (mDateManager != null) {
            mDateManager.dismisssDatePickerDialog();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same exit check as the top-bar arrow, and the event is consumed
        // so the default handling does not finish the activity as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkInfoFinishActvity();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
