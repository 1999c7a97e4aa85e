/*
 * Event that pairs a kind from EventType with optional extras: a boolean flag, a string and an
 * Intent. The kind and the flag come only from a constructor, since neither has a setter. The
 * string and the Intent can be set later.
 */
package com.bradalia.audarwatch.model.event;

import android.content.Intent;

public class UpdateEvent {

    private EventType mEventType;
    /**
     * Stays false unless the two- or three-argument constructor supplies it.
     */
    private boolean msg = false;
    /**
     * No constructor fills this; it is null until setmObject is called.
     */
    private Intent mObject;
    private String str;

    public UpdateEvent(EventType eventType) {
        this.mEventType = eventType;
    }

    public UpdateEvent(EventType eventType, boolean msg) {
        this.msg = msg;
        this.mEventType = eventType;

    }

    public UpdateEvent(EventType eventType, boolean msg, String str) {
        this.msg = msg;
        this.mEventType = eventType;
        this.str = str;

    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Intent getmObject() {
        return mObject;
    }

    public void setmObject(Intent mObject) {
        this.mObject = mObject;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public boolean isMsg() {
        return msg;
    }

    public enum EventType {
        APPUPDATE,//app下载中
        OTAUPDATE,//ota下载中
        BAND_BATTERY,//手表电量
        DEVICE_CONNECT_CHANGE,//手表的连接状态发生变化时，重新获取一下手表连接状态
        BAND_VERSION_GOT,//成功获取到手表的版本号
        HEADIMAGE,//更改用户头像
        ECGCONNECT,//ECG已经连接
        ECGDISCON,//ECG断开连接
        ECGBATTER
    }
}
