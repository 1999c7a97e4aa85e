/*
 * Shows one day of sleep from a watch as a single stacked horizontal bar, with totals, and uploads
 * that day's data to the server. Scrolling the timeline stores the chosen time and schedules a
 * message; after 300 ms without further scrolling, ReadDbTask loads every stored sleep record off
 * the main thread. The task filters a window around the chosen time, converts it into typed
 * segments and sums them. onPostExecute then draws the chart and labels and sends two uploads.
 * listAll, listupload and timeInMillis are fields shared between the main thread and the
 * background task.
 */
package com.bradalia.audarwatch.ui.fragment.sleep;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.barcharformatter.DayAxisValueFormatter2;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.SleepChartModel;
import com.bradalia.audarwatch.model.SleepModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ScreenUtils;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the chart's selection listener, so tapping a stack part shows that segment's
 * type and clock range in tv_time_duration.
 */
public class SleepDayFragment extends BaseFragment implements OnChartValueSelectedListener {

    @BindView(R.id.sleep_total_minute)
    TextView sleep_total_minute;
    @BindView(R.id.tv_sleep_total_hour)
    TextView tv_sleep_total_hour;
    @BindView(R.id.chart1)
    HorizontalBarChart mChart;
    @BindView(R.id.tv_shallow_sleep_minute)
    TextView tv_shallow_sleep_minute;

    /**
     * The Activity from onAttach; used for the command manager, the screen width and the no-data
     * text.
     */
    private Activity context;
    private CommandManager mManager;
    @BindView(R.id.tv_deep_sleep_hour)
    TextView tv_deep_sleep_hour;
    @BindView(R.id.tv_deep_sleep_minute)
    TextView tv_deep_sleep_minute;
    @BindView(R.id.timeline)
    TimelineView time_line_view;

    /**
     * Day labels handed to the timeline view.
     */
    private ArrayList<String> daylist;
    /**
     * Created at the end of onViewCreated; both upload methods queue their requests on it.
     */
    public RxManager mRxManager;
    /**
     * Message code for the debounced database read posted to mHandler.
     */
    private static final int DOWNLOAD_SLEEP_DATA = 1;
    @BindView(R.id.tv_shallow_sleep_hour)
    TextView tv_shallow_sleep_hour;
    @BindView(R.id.tv_wakeup_times)
    TextView tv_wakeup_times;
    @BindView(R.id.tv_time_duration)
    TextView tv_time_duration;
    private String TAG = "OldSleepDayFragment";
    /**
     * Used only for the log line that prints the query window.
     */
    SimpleDateFormat myFmt = new SimpleDateFormat("MM.dd HH:mm:ss");
    /**
     * Formats segment start and end as hours and minutes for the selection text.
     */
    SimpleDateFormat myFmt3 = new SimpleDateFormat("HH:mm");
    SimpleDateFormat myFmt2 = new SimpleDateFormat("mm");
    /**
     * Segments of the displayed window, replaced by each ReadDbTask run; a stack index in the
     * chart equals an index in this list.
     */
    List<SleepChartModel> listAll = new ArrayList<>();
    /**
     * Segments from the chosen time minus 7 hours up to now, sent by uploadsleepdetail.
     */
    List<SleepChartModel> listupload = null;
    /**
     * Last time reported by the timeline; read when the debounced message fires.
     */
    private long timeInMillis;

    /**
     * 上传睡眠变化数据,包含睡眠类型和起始时间
     * @param listupload
     * @param BandType
     */
    private void uploadsleepdetail(List<SleepChartModel> listupload, String BandType) {
        // Each segment is sent as start and end in seconds (milliseconds divided by 1000) plus its
        // type, all as one JSON array string.
        String token = SPUtils.getString(getActivity(), SPUtils.TOKEN);
        String ECG_DEVICE_ADDRESS;

        // 按手环类型读取对应的设备地址
        if (BandType.equals("SWB200")) {
            ECG_DEVICE_ADDRESS = SPUtils.getString(getActivity(), SPUtils.DEVICE_ADDRESS, "");
        } else {
            ECG_DEVICE_ADDRESS = SPUtils.getString(getActivity(), SPUtils.ECG_DEVICE_ADDRESS);
        }
        JSONArray array_device = new JSONArray();
        // With a null list nothing is sent; an empty list still sends an empty array.
        if (listupload == null) {
            return;
        } else {
            for (SleepChartModel sleepChartModel : listupload) {
                JSONObject object = new JSONObject();
                object.put("starttime", sleepChartModel.getStartTime() / 1000);

                object.put("endtime", sleepChartModel.getEndTime() / 1000);

                object.put("sleeptype", sleepChartModel.getType());
                array_device.add(object);
            }
            Log.i("ss", "上传睡眠数据是：" + array_device.toString());

            mRxManager.add(Api.getInstance().sleepdetail(token, ECG_DEVICE_ADDRESS, array_device.toString()), new RxSubscriberCallBack<>
                    (new RxApiCallback<ResultInfo>() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            Log.i("loginact123456789", "loginact123456789" + resultInfo.getMsg() + resultInfo.getStatus());
                        }

                        // A failed request is only logged; nothing retries or reports to the user.
                        @Override
                        public void onFailure(int code, String msg) {
                            Log.i("loginact123456789", "loginact123456789" + code + msg);
                        }
                    })
            );

        }
    }

    /**
     * 上传睡眠原始数据
     *
     * @param uploadModel
     * @param BandType
     */
    private void uploadsleepdetailorgin(List<SleepModel> uploadModel, String BandType) {
        // Sends the unconverted records from ReadDbTask, with millisecond times, date parts and
        // the band address copied into every object.
        String token = SPUtils.getString(getActivity(), SPUtils.TOKEN);
        String ECG_DEVICE_ADDRESS;

        // 按手环类型读取对应的设备地址
        if (BandType.equals("SWB200")) {
            ECG_DEVICE_ADDRESS = SPUtils.getString(getActivity(), SPUtils.DEVICE_ADDRESS, "");
        } else {
            ECG_DEVICE_ADDRESS = SPUtils.getString(getActivity(), SPUtils.ECG_DEVICE_ADDRESS);
        }
        JSONArray array_device = new JSONArray();
        // A null list, left when the database returned null, sends nothing.
        if (uploadModel == null) {
            return;
        } else {
            for (SleepModel sleepChartModel : uploadModel) {
                JSONObject object = new JSONObject();
                object.put("startTimeInMillis", sleepChartModel.getStartTimeInMillis());

                object.put("entTimeInMillis", sleepChartModel.getEntTimeInMillis());

                object.put("year", sleepChartModel.getYear());
                object.put("month", sleepChartModel.getMonth());
                object.put("day", sleepChartModel.getDay());
                object.put("minute", sleepChartModel.getMinute());
                object.put("sleep_id", sleepChartModel.getSleep_id());
                object.put("sleep_time", sleepChartModel.getSleep_time());
                object.put("bandAddress", ECG_DEVICE_ADDRESS);
                array_device.add(object);
            }

            mRxManager.add(Api.getInstance().sleepdetailorigin(token, array_device.toString()), new RxSubscriberCallBack<>
                    (new RxApiCallback<ResultInfo>() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            Log.i("loginact123456789", "orginllll111" + resultInfo.getMsg() + resultInfo.getStatus());
                        }

                        // Failures are ignored.
                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    })
            );

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for later use, since setup and the task need an Activity reference after
        // attachment.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_day, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before anything below touches mChart or the timeline.
        ButterKnife.bind(this, view);
        //注册事件处理中心
        EventBus.getDefault().register(this);
        //初始化时间轴日期
        initTimelineViewDate();
        //初始化命令
        mManager = CommandManager.getInstance(context);
        //设置描述
        mChart.setDescription("");
        //设置x轴位置
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //Mychart显示的监听
        mChart.setOnChartValueSelectedListener(this);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setDrawMarkers(false);
        mChart.setMaxVisibleValueCount(60);
        //禁用捏焦缩放。从轴到PINCH的独立缩放
        mChart.setPinchZoom(false);
        mChart.setFitBars(true);
        mChart.animateY(700);
        // 启用/禁用因触摸手势而转换和缩放图表。
        mChart.setTouchEnabled(true);
        //设置是否可以拖动
        mChart.setDragEnabled(true);
        //设置是否可以缩放
        mChart.setScaleEnabled(false);
        //设置右下角是否显示Y轴
        mChart.getAxisRight().setEnabled(true);
        mChart.getAxisLeft().setEnabled(false);
        //设置要重视的最大值大数据，默认值是100。
        mChart.setMaxVisibleValueCount(60);
        //设置是否显示条形阴影。
        mChart.setDrawBarShadow(false);
        //启用/禁用绘制图表背景（彩色矩形）。
        mChart.setDrawGridBackground(false);
        //设置图表的额外偏移量（填充）。
        mChart.setExtraOffsets(40f, 20f, 0f, 10f);
        mChart.setNoDataTextColor(Color.rgb(255, 255, 255));
        mChart.setNoDataText(context.getResources().getString(R.string.not_available_data));
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        //设置粒度，即两个x轴之间间隔距离
        xAxis.setGranularity(10f);
        //设置x轴开始的起始位置
        xAxis.setAxisMinimum(0f);
        // The x axis stays hidden; the value axis on the right carries the labels.
        xAxis.setEnabled(false);
        //---------左边轴属性----------------
        YAxis leftAxis = mChart.getAxisLeft();
        //启用或禁用绘制轴线。
        leftAxis.setDrawAxisLine(true);
        //启用/禁用此轴的网格线。
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextColor(Color.WHITE);
        //设置标签数和强制
        rightAxis.setLabelCount(2 , true);
        // Created last, but no upload can reach it earlier, because the task only starts from a
        // delayed Handler message processed after onViewCreated returns.
        mRxManager = new RxManager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化时间设置
     */
    private void initTimelineViewDate() {
        // Day labels come from DateUtils; the timeline turns a scroll position into a time in
        // milliseconds.
        daylist = (ArrayList<String>) DateUtils.getDayTimeData(mContext);
        int screenWidth = ScreenUtils.getDeviceInfo(context)[0];
        time_line_view.setParameter(0, daylist, screenWidth, 5.0f, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long timeInMillis) {
                Log.i("sss","转换时间："+timeInMillis);
                tv_time_duration.setText("");
                SleepDayFragment.this.timeInMillis = timeInMillis;
                // 滑动停止300毫秒后再读取数据
                mHandler.removeMessages(DOWNLOAD_SLEEP_DATA);
                mHandler.sendEmptyMessageDelayed(DOWNLOAD_SLEEP_DATA, 300);
            }
        });
    }

    /**
     * 设置显示数据
     * @param e
     * @param h
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The whole chart is one BarEntry at x = 0, so the stack index, not the entry, tells which
        // segment was tapped.
        BarEntry entry = (BarEntry) e;
        // Stack parts past the end of listAll are zero-height padding slots from setData; the
        // check ignores them.
        if (h.getStackIndex() < listAll.size()) {
            int type = listAll.get(h.getStackIndex()).getType();
            String startime = myFmt3.format(listAll.get(h.getStackIndex()).getStartTime());
            String endtime = myFmt3.format(listAll.get(h.getStackIndex()).getEndTime());
            String typestr = "";
            // Type codes: 0 awake, 1 light sleep, 2 deep sleep; other codes show an empty label
            // before the times.
            switch (type) {
                case 0:
                    typestr = getResources().getString(R.string.wakeup);
                    break;
                case 1:
                    typestr = getResources().getString(R.string.shadow_sleep);
                    break;
                case 2:
                    typestr = getResources().getString(R.string.deep_sleep2);
                    break;
                default:
                    break;
            }
            tv_time_duration.setText(typestr + "   " + startime + "~" + endtime);
        }
    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Created on the main thread, so a new ReadDbTask is always started there, as AsyncTask
     * requires.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SLEEP_DATA:
                    // A new task is built each time, because an AsyncTask instance can run only
                    // once.
                    new ReadDbTask().execute(timeInMillis);
                    Log.i("zst", "execute(i)" + timeInMillis);
                    break;
            }
        }
    };


    /**
     * 主要是根据时间戳从数据库中查找出时间戳对应一天的数据
     */
    private class ReadDbTask extends AsyncTask<Long, Integer, Integer> {

        /**
         * Raw records whose start falls in the chart window.
         */
        List<SleepModel> TodayModel = null;
        /**
         * Raw records from the chosen time minus 7 hours to now, sent by uploadsleepdetailorgin.
         */
        List<SleepModel> uploadModel = null;
        /**
         * Sums are in the units of getDuration and start at zero for each task instance.
         */
        long sleep_time = 0;//总睡眠
        long shadow_sleep = 0;//浅睡
        long deep_sleep_time = 0;//深睡
        int wakeTimes = 0;//醒来次数

        /**
         * Stays null when listAll is null or empty; updateUI then shows dashes.
         */
        SleepWeekModel sleepWeekModel;

        @Override
        protected Integer doInBackground(Long... params) {
            //读取全部睡眠数据
            List<SleepModel> allsleep = DataUtilsManager.getSleepDate(SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA));
            // When the query returns null, TodayModel and uploadModel stay null while listAll and
            // listupload keep the previous run's values.
            if (allsleep != null) {
                Log.i("test", allsleep.toString());
                TodayModel = new ArrayList<>();
                uploadModel = new ArrayList<>();
                for (int i = 0; i < allsleep.size(); i++) {
                    long date = allsleep.get(i).getStartTimeInMillis();

                    // Fills the global sleeptimemill with the current time only while it is still
                    // 0.
                    if (AppApplication.sleeptimemill == 0l) {
                        AppApplication.sleeptimemill = System.currentTimeMillis();
                    }
                    /**
                     * 所选时间前7个小时---当前时间    ，用于上传睡眠详细数据
                     */
                    if (params[0] - 3600 * 7 * 1000 <= date && date <= System.currentTimeMillis()) {
                        uploadModel.add(allsleep.get(i));
                    }

                    /**
                     * 所选时间前7个小时---所选时间后9个小时    ,用于Mychart系列图的展示
                     */
                    if (params[0] - 3600 * 7 * 1000 <= date && date <= params[0] + 3600 * 9 * 1000) {
                        TodayModel.add(allsleep.get(i));
                        Log.i("fenshu", "" + allsleep.get(i).getMinute());
                    }
                }

                Log.i("wearfit", myFmt.format(params[0] - 3600 * 3 * 1000) + "   " + myFmt.format(params[0] + 3600 * 9 * 1000));
                // handleSleepData turns the filtered raw records into typed segments with start,
                // end and duration; the result lands in the shared field that onValueSelected
                // reads.
                listAll = DataUtilsManager.handleSleepData(TodayModel);
                listupload = DataUtilsManager.handleSleepData(uploadModel);
            }

            //指睡眠数据转换过后的对象数组
            if (listAll != null && listAll.size() != 0) {
                for (int j = 0; j < listAll.size(); j++) {
                    Log.i("sleepday","转换之后的睡眠数据："+listAll.get(j).toString());
                    // Light and deep segments add to the total; each awake segment adds one
                    // wake-up, and other types count nowhere.
                    if (listAll.get(j).getType() == 1 || listAll.get(j).getType() == 2) {
                        sleep_time += listAll.get(j).getDuration();
                        if (listAll.get(j).getType() == 1) {
                            shadow_sleep += listAll.get(j).getDuration();
                        }
                        if (listAll.get(j).getType() == 2) {
                            deep_sleep_time += listAll.get(j).getDuration();
                        }
                    } else {
                        if (listAll.get(j).getType() == 0) {
                            wakeTimes++;
                        }
                    }
                }
            }

            if (listAll != null && listAll.size() != 0) {
                //目前只取第一段数据传输
                sleepWeekModel = new SleepWeekModel();
                Log.i("ss", "上传睡眠数据是11111：" + sleep_time + ":::" + shadow_sleep + "::" + deep_sleep_time + "::::" + wakeTimes);
                // Above 60,000 the sums are divided down to whole minutes. For example, 27,000,000
                // becomes 450, which updateUI shows as 7 hours 30 minutes. At or below 60,000 the
                // raw sums are stored unchanged.
                if (sleep_time > 60000) {
                    sleepWeekModel.setSleep_time(sleep_time / 60000);
                    sleepWeekModel.setShadow_sleep_time(shadow_sleep / 60000);
                    sleepWeekModel.setDeep_sleep_time(deep_sleep_time / 60000);
                    sleepWeekModel.setWakeup_times(wakeTimes);
                    // The start time is taken from the first segment, listAll.get(0).
                    sleepWeekModel.setStartTime(listAll.get(0).getStartTime());
                    sleepWeekModel.setTimeInMillis(System.currentTimeMillis());
                } else {
                    sleepWeekModel.setSleep_time(sleep_time);
                    sleepWeekModel.setShadow_sleep_time(shadow_sleep);
                    sleepWeekModel.setDeep_sleep_time(deep_sleep_time);
                    sleepWeekModel.setWakeup_times(wakeTimes);
                    sleepWeekModel.setStartTime(listAll.get(0).getStartTime());
                    sleepWeekModel.setTimeInMillis(System.currentTimeMillis());
                }
            }

            return 0;
        }


        /**
         * 更新UI
         *
         * @param result
         */
        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread, so drawing comes first and the two uploads follow, using
            // whatever lists the task produced.
            updateUI(TodayModel, listAll, sleepWeekModel);
            // isecgband picks the band type string, which decides which stored address the uploads
            // send.
            if (AppApplication.isecgband) {
                uploadsleepdetail(listupload, "ECG");
                uploadsleepdetailorgin(uploadModel, "ECG");
            } else {
                uploadsleepdetail(listupload, "SWB200");
                uploadsleepdetailorgin(uploadModel, "SWB200");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 更新UI
     *
     * @param TodayModel
     */
    private void updateUI(final List<SleepModel> TodayModel, List<SleepChartModel> listAll, SleepWeekModel sleepWeekModel) {
        // mChart is set to null in onDestroyView, so a task that finishes after the view is gone
        // skips the UI but still uploads.
        if (mChart == null) {
            return;
        }
        // A non-null list always goes to setData, even when empty, so an empty result clears the
        // chart.
        if (listAll != null) {
            setData(listAll);
        }
        if (listAll == null || listAll.size() == 0) {
            tv_wakeup_times.setText("--");
            tv_shallow_sleep_minute.setText("--");
            tv_shallow_sleep_hour.setText("--");
            tv_deep_sleep_minute.setText("--");
            tv_deep_sleep_hour.setText("--");
            sleep_total_minute.setText("--");
            tv_sleep_total_hour.setText("--");
        } else if (listAll != null && listAll.size() != 0) {
            if (sleepWeekModel != null) {
                Log.i("sleepdayfragemtn", "sleepdayfragemtn222深睡：" + sleepWeekModel.getDeep_sleep_time() / 60);
                Log.i("sleepdayfragemtn", "sleepdayfragemtn222浅睡：" + sleepWeekModel.getShadow_sleep_time() / 60);
                Log.i("sleepdayfragemtn", "sleepdayfragemtn222睡眠：" + sleepWeekModel.getSleep_time() / 60);
                // Values are minutes; integer division and remainder split them into hours and
                // minutes, for example 95 shows as 1 and 35.
                tv_deep_sleep_hour.setText(String.valueOf((int) (sleepWeekModel.getDeep_sleep_time() / 60)));
                tv_deep_sleep_minute.setText(String.valueOf((int) sleepWeekModel.getDeep_sleep_time() % 60));
                tv_sleep_total_hour.setText(String.valueOf((int) sleepWeekModel.getSleep_time() / 60));
                sleep_total_minute.setText(String.valueOf((int) (sleepWeekModel.getSleep_time() % 60)));
                tv_shallow_sleep_hour.setText(String.valueOf((int) sleepWeekModel.getShadow_sleep_time() / 60));
                tv_shallow_sleep_minute.setText(String.valueOf((int) sleepWeekModel.getShadow_sleep_time() % 60));
                tv_wakeup_times.setText(sleepWeekModel.getWakeup_times() + "");
            }
        }

    }

    /**
     * Mychart图表设置
     *
     * @param listAll
     */
    private void setData(List<SleepChartModel> listAll) {
        Log.i("test", "listAll.size" + listAll.size() + listAll.toString());
        // Each segment becomes one part of a single stacked bar; the part's length is its duration
        // and its order follows listAll.
        if (listAll.size() > 0) {
            ArrayList<BarEntry> values = new ArrayList<>();
            // The stacked bar has at least 50 slots, and one per segment when there are more.
            // Slots past listAll.size() stay 0, so they draw as empty stack parts.
            float val[] = new float[Math.max(50, listAll.size())];
            for (int i = 0; i < listAll.size(); i++) {
                val[i] = listAll.get(i).getDuration();
            }
            // Reading 50 slots is within bounds, because the array is never shorter than 50.
            for (int i = 0; i < 50; i++) {
                Log.i("test", "" + val[i]);
            }
            values.add(new BarEntry(0, val));
            // The right-axis labels come from a formatter that is given the chart and the segment
            // list.
            DayAxisValueFormatter2 formatter = new DayAxisValueFormatter2(mChart, listAll);
            mChart.getAxisRight().setValueFormatter(formatter);

            // When data already exists, the first data set is reused and refreshed; both notify
            // calls are needed so the chart recomputes its ranges.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {

                BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                // One color per segment, in listAll order, matches each stack part to its
                // segment's type.
                set1.setColors(getColors(listAll));
                set1.setHighLightColor(Color.parseColor("#263238"));
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();

            } else {
                BarDataSet set1;
                set1 = new BarDataSet(values, "DataSet 1");
                set1.setColors(getColors(listAll));
                set1.setHighLightColor(Color.parseColor("#263238"));
                set1.setDrawValues(false);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);//设置显示数据的字体大小
                // A bar width of 9 on the x scale makes the single bar at x = 0 fill the chart
                // once setFitBars is applied.
                data.setBarWidth(9f);
                mChart.setData(data);
                mChart.setFitBars(true);
            }
        } else if (listAll.size() == 0) {
            // With no segments the chart falls back to its no-data text.
            mChart.clear();
        }
        mChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null mChart tells a task still running that the views are gone.
        mChart = null;
        //取消事件处理中心注册
        EventBus.getDefault().unregister(this);
    }

    //在主线程中接收事件
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {

        }
    }

    /**
     * 获取不同类型颜色
     *
     * @param listAll
     * @return
     */
    private int[] getColors(List<SleepChartModel> listAll) {
        // The array has one color per segment, indexed like listAll.
        int[] colors = new int[listAll.size()];
        for (int i = 0; i < listAll.size(); i++) {
            int type = listAll.get(i).getType();
            // Types other than 0, 1 and 2 leave 0 in the array, which Android reads as
            // transparent.
            switch (type) {
                case 0:
                    colors[i] = Color.parseColor("#FB8C00");
                    break;
                case 1:
                    colors[i] = Color.parseColor("#03A9F4");
                    break;
                case 2:
                    colors[i] = Color.parseColor("#455ada");
                    break;
            }

        }


        return colors;
    }

}
