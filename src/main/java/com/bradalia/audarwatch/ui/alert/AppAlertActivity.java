/*
 * Shows eight notification switches, one row per chat app, and forwards each switch state to the
 * band. onCreate binds the rows and loads stored states, then pushes all of them out. It checks
 * notification access and asks the user to grant it if any switch is on. A row tap flips its flag
 * only when access is on; otherwise it opens the settings prompt. Every change goes through the
 * same chain: row icon, SPUtils, the AppApplication flag, CommandManager.smartWarn, and
 * NotificationSetting when AppApplication.isecgband is set. onActivityResult rechecks access and,
 * if it is now on, applies the tap that led to the prompt.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.utils.AccessibilityServiceUtil;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;
import com.zjw.zhbraceletsdk.service.NotificationSetting;

/**
 * Several fields must be set up in order: the bound rows, then the icons from initView, then the
 * flags from initSwitchState.
 */
public class AppAlertActivity extends BaseActivity {

    /**
     * ButterKnife fills these views, presumably through BaseActivity, before initView reads them.
     */
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.ir_weixin_noti)
    ItemRelativeLayout ir_weixin_noti;
    @BindView(R.id.ir_qq_noti)
    ItemRelativeLayout ir_qq_noti;
    @BindView(R.id.ir_weibo_noti)
    ItemRelativeLayout ir_weibo_noti;
    @BindView(R.id.ir_facebook_noti)
    ItemRelativeLayout ir_facebook_noti;
    @BindView(R.id.ir_twitter_noti)
    ItemRelativeLayout ir_twitter_noti;
    @BindView(R.id.ir_whatsapp_noti)
    ItemRelativeLayout ir_whatsapp_noti;
    @BindView(R.id.ir_line)
    ItemRelativeLayout ir_line;
    @BindView(R.id.ir_kakaotalk)
    ItemRelativeLayout ir_kakaotalk;

    /**
     * These are the switch images inside the eight rows, found by position in initView rather than
     * by id.
     */
    private ImageView iv_weixin_noti, iv_qq_noti, iv_weibo_noti, iv_facebook_noti, iv_twitter_noti, iv_whatsapp_noti, iv_line, iv_kakaotalk;

    private boolean isWeiXinChecked;//判断微信开关是否开启
    private boolean isQQChecked;//判断QQ开关是否开启
    private boolean isWeiBoChecked;//判断微博开关是否开启
    private boolean isFacebookChecked;//判断Facebook开关是否开启
    private boolean isTwitterChecked;//判断Twitter开关是否开启
    private boolean isWhatsAppChecked;//判断WhatsApp开关是否开启
    private boolean isLineChecked;//判断Line开关是否开启
    private boolean isKakaoTalkChecked;//判断KakaoTalk开关是否开启
    private boolean isAccessibility;//判断辅助功能或通知权限是否开启

    /**
     * Every per-app method uses this to send its switch code and on/off value.
     */
    private CommandManager mManager;
    /**
     * The dialog is rebuilt on each call to showSettingDialog, so these hold only the latest
     * prompt.
     */
    private CommPrompDialog.Builder mBuilder;
    private CommPrompDialog prompDialog;

    /**
     * This is the Settings.Secure key that isEnabled reads to find the enabled notification
     * listeners.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    /**
     * This is the icon of the last tapped row; onActivityResult redraws it after the settings
     * screen returns.
     */
    private ImageView iv;
    /**
     * This is the id of the last tapped row, set in onClick even when the prompt is shown instead
     * of a toggle. onActivityResult uses it to choose which switch to flip.
     */
    private int iv_resID;

    /**
     * The shared setting object is taken once, when the activity is built, and is written only
     * while AppApplication.isecgband is set.
     */
    private NotificationSetting mNotificationSetting = AppApplication.getNotificationSetting();

    public static void startAppAlertActivity(Context context) {
        context.startActivity(new Intent(context, AppAlertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);
        // This must be set before initSwitchState, which calls the per-app methods that send
        // through it.
        mManager  = CommandManager.getInstance(this);
        initTitleBar();
        // initView must run before initSwitchState, because initSwitchState draws into the icons
        // it finds.
        initView();
        // The flag chooses the default for keys that were never saved. It gives all off when
        // ZhBraceletUtils.isEnabled is false and all on when it is true. Stored values always win
        // over this default.
        if (!ZhBraceletUtils.isEnabled(this)) {
            initSwitchState(false);
        } else {
            initSwitchState(true);
        }

        Log.e("lq369", "手环型号:" + AppApplication.mtyb);
        //判断辅助功能开关状态
        if ("Lenovo".equals(AppApplication.mtyb)||"Meizu".equals(AppApplication.mtyb)){
            // For these two values of AppApplication.mtyb, the check and the prompt both use the
            // accessibility service. All other values use the notification listener list.
            isAccessibility = AccessibilityServiceUtil.isAccessibilitySettingsOn(this);//判断辅助功能开关是否开启
        }else {
            isAccessibility = isEnabled();//判断通知设置权限是否已经打开
        }
        //没开启就弹框提示用户
        if (!isAccessibility&&(isWeiXinChecked||isQQChecked||isWeiBoChecked||isFacebookChecked||isTwitterChecked||isWhatsAppChecked||isLineChecked||isKakaoTalkChecked)) {
            // The prompt comes up on entry only when access is off and at least one switch is
            // already on. With every switch off, nothing is shown until a row is tapped.
            showSettingDialog();
        }

        // With isecgband set, the QQ-neighbour rows are relabelled to match what weibo() and
        // kakaotalk() write: set_viber and set_skype.
        if (AppApplication.isecgband) {
            ir_kakaotalk.setUpLeftString("Skype");
            ir_weibo_noti.setUpLeftString("Viber");
        }
    }

    private void initView() {
        // Each row's first child must be a RelativeLayout whose second child is the switch image.
        // If the row layout changes, these casts throw or return null.
        iv_weixin_noti = (ImageView) ((RelativeLayout) ir_weixin_noti.getChildAt(0)).getChildAt(1);
        iv_qq_noti = (ImageView) ((RelativeLayout) ir_qq_noti.getChildAt(0)).getChildAt(1);
        iv_weibo_noti = (ImageView) ((RelativeLayout) ir_weibo_noti.getChildAt(0)).getChildAt(1);
        iv_facebook_noti = (ImageView) ((RelativeLayout) ir_facebook_noti.getChildAt(0)).getChildAt(1);
        iv_twitter_noti = (ImageView) ((RelativeLayout) ir_twitter_noti.getChildAt(0)).getChildAt(1);
        iv_whatsapp_noti = (ImageView) ((RelativeLayout) ir_whatsapp_noti.getChildAt(0)).getChildAt(1);
        iv_line = (ImageView) ((RelativeLayout) ir_line.getChildAt(0)).getChildAt(1);
        iv_kakaotalk = (ImageView) ((RelativeLayout) ir_kakaotalk.getChildAt(0)).getChildAt(1);
    }

    //设置开关的状态
    private void initSwitchState(boolean bol) {
        // The flags are read from SPUtils with the default chosen in onCreate. The icons are then
        // drawn from them.
        isWeiXinChecked = SPUtils.getBoolean(this, SPUtils.WEIXIN_NOTI_SWITCH, bol);
        isQQChecked = SPUtils.getBoolean(this, SPUtils.QQ_NOTI_SWITCH, bol);
        isWeiBoChecked = SPUtils.getBoolean(this, SPUtils.WEIBO_NOTI_SWITCH, bol);
        isFacebookChecked = SPUtils.getBoolean(this, SPUtils.FACEBOOK_NOTI_SWITCH, bol);
        isTwitterChecked = SPUtils.getBoolean(this, SPUtils.TWITTER_NOTI_SWITCH, bol);
        isWhatsAppChecked = SPUtils.getBoolean(this, SPUtils.WHATSAPP_NOTI_SWITCH, bol);
        isLineChecked = SPUtils.getBoolean(this, SPUtils.LINE_NOTI_SWITCH, bol);
        isKakaoTalkChecked = SPUtils.getBoolean(this, SPUtils.KAKAOTALK_NOTI_SWITCH, bol);

        // The per-app calls below redraw these icons anyway, so these lines only set the first
        // picture.
        iv_weixin_noti.setImageResource(isWeiXinChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_qq_noti.setImageResource(isQQChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_weibo_noti.setImageResource(isWeiBoChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_facebook_noti.setImageResource(isFacebookChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_twitter_noti.setImageResource(isTwitterChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_whatsapp_noti.setImageResource(isWhatsAppChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_line.setImageResource(isLineChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        iv_kakaotalk.setImageResource(isKakaoTalkChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);

        //set状态
        facebook();
        // Calling every per-app method on entry stores each flag again and resends all eight
        // states to the band and to NotificationSetting. This happens even when nothing changed.
        wechat();
        qq();
        weibo();
        twitter();
        whatsapp();
        line();
        kakaotalk();
    }

    /**
     * All eight rows share this handler. The view id picks the branch, and each branch touches
     * only its own flag.
     */
    @OnClick({R.id.ir_weixin_noti, R.id.ir_qq_noti, R.id.ir_weibo_noti, R.id.ir_facebook_noti, R.id.ir_twitter_noti, R.id.ir_whatsapp_noti, R.id.ir_line, R.id.ir_kakaotalk})
    @Override
    public void onClick(View v) {
        Log.e("lq369", "isAccessibility:" + isAccessibility);
        // The id is stored before the branch runs, so a tap that only opens the prompt is still
        // remembered for onActivityResult.
        switch (iv_resID = v.getId()) {
            case R.id.ir_weixin_noti:
                iv = iv_weixin_noti;
                // isAccessibility is the value cached in onCreate or onActivityResult, not checked
                // again here. When it is false, the flag stays as it was and only the prompt
                // shows.
                if (isAccessibility) {
                    isWeiXinChecked = !isWeiXinChecked;
                    wechat();
                } else {
                    showSettingDialog();
                }

                break;
            case R.id.ir_qq_noti:
                iv = iv_qq_noti;
                if (isAccessibility) {
                    isQQChecked = !isQQChecked;
                    qq();
                } else {
                    showSettingDialog();
                }
                break;
            case R.id.ir_weibo_noti:
                iv = iv_weibo_noti;
                if (isAccessibility) {
                    isWeiBoChecked = !isWeiBoChecked;
                    weibo();
                } else {
                    showSettingDialog();
                }
                break;
            case R.id.ir_facebook_noti:
                iv = iv_facebook_noti;
                if (isAccessibility) {
                    isFacebookChecked = !isFacebookChecked;
                    facebook();
                } else {
                    showSettingDialog();
                }
                break;

            case R.id.ir_twitter_noti:
                iv = iv_twitter_noti;
                if (isAccessibility) {
                    isTwitterChecked = !isTwitterChecked;
                    twitter();
                } else {
                    showSettingDialog();
                }
                break;
            case R.id.ir_whatsapp_noti:
                iv = iv_whatsapp_noti;
                if (isAccessibility) {
                    isWhatsAppChecked = !isWhatsAppChecked;
                    whatsapp();
                } else {
                    showSettingDialog();
                }
                break;
            case R.id.ir_line:
                iv = iv_line;
                if (isAccessibility) {
                    isLineChecked = !isLineChecked;
                    line();
                } else {
                    showSettingDialog();
                }
                break;
            case R.id.ir_kakaotalk:
                iv = iv_kakaotalk;
                if (isAccessibility) {
                    isKakaoTalkChecked = !isKakaoTalkChecked;
                    kakaotalk();
                } else {
                    showSettingDialog();
                }
                break;
        }
    }

    //facebook链
    private void facebook() {
        // Each per-app method follows the same order: icon, stored value, AppApplication flag,
        // smartWarn code with 1 for on and 0 for off, then NotificationSetting if isecgband is
        // set.
        iv_facebook_noti.setImageResource(isFacebookChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.FACEBOOK_NOTI_SWITCH, isFacebookChecked);
        AppApplication.isFacebookOn = isFacebookChecked;
        // Code 16 is sent for this row. The other rows each send their own fixed code, as shown in
        // their methods.
        mManager.smartWarn(16,isFacebookChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_facebook(isFacebookChecked);
        }
    }

    //WeChat链
    private void wechat() {
        // This repeats the facebook() chain for the WeChat row's flag and key, with code 9.
        iv_weixin_noti.setImageResource(isWeiXinChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.WEIXIN_NOTI_SWITCH, isWeiXinChecked);
        AppApplication.isWeiXinWarnOn = isWeiXinChecked;
        mManager.smartWarn(9,isWeiXinChecked?1:0);//wechat 9
        if (AppApplication.isecgband) {
            mNotificationSetting.set_wx(isWeiXinChecked);
        }
    }

    //QQ链
    private void qq() {
        iv_qq_noti.setImageResource(isQQChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.QQ_NOTI_SWITCH, isQQChecked);
        AppApplication.isQQWarnOn = isQQChecked;
        mManager.smartWarn(7,isQQChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_qq(isQQChecked);
        }
    }

    //微博链
    private void weibo() {
        // This row's stored key and AppApplication flag are named for Weibo, but with isecgband it
        // writes set_viber. onCreate relabels the row to match.
        iv_weibo_noti.setImageResource(isWeiBoChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.WEIBO_NOTI_SWITCH, isWeiBoChecked);
        AppApplication.isWeiBoWarnOn = isWeiBoChecked;
        mManager.smartWarn(19,isWeiBoChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_viber(isWeiBoChecked);
        }
    }

    //Twitter链
    private void twitter() {
        // This runs the same chain for Twitter, with code 15 and set_twitter.
        iv_twitter_noti.setImageResource(isTwitterChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.TWITTER_NOTI_SWITCH, isTwitterChecked);
        AppApplication.isTwitterOn = isTwitterChecked;
        mManager.smartWarn(15,isTwitterChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_twitter(isTwitterChecked);
        }
    }

    //WhatsApp链
    private void whatsapp() {
        // This runs the same chain for WhatsApp, with code 10 and set_whatsapp.
        iv_whatsapp_noti.setImageResource(isWhatsAppChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.WHATSAPP_NOTI_SWITCH, isWhatsAppChecked);
        AppApplication.isWhatsAppOn = isWhatsAppChecked;
        mManager.smartWarn(10,isWhatsAppChecked?1:0);//whatsapp 10
        if (AppApplication.isecgband) {
            mNotificationSetting.set_whatsapp(isWhatsAppChecked);
        }
    }

    //Line链
    private void line() {
        // The Line row sends code 14. With isecgband it writes the flag through set_linkedin.
        iv_line.setImageResource(isLineChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.LINE_NOTI_SWITCH, isLineChecked);
        AppApplication.isLineOn = isLineChecked;
        mManager.smartWarn(14,isLineChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_linkedin(isLineChecked);
        }
    }

    //KakaoTalk链
    private void kakaotalk() {
        // This row's key and flag are named for KakaoTalk. With isecgband it writes set_skype,
        // matching the Skype label set in onCreate.
        iv_kakaotalk.setImageResource(isKakaoTalkChecked ? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
        SPUtils.putBoolean(this, SPUtils.KAKAOTALK_NOTI_SWITCH, isKakaoTalkChecked);
        AppApplication.isKakaoTalkOn = isKakaoTalkChecked;
        // The kakaotalk switch sends code 20, as AlertService does. On this band it drives the Skype setting.
        mManager.smartWarn(20,isKakaoTalkChecked?1:0);
        if (AppApplication.isecgband) {
            mNotificationSetting.set_skype(isKakaoTalkChecked);
        }
    }

    //弹框提示用户打开辅助功能或通知权限
    private void showSettingDialog() {
        // The message follows the same mtyb test as the access check, so the text names the
        // setting that is actually checked.
        mBuilder = new CommPrompDialog.Builder(mContext);
        if ("Lenovo".equals(AppApplication.mtyb)||"Meizu".equals(AppApplication.mtyb)){
            mBuilder.setMessage(getString(R.string.accessibility_service_string));
        }else {
            mBuilder.setMessage(getString(R.string.noti_service_string));
        }

        mBuilder.setPositiveButton(getString(R.string.common_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到辅助功能或通知权限设置页面
                Intent intent;
                if ("Lenovo".equals(AppApplication.mtyb)||"Meizu".equals(AppApplication.mtyb)){
                    intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                }else {
                    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
                // Request code 1 is the only value onActivityResult acts on. The dialog is
                // dismissed after the settings screen is launched.
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog. The tapped switch keeps its old value, and iv_resID still
        // holds the row.
        mBuilder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        prompDialog = mBuilder.create();
        prompDialog.show();
    }

    @Override
    public void initTitleBar() {
        // This sets the top bar to navigate mode and gives it the screen title.
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.app_alert);
    }

    //获取通知设置权限是否已经打开
    private boolean isEnabled() {
        // The app's package name is compared against each enabled listener, so any listener
        // component from this app counts.
        String pkgName = getPackageName();
        // The value is a single string of flattened component names joined by colons. It can be
        // null or empty when no listener is enabled.
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // Example: the string "pkg.a/.S1:pkg.b/.S2" with pkgName "pkg.b" splits into two
            // entries. The second unflattens to package "pkg.b" and returns true.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // An entry that cannot be parsed gives null and is skipped rather than ending the
                // loop.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        // This is reached when the setting is empty or no entry belongs to this package.
        return false;
    }


    /**
     * This maps a row id to that row's current flag. Any other id, including the default 0 of
     * iv_resID before the first tap, gives false.
     */
    private boolean isRowChecked(int resID) {
        switch (resID) {
            case R.id.ir_weixin_noti: return isWeiXinChecked;
            case R.id.ir_qq_noti: return isQQChecked;
            case R.id.ir_weibo_noti: return isWeiBoChecked;
            case R.id.ir_facebook_noti: return isFacebookChecked;
            case R.id.ir_twitter_noti: return isTwitterChecked;
            case R.id.ir_whatsapp_noti: return isWhatsAppChecked;
            case R.id.ir_line: return isLineChecked;
            case R.id.ir_kakaotalk: return isKakaoTalkChecked;
            default: return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both prompts launch with code 1. That includes the one from onCreate, where iv_resID is
        // still 0, so no case below matches and iv is null.
        if (requestCode == 1) {
            //重新判断通知设置开关是否开了
            if ("Lenovo".equals(AppApplication.mtyb)||"Meizu".equals(AppApplication.mtyb)){
                // Access is checked again in the same way as onCreate, because the user may have
                // granted or refused it in settings.
                isAccessibility = AccessibilityServiceUtil.isAccessibilitySettingsOn(this);
            }else {
                isAccessibility = isEnabled();
            }
            // If access is still off, no flag changes, and the stored row is only redrawn below.
            if (isAccessibility) {
                // Each branch flips the remembered row and runs the same steps as that row's
                // method, except the icon. The icon is left to the shared redraw after the switch.
                switch (iv_resID) {
                    case R.id.ir_facebook_noti:
                        isFacebookChecked = !isFacebookChecked;
                        AppApplication.isFacebookOn = isFacebookChecked;
                        SPUtils.putBoolean(this, SPUtils.FACEBOOK_NOTI_SWITCH, isFacebookChecked);
                        mManager.smartWarn(16,isFacebookChecked?1:0);
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_facebook(isFacebookChecked);
                        }
                        break;

                    case R.id.ir_line:
                        isLineChecked = !isLineChecked;
                        AppApplication.isLineOn = isLineChecked;
                        SPUtils.putBoolean(this, SPUtils.LINE_NOTI_SWITCH, isLineChecked);
                        // This branch sends code 14 for line, as the click path does.
                        mManager.smartWarn(14,isLineChecked?1:0);
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_linkedin(isLineChecked);
                        }
                        break;
                    case R.id.ir_qq_noti:
                        isQQChecked = !isQQChecked;
                        AppApplication.isQQWarnOn = isQQChecked;
                        SPUtils.putBoolean(this, SPUtils.QQ_NOTI_SWITCH, isQQChecked);
                        mManager.smartWarn(7,isQQChecked?1:0);//QQ 7
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_qq(isQQChecked);
                        }
                        break;
                    case R.id.ir_weixin_noti:
                        isWeiXinChecked = !isWeiXinChecked;
                        AppApplication.isWeiXinWarnOn = isWeiXinChecked;
                        SPUtils.putBoolean(this, SPUtils.WEIXIN_NOTI_SWITCH, isWeiXinChecked);
                        mManager.smartWarn(9,isWeiXinChecked?1:0);//wechat 9
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_wx(isWeiXinChecked);
                        }
                        break;
                    case R.id.ir_kakaotalk:
                        isKakaoTalkChecked = !isKakaoTalkChecked;
                        AppApplication.isKakaoTalkOn = isKakaoTalkChecked;
                        SPUtils.putBoolean(this, SPUtils.KAKAOTALK_NOTI_SWITCH, isKakaoTalkChecked);
                        // This branch sends code 20 for kakaotalk, as the click path does.
                        mManager.smartWarn(20,isKakaoTalkChecked?1:0);
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_skype(isKakaoTalkChecked);
                        }
                        break;
                    case R.id.ir_weibo_noti:
                        isWeiBoChecked = !isWeiBoChecked;
                        AppApplication.isWeiBoWarnOn = isWeiBoChecked;
                        SPUtils.putBoolean(this, SPUtils.WEIBO_NOTI_SWITCH, isWeiBoChecked);
                        mManager.smartWarn(19,isWeiBoChecked?1:0);//Viber 19
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_viber(isWeiBoChecked);
                        }
                        break;
                    case R.id.ir_whatsapp_noti:
                        isWhatsAppChecked = !isWhatsAppChecked;
                        AppApplication.isWhatsAppOn = isWhatsAppChecked;
                        SPUtils.putBoolean(this, SPUtils.WHATSAPP_NOTI_SWITCH, isWhatsAppChecked);
                        mManager.smartWarn(10,isWhatsAppChecked?1:0);//whatsapp 10
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_whatsapp(isWhatsAppChecked);
                        }
                        break;
                    case R.id.ir_twitter_noti:
                        isTwitterChecked = !isTwitterChecked;
                        AppApplication.isTwitterOn = isTwitterChecked;
                        SPUtils.putBoolean(this, SPUtils.TWITTER_NOTI_SWITCH, isTwitterChecked);
                        mManager.smartWarn(15,isTwitterChecked?1:0);//Twitter 15
                        if (AppApplication.isecgband) {
                            mNotificationSetting.set_twitter(isTwitterChecked);
                        }
                        break;
                }
            }

            // iv is null only when no row has been tapped since the activity was created.
            if (iv!=null){
                // The icon shows the stored switch value of that row.
                iv.setImageResource(isRowChecked(iv_resID)? R.drawable.noti_switch_on : R.drawable.noti_switch_off);
            }

            // This logs the rechecked access state with the same tag onClick uses.
            Log.e("lq369", "isAccessibility:" + isAccessibility);
        }
    }
}
