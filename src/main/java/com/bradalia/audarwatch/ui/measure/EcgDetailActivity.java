/*
 * Runs a live ECG measurement from the bracelet service, or replays a stored ECG trace, and then
 * shows an HRV index gauge. The mode depends on the intent extras: with none, the playback button
 * starts a live run; with extras, the but button replays the stored trace. SDK listener callbacks
 * and the replay task only post messages to mHandler, which appends samples to comma-joined
 * strings and draws them on the EcgView. A live run goes like this: a five-second countdown sets
 * ready2start, a Timer fires after 35 s to close the measurement, save and upload, and then
 * ECGCOMPLET re-enables the UI. The shared fields boliscomplte and timer decide whether back,
 * finish and report actions are allowed.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.model.packet.EcgDataModle;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.dd.processbutton.iml.ActionProcessButton;
import com.het.comres.view.dialog.CommonToast;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;
import com.zjw.zhbraceletsdk.ui.EcgView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class EcgDetailActivity extends BaseActivity implements ProgressGenerator.OnCompleteListener {
    private static final String TAG = "EcgDetailActivity";
    /**
     * Message codes for mHandler: MSG_DATA_ECG carries one sample, ECGDATASHOW an EcgInfo for the
     * readout, ECGCOMPLET the HRV index of a finished run, ECGOUTLINE one replay chunk at index
     * mun, and ECGERROR a run that ended with istuoluo set.
     */
    private static final int MSG_DATA_ECG = 17;
    private static final int ECGDATASHOW = 18;
    private static final int ECGCOMPLET = 19;
    private static final int ECGOUTLINE = 20;
    private static final int ECGERROR = 21;
    @BindView(R.id.input_ecg_view)
    EcgView ecgView;
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.but)
    Button but;
    /**
     * Looked up in onCreate by the same view id that butreport is bound to.
     */
    Button detailreport;
    @BindView(R.id.butreport)
    Button butreport;
    @BindView(R.id.textviewshow)
    TextView textshow;
    @BindView(R.id.healthreport)
    Button buthealthreport;
    @BindView(R.id.lin1)
    LinearLayout linearLayout;
    /**
     * Not bound by annotation; onCreate looks it up before calling initview, which sets its
     * visibility.
     */
    ActionProcessButton butplayback;
    /**
     * Keys for the extras sent to EcgReportActivity. Of these, initview only reads
     * PRESENTATION_PUT_ECG_DATA and ECGTIME; the stored heart rate and pressures arrive under
     * other literal keys.
     */
    public static String PRESENTATION_PUT_ECG_DATA = "ecgdata";
    public static String ECGHR = "ecghr";
    public static String ECGSBP = "ecgsdp";
    public static String ECGDBP = "ecgdbp";
    public static String ECGTIME = "ecgtime";

    /**
     * Non-null from timerecord until the timer task runs; the back key and the click handlers
     * treat a non-null timer as a live measurement in progress.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * The stored trace split on commas; ECGOUTLINE reads it nine values at a time.
     */
    String[] db_ecg_arr;
    Handler mHandler;
    int width;
    @BindView(R.id.iamge_pointer)
    ImageView imagepos;

    @BindView(R.id.tv_hrvindex)
    TextView tv_hrvindex;
    long timestamp;
    @BindView(R.id.android_guide)
    TextView android_guide;
    @BindView(R.id.lin)
    LinearLayout lin_view;
    @BindView(R.id.smart_bracelet_share)
    ImageView iv_share;

    EcgDataModle ecgoutlinedata;

    List<EcgDataModle> listdata;

    /**
     * Set from the last ECGDATASHOW: true when getEcgFallOff returned false. When the timer task
     * runs, this flag chooses between the error message and saving the result.
     */
    private boolean istuoluo = false;

    /**
     * Gets this activity as its OnCompleteListener; onComplete here does nothing.
     */
    final ProgressGenerator progressGenerator = new ProgressGenerator(this);

    /**
     * For stored mode this holds the record time from the extras; at the end of a live run it is
     * set to the current time, and myaLongtime keeps a copy for the health report.
     */
    private long aLongtime = 0;
    private long myaLongtime = 0;
    /**
     * Defaults to "1" and is replaced by the first UserModel's adorn hand, if one exists. With
     * "1", samples are drawn and stored as received and uploaded negated; with any other value it
     * is the reverse.
     */
    private String wearhand = "1";
    /**
     * False until the countdown animation ends; MSG_DATA_ECG samples that arrive earlier are
     * dropped.
     */
    private boolean ready2start = false;
    /**
     * used to play back ecg data in play back
     */
    private int mun = 0;
    /**
     * this playback ecg is complete when boliscomplte is true
     */
    private boolean boliscomplte = true;
    /**
     * A comma-terminated list of floats, for example samples 0.5 and -1.25 give "0.5,-1.25,". It
     * is reset at the start of every live run and every replay.
     */
    private String my_ecg_data;
    /**
     * The same samples as my_ecg_data with the opposite sign; only this string is sent in the ECG
     * upload.
     */
    private String my_ecg_data_upload;

    private String my_ecg_hr;
    private String my_ecg_sbp;
    private String my_ecg_dbp;

    /**
     * Filled only from the extras; a non-null db_ecg_data makes the health report use these
     * instead of the live values.
     */
    private String db_ecg_data;
    private String db_ecg_dbp;
    private String db_ecg_sbp;
    private String db_ecg_hr;

    public RxManager mRxManager;
    private UserModel mUserModel;
    /**
     * The latest EcgInfo, cleared when a run starts. If it is still null when the timer task runs,
     * nothing is saved, uploaded or posted.
     */
    private EcgInfo lastecginfo = null;

    /**
     * Read once when the activity is constructed and may be null, so each use checks it.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();

    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {

        @Override
        public void onResponseEcgInfo(EcgInfo mEcgInfo) {
            // Kept so the timer task can read the final indices and pressures after the run.
            lastecginfo = mEcgInfo;

            // Each EcgInfo posts its readout message before its samples, and mHandler handles
            // messages in posting order.
            Message message = new Message();
            message.what = ECGDATASHOW;
            message.obj = mEcgInfo;
            mHandler.sendMessage(message);
            //EcgInfo的信息包括心电血压体质
            Log.i("shentisuzhi", "body" + mEcgInfo.getHealthBodyIndex() + "SBP:" + mEcgInfo.getEcgSBP() + "\nDBP:" + mEcgInfo.getEcgDBP());

            List<Double> ecgdata = mEcgInfo.getEcgData();

            // Each sample becomes its own MSG_DATA_ECG message, so a list of three values posts
            // three messages, each kept only once ready2start is true.
            for (int i = 0; i < ecgdata.size(); i++) {
                EcgDataModle ecgDataModle = new EcgDataModle(33333L, ecgdata.get(i));
                Message message1 = new Message();
                message1.what = MSG_DATA_ECG;
                message1.obj = ecgDataModle;
                mHandler.sendMessage(message1);
            }
        }

        @Override
        public void onResponseHeartInfo(HeartInfo mHeartInfo) {

            // Heart info is only logged.
            Log.i("shentisuzhi111", "SBP:" + mHeartInfo.getHeartInfoSBP() + "\nDBP:" + mHeartInfo.getHeartInfoDBP());
        }

        @Override
        public void onResponsePpgInfo(PpgInfo mPpgInfo) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate runs.
        setStatusBarColor(getResources().getColor(R.color.heart_rate_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_detail);

        detailreport = (Button) findViewById(R.id.butreport);
        but_report = (Button) findViewById(R.id.healthreport);

        // The screen width is the scale showview uses for the pointer offset.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取屏幕宽度
        width = dm.widthPixels;
        // The handler must exist before the listener is registered, because the callbacks post to
        // mHandler.
        handler_init();
        if (mecgBleService != null) {
            mecgBleService.addSimplePerformerListenerLis(mPerformerListener);
        }

        butplayback = (ActionProcessButton) findViewById(R.id.but_playback);

        initview();
        settvttf();

        mRxManager = new RxManager();
        // With no UserModel rows, wearhand keeps its default of "1".
        if (DataSupport.count(UserModel.class) != 0) {
            mUserModel = DataSupport.findFirst(UserModel.class);
            wearhand = mUserModel.getAdornHand();
        }

    }

    private void initview() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // No extras means live mode: measuring is offered and the replay button is hidden.
        if (bundle == null) {
            but.setVisibility(View.GONE);
            butplayback.setVisibility(View.VISIBLE);

           Log.i("dasdasfasgasg",SPUtils.getString(mContext,"connectedDeviceName"));
            // The background depends on whether the stored device name contains "E1" and, if it
            // does, on whether the UI language is Chinese.
            if(SPUtils.getString(mContext,"connectedDeviceName").contains("E1")){
                if(isZh()){
                    relat_layout.setBackgroundResource(R.drawable.ecgbg3);
                }else{
                    relat_layout.setBackgroundResource(R.drawable.ecgbg2);
                }
            }else {
                relat_layout.setBackgroundResource(R.drawable.ecgbg1);
            }


            // The report buttons stay invisible until ECGCOMPLET shows them.
            butreport.setVisibility(View.INVISIBLE);
            buthealthreport.setVisibility(View.INVISIBLE);

        } else {

            but.setVisibility(View.VISIBLE);
            butplayback.setVisibility(View.GONE);

            // Stored mode: the time text, the trace and its values come from the extras. A missing
            // "hrvdex" reads as 0, which showview places at the low end of the gauge.
            String data_time = (String) bundle.get(ECGTIME);
            textshow.setText(data_time);
            db_ecg_data = (String) bundle.get(PRESENTATION_PUT_ECG_DATA);

            db_ecg_hr = (String) bundle.get("ecghrdb");
            db_ecg_sbp = (String) bundle.get("ecgsbpdb");
            db_ecg_dbp = (String) bundle.get("ecgdbpdb");

            aLongtime = (long) bundle.getLong("ecglongtime");
            int hrv = (int) bundle.getInt("hrvdex");

            linearLayout.setVisibility(View.VISIBLE);
            showview(hrv);
        }

    }

    //判断 当前设置语言是否是中文
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The language code is checked with endsWith, so "zh" matches.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and drops queued messages, so no posted sample or readout is
        // handled after destroy.
        if (mecgBleService != null) {
            mecgBleService.removeSimplePerformerListenerLis(mPerformerListener);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initTitleBar() {

        commonTopBar.setBackgroundColor(0xfff0776e);
        mTitle.setText(getResources().getString(R.string.ecgmeasure));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On ACTION_DOWN the back key is always consumed. It finishes only when no replay is
        // running and no timer exists; otherwise it shows the replay or the measuring toast.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (boliscomplte && timer == null) {
                finish();
            } else if (!boliscomplte) {
                CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgplayback));
            } else {
                CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgmeasureing));
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.smart_bracelet_share, R.id.left_image, R.id.but_playback, R.id.butreport, R.id.but, R.id.healthreport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but:
                //play back the stored ecg data
                if (boliscomplte) {
                    my_ecg_data = "";
                    new ecgasync().execute(db_ecg_data);
                    // Estimated replay length: one 70 ms step per chunk of nine values. For
                    // example, 900 values make 100 chunks, giving 7000 ms, the same as the sleeps
                    // in ecgasync.
                    int dd = (db_ecg_data.split(",").length / 9) * 70;
                    Log.i("zonzhishi:", "" + dd);

                    // This countdown only switches the button text; the replay itself runs in
                    // ecgasync.
                    new CountDownTimer(dd, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            but.setText(getString(R.string.ecgplaybacking));
                        }

                        @Override
                        public void onFinish() {
                            but.setText(getString(R.string.startplayback));
                        }
                    }.start();

                } else {
                    Log.i("sss", "wufadianji");
                }

                break;

            case R.id.butreport:
                // Opens the detailed report only when idle. During a live measurement the tap does
                // nothing, and during a replay it shows a toast.
                if (boliscomplte && timer == null) {
                    Intent intent = new Intent();
                    intent.putExtra("ecglongtime", aLongtime);
                    intent.setClass(EcgDetailActivity.this, EcgDetailReportActivity.class);
                    startActivity(intent);
                } else if (!boliscomplte) {
                    CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgplayback));
                }
                break;

            case R.id.left_image:
                if (boliscomplte && timer == null) {
                    finish();
                } else if (!boliscomplte) {
                    CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgplayback));
                } else {
                    CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgmeasureing));
                }
                break;
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(EcgDetailActivity.this, lin_view);
                break;
            case R.id.but_playback:
                //start measuring ecg and the countdown animation
                ready2start = false;
                lastecginfo = null;
                // Samples are dropped until this animation ends and sets ready2start.
                fiveto2();

                my_ecg_data = "";
                my_ecg_data_upload = "";

                // The measurement and its 35-second timer start only when the service exists.
                if (mecgBleService != null) {
                    mecgBleService.openMeasurement();
                    timerecord();

                }

                relat_layout.setBackgroundResource(R.color.heart_rate_bg);

                textshow.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                // The button stays disabled until ECGCOMPLET or ECGERROR enables it again.
                progressGenerator.start(butplayback);
                butplayback.setEnabled(false);
                break;

            case R.id.healthreport:
                //open the health report for the stored or the just measured ecg data
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Stored data is used whenever db_ecg_data is non-null; otherwise the last live
                // run's values are used.
                if (db_ecg_data != null) {
                    bundle.putString(PRESENTATION_PUT_ECG_DATA, db_ecg_data);
                    bundle.putString(ECGHR, db_ecg_hr);
                    bundle.putString(ECGSBP, db_ecg_sbp);
                    bundle.putString(ECGDBP, db_ecg_dbp);
                    bundle.putLong(ECGTIME, aLongtime);
                } else {
                    bundle.putString(PRESENTATION_PUT_ECG_DATA, my_ecg_data);
                    bundle.putString(ECGHR, my_ecg_hr);
                    bundle.putString(ECGSBP, my_ecg_sbp);
                    bundle.putString(ECGDBP, my_ecg_dbp);
                    bundle.putLong(ECGTIME, myaLongtime);
                }

                intent.putExtras(bundle);
                intent.setClass(EcgDetailActivity.this, EcgReportActivity.class);
                // The intent is always built but is started only when no replay or measurement is
                // running.
                if (boliscomplte && timer == null) {
                    startActivity(intent);
                } else if (!boliscomplte) {
                    CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgplayback));
                } else {
                    CommonToast.showToast(mContext, null, mContext.getString(R.string.ecgmeasureing));
                }
                break;

            default:
                break;
        }
    }

    Button but_report;
    @BindView(R.id.tv5secends)
    TextView tv5secends;
    @BindView(R.id.relat_layout)
    RelativeLayout relat_layout;
    @BindView(R.id.android_tuoluo)
    TextView texttuoluo;


    private void settvttf() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        tv5secends.setTypeface(typeface);
    }

    private void fiveto2() {
        // Both animations last 1000 ms and repeat 4 times, giving 5 cycles, so the countdown takes
        // about 5 seconds.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);
        alphaAnimation.setRepeatCount(4);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(ScaleAnimation.RESTART);
        scaleAnimation.setRepeatCount(4);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        butplayback.startAnimation(animationSet);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            // Starts at 5. The start callback and each repeat show the count and then decrement
            // it, displaying 5, 4, 3, 2, 1, so count is 0 when the end callback runs.
            private int count = 5;

            @Override
            public void onAnimationStart(Animation animation) {
                tv5secends.setVisibility(View.VISIBLE);
                tv5secends.setText(count + "");
                count--;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv5secends.setText("GO" + count);
                tv5secends.setVisibility(View.GONE);
                // From this point MSG_DATA_ECG samples are collected and drawn.
                ready2start = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                tv5secends.setText(count + "");
                count--;
            }

        });

    }

    /**
     * measure ecg for 35 seconds, then store the result in db and upload it
     */
    private void timerecord() {
        // This countdown only drives the seconds shown on the button; the measurement itself ends
        // when the Timer task fires at 35 s.
        new CountDownTimer(36000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                butplayback.setText(getString(R.string.ecgceliang) + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                butplayback.setText(getString(R.string.ecgstart));
            }
        }.start();
        // The task runs on the Timer's own thread, so every view change it needs is posted to
        // mHandler.
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the first run means the 7000 ms period never produces a second
                // run. Setting timer to null marks the measurement as over for the back key and
                // report gates.
                timer.cancel();
                timer = null;
                if (mecgBleService != null) {
                    mecgBleService.closeMeasurement();
                }

                // Uses the flag from the last readout handled before this point.
                if (istuoluo) {
                    Message message = new Message();
                    message.what = ECGERROR;
                    mHandler.sendMessage(message);
                } else {
                    // Set before the null check, so it changes even when the run produced no
                    // EcgInfo.
                    aLongtime = System.currentTimeMillis();

                    if (lastecginfo == null) {
                        return;
                    }

                    // Sends the blood pressure and fatigue values in two separate requests.
                    upload_bp_tired_ecg(lastecginfo);

                    my_ecg_hr = lastecginfo.getEcgHR() + "";
                    my_ecg_sbp = lastecginfo.getEcgSBP() + "";
                    my_ecg_dbp = lastecginfo.getEcgDBP() + "";
                    myaLongtime = aLongtime;

                    // The local record keeps my_ecg_data as drawn, while the upload below sends
                    // the sign-flipped my_ecg_data_upload.
                    EcgOnlineModle ecgOnlineModle = new EcgOnlineModle(aLongtime, my_ecg_data, 1,
                            lastecginfo.getHealthHrvIndex(), lastecginfo.getHealthFatigueIndex(),
                            lastecginfo.getHealthLoadIndex(), lastecginfo.getHealthBodyIndex(),
                            lastecginfo.getHealtHeartIndex(), lastecginfo.getEcgHR(),
                            lastecginfo.getEcgSBP(), lastecginfo.getEcgDBP());
                    if (ecgOnlineModle.save()) {
                        Log.i("保存数据成功", "11111111");
                    } else {
                        Log.i("保存数据失败", "22222");
                    }

                    Log.i("时间戳是", "myaLongtime" + myaLongtime / 1000);

                    // The time is sent in whole seconds, for example myaLongtime 12345678 ms
                    // becomes "12345".
                    mRxManager.add(Api.getInstance().ecgdataupload(SPUtils.getString(EcgDetailActivity.this, SPUtils.TOKEN),
                            myaLongtime / 1000 + "", SPUtils.getString(EcgDetailActivity.this, SPUtils.ECG_DEVICE_ADDRESS),
                            my_ecg_data_upload, "1", lastecginfo.getHealthHrvIndex() + "",
                            lastecginfo.getHealthFatigueIndex() + "", lastecginfo.getHealthLoadIndex() + "",
                            lastecginfo.getHealthBodyIndex() + "", lastecginfo.getHealtHeartIndex() + "",
                            lastecginfo.getEcgHR() + "", lastecginfo.getEcgDBP() + "", lastecginfo.getEcgSBP() + ""), new RxSubscriberCallBack(new RxApiCallback<ResultInfo>() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            Log.i("shangchuanexg", resultInfo.getStatus() + resultInfo.getMsg());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.i("shangchuanexg", msg);
                        }
                    }));

                    DBModel dbModel = new DBModel();
                    // This row is stamped with a fresh current time, not with aLongtime.
                    dbModel.setTimeInMillis(System.currentTimeMillis());
                    //血压
                    dbModel.setBloodPressure_high(lastecginfo.getEcgSBP());
                    dbModel.setBloodPressure_low(lastecginfo.getEcgDBP());
                    dbModel.setHeartRate(lastecginfo.getEcgHR());
                    dbModel.setOpenBPReference(AppApplication.isOpenBloodPressureReference);
                    //数据来源
                    dbModel.setType(0);
                    dbModel.setTiredValue(lastecginfo.getHealthFatigueIndex());

                    // Fatigue bands: 80 and up gives 4, 60 to 79 gives 3, 45 to 59 gives 2, below
                    // 45 gives 1. For example, an index of 62 stores type 3.
                    if (lastecginfo.getHealthFatigueIndex() >= 80) {
                        dbModel.setTiredType(4);
                    } else if (lastecginfo.getHealthFatigueIndex() >= 60) {
                        dbModel.setTiredType(3);
                    } else if (lastecginfo.getHealthFatigueIndex() >= 45) {
                        dbModel.setTiredType(2);
                    } else {
                        dbModel.setTiredType(1);
                    }

                    boolean isSaved = dbModel.save();
                    if (isSaved)
                        Log.i("在线ecg测量数据保存", "成功");

                    // The HRV index is boxed into msg.obj; the handler casts it back to int.
                    Message message = new Message();
                    message.what = ECGCOMPLET;
                    message.obj = lastecginfo.getHealthHrvIndex();
                    mHandler.sendMessage(message);
                }


            }
        };
        // The first run comes 35000 ms after scheduling, about 30 s after the countdown has
        // enabled collection.
        timer.schedule(timerTask, 35000, 7000);
    }


    /**
     * Replays a stored trace on a background thread. For each full chunk of nine values it sleeps
     * 70 ms, stores the chunk index in mun and posts ECGOUTLINE. Values past the last full chunk
     * are not replayed: 20 values give 2 chunks, so 18 are drawn.
     */
    private class ecgasync extends AsyncTask<String, Integer, EcgDataModle> {

        @Override
        protected EcgDataModle doInBackground(String... strings) {
            // A false boliscomplte blocks a new replay and shows the replay toast for the back and
            // report actions until the loop ends.
            boliscomplte = false;
            db_ecg_arr = strings[0].split(",");

            for (int i = 0; i < db_ecg_arr.length / 9; i++) {
                try {
                    Thread.sleep(70);
                    mun = i;
                    mHandler.sendEmptyMessage(ECGOUTLINE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boliscomplte = true;
            return ecgoutlinedata;
        }

        @Override
        protected void onPostExecute(EcgDataModle aVoid) {
        }
    }

    private void upload_bp_tired_ecg(EcgInfo offLineEcgInfo) {
        // The upload time is in whole seconds.
        long l = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();

        System.out.println("分: " + calendar.get(Calendar.MINUTE)); //获取分钟数
        long l1 = l / 1000;

        mRxManager.add(Api.getInstance().ecgbpupload(offLineEcgInfo.getEcgDBP() + "", offLineEcgInfo.getEcgSBP() + "",
                l1 + "",
                SPUtils.getString(EcgDetailActivity.this, SPUtils.TOKEN), SPUtils.getString(EcgDetailActivity.this, SPUtils.ECG_DEVICE_ADDRESS)), new RxSubscriberCallBack(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                Log.i("123456789", resultInfo.getMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("123456789`", msg);
            }
        }));
        // A fatigue index of 45 or less is lowered by 15 before upload, for example 40 becomes 25,
        // while 46 is sent as is. The local DBModel keeps the unchanged value.
        int healthFatigueIndex = offLineEcgInfo.getHealthFatigueIndex();
        if (offLineEcgInfo.getHealthFatigueIndex() <= 45) {
            healthFatigueIndex = healthFatigueIndex - 15;
        }

        mRxManager.add(Api.getInstance().ecgfatgueupload(healthFatigueIndex + "",
                l1 + "",
                SPUtils.getString(EcgDetailActivity.this, SPUtils.TOKEN), SPUtils.getString(EcgDetailActivity.this, SPUtils.ECG_DEVICE_ADDRESS)), new RxSubscriberCallBack(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }));

    }


    @Override
    public void onComplete() {

    }

    void handler_init() {
        // Created in onCreate on the main thread, so messages posted from SDK callbacks, the Timer
        // or ecgasync are handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DATA_ECG:
                        if (!ready2start) {
                            return;
                        } else {
                            final double moudle_data = ((EcgDataModle) msg.obj).getData();
                            Log.i("ppg_data", moudle_data + "");
                            // The sign rule depends on wearhand: the drawn value and my_ecg_data
                            // share one sign, and the upload string takes the other.
                            if (wearhand.equals("1")) {
                                my_ecg_data += (float) moudle_data + ",";
                                ecgView.setLinePoint((float) moudle_data);
                                my_ecg_data_upload += (float) (-moudle_data) + ",";
                            } else {
                                my_ecg_data += (float) (-moudle_data) + ",";
                                ecgView.setLinePoint((float) (-moudle_data));
                                my_ecg_data_upload += (float) moudle_data + ",";
                            }

                        }
                        break;
                    case ECGDATASHOW:

                        // Builds the heart rate, SBP and DBP readout shown in textshow while
                        // measuring.
                        EcgInfo moudle = (EcgInfo) msg.obj;

                        String bpm_data = "";
                        bpm_data += getString(R.string.ecgheartrate) + ":" + moudle.getEcgHR() + "bpm\n\n";
                        bpm_data += getString(R.string.ecgsbp) + ":" + moudle.getEcgSBP() + "mmHg\n\n";
                        bpm_data += getString(R.string.ecgdbp) + ":" + moudle.getEcgDBP() + "mmHg";

                        if (textshow != null && bpm_data != null) {
                            textshow.setText(bpm_data);
                        }

                        // When getEcgFallOff is true, the warning text is hidden, istuoluo is
                        // cleared and the guide text follows getGuideOff. When it is false, the
                        // warning is shown and istuoluo is set.
                        if (moudle.getEcgFallOff()) {
                            texttuoluo.setVisibility(View.GONE);
                            istuoluo = false;
                            if (moudle.getGuideOff()) {
                                android_guide.setVisibility(View.VISIBLE);
                            } else {
                                android_guide.setVisibility(View.GONE);
                            }
                        } else {
                            istuoluo = true;
                            texttuoluo.setVisibility(View.VISIBLE);
                            android_guide.setVisibility(View.GONE);
                        }
                        break;
                    // A finished live run shows the report buttons and the HRV gauge and enables
                    // measuring again.
                    case ECGCOMPLET:
                        butreport.setVisibility(View.VISIBLE);
                        buthealthreport.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.VISIBLE);
                        textshow.setVisibility(View.INVISIBLE);
                        butplayback.setEnabled(true);

                        int hrv_vale = (int) msg.obj;

                        Log.i("测量的hrv", hrv_vale + "");
                        showview(hrv_vale);
                        break;

                    case ECGOUTLINE:
                        // Chunk mun covers indices mun*9 to mun*9+8, for example mun 2 covers 18
                        // to 26. Each value must parse as a double, and is appended to my_ecg_data
                        // and drawn.
                        for (int i = mun * 9; i < mun * 9 + 9; i++) {
                            float d = (float) Double.parseDouble(db_ecg_arr[i]);
                            my_ecg_data += d + ",";
                            ecgView.setLinePoint(d);
                        }
                        break;
                    // The error path only shows a toast and enables measuring again; nothing is
                    // saved or uploaded.
                    case ECGERROR:
                        ToastUtils.showSingleToast(mContext,getString(R.string.ecgsaveerror));
                        butplayback.setEnabled(true);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void showview(int hrvdex) {
        // Pointer offset in integer math: (hrv - 80) * width / 80. With width 1080, hrv 90 gives
        // 135 px to the right, 80 gives 0 and 0 gives -1080.
        imagepos.setTranslationX((hrvdex - 80) * width / 80);

        // Bands: 90 and up is green, 70 to 89 is gold, and anything lower is red.
        if (hrvdex >= 90) {
            tv_hrvindex.setText(getString(R.string.excellet));

            tv_hrvindex.setTextColor(Color.GREEN);
        } else if (hrvdex >= 70) {
            tv_hrvindex.setText(getString(R.string.well));

            tv_hrvindex.setTextColor(0xffffd700);
        } else {
            tv_hrvindex.setText(getString(R.string.general));
            tv_hrvindex.setTextColor(Color.RED);
        }
    }

}
