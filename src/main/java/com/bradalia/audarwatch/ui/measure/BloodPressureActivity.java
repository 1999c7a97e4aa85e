/*
 * The screen sends measurement commands to the watch through CommandManager and keeps two flags
 * for what is running. One is a single measurement, which a delayed handler message stops after 30
 * seconds; the other is a real-time measurement, which the second button toggles. Either button
 * may first show RemindActivity, and its result in onActivityResult starts the actual measurement.
 * Stored readings are loaded off the main thread on open and on each database change event,
 * deduplicated, and shown as the newest value on a dial plus a list. While either flag is set, the
 * tabs, the back key and the back arrow refuse to leave, and onDestroy stops whatever is still
 * running.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.BloodBen;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.HrBpOActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.widget.RemindActivity;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.BPScrollView;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.BaseView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 血压测量：单次测量和实时测量，最新数值与历史列表，日周月标签打开 HrBpOActivity。
 */
public class BloodPressureActivity extends BaseActivity {

    /**
     * Handler message that ends a single measurement, whether sent delayed by OnceMeasure or
     * immediately on disconnect or destroy.
     */
    private static final int CLOSE_BP_MEASURE = 1;
    /**
     * 30 * 1000 ms = 30 s. A single measurement is stopped automatically this long after it
     * starts.
     */
    private static final long BP_MEASURE_TIME = 30 * 1000;
    // 测量命令：0x21 单次测量，0x22 实时测量（同心率 0x09/0x0A、血氧 0x11/0x12）
    private static final int BP_ONCE = 33;
    private static final int BP_REAL_TIME = 34;

    private TextView ri, zhou, yue;
    private TextView title;
    private RelativeLayout topbar;
    private BPScrollView scroll;
    private BaseView bpView;
    private View mRootView;
    private CommandManager mManager;
    private int type;// 1：从测量页面跳转，其他：从首页跳转
    /**
     * True from the start command of a real-time measurement until its stop; only RealTimeMeasure
     * and a disconnect event change it.
     */
    private boolean realTimeMeasure;
    /**
     * True from OnceMeasure until the CLOSE_BP_MEASURE message is handled.
     */
    private boolean isOnceMeasuring;
    /**
     * The first data load builds the scroll view, and later loads only hand the new list to its
     * adapter.
     */
    private boolean one_flag = true;
    /**
     * Holds the previous record's time during the dedupe loop and is reset to 0 at the start of
     * each load.
     */
    long time_check = 0;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * scroll view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLOSE_BP_MEASURE) {
                // 关闭单次测量
                mManager.realTimeAndOnceMeasure(BP_ONCE, 0);
                // Both flags and buttons are reset only after the stop command has been sent.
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
        setContentView(R.layout.activity_blood_pressure);
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread on the main
        // thread.
        EventBus.getDefault().register(this);
        mRootView = getWindow().getDecorView().getRootView();
        // A missing extra gives 0, so goBack then returns to MainActivity.
        type = getIntent().getIntExtra(HrBpOActivity.JUMP_TYPE, 0);
        mManager = CommandManager.getInstance(mContext);
        initView();
    }

    private void initView() {
        ri = (TextView) findViewById(R.id.ri);
        zhou = (TextView) findViewById(R.id.zhou);
        yue = (TextView) findViewById(R.id.yue);
        title = (TextView) findViewById(R.id.smart_bracelet_title);
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        scroll = (BPScrollView) findViewById(R.id.scroll);
        bpView = scroll.getImage();
        title.setText(getText(R.string.permission_bp));
        topbar.setBackgroundColor(0xfff0776e);

        // One listener serves all three tabs and branches on the view id.
        View.OnClickListener listener = getOnClickListener();
        ri.setOnClickListener(listener);
        zhou.setOnClickListener(listener);
        yue.setOnClickListener(listener);

        scroll.setTextViewUnit(getResources().getString(R.string.blood_pressure_unit));
        // The first load also builds the scroll view, because one_flag is still true.
        new GetBloodPressureDataTask().execute();

        // 智能手环不显示测量按钮
        if (ZhBraceletUtils.DeviceIsBand(this)) {
            scroll.setbuttongray();
            scroll.meassurebut_isvisable(false);
        }

        scroll.setButtonClick(new BPScrollView.ButtonClick() {
            @Override
            public void FirstButton() {
                // On an ECG band, both buttons do nothing at all.
                if (!AppApplication.isecgband) {
                    // The remind preference defaults to true, so RemindActivity is shown until the
                    // user picks "don't remind again"; its result starts the measurement in
                    // onActivityResult.
                    if (SPUtils.getBoolean(mContext, "remind", true)) {
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.putExtra("measure", 1);
                        startActivityForResult(intent, 0);
                    } else {
                        OnceMeasure();
                    }
                }
            }

            @Override
            public void TWOButton() {
                if (!AppApplication.isecgband) {
                    // The default is !realTimeMeasure. With nothing stored and real-time already
                    // running, the default is false, so the stop happens at once without the
                    // reminder. Once a value is stored, the stored value wins.
                    if (SPUtils.getBoolean(mContext, "remind", !realTimeMeasure)) {
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.putExtra("measure", 2);
                        startActivityForResult(intent, 0);
                    } else {
                        RealTimeMeasure();
                    }
                }
            }
        });
    }

    /**
     * Toggles real-time measurement. When the watch is not connected it only shows a toast and
     * leaves the state unchanged; otherwise it sends start (1) or stop (0) and swaps the button's
     * text and state.
     */
    private void RealTimeMeasure() {
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        if (!realTimeMeasure) {
            mManager.realTimeAndOnceMeasure(BP_REAL_TIME, 1);
            scroll.setRealTimeMeasureText(getResources().getString(R.string.close_real_time_measure));
            scroll.setRealTimeMeasureNotClick(false);
        } else {
            mManager.realTimeAndOnceMeasure(BP_REAL_TIME, 0);
            scroll.setRealTimeMeasureNotClick(true);
            scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
        }
        realTimeMeasure = !realTimeMeasure;
    }

    /**
     * Starts a single measurement and schedules its stop 30 s later. When the watch is not
     * connected it only shows a toast.
     */
    private void OnceMeasure() {
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        isOnceMeasuring = true;
        mManager.realTimeAndOnceMeasure(BP_ONCE, 1);
        mHandler.sendEmptyMessageDelayed(CLOSE_BP_MEASURE, BP_MEASURE_TIME);
        scroll.startMeasure();
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DB_CHANGE:
                new GetBloodPressureDataTask().execute();
                break;
            case DEVICE_CONNECT_CHANGE:
                // After a disconnect, real-time is reset only locally with no stop command, while
                // a single measurement is closed at once through the handler, which also sends the
                // stop command.
                if (!AppApplication.isConnected) {
                    if (realTimeMeasure) {
                        realTimeMeasure = false;
                        scroll.setRealTimeMeasureNotClick(true);
                        scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
                    } else if (isOnceMeasuring) {
                        mHandler.sendEmptyMessage(CLOSE_BP_MEASURE);
                    }
                }
                break;
        }
    }

    //读取血压数据，最新的在前
    class GetBloodPressureDataTask extends AsyncTask<Void, Void, ArrayList<BloodBen>> {

        @Override
        protected ArrayList<BloodBen> doInBackground(Void... params) {
            // Keeps readings stamped earlier than one hour past now with both values non-zero,
            // newest first. For example, at 10:00, a reading stamped 10:30 is kept.
            List<DBModel> list = DataSupport.where("timeInMillis < ? and bloodPressure_high != 0 and bloodPressure_low != 0",
                    String.valueOf(System.currentTimeMillis() + 60 * 60 * 1000))
                    .order("timeInMillis desc")
                    .find(DBModel.class);
            ArrayList<BloodBen> bloods = new ArrayList<>();
            time_check = 0;
            for (DBModel model : list) {
                BloodBen bb = new BloodBen();
                // Stored as "high/low", for example "120/80"; buildScrollView splits it back at
                // the slash.
                bb.setData(model.getBloodPressure_high() + "/" + model.getBloodPressure_low());
                bb.setDate(DateUtils.getDayHourMinutes(mContext, model.getTimeInMillis()));
                bb.setIsPrivate(model.isOpenBPReference());
                // 跳过时间相同的重复记录
                if (time_check == 0 || time_check != model.getTimeInMillis()) {
                    bloods.add(bb);
                }
                // Updated for every record, so only neighbouring records with the same time are
                // dropped; the descending sort puts equal times next to each other. Times 5, 5, 3
                // keep the first 5 and the 3.
                time_check = model.getTimeInMillis();
            }
            return bloods;
        }

        @Override
        protected void onPostExecute(ArrayList<BloodBen> bloodBens) {
            buildScrollView(bloodBens);
            super.onPostExecute(bloodBens);
        }
    }

    /**
     * Shows the newest reading on the dial and in the text, or placeholders with the needles at 0
     * when the list is empty, and then fills the list.
     */
    private void buildScrollView(ArrayList<BloodBen> ben) {
        int high = 0;
        int low = 0;
        if (ben != null && ben.size() != 0) {
            scroll.setNotAvailableDataIsShow(false);
            BloodBen bb = ben.get(0);
            String[] values = bb.getData().split("/");
            // Values above 200 are capped at the dial's end: "250/90" gives high 200 and low 90,
            // so endA is 180 and endB is 81 degrees.
            high = Math.min(Integer.valueOf(values[0]), 200);
            low = Math.min(Integer.valueOf(values[1]), 200);
            scroll.setMeasureTime(bb.getDate());
            scroll.setDataText(bb.getData());
        } else {
            scroll.setMeasureTime("--");
            scroll.setDataText("--/--");
            scroll.setNotAvailableDataIsShow(true);
        }
        // 表盘刻度 0~200 对应 0~180 度：endA 高压，endB 低压
        bpView.setEndA(180.0f * high / 200);
        bpView.setEndB(180.0f * low / 200);
        // build runs only once; later calls only replace the adapter's list, which may be empty.
        if (one_flag) {
            one_flag = false;
            scroll.setBloodBens(ben);
            scroll.build();
        } else {
            scroll.getRecyAdapt().setBloodBens(ben);
        }
    }

    //日周月标签，测量中不能离开
    public View.OnClickListener getOnClickListener() {
        // The tabs are blocked while measuring. Otherwise they open HrBpOActivity for blood
        // pressure, with fragment 0, 1 or 2 for the day, week or month tab.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnceMeasuring || realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.measuring));
                    return;
                }
                Intent intent = new Intent(BloodPressureActivity.this, HrBpOActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(HrBpOActivity.YE, "BP");
                switch (v.getId()) {
                    case R.id.ri:
                        bundle.putInt("fragment", 0);
                        break;
                    case R.id.zhou:
                        bundle.putInt("fragment", 1);
                        break;
                    case R.id.yue:
                        bundle.putInt("fragment", 2);
                        break;
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1：我知道了，2：不再提醒；flag 1 单次测量，2 实时测量
        if (resultCode == 1 || resultCode == 2) {
            // data must be non-null for results 1 and 2, or this line throws. A missing flag gives
            // 0 and starts nothing.
            int flag = data.getIntExtra("flag", 0);
            if (flag == 1) {
                OnceMeasure();
            } else if (flag == 2) {
                RealTimeMeasure();
            }
            // Stores remind=false, so later button presses skip RemindActivity.
            if (resultCode == 2) {
                SPUtils.putBoolean(mContext, "remind", false);
            }
        }
    }

    /**
     * type 1 returns to the measurement screen; any other value returns to the main screen.
     */
    private void goBack() {
        if (type == 1) {
            MeasureActivity.startMeasureActivity(this);
        } else {
            MainActivity.startMainActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; while measuring it only shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnceMeasuring || realTimeMeasure) {
                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.measuring));
                return true;
            }
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.smart_bracelet_share, R.id.left_image})
    public void onClick(View v) {
        // The share button works at any time, but the back arrow is blocked while measuring, like
        // the back key.
        switch (v.getId()) {
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(this, mRootView);
                break;
            case R.id.left_image:
                if (isOnceMeasuring || realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.measuring));
                    return;
                }
                goBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running real-time measurement is told to stop.
        if (realTimeMeasure) {
            mManager.realTimeAndOnceMeasure(BP_REAL_TIME, 0);
        }
        // The pending 30 s stop is replaced by an immediate one, so the watch gets the stop
        // command now.
        if (isOnceMeasuring) {
            mHandler.removeMessages(CLOSE_BP_MEASURE);
            mHandler.sendEmptyMessage(CLOSE_BP_MEASURE);
        }
        EventBus.getDefault().unregister(this);
    }
}
