/*
 * Turns measurement packets received by broadcast into stored DBModel rows and spreads
 * notifications about them. onReceive accepts only a BroadcastData extra with commandID 2 whose
 * payload is a DataPacket. It hands the packet's byte list to parse, which picks the record kind
 * from bytes 0 and 1 and returns null for anything else. A parsed row is tagged with the stored
 * device address and saved through LitePal. It is then announced by an ACTION_DATA_BASE_CHANGED
 * broadcast and a DB_CHANGE EventBus event, passed to postMeasureEvents, and followed by two
 * NetHelper upload calls.
 */
package com.bradalia.audarwatch.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bradalia.audarwatch.chignon.BroadcastData;
import com.bradalia.audarwatch.chignon.DataPacket;
import com.bradalia.audarwatch.model.BOModel;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.HRModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.net.NetHelper;
import com.bradalia.audarwatch.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import de.greenrobot.event.EventBus;

/**
 * 测量时，本地存储数据
 */

public class LocalDataSaver extends BroadcastReceiver {
    /**
     * Action of the app-wide broadcast sent after each saved row; it goes through
     * Context.sendBroadcast, not LocalBroadcastManager.
     */
    public static final String ACTION_DATA_BASE_CHANGED = "db_changed";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Guards the cast below against a missing intent or extra; any other serializable object
        // under this key would still throw ClassCastException.
        if (intent != null && intent.getSerializableExtra("com.bradalia.pulse.le.EXTRA_DATA") != null) {

            final BroadcastData data = (BroadcastData) intent.getSerializableExtra("com.bradalia.pulse.le.EXTRA_DATA");
            // Other command IDs and other payload types are ignored without any effect.
            if (data.commandID == 2) {

                if (data.data instanceof DataPacket) {

                    DBModel dbModel = parse(((DataPacket) data.data).data);
                    if (dbModel != null) {
                        // 测量界面按手环地址读取数据
                        dbModel.setMacAddress(SPUtils.getString(context, SPUtils.DEVICE_ADDRESS));
                        // The single row is saved through the list form of DataSupport.saveAll.
                        List<DBModel> list = new ArrayList<>();
                        list.add(dbModel);
                        DataSupport.saveAll(list);

                        context.sendBroadcast(new Intent(ACTION_DATA_BASE_CHANGED));
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DB_CHANGE));
                        postMeasureEvents(dbModel);
                        // 先补传上次没有上传成功的数据，再上传这一条
                        NetHelper.getInstance(context).uploadAllLocalData();
                        NetHelper.getInstance(context).uploadData();
                    }
                }
            }
        }
    }

    /**
     * A measured value (not the step packet) also goes to the measuring screens: the one-key
     * measure screen rereads the newest rows, the heart rate and blood oxygen screens show it live.
     */
    private void postMeasureEvents(DBModel dbModel) {
        // Only rows with a nonzero heart rate, blood oxygen or high pressure go on; a blood
        // pressure row triggers ONE_KEY_MEASURE but gets no dedicated event below.
        if (dbModel.getHeartRate() == 0 && dbModel.getBloodOxygen() == 0 && dbModel.getBloodPressure_high() == 0) {
            return;
        }
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.ONE_KEY_MEASURE));
        // Each value is reposted as its own model that keeps the row's timestamp; parse fills one
        // kind per packet, so a row from it has at most one of these two set.
        if (dbModel.getHeartRate() != 0) {
            HRModel hrModel = new HRModel();
            hrModel.setHeartRate(dbModel.getHeartRate());
            hrModel.setTimeInMillis(dbModel.getTimeInMillis());
            BaseEvent event = new BaseEvent(BaseEvent.EventType.HR_CHANGE);
            event.setmObject(hrModel);
            EventBus.getDefault().post(event);
        }
        if (dbModel.getBloodOxygen() != 0) {
            BOModel boModel = new BOModel();
            boModel.setBloodOxygen(dbModel.getBloodOxygen());
            boModel.setTimeInMillis(dbModel.getTimeInMillis());
            BaseEvent event = new BaseEvent(BaseEvent.EventType.BO_CHANGE);
            event.setmObject(boModel);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Returns null for a null or empty list, for a first byte other than 81 (0x51), or for an
     * unknown second byte; onReceive then saves nothing.
     */
    private DBModel parse(List<Byte> bytes) {

        DBModel dbModel = null;
        if (bytes == null || bytes.size() == 0) {
            return dbModel;
        }

        Log.d("LocalDataSaver", "size : " + bytes.size());
        for (byte b : bytes) {
            Log.d("LocalDataSaver", Integer.toHexString(b));
        }
        if ((bytes.get(0) & 0xff) == 81) {
            // 步数、卡路里、睡眠
            if ((bytes.get(1) & 0xff) == 8) {
                Log.d("LocalDataSaver", "step ------");
                dbModel = new DBModel();
                // Three bytes big-endian, each masked to 0..255: 0x00 0x27 0x10 gives 0x2710,
                // which is 10000.
                int step = ((bytes.get(2) & 0xff) << 16) + ((bytes.get(3) & 0xff) << 8) + (bytes.get(4) & 0xff);
                dbModel.setStepCount(step);
                int calory = ((bytes.get(5) & 0xff) << 16) + ((bytes.get(6) & 0xff) << 8) + (bytes.get(7) & 0xff);
                dbModel.setCalory(calory);
                // Bytes 8 and 9 are hours and minutes turned into seconds: 7 and 30 give 7*3600 +
                // 30*60 = 27000; the list must reach index 12, or get throws
                // IndexOutOfBoundsException.
                int light_sleep = bytes.get(8) * 60 * 60 + bytes.get(9) * 60;
                dbModel.setShallow_sleep_time(light_sleep);
                int deep_sleep = bytes.get(10) * 60 * 60 + bytes.get(11) * 60;
                dbModel.setDeep_sleep_time(deep_sleep);
                int wake = bytes.get(12);
                dbModel.setWakeup_times(wake);
                // Each record kind is stamped with the time of receipt, not with a time taken from
                // the packet.
                dbModel.setTimeInMillis(System.currentTimeMillis());
            }
            //心率
            else if ((bytes.get(1) & 0xff) == 17) {
                Log.d("LocalDataSaver", "heartRate ------");
                dbModel = new DBModel();
                // Heart rate and blood oxygen both sit at index 7; blood pressure uses index 7 for
                // high and index 8 for low.
                int hr = bytes.get(7) & 0xff;
                dbModel.setHeartRate(hr);
                dbModel.setTimeInMillis(System.currentTimeMillis());
            }
            //血氧
            else if ((bytes.get(1) & 0xff) == 18) {
                Log.d("LocalDataSaver", "");
                dbModel = new DBModel();
                int bo = bytes.get(7);
                dbModel.setBloodOxygen(bo);
                dbModel.setTimeInMillis(System.currentTimeMillis());
            }
            //血压
            else if ((bytes.get(1) & 0xff) == 20) {
                Log.d("LocalDataSaver", "bloodPressure ------");
                dbModel = new DBModel();
                int high = bytes.get(7) & 0xff;
                dbModel.setBloodPressure_high(high);
                int low = bytes.get(8) & 0xff;
                dbModel.setBloodPressure_low(low);
                dbModel.setTimeInMillis(System.currentTimeMillis());
            }

        }
        return dbModel;
    }
}
