/*
 * Runs the band's device-management screen: a battery gauge, switch rows for the up-light-screen,
 * change-screen and timed-measure settings, and rows that open other screens. onCreate reads saved
 * switch state and the hour interval from SPUtils preferences and reads AppApplication static
 * flags to lay out and enable the rows. After that, EventBus events on the main thread refresh
 * enablement, battery and row visibility. A tap on the up-light or timed-measure switch sends a
 * command through CommandManager, and the change-screen switch sends nothing there; when
 * AppApplication.isecgband is set and ZhBraceletService is non-null, each switch also sends
 * through that service. Each tap then saves the new state to preferences and flips the boolean
 * field that mirrors the switch image.
 */
package com.bradalia.audarwatch.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.model.event.UpdateEvent;
import com.bradalia.audarwatch.ui.alert.SmartAlertActivity;
import com.bradalia.audarwatch.ui.set.CheckUpdateActivity;
import com.bradalia.audarwatch.ui.widget.AbstractBaseDialog;
import com.bradalia.audarwatch.ui.widget.HeightDialog;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;
import com.jauker.widget.BadgeView;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static DeviceManageActivity instance;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.pb_remain_battery)
    CircleView pb_remain_battery;
    @BindView(R.id.tv_battery_percent)
    TextView tv_battery_percent;
    @BindView(R.id.item_connect_manage)
    ItemLinearLayout item_connect_manage;
    @BindView(R.id.item_find_band)
    ItemLinearLayout item_find_band;
    @BindView(R.id.item_smart_alert)
    ItemLinearLayout item_smart_alert;
    @BindView(R.id.ir_up_lightscreen)
    ItemRelativeLayout ir_up_lightscreen;
    @BindView(R.id.ir_up_changescreen)
    ItemRelativeLayout ir_up_changescreen;
    @BindView(R.id.ir_on_time_measure)
    ItemRelativeLayout ir_on_time_measure;
    @BindView(R.id.item_version_update)
    ItemLinearLayout item_version_update;
    @BindView(R.id.item_screen)
    ItemLinearLayout item_screen_change;

    private ImageView iv_up_lightscreen;
    private ImageView iv_up_changescreen;
    private ImageView iv_on_time_measure;
    private View root;
    private boolean isUpLightScreenChecked;
    private boolean isChangeScreenChecked;
    private boolean isOnTimeMeasureChecked;
    private CommandManager mManager;
    /**
     * Read once when the activity is constructed, so it may be null; every use below checks it
     * before calling.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    /**
     * Choices for the interval dialog, filled in initView with "1" to "4"; initView appends, so it
     * relies on being called once per instance.
     */
    private List<String> timelist = new ArrayList<>();
    /**
     * Hour interval as a string, loaded from preferences with default "1"; every command path runs
     * Integer.parseInt on it, so only numeric strings may be stored.
     */
    String time;
    /**
     * Called when the interval dialog saves: it stores the choice, relabels the row and, for an
     * ECG band, resends the current on/off state with the new interval. Example: choosing "3"
     * saves "3", formats hour_interval with "3" and calls setHeartInterval(3).
     */
    private AbstractBaseDialog.OnSaveListener onSimpleSaveListener = new AbstractBaseDialog.OnSaveListener() {
        @Override
        public void onSave(String data) {
            time = data;
            SPUtils.putString(DeviceManageActivity.this, SPUtils.KERITIME, data);
            String s = String.format(getString(R.string.hour_interval), "" + data);
            ir_on_time_measure.setDownLeftString(s);
            if (AppApplication.isecgband) {
                if (null != mecgBleService) {
                    mecgBleService.setPoHeart(isOnTimeMeasureChecked);
                    mecgBleService.setHeartInterval(Integer.parseInt(time));
                }

            }
        }
    };

    /**
     * The isUpdate extra is read back in onCreate to decide whether a "new" badge goes on the
     * version-update row.
     */
    public static void startDeviceManageActivity(Context context, boolean isUpdate) {
        Intent intent = new Intent(context, DeviceManageActivity.class);
        intent.putExtra("isUpdate", isUpdate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        // INVISIBLE keeps the row's layout space but hides it, and an invisible view receives no
        // taps, so its onClick case is not reached from the screen.
        item_screen_change.setVisibility(View.INVISIBLE);
        root = findViewById(R.id.root);
        mManager = CommandManager.getInstance(this);
        instance = this;
        // Registered here and unregistered in onDestroy; the onEventMainThread methods only run
        // while registered.
        EventBus.getDefault().register(this);
        initTitleBar();
        // Applies the real connection state first; the next call then enables every row whenever
        // the ECG flag is set, even if isConnected is false.
        initViewShow(AppApplication.isConnected);
        if (AppApplication.isecgband) {
            initViewShow(AppApplication.isecgband);
        }

        // initView must run before initSwitchState, because it fetches the iv_* switch images that
        // initSwitchState sets; swapping them would dereference null fields.
        initView();
        initSwitchState();// 初始化开关状态
        // The badge is attached to the right-hand view of the version-update row and shows the
        // text "new".
        if (getIntent().getBooleanExtra("isUpdate", false)) {
            BadgeView badge = new BadgeView(mContext);
            badge.setTargetView(item_version_update.getmIViewRight());
            badge.setBadgeGravity(Gravity.CENTER);
            badge.setText("new");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only requests the level; the value arrives later as a BAND_BATTERY event, which redraws
        // the gauge through setBatteryPower.
        mManager.getBattery();// 获取电量
        if (null != mecgBleService) {
            mecgBleService.syncTime();
        }
        boolean isban = AppApplication.isecgband;
    }

    private void initView() {
        // When band_type is 175 the timed-measure and up-light rows are hidden, otherwise they are
        // shown; the BAND_VERSION_GOT handler repeats this rule, so change both together.
        if (AppApplication.band_type == 175) {
            if (ir_on_time_measure.getVisibility() == View.VISIBLE) {
                ir_on_time_measure.setVisibility(View.GONE);
                ir_up_lightscreen.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == ir_on_time_measure.getVisibility()) {
                ir_on_time_measure.setVisibility(View.VISIBLE);
                ir_up_lightscreen.setVisibility(View.VISIBLE);
            }
        }
        // Reaches into each row's first child, a RelativeLayout, and takes its second child as the
        // switch image; this depends on ItemRelativeLayout's inner layout, and any change there
        // breaks these casts.
        iv_on_time_measure = (ImageView) ((RelativeLayout) ir_on_time_measure.getChildAt(0)).getChildAt(1);
        iv_up_lightscreen = (ImageView) ((RelativeLayout) ir_up_lightscreen.getChildAt(0)).getChildAt(1);
        iv_up_changescreen = (ImageView) ((RelativeLayout) ir_up_changescreen.getChildAt(0)).getChildAt(1);
        pb_remain_battery.setPaintColor(0x66ffffff, 0xffffffff, 15);

        setBatteryPower();// 设置电量
        // time must be loaded before the labels below use it and before the dialog or switch
        // parses it.
        time = SPUtils.getString(DeviceManageActivity.this, SPUtils.KERITIME, "1");
        if (AppApplication.isecgband) {
            // On an ECG band the interval label is shown only for these four embiversionnumber
            // values, the same set that gates the interval dialog in onClick.
            if (AppApplication.embiversionnumber == 0x23 || AppApplication.embiversionnumber == 0x1F || AppApplication.embiversionnumber == 0x20 || AppApplication.embiversionnumber == 0x24) {
                String s = String.format(getString(R.string.hour_interval), "" + time);
                ir_on_time_measure.setDownLeftString(s);
            }
        } else {
            String s = String.format(getString(R.string.hour_interval), "" + time);
            ir_on_time_measure.setDownLeftString(s);
        }

        for (int i = 1; i < 5; i++) {
            timelist.add("" + i);
        }


        // The right-hand image of the timed-measure row acts as its switch. Both commands read
        // isOnTimeMeasureChecked before it is flipped at the end. The ECG service gets the negated
        // old state, and CommandManager gets 0 to turn off or 1 to turn on, plus the parsed
        // interval. Example: with the switch off and time "2", it sends setPoHeart(true) and
        // onTimeMeasure(1, 2) and saves true.
        ImageView iv_common_right = (ImageView) ir_on_time_measure.findViewById(R.id.iv_common_right);
        iv_common_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppApplication.isecgband) {
                    if (null != mecgBleService) {
                        Log.i("zhengdian xinlv:", isOnTimeMeasureChecked + time);
                        mecgBleService.setPoHeart(!isOnTimeMeasureChecked);
                        mecgBleService.setHeartInterval(Integer.parseInt(time));
                    }
                }

                if (isOnTimeMeasureChecked) {
                    mManager.onTimeMeasure(0, Integer.parseInt(time));
                    iv_on_time_measure.setImageResource(R.drawable.noti_switch_off);
                    SPUtils.putBoolean(DeviceManageActivity.this, "onTimeMeasureSwitch", false);
                    AppApplication.isOnTimeMeasureWarnOn = false;
                } else {
                    mManager.onTimeMeasure(1, Integer.parseInt(time));
                    iv_on_time_measure.setImageResource(R.drawable.noti_switch_on);
                    SPUtils.putBoolean(DeviceManageActivity.this, "onTimeMeasureSwitch", true);
                    AppApplication.isOnTimeMeasureWarnOn = true;
                }
                isOnTimeMeasureChecked = !isOnTimeMeasureChecked;
            }
        });
    }

    /**
     * ECG battery level as a string, starting at "0" and replaced by each ECGBATTER event;
     * setBatteryPower parses it with Integer.parseInt, so it must stay numeric.
     */
    String ecgstrbatter = "0";

    /**
     * 设置手环电量
     */
    private void setBatteryPower() {
        // Shows AppApplication.batteryPercent first; for an ECG band the next block overrides it
        // with ecgstrbatter. Example: ecgstrbatter "80" sets the gauge to 80 and the text to "80"
        // followed by the blood_oxygen_unit string.
        pb_remain_battery.setPercent(AppApplication.batteryPercent);
        tv_battery_percent.setText(AppApplication.batteryPercent + getResources().getString(R.string.blood_oxygen_unit));


        if (AppApplication.isecgband) {
            pb_remain_battery.setPercent(Integer.parseInt(ecgstrbatter));
            tv_battery_percent.setText(ecgstrbatter + getResources().getString(R.string.blood_oxygen_unit));
        }

    }

    /**
     * 根据手环连接状态初始化控件状态
     */
    private void initViewShow(boolean isConnected) {
        // Rows are fully opaque and clickable when connected, and half transparent and unclickable
        // otherwise; the connect-manage and screen rows are not touched here, so they keep their
        // own state.
        item_find_band.setAlpha(isConnected ? 1.0f : 0.5f);
        item_smart_alert.setAlpha(isConnected ? 1.0f : 0.5f);
        ir_up_lightscreen.setAlpha(isConnected ? 1.0f : 0.5f);
        ir_up_changescreen.setAlpha(isConnected ? 1.0f : 0.5f);
        ir_on_time_measure.setAlpha(isConnected ? 1.0f : 0.5f);
        item_version_update.setAlpha(isConnected ? 1.0f : 0.5f);

        item_find_band.setClickable(isConnected);
        item_smart_alert.setClickable(isConnected);
        ir_up_lightscreen.setClickable(isConnected);
        ir_up_changescreen.setClickable(isConnected);
        ir_on_time_measure.setClickable(isConnected);
        item_version_update.setClickable(isConnected);
    }

    /**
     * 初始化开关状态
     */
    private void initSwitchState() {
        // Missing keys default to timed-measure off, up-light on and change-screen off; these key
        // strings must match the ones onClick writes.
        boolean onTimeMeasureSwitchOpen = SPUtils.getBoolean(this, "onTimeMeasureSwitch", false);
        boolean upLightScreenSwitchOpen = SPUtils.getBoolean(this, "upLightScreenSwitch", true);
        boolean upchangescreen = SPUtils.getBoolean(DeviceManageActivity.this, "upchangescreen", false);

        if (upLightScreenSwitchOpen) {
            isUpLightScreenChecked = true;
            iv_up_lightscreen.setImageResource(R.drawable.noti_switch_on);
        } else {
            isUpLightScreenChecked = false;
            iv_up_lightscreen.setImageResource(R.drawable.noti_switch_off);
        }
        if (onTimeMeasureSwitchOpen) {
            isOnTimeMeasureChecked = true;
            iv_on_time_measure.setImageResource(R.drawable.noti_switch_on);
        } else {
            isOnTimeMeasureChecked = false;
            iv_on_time_measure.setImageResource(R.drawable.noti_switch_off);
        }
        if (upchangescreen) {
            isChangeScreenChecked = true;
            iv_up_changescreen.setImageResource(R.drawable.noti_switch_on);
        } else {
            isChangeScreenChecked = false;
            iv_up_changescreen.setImageResource(R.drawable.noti_switch_off);
        }

    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.device_manage);
        // This activity is passed as the share image's click listener, so the share tap reaches
        // onClick under the right_img_two case.
        mCommonTopBar.setUpImgOption(R.drawable.share_pressed, DeviceManageActivity.this, R.drawable.share_normal, DeviceManageActivity.this);
    }

    @Override
    @OnClick({R.id.item_connect_manage, R.id.item_find_band, R.id.item_smart_alert, R.id.ir_up_lightscreen,
            R.id.ir_up_changescreen, R.id.item_version_update, R.id.ir_on_time_measure, R.id.item_screen})
    public void onClick(View view) {
        // ButterKnife routes the eight annotated row ids here, and the top bar's share image also
        // arrives here through the listener set in initTitleBar.
        switch (view.getId()) {
            case R.id.item_screen:
                ScreenChangeActivity.startScreen(mContext);
                break;
            case R.id.item_version_update:
                CheckUpdateActivity.startCheckUpdateActivity(mContext);
                break;
            case R.id.ir_on_time_measure:
                if (AppApplication.isecgband) {
                    // On an ECG band the dialog opens only for the four listed embiversionnumber
                    // values, and any other value makes the tap do nothing; on other bands it
                    // always opens.
                    if (AppApplication.embiversionnumber == 0x23 || AppApplication.embiversionnumber == 0x1F || AppApplication.embiversionnumber == 0x20 || AppApplication.embiversionnumber == 0x24) {
                        HeightDialog dialog = new HeightDialog(this);
                        dialog.showTitle(getResources().getString(R.string.sittimeset));
                        dialog.showUnit(getResources().getString(R.string.hour));
                        dialog.setData(timelist);
                        // Preselects the saved interval so the wheel starts at the current value;
                        // saving goes to onSimpleSaveListener.
                        dialog.setCurrentItem(time);
                        dialog.onSave(onSimpleSaveListener);
                    }
                } else {
                    HeightDialog dialog = new HeightDialog(this);
                    dialog.showTitle(getResources().getString(R.string.sittimeset));
                    dialog.showUnit(getResources().getString(R.string.hour));
                    dialog.setData(timelist);
                    dialog.setCurrentItem(time);
                    dialog.onSave(onSimpleSaveListener);
                }
                break;
            case R.id.item_smart_alert:
                SmartAlertActivity.startSmartAlertActivity(mContext);
                break;
            case R.id.item_connect_manage:
                ConnectManagerActivity.startConnectManagerActivity(mContext);
                break;
            case R.id.item_find_band:
                // The CommandManager find command is sent on every tap; an ECG band also gets the
                // service's findDevice.
                mManager.findBand();
                if (AppApplication.isecgband) {
                    // mecgBleService may be null here, as in the other ECG calls in this class.
                    if (null != mecgBleService) {
                        mecgBleService.findDevice();
                    }
                }
                break;
            case R.id.ir_up_lightscreen:
                // The service gets the negated old state because isUpLightScreenChecked is flipped
                // only at the end of this case.
                if (null != mecgBleService && AppApplication.isecgband) {
                    mecgBleService.setTaiWan(!isUpLightScreenChecked);
                }
                if (isUpLightScreenChecked) {
                    // 0 turns the feature off and 1 turns it on; the preference and the
                    // AppApplication flag are updated to match.
                    mManager.upHandLightScreen(0);
                    iv_up_lightscreen.setImageResource(R.drawable.noti_switch_off);
                    SPUtils.putBoolean(this, "upLightScreenSwitch", false);
                    AppApplication.isUpLightScreenWarnOn = false;
                } else {
                    mManager.upHandLightScreen(1);
                    iv_up_lightscreen.setImageResource(R.drawable.noti_switch_on);
                    SPUtils.putBoolean(this, "upLightScreenSwitch", true);
                    AppApplication.isUpLightScreenWarnOn = true;
                }
                isUpLightScreenChecked = !isUpLightScreenChecked;
                break;
            case R.id.ir_up_changescreen:
                if (null != mecgBleService && AppApplication.isecgband) {
                    mecgBleService.setZhuanWan(!isChangeScreenChecked);
                }

                // No CommandManager command is sent for this switch; only the ECG service call
                // above and the saved preference change.
                if (isChangeScreenChecked) {
                    iv_up_changescreen.setImageResource(R.drawable.noti_switch_off);
                    SPUtils.putBoolean(DeviceManageActivity.this, "upchangescreen", false);
                } else {
                    iv_up_changescreen.setImageResource(R.drawable.noti_switch_on);
                    SPUtils.putBoolean(DeviceManageActivity.this, "upchangescreen", true);
                }
                isChangeScreenChecked = !isChangeScreenChecked;
                break;
            case R.id.right_img_two:
                ShareUtils.showShareDialog(this, root);
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        BaseEvent.EventType type = event.getEventType();
        switch (type) {
            case DEVICE_CONNECT_CHANGE:
                initViewShow(AppApplication.isConnected);
                setBatteryPower();
                break;
        }
    }

    public void onEventMainThread(UpdateEvent event) {
        UpdateEvent.EventType type = event.getEventType();
        switch (type) {
            case DEVICE_CONNECT_CHANGE:
                initViewShow(AppApplication.isConnected);
                setBatteryPower();
                break;
            // Sent after a battery request such as the one in onResume; redraws the gauge from
            // AppApplication.batteryPercent.
            case BAND_BATTERY:
                setBatteryPower();
                break;
            case BAND_VERSION_GOT:
                // Same visibility rule as in initView, reapplied once the band reports its
                // version.
                if (AppApplication.band_type == 175) {
                    if (ir_on_time_measure.getVisibility() == View.VISIBLE) {
                        ir_on_time_measure.setVisibility(View.GONE);
                        ir_up_lightscreen.setVisibility(View.GONE);
                    }
                } else {
                    if (View.GONE == ir_on_time_measure.getVisibility()) {
                        ir_on_time_measure.setVisibility(View.VISIBLE);
                        ir_up_lightscreen.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case ECGBATTER:
                // The level must be stored before setBatteryPower, which reads it.
                ecgstrbatter = event.getStr();
                setBatteryPower();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that events stop arriving after the screen
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
