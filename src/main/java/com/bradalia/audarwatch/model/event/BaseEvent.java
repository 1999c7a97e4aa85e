/*
 * Wraps one EventBus message. The type says what happened, and the Object payload, when there is
 * one, carries its data, which a subscriber casts according to the type.
 */
package com.bradalia.audarwatch.model.event;

/**
 * App-wide EventBus event: a type and an optional payload.
 */
public class BaseEvent {

    private EventType mEventType;
    private Object mObject;

    /**
     * Leaves the type null, and the class has no setter for it.
     */
    public BaseEvent() {
    }

    public BaseEvent(EventType eventType) {
        this.mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }

    /**
     * Null unless setmObject was called; for HR_CHANGE it is an HRModel and for BO_CHANGE a
     * BOModel.
     */
    public Object getmObject() {
        return mObject;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }

    public enum EventType {
        DEVICE_CONNECT_CHANGE,//手表连接状态变化
        BAND_VERSION_GOT,//获取到手表版本号
        DB_CHANGE,//数据库数据变化
        STEP_AND_SLEEP_CHANGE,
        STEP_SLEEP_CHANGE,
        SYNCING_DATA,
        HR_CHANGE,
        BO_CHANGE,
        ECGOX,
        ONE_KEY_MEASURE,
        CLEAR_DATA_SUCCESS,
        UNBIND_DEVICE,
        TOKENFALSE,
        GPS_COUNT,
        PAUSE_OR_CONTINUE,
        RUN_RECORD,
        RUN_TIMING,
        UPDATE_DISTANCE
    }
}
