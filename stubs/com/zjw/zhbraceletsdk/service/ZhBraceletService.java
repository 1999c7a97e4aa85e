// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): the connection to the watch. There is
// no device: every command keeps what it was given in a field, and the watch's side comes in
// through the stand-in's inputs, the feed* methods below (called by a run or test), which pass it
// to every registered listener on the main thread:
//   feedConnect()           -> ConnectorListener.onConnect (and getBleConnectState() becomes true)
//   feedDisconnect()        -> ConnectorListener.onDisconnect (state false)
//   feedConnectFailed()     -> ConnectorListener.onConnectFailed (state false)
//   feedEcgInfo(EcgInfo)    -> SimplePerformerListener.onResponseEcgInfo
//   feedHeartInfo(HeartInfo)-> SimplePerformerListener.onResponseHeartInfo
//   feedPpgInfo(PpgInfo)    -> SimplePerformerListener.onResponsePpgInfo
package com.zjw.zhbraceletsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.DrinkInfo;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MedicalInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.SitInfo;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import com.zjw.zhbraceletsdk.bean.UserInfo;
import com.zjw.zhbraceletsdk.linstener.ConnectorListener;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;

import java.util.ArrayList;
import java.util.List;

public class ZhBraceletService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectorListener> connectorListeners = new ArrayList<>();
    private final List<SimplePerformerListener> performerListeners = new ArrayList<>();

    public BleDeviceWrapper boundDevice;
    public boolean connected;
    public boolean measuring;
    public boolean inDfu;
    public long lastSyncTime;
    public int findDeviceCount;
    public ArrayList<AlarmInfo> alarmList;
    public SitInfo sitInfo;
    public DrinkInfo drinkInfo;
    public MedicalInfo medicalInfo;
    public UserInfo userInfo;
    public UserCalibration userCalibration;
    public boolean notDisturb;
    public boolean poHeart;
    public int heartInterval;
    public int sportTarget;
    public boolean taiWan;
    public boolean zhuanWan;
    public boolean timeFormat;
    public boolean unit;

    public void BindDevice(BleDeviceWrapper device) {
        boundDevice = device;
    }

    public void UnBindDevice() {
        boundDevice = null;
        connected = false;
    }

    public boolean getBleConnectState() {
        return connected;
    }

    public void addConnectorListener(ConnectorListener listener) {
        connectorListeners.add(listener);
    }

    public void removeConnectorListener(ConnectorListener listener) {
        connectorListeners.remove(listener);
    }

    public void addSimplePerformerListenerLis(SimplePerformerListener listener) {
        performerListeners.add(listener);
    }

    public void removeSimplePerformerListenerLis(SimplePerformerListener listener) {
        performerListeners.remove(listener);
    }

    public void syncTime() {
        lastSyncTime = System.currentTimeMillis();
    }

    public void findDevice() {
        findDeviceCount++;
    }

    public void openMeasurement() {
        measuring = true;
    }

    public void closeMeasurement() {
        measuring = false;
    }

    public void enterDfu() {
        inDfu = true;
    }

    public void saveAlarmData(ArrayList<AlarmInfo> alarms) {
        alarmList = new ArrayList<>(alarms);
    }

    public SitInfo getSitInfo() {
        return sitInfo != null ? sitInfo : new SitInfo();
    }

    public void setSitInfo(SitInfo sitInfo) {
        this.sitInfo = sitInfo;
    }

    public DrinkInfo getDrinkInfo() {
        return drinkInfo != null ? drinkInfo : new DrinkInfo();
    }

    public void setDrinkInfo(DrinkInfo drinkInfo) {
        this.drinkInfo = drinkInfo;
    }

    public void setMedicalInfo(MedicalInfo medicalInfo) {
        this.medicalInfo = medicalInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserCalibration(UserCalibration userCalibration) {
        this.userCalibration = userCalibration;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setPoHeart(boolean poHeart) {
        this.poHeart = poHeart;
    }

    public void setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
    }

    public void setSportTarget(int sportTarget) {
        this.sportTarget = sportTarget;
    }

    public void setTaiWan(boolean taiWan) {
        this.taiWan = taiWan;
    }

    public void setZhuanWan(boolean zhuanWan) {
        this.zhuanWan = zhuanWan;
    }

    public void setTimeFormat(boolean timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setUnit(boolean unit) {
        this.unit = unit;
    }

    // ---- the stand-in's inputs ----

    public void feedConnect() {
        connected = true;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectorListener l : new ArrayList<>(connectorListeners)) {
                    l.onConnect();
                }
            }
        });
    }

    public void feedDisconnect() {
        connected = false;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectorListener l : new ArrayList<>(connectorListeners)) {
                    l.onDisconnect();
                }
            }
        });
    }

    public void feedConnectFailed() {
        connected = false;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectorListener l : new ArrayList<>(connectorListeners)) {
                    l.onConnectFailed();
                }
            }
        });
    }

    public void feedEcgInfo(final EcgInfo info) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (SimplePerformerListener l : new ArrayList<>(performerListeners)) {
                    l.onResponseEcgInfo(info);
                }
            }
        });
    }

    public void feedHeartInfo(final HeartInfo info) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (SimplePerformerListener l : new ArrayList<>(performerListeners)) {
                    l.onResponseHeartInfo(info);
                }
            }
        });
    }

    public void feedPpgInfo(final PpgInfo info) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (SimplePerformerListener l : new ArrayList<>(performerListeners)) {
                    l.onResponsePpgInfo(info);
                }
            }
        });
    }

    /** Runs at once when already on the main thread, else posts to it. */
    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
