/*
 * Shows the blood oxygen screen for the connected band. Stored readings for the device are loaded
 * from the LitePal database on a background task, repeated timestamps are dropped, and the list
 * goes to the BOScrollView while the newest value sets the dial angle on BOView. Two buttons start
 * a single timed measurement or toggle continuous measurement through CommandManager, optionally
 * after a RemindActivity prompt whose result calls the same methods. EventBus events update the
 * live value, reload data when the database changes and reset the measuring state on disconnect.
 * The isOnceMeasuring and realTimeMeasure flags block leaving the screen while a measurement runs,
 * and onDestroy stops whichever one is still active.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Context;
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

import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.BloodBen;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.BOModel;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.HrBpOActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.widget.RemindActivity;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.BOScrollView;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.BOView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BloodOxActivity extends BaseActivity {
    private RelativeLayout topbar;
    private BOView boView;
    private BOScrollView scroll;
    private TextView ri, zhou, yue;
    private View.OnClickListener listener;
    private TextView textViews[];
    private TextView title;
    /**
     * Read from the intent with default 0; on leaving, 1 goes back to MeasureActivity and 0 to
     * MainActivity.
     */
    private int type;// 1：从测量页面跳还是从首页跳
    private CommandManager mManager;
    /**
     * Flipped only by RealTimeMeasure and cleared on disconnect; while true, back, the left image
     * and the day, week and month tabs show a toast instead of leaving.
     */
    private boolean realTimeMeasure;//是否是实时测量，用于退出时的处理
    /**
     * Set by OnceMeasure and cleared only by the CLOSE_BO_MEASURE message, whether it comes from
     * the timer, a disconnect or onDestroy.
     */
    private boolean isOnceMeasuring;
    /**
     * Raw query rows, written by the background task before they are turned into BloodBen items.
     */
    private List<DBModel> dbModels;
    /**
     * The device address used to filter database rows. DEVICE_ADDRESS_GET_DATA is tried first,
     * with DEVICE_ADDRESS as the fallback.
     */
    private String address;
    private View mRootView;
    private int item_imageid = 0;
    /**
     * True until the first scroll.build(); later loads only swap the adapter data so the view is
     * not built twice.
     */
    private boolean one_flag = true;
    private static final int CLOSE_BO_MEASURE = 1;
    /**
     * Created on the main thread with no looper argument, so it uses the main looper and can touch
     * the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_BO_MEASURE://关闭血氧测量
                    // Sends the same command number that OnceMeasure sent, with 0 instead of 1 to
                    // stop it, then resets the flag and the scroll view's measuring state and
                    // real-time button.
                    mManager.realTimeAndOnceMeasure(17, 0);
                    isOnceMeasuring = false;
                    scroll.stopMeasure();
                    scroll.setRealTimeMeasureNotClick(true);
                    break;
            }
        }
    };

    public static void startBloodOxActivity(Context mContext) {
        Intent intentOnceMeasure = new Intent(mContext, BloodOxActivity.class);
        mContext.startActivity(intentOnceMeasure);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the status bar colour before super.onCreate, ahead of the layout.
        setStatusBarColor(getResources().getColor(R.color.heart_rate_bg));//状态栏颜色改变
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_ox);
        mRootView = getWindow().getDecorView().getRootView();
        type = getIntent().getIntExtra(HrBpOActivity.JUMP_TYPE, 0);//1：从测量页面跳还是从首页跳
        mManager = CommandManager.getInstance(mContext);
        // Needed for onEventMainThread to receive events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        ri = (TextView) findViewById(R.id.ri);
        zhou = (TextView) findViewById(R.id.zhou);
        yue = (TextView) findViewById(R.id.yue);
        title = (TextView) findViewById(R.id.smart_bracelet_title);
        scroll = (BOScrollView) findViewById(R.id.scroll);
        boView = (BOView) scroll.findViewById(R.id.image);


        topbar = (RelativeLayout) findViewById(R.id.topbar);
        // Opaque ARGB colour for the top bar.
        topbar.setBackgroundColor(0xfff0776e);
        title.setText(getText(R.string.blood_oxygen_title));
        textViews = new TextView[]{ri, zhou, yue};
        listener = getOnClickListener();
        ri.setOnClickListener(listener);
        zhou.setOnClickListener(listener);
        yue.setOnClickListener(listener);
        address = SPUtils.getString(BloodOxActivity.this, SPUtils.DEVICE_ADDRESS_GET_DATA, "");
        // An empty saved address means no data-source device was stored, so the connected device
        // address is used.
        if ("".equals(address)) {
            address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        }
        initBOView();
    }

    /**
     * 初始化血氧数据页面
     */
    private void initBOView() {
        item_imageid = R.drawable.blood_oxygen;
        scroll.setTextViewUnit("%");
        // Loads off the main thread; the view is built in onPostExecute once the list is ready.
        new GetBloodOxygenDataTask().execute();
        scroll.setButtonClick(new BOScrollView.ButtonClick() {
            @Override
            public void FirstButton() {
                // "remind" defaults to true, so the prompt shows until the user picks "don't
                // remind". Its result returns through onActivityResult with the choice in the
                // "flag" extra: 1 for single and 2 for real-time.
                boolean flag = SPUtils.getBoolean(mContext, "remind", true);
                if (flag) {
                    Intent intent = new Intent(mContext, RemindActivity.class);
                    intent.putExtra("measure", 1);
                    startActivityForResult(intent, 0);
                } else {
                    OnceMeasure();
                }
            }

            @Override
            public void TWOButton() {
                // With no stored preference, the default !realTimeMeasure shows the prompt when
                // starting real-time measurement but not when stopping it.
                boolean flag = SPUtils.getBoolean(mContext, "remind", !realTimeMeasure);
                if (flag) {
                    Intent intent1 = new Intent(mContext, RemindActivity.class);
                    intent1.putExtra("measure", 2);
                    startActivityForResult(intent1, 0);
                } else {
                    RealTimeMeasure();
                }
            }
        });
    }

    private void RealTimeMeasure() {
        // Without a connection only a toast is shown and the flag stays as it was.
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        // Each call sends the start or the stop command and swaps the button label between its
        // close and start texts.
        if (!realTimeMeasure) {//开启血氧的实时监测
            mManager.realTimeAndOnceMeasure(18, 1);
            scroll.setRealTimeMeasureText(getResources().getString(R.string.close_real_time_measure));
            scroll.setRealTimeMeasureNotClick(false);
        } else {
            mManager.realTimeAndOnceMeasure(18, 0);
            scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
            scroll.setRealTimeMeasureNotClick(true);
        }
        // Flipped after the command, so the next call does the opposite.
        realTimeMeasure = !realTimeMeasure;
    }

    private void OnceMeasure() {
        if (!AppApplication.isConnected) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
            return;
        }
        // The handler ends the measurement after AppApplication.BO_MEASURE_TIME milliseconds
        // unless a disconnect or onDestroy ends it first.
        isOnceMeasuring = true;
        scroll.startMeasure();
        mManager.realTimeAndOnceMeasure(17, 1);
        mHandler.sendEmptyMessageDelayed(CLOSE_BO_MEASURE, AppApplication.BO_MEASURE_TIME);
    }

    private void buildScrollViewTest(ArrayList<BloodBen> dbModels) {
        // A null or empty list shows "--" placeholders and the no-data notice, and sets the dial
        // to zero.
        if (dbModels == null || dbModels.size() == 0) {
            scroll.setMeasureTime("--");
            scroll.setDataText("--");
            scroll.setNotAvailableDataIsShow(true);
            Log.i("zounali", "3333");
            boView.setEndA(0.0f);
            if (one_flag) {
                one_flag = false;
                // The list passed here may be null as well as empty.
                scroll.setBloodBens(dbModels);
                scroll.setItemFirstImage(item_imageid);
                scroll.build();
            } else {
                scroll.getRecyAdapt().setBloodBens(dbModels);
            }
            return;
        } else {

            scroll.setNotAvailableDataIsShow(false);
            BloodBen bloodBen = dbModels.get(0);
            // The newest reading, stored as a string, is clamped to 80..100 for the dial. For
            // example, 75 becomes 80 and gives angle 0, and 95 gives (95 - 80) * 180 / 20 = 135.
            int maxdata = Integer.valueOf(bloodBen.getData());
            if (maxdata < 80) {
                maxdata = 80;
            } else if (Integer.valueOf(bloodBen.getData()) > 100) {
                maxdata = 100;
            }else {
                maxdata = Integer.valueOf(bloodBen.getData());
            }
            scroll.setMeasureTime(bloodBen.getDate());
            // The text shows the unclamped reading even when the dial is clamped.
            scroll.setDataText(bloodBen.getData() + "%");
            Log.i("zounali", "11111111");
            boView.setEndA((maxdata - 80) * 180.0f / 20.0f);
        }
        // First call builds the view with the list and the item image; later calls only replace
        // the adapter's data.
        if (one_flag) {
            one_flag = false;
            scroll.setBloodBens(dbModels);
            scroll.setItemFirstImage(item_imageid);
            scroll.build();
        } else {
            scroll.getRecyAdapt().setBloodBens(dbModels);
        }
    }

    /**
     * Timestamp of the previous row in the loop; reset at the start of each load.
     */
    long time_check = 0;

    class GetBloodOxygenDataTask extends AsyncTask<Void, Void, ArrayList<BloodBen>> {

        @Override
        protected ArrayList<BloodBen> doInBackground(Void... params) {
            // Only rows for the current device, with a nonzero reading and a time up to now, are
            // loaded, newest first. The result is also kept in the dbModels field.
            dbModels = DataSupport.where("macAddress = ? and timeInMillis <= ? and bloodOxygen != 0", address, String.valueOf(System.currentTimeMillis())).order("timeInMillis desc").find(DBModel.class);
            ArrayList<BloodBen> bloodBens = new ArrayList<>();
            // skip consecutive records with the same timestamp
            time_check = 0;
            for (DBModel item : dbModels) {
                BloodBen bloodBen = new BloodBen();
                bloodBen.setData("" + item.getBloodOxygen());
                bloodBen.setDate(DateUtils.getDayHourMinutes(mContext, item.getTimeInMillis()));
                // Rows come newest first, so equal times sit next to each other. For times 300,
                // 300, 200, the first 300 and the 200 are kept.
                if (time_check == 0||time_check != item.getTimeInMillis()) {
                    bloodBens.add(bloodBen);
                }
                time_check = item.getTimeInMillis();


            }
            return bloodBens;
        }

        @Override
        protected void onPostExecute(final ArrayList<BloodBen> result) {
            // Runs on the main thread, so the views can be updated here.
            buildScrollViewTest(result);
            super.onPostExecute(result);
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name.
     */
    @Override
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            // A live reading updates the time and value text. A zero reading stops here, so the
            // dial keeps its last angle.
            case BO_CHANGE:
                BOModel boModel = (BOModel) event.getmObject();
                int data = boModel.getBloodOxygen();
                scroll.setMeasureTime(DateUtils.getDayHourMinutes(mContext, boModel.getTimeInMillis()));
                scroll.setDataText(data + "%");
                Log.i("zounali", "2222" + data);
                if (data == 0){
                    return;
                }
                // Same mapping as the stored data; for example, a reading of 90 gives (90 - 80) *
                // 180 / 20 = 90.
                boView.setEndA((data - 80) * 180.0f / 20.0f);
                break;
            case DEVICE_CONNECT_CHANGE:
                // On disconnect, real-time mode is reset in the view. Otherwise a running single
                // measurement is closed at once through the handler. Because of the else-if, only
                // one of the two runs.
                if (!AppApplication.isConnected && realTimeMeasure) {
                    realTimeMeasure = false;
                    scroll.setRealTimeMeasureNotClick(true);
                    scroll.setRealTimeMeasureText(getResources().getString(R.string.real_time_measure));
                }else if (!AppApplication.isConnected && isOnceMeasuring){
                    mHandler.sendEmptyMessage(CLOSE_BO_MEASURE);
                }
                break;
            case DB_CHANGE:
                // A database change reloads the whole list. After the first build this only swaps
                // the adapter data.
                new GetBloodOxygenDataTask().execute();
                break;
        }
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the history screen is refused while either measurement runs.
                if (isOnceMeasuring) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_measuring));
                    return;
                } else if (realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_real_measuring));
                    return;
                }

                Intent intent = new Intent(BloodOxActivity.this,
                        HrBpOActivity.class);
                Bundle bundle = new Bundle();
                // HrBpOActivity gets "BO" and a fragment index: 0 for day, 1 for week and 2 for
                // month. Any other view adds no index.
                bundle.putString(HrBpOActivity.YE, "BO");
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
                    default:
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
        // Result 1 runs the chosen measurement. Result 2 does the same and also stores "remind" as
        // false, so later button presses skip the prompt.
        if (resultCode == 1) {//知道了
            Log.i("aaa", "我知道了");
            int flag = data.getIntExtra("flag", 0);
            Log.i("aaa", flag + "--");
            //血氧
            if (flag == 1) {//测量
                OnceMeasure();
            } else if (flag == 2) {
                RealTimeMeasure();
            }
        } else if (resultCode == 2) {//不再提醒
            Log.i("aaa", "不再提醒");
            int flag = data.getIntExtra("flag", 0);
            Log.i("aaa", flag + "--");
            if (flag == 1) {//测量
                OnceMeasure();
            } else if (flag == 2) {
                RealTimeMeasure();
            }
            // Stored after the measurement call, so it holds even when the measurement was refused
            // for lack of a connection.
            SPUtils.putBoolean(mContext, "remind", false);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (isOnceMeasuring) {
                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_measuring));
                return true;
            } else if (realTimeMeasure) {
                ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_real_measuring));
                return true;
            }

            // The key event is consumed without calling super. When type is neither 1 nor 0, back
            // does nothing.
            if (type == 1)
                MeasureActivity.startMeasureActivity(BloodOxActivity.this);
            else if (type == 0)
                MainActivity.startMainActivity(BloodOxActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.left_image, R.id.smart_bracelet_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                if (isOnceMeasuring) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_measuring));
                    return;
                } else if (realTimeMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.bo_real_measuring));
                    return;
                }

                // Unlike the back key, any type other than 1 goes to MainActivity.
                if (type == 1)
                    MeasureActivity.startMeasureActivity(BloodOxActivity.this);
                else
                    MainActivity.startMainActivity(this);
                break;
            case R.id.smart_bracelet_share:
                // Shares the whole decor view captured in onCreate.
                ShareUtils.showShareDialog(this, mRootView);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Real-time measurement is stopped with its stop command. A pending single measurement has
        // its delayed close removed and sent at once, so the stop runs once and runs now.
        one_flag = true;
        if (realTimeMeasure) {
            mManager.realTimeAndOnceMeasure(18, 0);
        }
        if (isOnceMeasuring) {
            mHandler.removeMessages(CLOSE_BO_MEASURE);
            mHandler.sendEmptyMessage(CLOSE_BO_MEASURE);
        }
        EventBus.getDefault().unregister(this);
    }

}
