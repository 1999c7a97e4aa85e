/*
 * Listens for notifications posted on the device and hands a shortened text from selected apps to
 * CommandManager.smartWarnInfo. onCreate fetches the CommandManager singleton and, on API 26 and
 * above, creates a quiet notification channel and runs the service in the foreground.
 * onNotificationPosted picks the ticker text, or the "android.text" extra as a fallback, and
 * truncates it by the global AppApplication.band_type. It then matches the posting package against
 * a fixed list, sending only when that app's AppApplication toggle is on.
 */
package com.bradalia.audarwatch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.manager.CommandManager;

public class AlertService extends NotificationListenerService
{


    /**
     * Assigned in onCreate, which runs before any notification callback, so onNotificationPosted
     * can use it without a null check.
     */
    private CommandManager mManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mManager=CommandManager.getInstance(this);
        // Notification channels, and foreground notifications that need a channel id, exist only
        // from API 26; on older versions the service is neither foregrounded nor given a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // IMPORTANCE_MIN together with disabled vibration keeps the ongoing service
            // notification as unobtrusive as possible.
            NotificationChannel mChannel = new NotificationChannel(AppApplication.alertid, "Audar Alert", NotificationManager.IMPORTANCE_MIN);
            mChannel.enableVibration(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If the manager is null, the channel is not created, but the builder below still
            // refers to its id.
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
            Notification mNotification = new Notification.Builder(getApplicationContext(),AppApplication.alertid)
                    .setContentTitle("AUDAR")
                    .setContentTitle("AUDAR SERVICE RUNNING")
                    .setSmallIcon(R.drawable.about_logo)
                    .build();
            startForeground(1, mNotification);

        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Stays empty when there is neither ticker text nor an "android.text" extra, so an empty
        // string is sent in that case.
        String tickerText_string="";
        String packageName = sbn.getPackageName();
        CharSequence tickerText = sbn.getNotification().tickerText;




        Log.e("notifylog","MESSAGES333333" +AppApplication.band_type);
        Log.i("notifylog","open-----"+sbn.getPackageName());

        // Ticker text takes precedence; the extras are read only when it is null.
        if(null!=tickerText) {
            // these band types show longer texts
            if (AppApplication.band_type==193||
                    AppApplication.band_type==195||
                    AppApplication.band_type==201||
                    AppApplication.band_type==202 ) {
                // Example: a 30-character ticker keeps its first 21 characters plus "...", 24 in
                // all; a text of exactly 21 characters is kept whole.
                if (tickerText.length() > 21) {
                    tickerText_string = tickerText.subSequence(0, 21) + "...";
                } else {
                    tickerText_string = tickerText.toString();
                }
            } else {
                // All other band types, including unset values, get the 11-character limit: a
                // 15-character text becomes 11 characters plus "...".
                if (tickerText.length() > 11) {
                    tickerText_string = tickerText.subSequence(0, 11) + "...";
                } else {
                    tickerText_string = tickerText.toString();
                }
            }
            Log.e("lq12123", "packageName:"+packageName);
        }
         else if(null!=sbn.getNotification().extras.get("android.text")){
            tickerText_string=sbn.getNotification().extras.get("android.text")+"";
        }

        // Packages not listed fall through and send nothing; the first argument differs per app,
        // while the second is 2 in every case.
        switch (sbn.getPackageName()){
            case "com.tencent.mm"://wechat
                if(AppApplication.isWeiXinWarnOn){
                    mManager.smartWarnInfo(9, 2, tickerText_string);
                }
                break;
            case "com.tencent.mobileqq"://qq
                if(AppApplication.isQQWarnOn){
                    mManager.smartWarnInfo(7, 2, tickerText_string);
                }
                break;
            case "com.android.mms":
                if(AppApplication.isInSMSWarnOn){
                    mManager.smartWarnInfo(3, 2,tickerText_string);
                }
                break;
            // Both messaging packages share code 3 and the same SMS toggle.
            case "com.samsung.android.messaging":
                if(AppApplication.isInSMSWarnOn){
                    mManager.smartWarnInfo(3, 2,tickerText_string);
                }
                break;
            case "com.whatsapp":
                if(AppApplication.isWhatsAppOn){
                    mManager.smartWarnInfo(10, 2, tickerText_string);
                }
                break;
            case "jp.naver.line.android":
                if(AppApplication.isLineOn){
                    mManager.smartWarnInfo(14, 2, tickerText_string);
                }
                break;
            case "com.facebook.katana":
                if(AppApplication.isFacebookOn){
                    mManager.smartWarnInfo(16, 2, tickerText_string);
                }
                break;
            case "com.twitter.android":
                if(AppApplication.isTwitterOn){
                    mManager.smartWarnInfo(15, 2, tickerText_string);
                }
                break;
            case "com.kakao.talk":
                if(AppApplication.isKakaoTalkOn){
                    mManager.smartWarnInfo(20, 2, tickerText_string);
                }
                break;
            case "com.sina.weibo"://weibo
                if(AppApplication.isWeiBoWarnOn){
                    mManager.smartWarnInfo(19, 2, tickerText_string);
                }
                break;
        }

    }

    /**
     * Removed notifications are ignored, so nothing is sent when one is cleared.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

}
