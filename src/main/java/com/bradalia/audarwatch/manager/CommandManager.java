/*
 * Builds command frames for a connected wearable and hands them to the rest of the app through a
 * local broadcast. Public methods fill a byte array from their arguments, user models or stored
 * preferences. They pass it to broadcastData, which drops it while AppApplication.isConnected is
 * false and otherwise wraps it in a BroadcastData sent through LocalBroadcastManager. Filled
 * frames start with 0xab, 0x00, a length byte, 0xff and a command byte. The singleton keeps the
 * first Context it is given in a static field, and every preference read and broadcast uses that
 * Context, so getInstance must first be called with a non-null Context.
 */
package com.bradalia.audarwatch.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.chignon.BroadcastData;
import com.bradalia.audarwatch.model.AlertModel;
import com.bradalia.audarwatch.model.DateModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.model.info.DisturbanceModel;
import com.bradalia.audarwatch.model.info.SedentaryInfo;
import com.bradalia.audarwatch.utils.DataHandlerUtils;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;

import java.util.Calendar;

public class CommandManager {
    private static final String TAG = "CommandManager";
    /**
     * Set only by the first getInstance call that passes a non-null context; contexts passed later
     * are ignored, so the whole app shares this one.
     */
    private static Context mContext;
    private static CommandManager instance;

    private CommandManager() {
    }

    /**
     * Synchronized so that two threads racing on the first call still create a single instance and
     * store a single context.
     */
    public static synchronized CommandManager getInstance(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (instance == null)
            instance = new CommandManager();
        return instance;
    }

    /**
     * 设置用户信息 ab 00 11 ff 74 80 xx xx xx xx xx xx xx xx xx xx xx xx xx xx
     */
    public void setUserInfo(UserModel userModel) {
        Log.d(TAG, userModel.toString());
        // Byte 2 holds the count of bytes after it: 0x11 is 17, and 20 minus the first three is
        // 17; the other filled frames keep the same rule.
        byte[] values = new byte[20];
        values[0] = (byte) 0xab;
        values[1] = (byte) 0x00;
        values[2] = (byte) 0x11;
        values[3] = (byte) 0xff;
        values[4] = (byte) 0x74;
        values[5] = (byte) 0x80;
        // A null string field falls back to "0", but an empty or non-numeric string makes
        // Integer.parseInt throw NumberFormatException and nothing is sent; the byte cast keeps
        // only the low 8 bits, so 200 goes out as 0xC8.
        values[6] = (byte) Integer.parseInt(userModel.getStepLength() == null ? "0" : userModel.getStepLength());
        values[7] = (byte) userModel.getAge();
        values[8] = (byte) Integer.parseInt(userModel.getHeight() == null ? "0" : userModel.getHeight());

        values[9] = (byte) Integer.parseInt(userModel.getWeight() == null ? "0" : userModel.getWeight());
        String distanceUnitCode = userModel.getDistanceUnit();
        Log.i("", distanceUnitCode + "");
        // Only the code "1" is encoded as 0; any other value, null included, is encoded as 1.
        if ("1".equals(distanceUnitCode)) {
            values[10] = (byte) 0x00;
        } else {
            values[10] = (byte) 0x01;
        }
        // 目标步数，以千步为单位
        String stepCount = SPUtils.getString(mContext, SPUtils.TARGET_STEP_COUNT_STRING, "8000");
        // Integer division truncates toward zero: the default "8000" gives 8, and a stored 12500
        // gives 12.
        values[11] = (byte) (Integer.parseInt(stepCount) / 1000);

        values[12] = (byte) Integer.parseInt(userModel.getSystaltic() == null ? "0" : userModel.getSystaltic());

        values[13] = (byte) Integer.parseInt(userModel.getSystaltic() == null ? "0" : userModel.getSystaltic());

        values[14] = (byte) Integer.parseInt(userModel.getDiastolic() == null ? "0" : userModel.getDiastolic());

        values[15] = (byte) Integer.parseInt(userModel.getDiastolic() == null ? "0" : userModel.getDiastolic());

        values[16] = (byte) 0;
        values[17] = (byte) 0;
        values[18] = (byte) 0;
        values[19] = (byte) 0;
        broadcastData(values);
    }

    public void setBloodPressureReference(UserModel userModel) {
        // Byte 2 is 6 because this frame has 9 bytes and the first three are not counted.
        byte[] values = new byte[9];
        values[0] = (byte) 0xab;
        values[1] = (byte) 0x00;
        values[2] = (byte) 0x06;
        values[3] = (byte) 0xff;
        values[4] = (byte) 0x95;
        values[5] = (byte) 0x80;
        boolean isOpen = SPUtils.getBoolean(mContext, SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE);
        values[6] = (byte) (isOpen ? 1 : 0);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to 120 systolic or
        // 65 diastolic; text that is present but not numeric still throws.
        values[7] = (byte) (TextUtils.isEmpty(userModel.getSystaltic()) ? 120 : Integer.parseInt(userModel.getSystaltic()));
        values[8] = (byte) (TextUtils.isEmpty(userModel.getDiastolic()) ? 65 : Integer.parseInt(userModel.getDiastolic()));
        broadcastData(values);
    }

    /**
     * Synchronous time
     * ab 00 0b ff 93 80 xx xx xx xx xx xx xx xx
     */
    public void setTimeSync() {
        // 取得系统日历对象
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so every field below is local time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 取得年月日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Java月份从0开始算
        int date = calendar.get(Calendar.DATE);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte[] t5_value = new byte[14];
        t5_value[0] = (byte) 0xab;
        t5_value[1] = (byte) 0x00;
        t5_value[2] = (byte) 0x0b;
        t5_value[3] = (byte) 0xff;
        t5_value[4] = (byte) 0x93;
        t5_value[5] = (byte) 0x80;

        // The year goes out big-endian over two bytes, high byte first; index 6 is never assigned
        // and is sent as Java's default 0.
        t5_value[7] = (byte) ((year & 0xFF00) >> 8);
        t5_value[8] = (byte) (year & 0x00FF);

        t5_value[9] = (byte) (month & 0x00FF);
        t5_value[10] = (byte) (date & 0x00FF);
        t5_value[11] = (byte) (hourOfDay & 0x00FF);
        t5_value[12] = (byte) (minute & 0x00FF);
        t5_value[13] = (byte) (second & 0x00FF);

        broadcastData(t5_value);
    }

    /**
     * 同步数据
     * ab 00 09 ff 51 80 xx xx xx xx xx xx
     */
    public void setSyncData(long date) {
        // All fields come from a DateModel built from the given millisecond timestamp; index 6
        // stays 0 and the year goes in one byte as an offset from 2000.
        DateModel dm = new DateModel(date);
        byte[] values = new byte[12];
        values[0] = (byte) 0xab;
        values[1] = (byte) 0x00;
        values[2] = (byte) 0x09;
        values[3] = (byte) 0xff;
        values[4] = (byte) 0x51;
        values[5] = (byte) 0x80;
        values[7] = (byte) (dm.year - 2000);
        values[8] = (byte) (dm.month);
        values[9] = (byte) (dm.day);
        values[10] = (byte) (dm.hour);
        values[11] = (byte) (dm.minute);
        broadcastData(values);
    }

    /**
     * 小时制
     */
    public void hourSystem(int hour) {
        byte[] value = new byte[]{};
        if (hour == 0) {
            Log.i("", "");
        } else {
            Log.i("", "");
        }
        broadcastData(value);
    }

    /**
     * 设置睡眠范围：睡眠开始小时，睡眠开始分钟，睡眠结束小时，睡眠结束分钟
     */
    public void setSleepRange(int sleepType, UserModel userModel) {
        // Times are read as "H:mm" text split on ':', so "22:30" gives hour 22 and minute 30; null
        // or empty text leaves 0:00, and text without a colon throws
        // ArrayIndexOutOfBoundsException.
        String fall_sleep = userModel.getFall_sleep();
        int fall_sleep_h = 0;
        int fall_sleep_m = 0;
        if (!TextUtils.isEmpty(fall_sleep)) {
            String[] strs = fall_sleep.split(":");
            fall_sleep_h = Integer.parseInt(strs[0]);
            fall_sleep_m = Integer.parseInt(strs[1]);
        }
        String wakeup_sleep = userModel.getWakeupSleep();
        int wakeup_sleep_h = 0;
        int wakeup_sleep_m = 0;
        if (!TextUtils.isEmpty(wakeup_sleep)) {
            String[] strs = wakeup_sleep.split(":");
            wakeup_sleep_h = Integer.parseInt(strs[0]);
            wakeup_sleep_m = Integer.parseInt(strs[1]);
        }
        byte[] values = new byte[11];
        values[0] = (byte) 0xab;
        values[1] = (byte) 0x00;
        values[2] = (byte) 0x08;
        values[3] = (byte) 0xff;
        values[4] = (byte) 0x7f;
        values[5] = (byte) 0x80;
        // sleepType is passed through unchanged as the first payload byte, ahead of the two times.
        values[6] = (byte) sleepType;
        values[7] = (byte) fall_sleep_h;
        values[8] = (byte) fall_sleep_m;
        values[9] = (byte) wakeup_sleep_h;
        values[10] = (byte) wakeup_sleep_m;
        broadcastData(values);
    }

    /**
     * 同步睡眠数据
     * ab 00 09 ff 52 80 xx xx xx xx xx xx
     */
    public void setSyncSleepData(long date) {
        // Same layout as setSyncData; only the command byte differs, 0x52 here against 0x51 there.
        DateModel dm = new DateModel(date);
        Log.d("", "同步睡眠时间：" + DateUtils.getDayHourMinutes(mContext, date));
        byte[] values = new byte[12];
        values[0] = (byte) 0xab;
        values[1] = (byte) 0x00;
        values[2] = (byte) 0x09;
        values[3] = (byte) 0xff;
        values[4] = (byte) 0x52;
        values[5] = (byte) 0x80;
        values[7] = (byte) (dm.year - 2000);
        values[8] = (byte) (dm.month);
        values[9] = (byte) (dm.day);
        values[10] = (byte) (dm.hour);
        values[11] = (byte) (dm.minute);

        broadcastData(values);
    }

    /**
     * 闹钟：闹钟id，开关，小时，分钟，重复
     */
    public void setAlertClock(AlertModel alertModel) {
        byte[] bytes = new byte[11];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x08;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x73;
        bytes[5] = (byte) 0x80;

        // Each field is copied as is and cut to its low byte, and the boolean status becomes 1 or
        // 0.
        bytes[6] = (byte) (alertModel.identifier);
        bytes[7] = (byte) (alertModel.isStatus() ? 1 : 0);
        bytes[8] = (byte) (alertModel.hour);
        bytes[9] = (byte) (alertModel.minute);
        bytes[10] = (byte) (alertModel.repeat);
        broadcastData(bytes);
    }


    /**
     * 清除数据
     */
    public void clearData() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 跌倒报警设置
     */
    public void falldownWarn(int flat) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 手动测量
     */
    public void realTimeAndOnceMeasure(int heartRateMinute, int bloodOxygenAndKpaMeasureTime) {
        // AB 00 04 FF 31 XX XX
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x04;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x31;
        // In this frame the two arguments follow the command byte directly at indexes 5 and 6, and
        // byte 2 is 4 for the 7-byte total.
        bytes[5] = (byte) heartRateMinute;
        bytes[6] = (byte) bloodOxygenAndKpaMeasureTime;
        broadcastData(bytes);
    }

    /**
     * 智能提醒
     */
    public void smartWarn(int softApId, int menu_cata) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x05;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x72;
        bytes[5] = (byte) 0x80;
        bytes[6] = (byte) (softApId);
        bytes[7] = (byte) (menu_cata);
        broadcastData(bytes);
    }


    public void smartWarnInfo(int softApId, int menu_cata, String title) {
        // A null or empty title leaves titleBytes null and size 0, so the length byte is 5, the
        // same as in smartWarn.
        byte[] titleBytes = null;
        int size = 0;
        if (!TextUtils.isEmpty(title)) {
            // String.getBytes uses the platform default charset, which is UTF-8 on Android, so one
            // character may take several bytes.
            titleBytes = title.getBytes();
            size = titleBytes.length;
        }
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        // The length counts the five header bytes after index 2 plus the title: a 3-byte title
        // such as "ABC" gives 8 for an 11-byte frame.
        bytes[2] = (byte) (size + 5);
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x72;
        bytes[5] = (byte) 0x80;
        bytes[6] = (byte) (softApId);
        bytes[7] = (byte) (menu_cata);
        // The returned array replaces the 8-byte header, with the title placed after index 7.
        bytes = DataHandlerUtils.addBytes(bytes, titleBytes);

        broadcastData(bytes);
    }


    /**
     * 抬手亮屏
     */
    public void upHandLightScreen(int position) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 查找设备
     */
    public void findBand() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    //AB 00 05 FF 78 80 XX XX
    public void onTimeMeasure(int measureType, int endTime) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x05;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x78;
        bytes[5] = (byte) 0x80;
        // endTime travels in a single byte, so only its low 8 bits reach the device.
        bytes[6] = (byte) measureType;
        bytes[7] = (byte) endTime;
        Log.i("zhengdianshijian", "1111111");
        broadcastData(bytes);
    }


    /**
     * 一键测量
     */
    public void oneKeyMeasure(int type) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 防丢开关
     */
    public void antiLost(int is) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 结束电话
     */
    public void setEndCall() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 防打扰：开关，开始小时，开始分钟，结束小时，结束分钟
     */
    public void disturbanceModel() {
        // The settings are read again through the shared context on every call, and each field is
        // cut to one byte.
        DisturbanceModel disturbanceModel = new DisturbanceModel(mContext);
        byte[] bytes = new byte[11];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x08;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x76;
        bytes[5] = (byte) 0x80;

        bytes[6] = (byte) (disturbanceModel.isOn);
        bytes[7] = (byte) (disturbanceModel.startHour);
        bytes[8] = (byte) (disturbanceModel.startMinute);
        bytes[9] = (byte) (disturbanceModel.endHour);
        bytes[10] = (byte) (disturbanceModel.endMinute);
        broadcastData(bytes);
    }

    /**
     * 久坐
     */
    public void sedentaryWarn() {
        // Layout matches disturbanceModel; only the command byte differs, 0x75 here against 0x76
        // there.
        SedentaryInfo sedentaryInfo = new SedentaryInfo(mContext);
        byte[] bytes = new byte[11];
        bytes[0] = (byte) 0xab;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x08;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) 0x75;
        bytes[5] = (byte) 0x80;

        bytes[6] = (byte) (sedentaryInfo.isOn);
        bytes[7] = (byte) (sedentaryInfo.startHour);
        bytes[8] = (byte) (sedentaryInfo.startMinute);
        bytes[9] = (byte) (sedentaryInfo.endHour);
        bytes[10] = (byte) (sedentaryInfo.endMinute);
        broadcastData(bytes);

        Log.i("quedingshuju", "ss" + sedentaryInfo.isOn + ";;;" + sedentaryInfo.startHour + ";;;" + sedentaryInfo.startMinute);
    }

    /**
     * 电量信息
     */
    public void getBattery() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 版本信息
     */
    public void versionInfo() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    /**
     * 中英文切换
     */
    public void chineseEnglishSwitch(int i) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    public void sharkTakePhoto(int status) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    public void resetBand() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    public void startAlarm() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    public void stopAlarm() {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    public void screenlight(int v) {
        byte[] bytes = new byte[]{};
        broadcastData(bytes);
    }

    private void broadcastData(byte[] updataValue) {

        // Frames sent while not connected are dropped, not queued, so callers must resend them
        // after a connection.
        if (!AppApplication.isConnected) {
            return;
        }

        BroadcastData data = new BroadcastData(10);
        if (data.data != null) {
            data.data = null;
        }
        // The caller's array is put into the extra as is, so it should not be changed after this
        // call.
        data.data = updataValue;

        final Intent intent = new Intent("co.megachps.chignonmonitor.DATA_RECEIVED_FROM_ACTIVITY");
        intent.putExtra("com.bradalia.pulse.le.EXTRA_DATA", data);

        try {
            Log.d("", "broadcastData");
            // LocalBroadcastManager delivers only inside this process, to receivers registered
            // with it for this action; any exception is logged and not rethrown.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
