/*
 * Logs every SMS in an incoming broadcast: each PDU in the pdus extra is decoded into an
 * SmsMessage, and its sender, body and send time are written to the log, with nothing stored or
 * forwarded.
 */
package com.bradalia.audarwatch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //短信会放到Intent中的extra（用Bundle存放），具体内容是一个pdus的数组，每个元素都是一个pdu格式的字节数组，也就是每一条短信的总内容
        Bundle bundle = intent.getExtras();
        // A broadcast without extras throws NullPointerException here, and one without a pdus
        // entry throws it in the loop below.
        Object[] pdus = (Object[]) bundle.get("pdus");

        //逐条处理pdus，兼容一次收到多条短信
        for (Object pdu : pdus) {
            //把每一个pdu传入静态方法createFromPdu，得到SmsMessage对象
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            String phone_num = sms.getDisplayOriginatingAddress();//得到短信发送方地址
            String content = sms.getMessageBody();//得到短信内容
            long sendTime = sms.getTimestampMillis();//得到短信发送时间（长整型）
            // The timestamp is in epoch milliseconds, and SimpleDateFormat renders it in the
            // device's default time zone.
            Date date = new Date(sendTime);            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(date);
            Log.d("lq", "发送者：" + phone_num + "内容：" + content + "时间：" + time);
        }
    }
}
