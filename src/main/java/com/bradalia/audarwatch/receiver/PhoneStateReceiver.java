/*
 * Tracks call state: each broadcast updates AppApplication.PHONE_STATE and, while
 * AppApplication.isIncallWarnOn is true, sends commands through CommandManager. Outgoing-call
 * broadcasts only clear incomingFlag and log the number, and any other broadcast reads the current
 * state from TelephonyManager. Ringing sets incomingFlag and pushes the caller's display name.
 * Off-hook and idle then send smartWarn(2, 2) only while incomingFlag is set, so a call that began
 * as outgoing sends nothing.
 */
package com.bradalia.audarwatch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.utils.PhoneUtils;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Static so it outlives any one receiver instance and carries the ringing result to the later
     * off-hook and idle broadcasts; only an outgoing-call broadcast sets it back to false.
     */
    private static boolean incomingFlag = false; //标示该电话是否为来电
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            //如果是去电
            incomingFlag = false;
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.i("lq","call OUT:"+phoneNumber);
        } else {
            //非去电即来电
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    incomingFlag = true;//标示当前是来电
                    AppApplication.PHONE_STATE = TelephonyManager.CALL_STATE_RINGING;
                    String incomingNumber = intent.getStringExtra("incoming_number");
                    Log.i("lq", "RINGING :"+ incomingNumber);
                    // PHONE_STATE and incomingFlag are set before this check, so they follow the
                    // call even when alerts are off.
                    if (AppApplication.isIncallWarnOn) {
                        //把来电联系人名称推送到手环
                        if (AppApplication.band_type == 106 ||
                                AppApplication.band_type == 201 ||
                                AppApplication.band_type == 202) {
                            String name = PhoneUtils.getDisplayNameByNumber(context, incomingNumber);
                            CommandManager.getInstance(context).smartWarnInfo(1, 2, name);
                        } else {
                            String name1 = PhoneUtils.getDisplayNameByNumber(context, incomingNumber);
                            CommandManager.getInstance(context).smartWarnInfo(1, 2, name1);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i("lq", "CALL_STATE_OFFHOOK");
                    AppApplication.PHONE_STATE = TelephonyManager.CALL_STATE_OFFHOOK;
                    if(incomingFlag) {
                        if (AppApplication.isIncallWarnOn) {
                            CommandManager.getInstance(context).smartWarn(2, 2);
                        }
                    }
                    Log.i("lq", "接通电话");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i("lq", "CALL_STATE_IDLE");
                    AppApplication.PHONE_STATE = TelephonyManager.CALL_STATE_IDLE;
                    // Idle sends the same command as off-hook. With isIncallWarnOn on, an answered
                    // incoming call sends smartWarn(2, 2) twice, at pickup and at hang-up, while a
                    // call that rings and is never answered sends it once.
                    if(incomingFlag) {
                        if (AppApplication.isIncallWarnOn) {
                            CommandManager.getInstance(context).smartWarn(2, 2);
                        }
                    }
                    break;
            }
        }
    }
}
