/*
 * Keeps process-wide state as public static fields that other classes read and write, as
 * BleService does with isConnected: watch status, user settings, reminder switches and run flags.
 * It also holds one shared bracelet service and one notification setting object. onCreate records
 * the instance, sets up the LitePal database and loads the step target from shared preferences.
 * openBleService starts BleService.
 */
package com.bradalia.audarwatch;

import android.app.Application;
import android.content.Intent;

import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.utils.SPUtils;
import com.zjw.zhbraceletsdk.service.NotificationSetting;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.litepal.LitePal;

/**
 * The application: app-wide state read by the screens, and the watch services.
 */
public class AppApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static AppApplication instance;
    /**
     * Created once when the class loads, so every caller of the getter shares this one object, and
     * the same holds for the notification setting below.
     */
    private static ZhBraceletService mZhBraceletService = new ZhBraceletService();
    private static NotificationSetting mNotificationSetting = new NotificationSetting();

    /** 单次测量时长 */
    public static long HR_MEASURE_TIME = 30 * 1000;
    /**
     * The values are milliseconds: this and the line above are 30 * 1000 = 30 000 ms (30 s), and
     * the next is 60 000 ms (60 s).
     */
    public static long BO_MEASURE_TIME = 30 * 1000;
    public static long ONCE_KEY_MEASURE_TIME = 60 * 1000;

    /** 手表状态 */
    public static String MacAddress;
    public static int band_type;
    public static float bandVersion;
    public static int batteryPercent;
    /**
     * Written by BleService on each connection change, and read there to decide whether
     * disconnect() must report the loss itself.
     */
    public static boolean isConnected;
    public static boolean isecgband;
    public static boolean ecgfristconnectstate;
    public static String ecgversionname;
    public static int ecgversiontype;
    public static int embiversionnumber;
    public static boolean isReceiveVersionInfo;
    public static int status;
    public static String mtyb;

    /** 用户设置 */
    public static int TARGET_STEP_COUNT;
    public static boolean isOpenBloodPressureReference;
    public static boolean isShowSleepInterval;
    public static boolean isShowSteplength;
    public static long sleeptimemill;
    public static String phone_token;
    public static boolean phonesignchange;

    /** 提醒开关 */
    public static int PHONE_STATE;
    public static String alertid = "alert";
    /** 来电、短信提醒：没有开关界面，默认打开 */
    public static boolean isIncallWarnOn = true;
    public static boolean isInSMSWarnOn = true;
    public static boolean isQQWarnOn;
    public static boolean isWeiXinWarnOn;
    public static boolean isWeiBoWarnOn;
    public static boolean isFacebookOn;
    public static boolean isTwitterOn;
    public static boolean isWhatsAppOn;
    public static boolean isLineOn;
    public static boolean isKakaoTalkOn;
    public static boolean isNoObstructWarnOn;
    public static boolean isSedentarinessWarnOn;
    public static boolean isOnTimeMeasureWarnOn;
    public static boolean isUpLightScreenWarnOn;

    /** 跑步 */
    public static boolean isPauseTiming;
    public static boolean iscompleted;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything run by the later steps can already reach the application
        // through getInstance.
        instance = this;
        // LitePal needs this before any database access made through it.
        LitePal.initialize(this);
        // The target is stored as a string. An unset value falls back to "0", which gives a target
        // of 0 steps, and a stored value that is not a decimal integer makes parseInt throw
        // NumberFormatException during start-up.
        TARGET_STEP_COUNT = Integer.parseInt(SPUtils.getString(this, SPUtils.TARGET_STEP_COUNT_STRING, "0"));
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static ZhBraceletService getZhBraceletService() {
        return mZhBraceletService;
    }

    public static NotificationSetting getNotificationSetting() {
        return mNotificationSetting;
    }

    /**
     * Starts BleService as a started service, so it keeps running on its own and does not depend
     * on a component staying bound to it.
     */
    public void openBleService() {
        startService(new Intent(this, BleService.class));
    }
}
