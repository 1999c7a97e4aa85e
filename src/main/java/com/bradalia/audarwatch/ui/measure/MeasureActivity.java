/*
 * Shows the latest stored health readings of the current band (heart rate, blood pressure, blood
 * oxygen, tiredness) and runs a one-key measurement. In onCreate and after each ONE_KEY_MEASURE
 * event, a GetDBModelTask reads this band's records from the LitePal database off the main thread.
 * It merges the newest non-zero value of each reading and fills the shimmering labels. Its Integer
 * argument picks the display: 1 is the plain initial display, 0 is the result display with a
 * success or failure label. A tap on the one-key label sends the start command, locks navigation
 * through FLAG_MEASURE and schedules a CLOSE_ONE_KEY_MEASURE message, which MyHandler turns into
 * the stop command and an unlock.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.HrBpOActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.widget.view.OneKeyView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.widget.CommonTopBar;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MeasureActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.one_key_view)
    OneKeyView one_key_view;

    @BindView(R.id.tv_heart_rate)
    ShimmerTextView tv_heart_rate;

    @BindView(R.id.tv_blood_pressure)
    ShimmerTextView tv_blood_pressure;

    @BindView(R.id.tv_blood_oxygen)
    ShimmerTextView tv_blood_oxygen;

    @BindView(R.id.tv_tired)
    ShimmerTextView tv_tired;

    @BindView(R.id.tv_measure_time)
    TextView tv_measure_time;

    @BindView(R.id.tv_one_key_measure)
    TextView tv_one_key_measure;

    /**
     * Only the task started by initDatas is kept here, so it is the only one cancelled in
     * onDestroy; tasks started from events are not tracked.
     */
    private GetDBModelTask mGetDBModelTask;

    /**
     * All delayed work of this screen goes through this handler: the timed close message and the
     * label reset posted in onResume, both dropped by removeCallbacksAndMessages in onDestroy.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Message code for MyHandler, sent delayed by ONCE_KEY_MEASURE_TIME when a measurement starts
     * and sent at once when the band disconnects mid-measurement.
     */
    private static final int CLOSE_ONE_KEY_MEASURE = 2;

    /**
     * Set to the newest created instance in onCreate; nothing in this class clears it.
     */
    public static MeasureActivity instance;

    /**
     * Band whose records are queried: the data-source address if one was saved, otherwise the
     * connected band's address.
     */
    private String address;   //当前连接的手环MAC
    /**
     * Whole-screen view handed to the share dialog.
     */
    private View root;

    /**
     * One shimmer per reading label; all four start together on a measurement tap and are
     * cancelled together when a result, failure or disconnect is shown.
     */
    Shimmer shimmer1;
    Shimmer shimmer2;
    Shimmer shimmer3;
    Shimmer shimmer4;

    /**
     * True from the one-key tap until MyHandler processes the close message; while true, the back
     * key, iv_back and the four detail rows only show a toast.
     */
    private boolean FLAG_MEASURE;

    private CommandManager mManager;


    /**
     * Starts this screen from the given context with no extras or flags.
     */
    public static void startMeasureActivity(Context context) {
        Intent intent = new Intent(context, MeasureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure);
        // Registered so ONE_KEY_MEASURE and DEVICE_CONNECT_CHANGE events reach onEventMainThread;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(this);

        root = (View) this.findViewById(R.id.root);
        initTitleBar();
        instance = this;
        address = (String) SPUtils.getString(this, SPUtils.DEVICE_ADDRESS_GET_DATA, "");  //首先判断此手环是否做过数据获取的切换

        if ("".equals(address)) {     //没有切换过时使用当前手环的地址
            address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        }

        // The address must be resolved before this call, because the task reads the field when it
        // runs in the background.
        initDatas();

        // Creating the shimmers after the task starts is fine, because they are only used by
        // onPostExecute and onClick on the main thread, which cannot run before onCreate returns.
        shimmer1 = new Shimmer();
        shimmer2 = new Shimmer();
        shimmer3 = new Shimmer();
        shimmer4 = new Shimmer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished measurement leaves its success or failure label; coming back to the screen
        // resets it to the idle text after 300 ms.
        if (getResources().getString(R.string.measure_succeed).equals(tv_one_key_measure.getText())  ||
                getResources().getString(R.string.measure_fail).equals(tv_one_key_measure.getText())) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_one_key_measure.setText(getText(R.string.one_key_measure));
                }
            }, 300);
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setTitle(R.string.measure);
        mCommonTopBar.setUpImgOption(R.drawable.share_pressed,this, R.drawable.share_normal,this);
    }

    private void initDatas() {
        mGetDBModelTask = new GetDBModelTask();
        // Argument 1 selects the initial display branch of onPostExecute, which sets no success or
        // failure label.
        mGetDBModelTask.execute(1);
    }

    @Override
    @OnClick({R.id.tv_one_key_measure, R.id.iv_back, R.id.rl_heart_rate, R.id.rl_blood_pressure, R.id.rl_blood_oxygen, R.id.rl_tired})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        // While FLAG_MEASURE is set, the four detail rows return early with a toast and the back
        // view only skips navigation.
        switch (view.getId()) {
            case R.id.iv_back:
                if (FLAG_MEASURE) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
                }else {
                    // Back navigation opens MainActivity instead of finishing, the same as the
                    // hardware back key in onKeyDown.
                    MainActivity.startMainActivity(mContext);
                }
                break;
            // R.id.right_img_two is absent from the @OnClick id list, so this case runs only when
            // onClick is invoked through another listener registration.
            case R.id.right_img_two:   //点击分享
                ShareUtils.showShareDialog(this, root);
                break;
            case R.id.rl_heart_rate:   //点击心率
                if (FLAG_MEASURE) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
                    return;
                }

                intent = new Intent(mContext, HeartRateActivity.class);

                bundle = new Bundle();
                // Each detail row passes the same JUMP_TYPE value of 1 to its screen.
                bundle.putInt(HrBpOActivity.JUMP_TYPE, 1);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;
            case R.id.rl_blood_pressure:      //点击血压
                if (FLAG_MEASURE) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
                    return;
                }

                intent = new Intent(mContext, BloodPressureActivity.class);

                bundle = new Bundle();
                bundle.putInt(HrBpOActivity.JUMP_TYPE, 1);
                intent.putExtras(bundle);

                mContext.startActivity(intent);

                break;

            case R.id.rl_blood_oxygen:      //点击血氧
                if (FLAG_MEASURE) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
                    return;
                }

                intent = new Intent(mContext, BloodOxActivity.class);

                bundle = new Bundle();
                bundle.putInt(HrBpOActivity.JUMP_TYPE, 1);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;

            case R.id.rl_tired:     //点击疲劳度
                if (FLAG_MEASURE) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
                    return;
                }

                intent = new Intent(mContext, TireActivity.class);

                bundle = new Bundle();
                bundle.putInt(HrBpOActivity.JUMP_TYPE, 1);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
                break;

            case R.id.tv_one_key_measure:     //一键测量
                // Without a connected band, nothing is sent and no state changes.
                if (!AppApplication.isConnected) {
                    Toast.makeText(mContext,getResources().getString(R.string.please_link_band), Toast.LENGTH_SHORT).show();
                    return;
                }
                mManager.oneKeyMeasure(1);   //打开一键测量
                // The button is disabled and FLAG_MEASURE set before the close message is queued;
                // only MyHandler re-enables and clears them.
                tv_one_key_measure.setEnabled(false);
                one_key_view.startRotate();
                tv_one_key_measure.setText(getText(R.string.measuring));
                FLAG_MEASURE = true;
                // The timeout fires unless the activity is destroyed first. A result arriving
                // earlier updates the labels but does not unlock the button.
                mHandler.sendEmptyMessageDelayed(CLOSE_ONE_KEY_MEASURE, AppApplication.ONCE_KEY_MEASURE_TIME);

                shimmer1.start(tv_heart_rate);
                shimmer2.start(tv_blood_pressure);
                shimmer3.start(tv_blood_oxygen);
                shimmer4.start(tv_tired);
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {

            case ONE_KEY_MEASURE:        //一键测量回调
                // A new task each time with argument 0. It reads the database again and shows the
                // merged result plus a success or failure label.
                new GetDBModelTask().execute(0);
                break;

            case DEVICE_CONNECT_CHANGE:       //连接状态发生改变
                // Only a disconnect during a measurement is handled; a reconnect, or a disconnect
                // while idle, changes nothing here.
                if (!AppApplication.isConnected) {
                    if (FLAG_MEASURE) {
                        // Closes at once. The delayed close message from the tap stays queued, so
                        // MyHandler runs the close steps again when it arrives.
                        mHandler.sendEmptyMessage(CLOSE_ONE_KEY_MEASURE);  //断开连接时关闭一键测量
                        tv_one_key_measure.setText(getResources().getString(R.string.measure_fail));

                        shimmer1.cancel();
                        shimmer2.cancel();
                        shimmer3.cancel();
                        shimmer4.cancel();
                    }
                }
                break;
        }
    }


    /**
     * Inner task that reads address and writes the activity's views; its result is the execute
     * argument, passed through unchanged to pick the display branch.
     */
    class GetDBModelTask extends AsyncTask<Integer, Void, Integer> {

        /**
         * Written in doInBackground and read in onPostExecute. It is null when address was null;
         * otherwise it holds this band's records, with the merged record at index 0 when any
         * exist.
         */
        List<DBModel> dbModels;

        @Override
        protected Integer doInBackground(Integer... params) {
            if (address != null) {
                // Only records of this band stamped up to now are read, newest first, so
                // dbModels.get(0) is the latest reading. Records with a future timestamp are never
                // shown. When address is null, dbModels stays null and the "no data" branch is
                // used.
                dbModels = DataSupport.where("macAddress = ? and timeInMillis <= ?", address, String.valueOf(System.currentTimeMillis())).order("timeInMillis desc").find(DBModel.class);
                // 手表每个读数各存一条记录：每项取最新的非零值
                if (dbModels.size() > 0) {
                    // A field is filled only while it is still zero, and records come newest
                    // first, so each reading ends up as its newest non-zero value. Example: newest
                    // record hr 72, BP 0/0, oxygen 0, tiredness 0; next record hr 0, BP 120/80,
                    // oxygen 98, tiredness 2; merged result hr 72, BP 120/80, oxygen 98, tiredness
                    // 2.
                    DBModel newest = new DBModel();
                    // The merged record carries the newest record's time even when some of its
                    // values come from older records.
                    newest.setTimeInMillis(dbModels.get(0).getTimeInMillis());
                    for (DBModel m : dbModels) {
                        if (newest.getHeartRate() == 0) newest.setHeartRate(m.getHeartRate());
                        // Systolic and diastolic are copied as a pair from one record, so the
                        // final pair always comes from a single reading.
                        if (newest.getBloodPressure_high() == 0 || newest.getBloodPressure_low() == 0) {
                            newest.setBloodPressure_high(m.getBloodPressure_high());
                            newest.setBloodPressure_low(m.getBloodPressure_low());
                        }
                        if (newest.getBloodOxygen() == 0) newest.setBloodOxygen(m.getBloodOxygen());
                        if (newest.getTiredType() == 0) newest.setTiredType(m.getTiredType());
                    }
                    // Prepended, so get(0) in onPostExecute is the merged record and the raw
                    // records follow it.
                    dbModels.add(0, newest);
                }
            }
            // Passes the execute argument through: 0 for a measurement result, 1 for initial
            // display.
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer i) {

            // Returns without touching any view when the heart-rate view is not bound.
            if (tv_heart_rate == null) return;

            // Every path of this branch cancels the shimmers and sets a success or failure label,
            // which onResume later resets.
            if (i == 0) {  //一键测量回调后刷新并提示测量结果
                if (dbModels != null &&  dbModels.size() > 0) {

                    // When the list is non-empty, this is the merged record that doInBackground
                    // prepended.
                    DBModel dbModel = dbModels.get(0);

                    if (dbModel == null) {
                        tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                        tv_blood_pressure.setText(getResources().getString(R.string.measure_blood_pressure));
                        tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                        tv_tired.setText(getText(R.string.tired)+": --");
                        tv_measure_time.setText("--");
                        tv_tired.setText(getResources().getString(R.string.tired) +": --");    //表示数据库为空,没有数据

                        tv_one_key_measure.setText(getText(R.string.measure_fail));    //测量不成功
                        shimmer1.cancel();
                        shimmer2.cancel();
                        shimmer3.cancel();
                        shimmer4.cancel();
                    }else {

                        if (dbModel.getHeartRate() == 0) {             //没有测量到心率数据,设置为--bpm
                            tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                        }else {
                            tv_heart_rate.setText(getResources().getString(R.string.heart_rate) + dbModel.getHeartRate() +"bpm");
                        }

                        if (dbModel.getBloodPressure_high() == 0 || dbModel.getBloodPressure_low() == 0) {     //表示没有测量到数据,设置为--
                            tv_blood_pressure.setText(getResources().getString(R.string.measure_blood_pressure));
                        }else {
                            // Example: high 120 and low 80 give the blood pressure label, then
                            // 120/80, then the unit string.
                            tv_blood_pressure.setText(getResources().getString(R.string.blood_pressure) + dbModel.getBloodPressure_high() + "/" + dbModel.getBloodPressure_low() +getResources().getString(R.string.blood_pressure_unit));
                        }

                        if (dbModel.getBloodOxygen() == 0) {
                            tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                        }else {
                            tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) + dbModel.getBloodOxygen() +"%");
                        }

                        // Shown whenever a record exists, on failure as well as on success.
                        tv_measure_time.setText(DateUtils.getDayHourMinutes(getApplicationContext(), dbModel.getTimeInMillis()));

                        // Failure is judged on heart rate, both blood pressure values and oxygen
                        // only; tiredness is not checked. Example: hr 0, BP 0/0, oxygen 0 and
                        // tiredness 2 still count as failed.
                        if ((dbModel.getHeartRate() == 0) && (dbModel.getBloodPressure_high() == 0)
                                && (dbModel.getBloodPressure_low() == 0) && (dbModel.getBloodOxygen() == 0)) {     //没有测量到数据,测量失败
                            tv_tired.setText(getResources().getString(R.string.tired) +": --");

                            tv_one_key_measure.setText(getText(R.string.measure_fail));
                            shimmer1.cancel();
                            shimmer2.cancel();
                            shimmer3.cancel();
                            shimmer4.cancel();
                        }else {
                            // Values 1, 2 and 3 map to no, mild and middle tiredness; any other
                            // value shows heavy tiredness.
                            switch (dbModel.getTiredType()) {
                                case 1:
                                    tv_tired.setText(getResources().getString(R.string.tired) +": " + getResources().getString(R.string.no_tired));
                                    break;
                                case 2:
                                    tv_tired.setText(getResources().getString(R.string.tired) + ": " + getResources().getString(R.string.mild_tired));
                                    break;
                                case 3:
                                    tv_tired.setText(getResources().getString(R.string.tired) +": " + getResources().getString(R.string.middle_tired));
                                    break;
                                default:
                                    tv_tired.setText(getResources().getString(R.string.tired) + ": " + getResources().getString(R.string.heavy_tired));
                                    break;
                            }

                            tv_one_key_measure.setText(getText(R.string.measure_succeed));    //测量成功
                            shimmer1.cancel();
                            shimmer2.cancel();
                            shimmer3.cancel();
                            shimmer4.cancel();
                        }
                    }
                }else {
                    // Reached when the band has no records up to now, or when address was null.
                    tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                    tv_blood_pressure.setText(getResources().getString(R.string.blood_pressure));
                    tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                    tv_tired.setText(getResources().getString(R.string.tired) +": --");
                    tv_measure_time.setText("--");

                    tv_one_key_measure.setText(getText(R.string.measure_fail));
                    shimmer1.cancel();
                    shimmer2.cancel();
                    shimmer3.cancel();
                    shimmer4.cancel();
                }
            }else if (i == 1) {    //从数据库中读取数据显示
                // Initial display: the same field formatting as the result branch, but no status
                // label and no shimmer changes.
                if (dbModels != null && dbModels.size() > 0) {
                    DBModel dbModel = dbModels.get(0);

                    if (dbModel == null) {
                        tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                        tv_blood_pressure.setText(getResources().getString(R.string.measure_blood_pressure));
                        tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                        tv_tired.setText(getText(R.string.tired) +": --");
                        tv_measure_time.setText("--");
                        tv_tired.setText(getResources().getString(R.string.tired) +": --");    //表示数据库为空,没有数据
                    }else {
                        if (dbModel.getHeartRate() == 0) {             //没有测量到心率数据,设置为--bpm
                            tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                        }else {
                            tv_heart_rate.setText(getResources().getString(R.string.heart_rate) + dbModel.getHeartRate() +"bpm");
                        }

                        if (dbModel.getBloodPressure_high() == 0 || dbModel.getBloodPressure_low() == 0) {     //表示没有测量到数据,设置为--
                            tv_blood_pressure.setText(getResources().getString(R.string.measure_blood_pressure));
                        }else {
                            tv_blood_pressure.setText(getResources().getString(R.string.blood_pressure) + dbModel.getBloodPressure_high() + "/" + dbModel.getBloodPressure_low() +getResources().getString(R.string.blood_pressure_unit));
                        }

                        if (dbModel.getBloodOxygen() == 0) {
                            tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                        }else {
                            tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) + dbModel.getBloodOxygen() +"%");
                        }

                        // Unlike the result branch, a tiredness of 0 shows -- here instead of
                        // reaching the switch.
                        if (dbModel.getTiredType() == 0) {     //没有测量到疲劳度
                            tv_tired.setText(getResources().getString(R.string.tired) +": --");
                        }else {
                            switch (dbModel.getTiredType()) {
                                case 1:
                                    tv_tired.setText(getResources().getString(R.string.tired) +": " + getResources().getString(R.string.no_tired));
                                    break;
                                case 2:
                                    tv_tired.setText(getResources().getString(R.string.tired) + ": " + getResources().getString(R.string.mild_tired));
                                    break;
                                case 3:
                                    tv_tired.setText(getResources().getString(R.string.tired) +": " + getResources().getString(R.string.middle_tired));
                                    break;
                                default:
                                    tv_tired.setText(getResources().getString(R.string.tired) + ": " + getResources().getString(R.string.heavy_tired));
                                    break;
                            }
                        }

                        if ((dbModel.getHeartRate() == 0)  &&                //所有数据都没有测量到时,设置测量时间为--
                                (dbModel.getBloodPressure_high() == 0) && (dbModel.getBloodPressure_low() == 0)
                                && (dbModel.getBloodOxygen() == 0) && (dbModel.getTiredType() == 0)) {
                            tv_measure_time.setText("--");
                        }else {
                            tv_measure_time.setText(DateUtils.getDayHourMinutes(getApplicationContext(), dbModel.getTimeInMillis()));
                        }
                    }
                }else {
                    tv_heart_rate.setText(getResources().getString(R.string.heart_rate) +"--bpm");
                    tv_blood_pressure.setText(getResources().getString(R.string.measure_blood_pressure));
                    tv_blood_oxygen.setText(getResources().getString(R.string.blood_oxygen) +"--%");
                    tv_tired.setText(getResources().getString(R.string.tired) +": --");
                    tv_measure_time.setText("--");
                }
            }
        }
    }

    /**
     * Handles only CLOSE_ONE_KEY_MEASURE; other message codes are ignored, and nothing runs once
     * the weakly held activity is gone.
     */
    class MyHandler extends Handler {
        private WeakReference<MeasureActivity> weakReference;

        public MyHandler(MeasureActivity activity) {
            this.weakReference = new WeakReference<MeasureActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MeasureActivity activity = weakReference.get();

            if (activity != null) {
                // Sends oneKeyMeasure with 0, the counterpart of the 1 sent on the tap, then
                // undoes the UI lock.
                switch (msg.what) {
                    case CLOSE_ONE_KEY_MEASURE:    //测量超时或断开连接,统一关闭一键测量
                        //关闭一键测量的命令

                        mManager.oneKeyMeasure(0);
                        // Stops the rotation started in onClick and unlocks the button and
                        // navigation; labels and shimmers are left as they are.
                        one_key_view.stopRotate();

                        tv_one_key_measure.setEnabled(true);
                        FLAG_MEASURE = false;
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending close message and any queued label reset, so neither runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Cancelling keeps onPostExecute of the initial task from running; AsyncTask calls
        // onCancelled instead.
        mGetDBModelTask.cancel(true);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in both cases, so back never finishes this activity; when idle it
        // opens MainActivity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FLAG_MEASURE) {
                ToastUtils.showSingleToast(this, getResources().getString(R.string.one_key_measuring));
            } else {
                MainActivity.startMainActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
