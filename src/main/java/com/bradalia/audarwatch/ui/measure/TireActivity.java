/*
 * Shows fatigue readings and lets the user record a new one. A background task loads the stored
 * DBModel rows that have a nonzero tired value, newest first, and turns each row into a labelled
 * BloodBen for the scroll view; the newest value also drives the circle. The measure button
 * derives a value from the hour of day and the stored step count, saves it, asks for an upload,
 * and after 30 seconds a Handler message reloads the list and restores the UI. While a measurement
 * runs, the back key, the back button and the day/week/month links only show a toast.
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.BloodBen;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.net.NetHelper;
import com.bradalia.audarwatch.ui.HrBpOActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.TiredScrollView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TireActivity extends BaseActivity {
    private RelativeLayout root;
    private RelativeLayout topbar;
    private TextView ri,zhou,yue,title;
    private TextView[] textViews;
    private View.OnClickListener listener;
    private int ye_fragment;
    private String address;
    private View mRootView;
    private Fragment fragment_day, fragment_week, fragment_month;
    @BindView(R.id.scroll)
    TiredScrollView scrollViewTired;
    @BindView(R.id.circle_tired_progress)
    CircleView circle_tired_progress;
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.time_a)
    TextView time_a;
    @BindView(R.id.button1)
    TextView button1;
    /**
     * Only the task started from iniTiredView is held here and cancelled in onDestroy; reload
     * tasks started by mHandler are not kept.
     */
    private GetTiredDataTask mGetTiredDataTask;

    private final static int CLOSE_TIRED_MEASURE = 1;// 关闭ui
    private final static long TIRED_MEASURE_TIME = 30 * 1000;// 测试时长30秒
    // 是否点击“开始测量”
    private boolean isClickStartMeasure = false;

    private boolean FLAG_ONCLICK = false;
    private int type;//标识从那个页面跳转过来的。
    private boolean isLoadingData = true;//是否正在加载数据
    /**
     * Created on the main thread, so the reload, the UI reset and the flag reset below all run
     * there once the 30-second delay ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLOSE_TIRED_MEASURE) {
                GetTiredDataTask getTiredDataTask = new GetTiredDataTask();
                getTiredDataTask.execute();
                scrollViewTired.setMeasuerUI(false);
                button1.setEnabled(true);
                isClickStartMeasure = false;
            }
        }
    };
    // 上一条记录的时间，用于跳过重复记录
    long time_check = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.tired_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mRootView = getWindow().getDecorView().getRootView();
        // When the extra is absent, type is 0, so back navigation goes to MainActivity.
        type = getIntent().getIntExtra(HrBpOActivity.JUMP_TYPE, 0);
        initVeiw();
    }

    private void initVeiw() {
        ri = (TextView)findViewById(R.id.ri);
        zhou = (TextView)findViewById(R.id.zhou);
        yue = (TextView)findViewById(R.id.yue);
        title = (TextView)findViewById(R.id.smart_bracelet_title);
        root = (RelativeLayout)findViewById(R.id.root);
        title.setText(getText(R.string.tired_title));
        topbar = (RelativeLayout)findViewById(R.id.topbar);
        topbar.setBackgroundResource(R.color.tired_bg);
        listener = getOnClickListener();
        textViews = new TextView[]{ri,zhou,yue};
        ri.setOnClickListener(listener);
        zhou.setOnClickListener(listener);
        yue.setOnClickListener(listener);
        address = SPUtils.getString(this, SPUtils.DEVICE_ADDRESS_GET_DATA, "");
        // The address saved for data fetching wins; only when it is an empty string does the
        // general device address take its place.
        if ("".equals(address)) {
            address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        }
        iniTiredView();
    }

    private void iniTiredView() {
        scrollViewTired.setItemFirstImage(R.drawable.icon_home_tired);
        mGetTiredDataTask = new GetTiredDataTask();
        mGetTiredDataTask.execute();
        // For a band device, the measure button is greyed out and hidden.
        if (ZhBraceletUtils.DeviceIsBand(TireActivity.this)) {
            scrollViewTired.setbuttongray();
            scrollViewTired.meassurebut_isvisable(false);
        }

        //设置点击开始测量按钮的点击事件
        scrollViewTired.setButtonClick(new TiredScrollView.ButtonClick() {
            @Override
            public void FirstButton() {
                //如果是ECG手环则点击按钮无任何作用
                if (AppApplication.isecgband) {
                    return;
                }
                //如果未连接手环则提示连接手环
                if (!AppApplication.isConnected) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.please_link_band));
                    return;
                }
                //开始测量，30秒后回归原来UI
                isClickStartMeasure = true;
                scrollViewTired.setMeasuerUI(true);
                button1.setEnabled(false);
                // One timestamp feeds both the hour bucket and the saved record's time, so the two
                // always agree.
                long l = System.currentTimeMillis();
                int hourFromLong = DateUtils.getHourFromLong(l);
                // Only the first stored step row is used; when there is none, the step count stays
                // 0.
                StepAndSleepModel stepAndSleepModel = StepAndSleepModel.findFirst(StepAndSleepModel.class);
                int stepCount = 0;
                if (null != stepAndSleepModel) {
                    stepCount = stepAndSleepModel.getStepCount();
                }
                DBModel tiredModel = new DBModel();
                int tiredValue = 0;
                // Hour base: 6 to 10 gives 1, 11 to 17 gives 10, 18 to 23 gives 20, and 0 to 5
                // gives 30.
                if (hourFromLong >= 6 && hourFromLong < 11) {
                    tiredValue = 1;
                } else if (hourFromLong >= 11 && hourFromLong < 18) {
                    tiredValue = 10;
                } else if (hourFromLong >= 18 && hourFromLong < 24) {
                    tiredValue = 20;
                } else {
                    tiredValue = 30;
                }
                // The cast applies before the division. At 14:00 with 400 steps: 10 + 20/2 = 20,
                // type 1. At 02:00 with 3600 steps: 30 + 60/2 = 60, type 3.
                tiredValue += (int) Math.sqrt(stepCount) / 2;
                tiredModel.setTiredValue(tiredValue);
                // Bands: below 30 is type 1, 30 to 59 type 2, 60 to 79 type 3, 80 and up type 4;
                // GetTiredDataTask turns these types into labels.
                if (tiredValue < 30) {
                    tiredModel.setTiredType(1);
                } else if (tiredValue >= 30 && tiredValue < 60) {
                    tiredModel.setTiredType(2);
                } else if (tiredValue >= 60 && tiredValue < 80) {
                    tiredModel.setTiredType(3);
                } else {
                    tiredModel.setTiredType(4);
                }
                tiredModel.setMacAddress(SPUtils.getString(getApplicationContext(), SPUtils.DEVICE_ADDRESS));
                tiredModel.setTimeInMillis(l);
                // The upload is requested only after a successful save, but the 30-second close
                // message below is scheduled either way.
                if (tiredModel.save()) {
                    Log.d("lq", "save success");
                    NetHelper.getInstance(TireActivity.this).uploadData();
                }
                mHandler.sendEmptyMessageDelayed(CLOSE_TIRED_MEASURE, TIRED_MEASURE_TIME);
            }
        });
    }

    /**
     * Opens HrBpOActivity with YE set to "tired" and fragment 0, 1 or 2 for day, week or month;
     * any other id leaves the "fragment" key unset.
     */
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickStartMeasure){
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.tired_measuring));
                    return;
                }
                Intent intent = new Intent(TireActivity.this,HrBpOActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(HrBpOActivity.YE,"tired");
                switch (v.getId()){
                    case R.id.ri:
                        bundle.putInt("fragment",0);
                        break;
                    case R.id.zhou:
                        bundle.putInt("fragment",1);
                        break;
                    case R.id.yue:
                        bundle.putInt("fragment",2);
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
    }

    //按下系统返回键,根据来源页面跳转
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a measurement the back key is consumed with a toast; otherwise the source screen
        // is started and the key still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClickStartMeasure) {
                ToastUtils.showSingleToast(mContext,getResources().getString(R.string.tired_measuring));
                return true;
            }
            if (type == 1) {
                MeasureActivity.startMeasureActivity(this);
            } else {
                MainActivity.startMainActivity(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //后退按钮与分享按钮
    @OnClick({R.id.left_image, R.id.smart_bracelet_share})
    @Override
    public void onClick(View v) {
        // Back follows the same measuring guard and source rule as the back key; share opens the
        // dialog over root.
        switch (v.getId()) {
            case R.id.left_image:
                if (isClickStartMeasure) {
                    ToastUtils.showSingleToast(mContext, getResources().getString(R.string.tired_measuring));
                    return;
                }
                if (type == 1) {
                    MeasureActivity.startMeasureActivity(this);
                } else {
                    MainActivity.startMainActivity(this);
                }
                break;
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(this, root);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending close message, so no reload or UI update runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mGetTiredDataTask.cancel(true);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reads and labels the records off the main thread; onPostExecute then applies the result to
     * the views on the main thread.
     */
    class GetTiredDataTask extends AsyncTask<Void, Void, ArrayList<BloodBen>> {
        /**
         * Holds the newest record's value and stays 0 when no rows match.
         */
        int tiredValue;
        @Override
        protected ArrayList<BloodBen> doInBackground(Void... voids) {
            // Keeps rows whose timestamp is not later than now and whose tired value is nonzero,
            // newest first.
            List<DBModel> dbModels = DataSupport
                    .where("timeInMillis <= ? and tiredValue != 0", String.valueOf(System.currentTimeMillis()))
                    .order("timeInMillis desc")
                    .find(DBModel.class);
            ArrayList<BloodBen> bloodBens = new ArrayList<>();
            if (dbModels != null && dbModels.size() != 0) {
                tiredValue = dbModels.get(0).getTiredValue();
            }
            for (
                    DBModel dbModel : dbModels)

            {
                BloodBen bloodBen = new BloodBen();
                String dataText;
                int tiredType = dbModel.getTiredType();
                // Types 1 to 3 get their own labels; any other type, 4 included, gets the heavy
                // label.
                if (tiredType == 1) {
                    dataText = getResources().getString(R.string.no_tired);
                } else if (tiredType == 2) {
                    dataText = getResources().getString(R.string.mild_tired);
                } else if (tiredType == 3) {
                    dataText = getResources().getString(R.string.middle_tired);
                } else {
                    dataText = getResources().getString(R.string.heavy_tired);
                }
                bloodBen.setData(dataText);
                String time = DateUtils.getDayHourMinutes(mContext, dbModel.getTimeInMillis());
                bloodBen.setDate(time);
                // Rows arrive newest first, so a row with the same timestamp as the one before it
                // is skipped: timestamps 300, 300, 200 keep 300 and 200. time_check is an activity
                // field and is never reset, so a later run starts by comparing against the last
                // timestamp of the previous run.
                if (time_check == 0 || time_check != dbModel.getTimeInMillis()) {
                    bloodBens.add(bloodBen);
                }
                time_check = dbModel.getTimeInMillis();
            }

            return bloodBens;
        }

        @Override
        protected void onPostExecute(ArrayList<BloodBen> bloodBens) {
            isLoadingData = false;
            // The newest entry supplies the status text and the measure time; an empty list shows
            // the no-data state instead.
            if (bloodBens != null && bloodBens.size() > 0) {
                BloodBen bloodBen = bloodBens.get(0);
                data.setText(bloodBen.getData());
                String dateText = bloodBen.getDate();
                scrollViewTired.setMeasureTime(dateText);
                scrollViewTired.setNotAvailableDataIsShow(false);
            } else {
                scrollViewTired.setNotAvailableDataIsShow(true);
            }
            // The circle shows the newest value, or 0 with no records; the list is then handed
            // over and build redraws the scroll view.
            circle_tired_progress.setPercent(tiredValue);
            scrollViewTired.setBloodBens(bloodBens);
            scrollViewTired.build();
            super.onPostExecute(bloodBens);
        }
    }
}
