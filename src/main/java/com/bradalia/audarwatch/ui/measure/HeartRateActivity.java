/*
 * Shows the latest stored heart rate from the local database with a history list and a gauge, and
 * lets the user start a single or a continuous heart-rate measurement on the connected device
 * through CommandManager. Stored readings are loaded off the main thread by GetHeartRateDataTask
 * and drawn by buildScrollViewTest. EventBus events reload the list on database changes, push live
 * readings to the gauge and stop measurements when the device disconnects. The flags
 * isOnceMeasuring and realTimeMeasure are shared by the measure buttons, the Handler, the
 * day/week/month links and back navigation, which refuse to leave the screen while either is set.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.BloodBen;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.HRModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.HrBpOActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.widget.RemindActivity;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.HRScrollView;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.HRView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HeartRateActivity extends BaseActivity {

    /**
     * Message code for mHandler, posted after a delay by OnceMeasure and at once on disconnect or
     * destroy, to end a single measurement.
     */
    private static final int CLOSE_HR_MEASURE = 1;

    private TextView title;
    private RelativeLayout topbar;

    //日周月标签
    private TextView ri, zhou, yue;
    private TextView[] textViews;//3个要监控的textview
    private HRScrollView scroll;
    private int item_imageid = 0;

    private boolean one_flag = true;//初始化igenview的标识，达到加载一次
    private boolean realTimeMeasure;//是否实时测量
    private String address;

    private HRView hrView;

    private View.OnClickListener listener;

    /**
     * True from OnceMeasure until the CLOSE_HR_MEASURE message is handled; while set, the period
     * links and back navigation only show a toast.
     */
    private boolean isOnceMeasuring;

    private View mRootView;

    private CommandManager mManager;

    /**
     * JUMP_TYPE from the launching intent, default 0; the value 1 sends back navigation to
     * MeasureActivity, any other value to MainActivity.
     */
    private int type;

    /**
     * Created on the main thread, so handleMessage runs there and can touch the views. On
     * CLOSE_HR_MEASURE it sends (9, 0), the closing pair of the (9, 1) sent by OnceMeasure, then
     * clears the flag and resets the button and the measuring display.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == CLOSE_HR_MEASURE) {
                // 关闭单次测量
                mManager.realTimeAndOnceMeasure(9, 0);
                isOnceMeasuring = false;
                scroll.setRealTimeMeasureNotClick(true);
                scroll.stopMeasure();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.heart_rate_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate2);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);//绑定控件
        mRootView = getWindow().getDecorView().getRootView();
        type = getIntent().getIntExtra(HrBpOActivity.JUMP_TYPE, 0);

        mManager = CommandManager.getInstance(mContext);
        // The address under DEVICE_ADDRESS_GET_DATA wins; DEVICE_ADDRESS is read only when that
        // value is empty.
        address = SPUtils.getString(this, SPUtils.DEVICE_ADDRESS_GET_DATA, "");
        if ("".equals(address)) {
            address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        }
        initView();
    }

    //初始化控件
    private void initView() {
        ri = (TextView) findViewById(R.id.ri);
        zhou = (TextView) findViewById(R.id.zhou);
        yue = (TextView) findViewById(R.id.yue);
        title = (TextView) findViewById(R.id.smart_bracelet_title);
        scroll = (HRScrollView) findViewById(R.id.scroll);
        hrView = (HRView) scroll.findViewById(R.id.image);
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        title.setText(getText(R.string.user_my_heart_rate));
        topbar.setBackgroundColor(0xfff0776e);

        textViews = new TextView[]{ri, zhou, yue};//监控的3个textview
        listener = getOnClickListener();
        ri.setOnClickListener(listener);
        zhou.setOnClickListener(listener);
        yue.setOnClickListener(listener);

        //数据管理与数据表格View的设置
        initHRView();
    }

    private void initHRView() {
        item_imageid = R.drawable.heart_rate;
        scroll.setTextViewUnit(getResources().getString(R.string.heart_rate_unit));
        //更新RecyclerView和表格
        new GetHeartRateDataTask().execute();

        // On a band device the measure button is greyed and hidden, so the single-measurement path
        // is not offered there.
        if (ZhBraceletUtils.DeviceIsBand(this)) {// 是智能手环，界面不显示测量按钮
            scroll.setbuttongray();
            scroll.meassurebut_isvisable(false);
        }

        scroll.setButtonClick(new HRScrollView.ButtonClick() {
            //scrollview回调接口，监听测量和实时测量的按钮
            @Override
            public void FirstButton() {
                // Both buttons do nothing while AppApplication.isecgband is set. The "remind"
                // preference defaults to true, so until onActivityResult stores false,
                // RemindActivity is shown first and the measurement starts only from its result.
                if (!AppApplication.isecgband) {
                    if (SPUtils.getBoolean(mContext, "remind", true)){
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.putExtra("measure", 1);
                        startActivityForResult(intent,0);
                    }else {
                        OnceMeasure();
                    }
                }
            }

            @Override
            public void TWOButton() {
                if (!AppApplication.isecgband) {
                    // Here the default for a missing "remind" key is !realTimeMeasure: with no
                    // stored value, starting real-time measuring shows RemindActivity, but
                    // stopping it calls RealTimeMeasure directly. Once "remind" is stored as
                    // false, both paths skip the reminder.
                    if (SPUtils.getBoolean(mContext,"remind",!realTimeMeasure)){
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.putExtra("measure", 2);
                        startActivityForResult(intent,0);
                    }else {
                        RealTimeMeasure();
                    }
                }
            }
        });
    }


    /**
     * Toggles continuous measuring: when off it sends (10, 1) and switches the button to its close
     * text, when on it sends (10, 0) and restores the text. The flag flips only after a command is
     * sent, so with no connection only a toast is shown and the state stays as it was.
     */
    private void RealTimeMeasure() {
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
        } else {
            // 向设备发送命令
            if (!realTimeMeasure) {
                mManager.realTimeAndOnceMeasure(10, 1);
                scroll.setRealTimeMeasureText(getResources().getString(R.string.close_real_time_measure));
                scroll.setRealTimeMeasureNotClick(false);
            } else {
                mManager.realTimeAndOnceMeasure(10, 0);
                scroll.setRealTimeMeasureNotClick(true);
                scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
            }
            realTimeMeasure = !realTimeMeasure;
        }
    }

    /**
     * Starts one timed measurement: sends (9, 1), then schedules CLOSE_HR_MEASURE after
     * AppApplication.HR_MEASURE_TIME milliseconds so the handler ends it without user action.
     * Without a connection it returns before touching the flag or the view.
     */
    private void OnceMeasure() {
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        isOnceMeasuring = true;
        mManager.realTimeAndOnceMeasure(9, 1);
        mHandler.sendEmptyMessageDelayed(CLOSE_HR_MEASURE, AppApplication.HR_MEASURE_TIME);
        scroll.startMeasure();
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DB_CHANGE:
                // The whole stored list is reloaded on every database change; since the scroll
                // view is already built, buildScrollViewTest then only swaps the adapter data.
                new GetHeartRateDataTask().execute();
                break;
            case HR_CHANGE:
                HRModel model = (HRModel) event.getmObject();
                int data = model.getHeartRate();
                scroll.setDataText(String.valueOf(data));
                scroll.setMeasureTime(DateUtils.getDayHourMinutes(mContext, model.getTimeInMillis()));
                // The gauge end value is 180 * data / 150, so 150 bpm gives 180 and 75 bpm gives
                // 90; live readings are passed without the 150 cap that buildScrollViewTest
                // applies.
                hrView.setEndA(180.0f * data / 150);
                break;
            case DEVICE_CONNECT_CHANGE:
                // On disconnect a running real-time session is only reset in the view, with no
                // command sent; a single measurement is ended through the handler, which also
                // sends its close command.
                if (!AppApplication.isConnected) {
                    // 关闭单次测量和实时测量
                    if (realTimeMeasure) {
                        realTimeMeasure = false;
                        scroll.setRealTimeMeasureNotClick(true);
                        scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
                    } else if (!AppApplication.isConnected && isOnceMeasuring) {
                        mHandler.sendEmptyMessage(CLOSE_HR_MEASURE);
                    }
                }
                break;
        }
    }

    //更新数据显示
    class GetHeartRateDataTask extends AsyncTask<Void, Void, ArrayList<BloodBen>> {

        @Override
        protected ArrayList<BloodBen> doInBackground(Void... params) {
            // Selects rows with a nonzero heart rate and a time earlier than now plus one hour (60
            // * 60 * 1000 = 3,600,000 ms), newest first, so index 0 of the result is the latest
            // reading.
            List<DBModel> list = DataSupport.where("timeInMillis < ? and heartRate != 0",
                    String.valueOf(System.currentTimeMillis() + 60 * 60 * 1000))
                    .order("timeInMillis desc")
                    .find(DBModel.class);
            ArrayList<BloodBen> bloods = new ArrayList<>();
            time_check = 0;
            for (DBModel model : list) {
                BloodBen hb = new BloodBen();
                //先存数据源为list集合
                hb.setData(model.getHeartRate() + "");
                hb.setDate(DateUtils.getDayHourMinutes(mContext, model.getTimeInMillis()));
                // Because the rows are sorted by time, records with equal timestamps sit next to
                // each other. A row is kept only when its timestamp differs from the row before
                // it, so duplicates collapse to the first one. time_check is reset at the start
                // of each run of this task.
                if (time_check == 0 || time_check != model.getTimeInMillis()) {
                    bloods.add(hb);
                }
                time_check = model.getTimeInMillis();
            }
            return bloods;
        }

        @Override
        protected void onPostExecute(ArrayList<BloodBen> bloodBens) {
            // Runs on the main thread, so the scroll view can be updated here.
            buildScrollViewTest(bloodBens);
            super.onPostExecute(bloodBens);
        }
    }

    /**
     * Last timestamp seen while scanning rows, read and written only by doInBackground to drop
     * adjacent duplicates.
     */
    long time_check = 0;

    //数据显示
    private void buildScrollViewTest(ArrayList<BloodBen> ben) {
        // Stays 0 when there is no data, so the gauge is drawn at 0 next to the "--" placeholders.
        int value = 0;
        if (ben != null && ben.size() != 0) {
            scroll.setNotAvailableDataIsShow(false);
            //设置值
            BloodBen bb = ben.get(0);
            // The string was built from an int in doInBackground, so it parses back; readings
            // above 150 are capped, e.g. 172 shows as 150 and puts the gauge at its end value 180.
            value = Integer.valueOf(bb.getData());
            if (value > 150) {
                value = 150;
            }
            scroll.setMeasureTime(bb.getDate());
            scroll.setDataText(String.valueOf(value));
        } else {
            scroll.setMeasureTime("--");
            scroll.setDataText("--");
            scroll.setNotAvailableDataIsShow(true);
        }
        hrView.setEndA(180.0f * value / 150);
        // The first result configures and builds the scroll view once; later results only replace
        // the adapter data, which relies on build having run before.
        if (one_flag) {
            one_flag = false;
            //开始加载
            scroll.setBloodBens(ben);
            scroll.setItemFirstImage(item_imageid);
            scroll.build();

        } else {
            //非首次加载，只进行recycerviwe的数据刷新
            scroll.getRecyAdapt().setBloodBens(ben);
        }
    }

    //单击选中的三个textview时间的实现
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The period links open HrBpOActivity only when no measurement is running, so the
                // screen is not left while either flag is set.
                if (isOnceMeasuring) {
                    // 处于测量状态
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.hr_measuring));
                    return;
                }
                // 打开实时测量
                if (HeartRateActivity.this.realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getString(R.string.hr_real_measuring));
                    return;
                }
                Intent intent = new Intent(HeartRateActivity.this, HrBpOActivity.class);
                Bundle bund = new Bundle();
                bund.putString(HrBpOActivity.YE, "HR");
                switch (v.getId()) {
                    case R.id.ri:
                        bund.putInt("fragment", 0);
                        break;
                    case R.id.zhou:
                        bund.putInt("fragment", 1);
                        break;
                    case R.id.yue:
                        bund.putInt("fragment", 2);
                        break;
                }
                //传入 fragment值为几对应点击第几个按钮，调到 HrBpOActivity 时直接显示。
                intent.putExtras(bund);
                HeartRateActivity.this.startActivity(intent);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes read the "flag" extra, 1 for a single and 2 for a real-time
        // measurement, and start that measurement; code 2 also stores "remind" as false so later
        // button presses skip the reminder. These codes must come with a result Intent, since data
        // is read directly.
        if (resultCode == 1) {
            //dialog提示框点击“我知道啦”调回此界面
            Log.i("aaa", "我知道了");
            int type = data.getIntExtra("flag",0);
            Log.i("aaa",type+"--");
            switch (type){
                case 1:
                    OnceMeasure();
                    break;
                case 2:
                    RealTimeMeasure();
                    break;
            }
        } else if (resultCode == 2) {
            //dialog提示框点击“不再提醒”调回此界面
            Log.i("aaa", "不再提醒");
            int type = data.getIntExtra("flag",0);
            Log.i("aaa",type+"--");
            switch (type){
                case 1:
                    OnceMeasure();
                    break;
                case 2:
                    RealTimeMeasure();
                    break;
            }
            SPUtils.putBoolean(mContext, "remind", false);

        }
    }

    //back键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: blocked with a toast while measuring, otherwise replaced by
        // starting MeasureActivity when type is 1 or MainActivity for any other type, so the
        // default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnceMeasuring) {
                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.hr_measuring));
                return true;
            }

            // 打开实时测量
            if (realTimeMeasure) {
                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.hr_real_measuring));
                return true;
            }

            if (type == 1) {
                MeasureActivity.startMeasureActivity(this);
            } else {
                MainActivity.startMainActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //左右上方的按钮跳转监听
    @Override
    @OnClick({R.id.smart_bracelet_share, R.id.left_image})
    public void onClick(View v) {
        // Sharing works at any time; the left image repeats the back-key checks and targets.
        switch (v.getId()) {
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(this, mRootView);
                break;
            case R.id.left_image:
                if (isOnceMeasuring) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.hr_measuring));
                    return;
                }

                // 打开实时测量
                if (HeartRateActivity.this.realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.hr_real_measuring));
                    return;
                }

                if (type == 1) {
                    MeasureActivity.startMeasureActivity(this);
                } else {
                    MainActivity.startMainActivity(this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        one_flag = true;
        // A pending delayed close is removed and an immediate one sent, so the closing command (9,
        // 0) goes out once when the screen is destroyed during a single measurement.
        if (isOnceMeasuring) {
            mHandler.removeMessages(CLOSE_HR_MEASURE);
            mHandler.sendEmptyMessage(CLOSE_HR_MEASURE);
        }
        // Pairs with the register call in onCreate, so no further events reach this activity after
        // destroy.
        EventBus.getDefault().unregister(this);
    }
}
