/*
 * Live run-recording panel shown over a map activity, with a timer, distance, speed, GPS signal
 * dots and a hold-to-pause button. A background thread ticks once a second into handler, which
 * turns startTime into elapsed ms, stores it in the static endTime and posts RUN_TIMING. Holding
 * the pause button fills a semicircle from a second thread. When it reaches 100 the timer stops,
 * the elapsed time is saved in lastEndTime, and the complete and continue buttons slide out.
 * Continue restarts the timer offset by lastEndTime, and complete resets everything. EventBus
 * events from the host activity, chosen by the "map_select" preference, refresh distance, speed
 * and GPS dots.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.run.GoogleMapActivity;
import com.bradalia.audarwatch.ui.run.MapActivity;
import com.bradalia.audarwatch.ui.widget.view.SemicircleView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

public class RecordFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.tv_map_display)
    TextView tv_map_display;
    @BindView(R.id.rl_pause)
    RelativeLayout rl_pause;
    @BindView(R.id.scv_pause_btn_pregress)
    SemicircleView scv_pause_btn_pregress;
    @BindView(R.id.tv_pause)
    TextView tv_pause;

    @BindView(R.id.ll_point)
    LinearLayout ll_point;

    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_speed)
    TextView tv_speed;

    @BindView(R.id.tv_record_gps)
    TextView tv_record_gps;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    /**
     * GPS figures copied from the host activity on each GPS_COUNT event. averageSnr keeps its
     * previous value when gpsCount is 0.
     */
    private float snrsum;
    private int gpsCount;
    private int averageSnr;

    private float distance;
    /**
     * Elapsed time formatted as "HH:mm:ss". On pause it is parsed back to milliseconds.
     */
    public String time;

    /**
     * Wall-clock reference the elapsed time is measured from. On resume it is moved back by the
     * time already run.
     */
    private long startTime;
    /**
     * Static elapsed ms since the run started, updated every tick and used as the divisor for
     * speed.
     */
    public static long endTime;

    /**
     * Elapsed ms at the last pause. Because it is rebuilt from the time string, it is a whole
     * number of seconds.
     */
    private long lastEndTime;
    /**
     * Loop condition of TimingTask. Setting it false ends the ticking thread after its current
     * sleep.
     */
    private boolean flag;

    private UpdateProgressThread updateProgressThread;
    private static final int UPDATE_PROGRESS = 2;
    private static final int UPDATE_TIMING = 1;
    private static final int IS_SHOW_BTN = 3;
    private Context mContext;
    /**
     * Five dots, matching the highest level that setPointShow is given.
     */
    private int pointCount = 5;
    private CommandManager mManager;
    private MapActivity mapActivity;
    private GoogleMapActivity googleMapActivity;

    /**
     * A no-argument Handler binds to the looper of the constructing thread; the view updates below
     * rely on that being the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    int percet = msg.arg1;
                    scv_pause_btn_pregress.setPercent(percet);
                    // The hold has completed, since only a finished UpdateProgressThread sends
                    // 100.
                    if (percet == 100) {
                        stopTiming();
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PAUSE_OR_CONTINUE));
                        // For example, "01:02:03" gives 3600000 + 120000 + 3000 = 3723000 ms. A
                        // null time counts as zero.
                        String[] splitTime = (time == null ? "00:00:00" : time).split(":");
                        lastEndTime = Long.valueOf(splitTime[0]) * 3600 * 1000 + Long.valueOf(splitTime[1])
                                * 60 * 1000 + Long.valueOf(splitTime[2]) * 1000;
                        // The 200 ms delay lets the full ring show before the pause controls are
                        // swapped for complete and continue.
                        handler.sendEmptyMessageDelayed(IS_SHOW_BTN, 200);
                    }
                    break;
                case UPDATE_TIMING:
                    // Elapsed ms is always recomputed from wall time, so late or missed ticks do
                    // not add drift.
                    endTime = System.currentTimeMillis() - startTime;
                    time = toTime(endTime);
                    if (tv_time != null) {
                        tv_time.setText(time);
                    }
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.RUN_TIMING));
                    break;
                case IS_SHOW_BTN:
                    contorlBtnIsShow(true);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Preference value 1 means the host is MapActivity; any other value means
        // GoogleMapActivity. The cast fails if the host is a different activity.
        if (SPUtils.getInt(getActivity(), "map_select") == 1) {
            mapActivity = (MapActivity) getActivity();
            Typeface face = Typeface.createFromAsset(mapActivity.getAssets(), "fonts/number.ttf");
            tv_distance.setTypeface(face);
            tv_time.setTypeface(face);
            tv_speed.setTypeface(face);
        } else {
            googleMapActivity = (GoogleMapActivity) getActivity();
            Typeface face = Typeface.createFromAsset(googleMapActivity.getAssets(), "fonts/number.ttf");
            tv_distance.setTypeface(face);
            tv_time.setTypeface(face);
            tv_speed.setTypeface(face);
            tv_record_gps.setTypeface(face);
            tv_unit.setTypeface(face);
        }
        mManager = CommandManager.getInstance(getActivity());
        initPoint();
        // 设置事件监听
        tv_pause.setOnTouchListener(this);
        // Timing begins as soon as the view exists, starting from zero.
        startTiming(0);//开始计时
    }

    /**
     * 初始化GPS信号小圆点
     */
    private void initPoint() {
        for (int i = 0; i < pointCount; i++) {
            ImageView image = new ImageView(mContext);
            // The tag records each dot's index. setPointShow uses child order instead.
            image.setTag(i);
            image.setImageResource(R.drawable.gps_unsignal);
            // Sizes and margin are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 10;
            image.setLayoutParams(layoutParams);
            ll_point.addView(image);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the ticking loop. A tick already sleeping still fires once more.
        flag = false;
        handler.removeCallbacks(TimingTask);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("onTouch", "ACTION_DOWN");
                // Each press starts a fresh filler thread from 0.
                updateProgressThread = new UpdateProgressThread();
                updateProgressThread.start();// 开启进度更新线程
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("onTouch", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                int currentPregress = scv_pause_btn_pregress.getPercent();
                Log.d("onTouch", "ACTION_UP " + currentPregress);
                // Interrupting stops the fill at its next sleep. A thread that already reached 100
                // has finished by itself.
                if (!updateProgressThread.isInterrupted()) {
                    updateProgressThread.interrupt();
                }
                // A release before the ring is full cancels the pause and clears the ring.
                if (currentPregress != 100) {
                    scv_pause_btn_pregress.setPercent(0);
                }
                break;
        }
        return true;// 返回true表示处理完该事件，不需要再传给父控件
    }

    @OnClick({R.id.tv_map_display, R.id.tv_continue, R.id.tv_complete})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_map_display:
                // Hides this panel and asks the host to show its own buttons. The timer keeps
                // running.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.RUN_RECORD));
                getFragmentManager().beginTransaction().hide(this).commit();
                if (SPUtils.getInt(mContext, "map_select") == 1) {
                    mapActivity.isShowBtn();
                } else {
                    googleMapActivity.isShowBtn();
                }
                break;
            case R.id.tv_continue:
                // Resumes from the paused total, for example 3723000 ms, so the display continues
                // from 01:02:03.
                startTiming(lastEndTime);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.PAUSE_OR_CONTINUE));
                contorlBtnIsShow(false);
                break;
            case R.id.tv_complete:
                // Marks timing as paused app-wide before the host's complete() runs.
                AppApplication.isPauseTiming = true;
                getFragmentManager().beginTransaction().hide(this).commit();
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.RUN_RECORD));
                if (SPUtils.getInt(getActivity(), "map_select") == 1) {
                    mapActivity.isShowBtn();
                    mapActivity.complete();
                } else {
                    googleMapActivity.isShowBtn();
                    googleMapActivity.complete();
                }
                reSetRecord();
                // Clearing lastEndTime and time means a later resume or pause starts from zero.
                lastEndTime = 0;
                time = "00:00:00";
                break;
        }
    }

    private void reSetRecord() {
        tv_distance.setText("0.00");
        tv_time.setText("00:00:00");
        tv_speed.setText("0.00");
    }

    /**
     * 开始计时
     */
    private void startTiming(long lastTime) {
        startTime = System.currentTimeMillis();
        // Subtracting lastTime backdates the start. With lastTime = 3723000 the first tick one
        // second later shows 01:02:04.
        startTime = startTime - lastTime;
        flag = true;
        AppApplication.isPauseTiming = false;
        new Thread(TimingTask).start();
    }

    /**
     * 停止计时
     */
    private void stopTiming() {
        // Only ends the loop. The handler's last time and endTime stay as they are.
        flag = false;
        AppApplication.isPauseTiming = true;
    }

    /**
     * 计时线程任务
     */
    private Runnable TimingTask = new Runnable() {
        @Override
        public void run() {
            // Sleeps before each tick, so the first update appears about one second after start.
            while (flag) {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(UPDATE_TIMING);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private String toTime(long mills) {
        // Integer seconds split into h:m:s. For example, 3723000 ms gives 3723 s, which is
        // 01:02:03. Hours are not capped at 24.
        long time = mills / 1000;
        long hour = time / 3600;
        long minute = (time / 60) % 60;
        long second = time % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 按住暂停按钮时更新进度的线程，被中断时停止
     */
    class UpdateProgressThread extends Thread {
        @Override
        public void run() {
            // 50 steps of 2% with 15 ms each, so the button must be held about 750 ms to reach
            // 100.
            for (int i = 2; i <= 100; i += 2) {
                try {
                    Thread.sleep(15);
                    Message msg = handler.obtainMessage();
                    msg.what = UPDATE_PROGRESS;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during sleep ends the fill. Without the break, the loop would
                    // carry on to 100 and pause anyway.
                    break;
                }
            }
        }
    }

    /**
     * true swaps the pause controls for complete and continue; false swaps them back.
     */
    private void contorlBtnIsShow(boolean flag) {
        if (flag) {
            tv_pause.setVisibility(View.GONE);
            tv_map_display.setVisibility(View.GONE);
            scv_pause_btn_pregress.setVisibility(View.GONE);
            // Resets the ring so the next press starts empty.
            scv_pause_btn_pregress.setPercent(0);
            tv_complete.setVisibility(View.VISIBLE);
            tv_continue.setVisibility(View.VISIBLE);
            // Complete slides 80 dp left and continue slides 80 dp right over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_complete, "translationX", 0, ScreenUtils.dip2px(mContext, -80));
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_continue, "translationX", 0, ScreenUtils.dip2px(mContext, 80));
            animator.setDuration(200);
            animator2.setDuration(200);
            animator.start();
            animator2.start();
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // One shared animation makes the four figures pulse together between full and
                    // 30% opacity, once a second each way, until cleared.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setRepeatCount(Animation.INFINITE);
                    alphaAnimation.setRepeatMode(Animation.REVERSE);
                    tv_distance.startAnimation(alphaAnimation);
                    tv_unit.startAnimation(alphaAnimation);
                    tv_time.startAnimation(alphaAnimation);
                    tv_speed.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // The return slide starts 150 px out, not at the dp offsets used when showing.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_complete, "translationX", -150, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_continue, "translationX", 150, 0);
            animator.setDuration(200);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator2.setDuration(200);
            animator.start();
            animator2.start();
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tv_complete.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.GONE);
                    tv_pause.setVisibility(View.VISIBLE);
                    tv_map_display.setVisibility(View.VISIBLE);
                    scv_pause_btn_pregress.setVisibility(View.VISIBLE);
                    tv_distance.clearAnimation();
                    tv_unit.clearAnimation();
                    tv_time.clearAnimation();
                    tv_speed.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void updateUI() {
        // Dividing by 1000 shows kilometres if distance is in metres.
        tv_distance.setText(String.format("%.2f", distance / 1000));
        // Guards the speed division while no time has elapsed.
        if (endTime == 0) {
            tv_speed.setText("0.00");
        } else {
            // With metres and ms this is km/h. For example, 5000 m over 1800000 ms gives 5000 *
            // 3600 / 1800000 = 10.00.
            tv_speed.setText(String.format("%.2f", distance * 3600 / endTime));
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_DISTANCE:
                if (SPUtils.getInt(getActivity(), "map_select") == 1) {
                    // The distance is read from the host class's static fields rather than from
                    // the event.
                    distance = MapActivity.distance_gaode;
                } else {
                    distance = GoogleMapActivity.distance_google;
                }
                updateUI();
                break;
            case GPS_COUNT:
                if (SPUtils.getInt(getActivity(), "map_select") == 1) {
                    snrsum = mapActivity.snrsum;
                    gpsCount = mapActivity.gpsCount;
                } else {
                    snrsum = GoogleMapActivity.snrsum;
                    gpsCount = GoogleMapActivity.gpsCount;
                }
                if (gpsCount != 0) {
                    // The cast truncates snrsum before the integer division. For example, 85.6
                    // over 4 satellites gives 85 / 4 = 21.
                    averageSnr = (int) snrsum / gpsCount;
                }
                // The chain below still runs afterwards. If averageSnr is 5 or more, its count
                // replaces this 0; for example, 2 satellites at 22 give 4 dots.
                if (gpsCount < 3 || averageSnr < 5) {
                    setPointShow(0);
                }
                // Thresholds 30, 20, 15, 10 and 5 light 5 down to 1 dots. For example, 21 lights
                // 4.
                if (averageSnr >= 30) {
                    setPointShow(5);
                } else if (averageSnr >= 20) {
                    setPointShow(4);
                } else if (averageSnr >= 15) {
                    setPointShow(3);
                } else if (averageSnr >= 10) {
                    setPointShow(2);
                } else if (averageSnr >= 5) {
                    setPointShow(1);
                }
                break;
            case DEVICE_CONNECT_CHANGE:
                // The measurement request is sent only when the device is connected.
                if (AppApplication.isConnected) {
                    mManager.realTimeAndOnceMeasure(10, 1);
                }
                break;
        }
    }

    private void setPointShow(int count) {
        // Lights the first count dots and greys the rest. A count above the number of dots lights
        // them all.
        int childcount = ll_point.getChildCount();
        for (int i = 0; i < childcount; i++) {
            ImageView image = (ImageView) ll_point.getChildAt(i);
            if (i < count) {
                image.setImageResource(R.drawable.gps_signal);
            } else {
                image.setImageResource(R.drawable.gps_unsignal);
            }
        }
    }
}
