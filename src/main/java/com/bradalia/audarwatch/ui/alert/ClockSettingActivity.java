/*
 * Lets the user pick an alarm time and a repeat mode, then stores the alarm with LitePal and sends
 * it to the watch through CommandManager. ClockAlertActivity.isAddClock chooses between adding a
 * new alarm and editing the one at the intent's "position". In edit mode, initView loads that
 * alarm into hour, minute, repeat and the static day flags before intiTimeLoop scrolls the pickers
 * to them. The four repeat items use one index order across modelist, ivs and isCheckeds. Every
 * change to the four isChecked flags goes through setIsChecked and then setItemState, and custom
 * days come back from CustomActivity in onActivityResult.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.bradalia.audarwatch.model.AlertModel;
import com.bradalia.audarwatch.pickerview.LoopListener;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class ClockSettingActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    //标题栏
    @BindView(R.id.hours)
    LoopView loopView_hour;//选择小时
    @BindView(R.id.mins)
    LoopView loopView_min;// 选择分钟
    @BindView(R.id.ir_only_one_noti)
    ItemRelativeLayout ir_only_one_noti;//只响一次
    @BindView(R.id.ir_every)
    ItemRelativeLayout ir_every;//每天
    @BindView(R.id.ir_monday_to_friday)
    ItemRelativeLayout ir_monday_to_friday;//周一到周五
    @BindView(R.id.il_custom)
    ItemRelativeLayout ir_custom;//自定义
    private ArrayList<String> stringsh;//小时文本
    private ArrayList<String> stringsm;//分钟文本
    private ArrayList<String> modelist;//具体类型（获取响应模式的字符串表示）
    /**
     * Index order is 0 only once, 1 every day, 2 Monday to Friday, 3 custom, matching ivs and
     * modelist; it is created by the first setIsChecked call.
     */
    private Boolean[] isCheckeds;//具体是否下拉框打勾(用于选择响应模式)（保存选择状态的列表）
    private ImageView iv_checked_only;//点击只响一次条目时的右侧选择框
    private ImageView iv_checked_every;//点击每天条目的右侧选择框
    private ImageView iv_checked_monToFri;//点击周一到周五条目的右侧选择框
    private ImageView iv_checked_custom;//点击自定义条目的右侧选择框
    private ImageView[] ivs;//右侧选择框组合（所有右侧选择框集合）
    /**
     * Request code for CustomActivity, checked again in onActivityResult.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Starts the screen with no extras, so ClockAlertActivity.isAddClock alone decides whether
     * initView loads an existing alarm.
     */
    public static void startClockSettingActivity(Context context) {
        context.startActivity(new Intent(context, ClockSettingActivity.class));
    }

    private int hour;//当前小时
    private int minute;//当前分钟
    /**
     * Stays null when adding; in edit mode it is the stored alarm at position, and it is also
     * passed to CustomActivity.
     */
    private AlertModel model;
    /**
     * Index into DataSupport.findAll(AlertModel.class), used both to load the alarm and to re-read
     * it after the update.
     */
    private int position;
    private boolean isCheckedOnlyOneNoti = false;//是否只响一次
    private boolean isCheckedEveny = false;//是否每天
    /**
     * Starts true, so a new alarm opens with Monday to Friday ticked.
     */
    private boolean isCheckedMondayToFriday = true;//是否周一到周五
    private boolean isCheckedCustom = false;//是否自定义
    private CommPrompDialog.Builder mBuilder;
    /**
     * Comes from the loaded alarm or from CustomActivity's result; it is written to the alarm only
     * in custom mode.
     */
    private int repeat;

    /**
     * These day flags are static, so their values persist across instances of this screen within
     * the process; the loaded alarm or a CustomActivity result overwrites them.
     */
    public static boolean isMondayWarnOn = false;

    public static boolean isTuesdayWarnOn = false;

    public static boolean isWednesdayWarnOn = false;

    public static boolean isThursdayWarnOn = false;

    public static boolean isFridayWarnOn = false;

    public static boolean isSaturdayWarnOn = false;

    public static boolean isSundayWarnOn = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        // initView must run before intiTimeLoop, so a loaded hour and minute are in place when the
        // pickers are scrolled after their lists are set.
        initView();
        intiTimeLoop();
        initTitleBar();
        setIsChecked(isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom);
        setItemState(ivs, isCheckeds);

        // When AppApplication.isecgband is set, the only-once and custom items are hidden, leaving
        // every day and Monday to Friday.
        if (AppApplication.isecgband) {
            ir_only_one_noti.setVisibility(View.GONE);
            ir_custom.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化小时loopview
     */
    private void intiTimeLoop() {

        // Each label sits at the index equal to its value, for example index 7 holds "07", so
        // setCurrentItem(hour) can pass the number directly.
        stringsh = new ArrayList<>();
        stringsm = new ArrayList<>();
        //获取小时文本
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                stringsh.add("0" + i);
            } else {
                stringsh.add(i + "");
            }
        }
        //获取分钟文本
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                stringsm.add("0" + i);
            } else {
                stringsm.add(i + "");
            }
        }

        loopView_hour.setList(stringsh);
        loopView_min.setList(stringsm);
//滚动到当前时刻
        loopView_hour.setCurrentItem(hour);
        loopView_min.setCurrentItem(minute);
//不循环滚动
        loopView_hour.setNotLoop();
        loopView_min.setNotLoop();
//点击后获取当前时刻
        loopView_hour.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Parses the label back to a number, for example "07" becomes 7.
                hour = Integer.valueOf(stringsh.get(item));
            }
        });
        loopView_min.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                minute = Integer.valueOf(stringsm.get(item));
            }
        });

    }


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.clock_setting);
        mCommonTopBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is taken before any save; it drives both the eight-alarm limit and the
                // fallback identifier.
                int alertCount = DataSupport.count(AlertModel.class);
                Log.d("alertModel", "count:" + alertCount);
                AlertModel lastData = DataSupport.findLast(AlertModel.class);
                AlertModel alertModel = new AlertModel();
                alertModel.setHour(hour);
                alertModel.setMinute(minute);
                alertModel.setStatus(true);

                // The new identifier is one past the last row's; with an empty table the count is
                // 0, so the first alarm gets identifier 0.
                if (lastData != null) {
                    alertModel.setIdentifier(lastData.getIdentifier() + 1);
                } else
                    alertModel.setIdentifier(alertCount);


                // The first set flag wins. Repeat is paired with mode as 128 only once, 127 every
                // day, 31 Monday to Friday, and the mode stores the display string from modelist;
                // only custom copies the day flags.
                if (isCheckedOnlyOneNoti) {
                    alertModel.setRepeat(128);
                    alertModel.setMode(modelist.get(0));
                } else if (isCheckedEveny) {
                    alertModel.setRepeat(127);
                    alertModel.setMode(modelist.get(1));
                } else if (isCheckedMondayToFriday) {
                    alertModel.setRepeat(31);
                    alertModel.setMode(modelist.get(2));
                } else if (isCheckedCustom) {
                    alertModel.setRepeat(repeat);
                    Log.d("alertModel", "isCheckedCustom repeat:" + repeat);
                    alertModel.setMode(modelist.get(3));
                    alertModel.setMondayWarnOn(isMondayWarnOn);
                    alertModel.setTuesdayWarnOn(isTuesdayWarnOn);
                    alertModel.setWednesdayWarnOn(isWednesdayWarnOn);
                    alertModel.setThursdayWarnOn(isThursdayWarnOn);
                    alertModel.setFridayWarnOn(isFridayWarnOn);
                    alertModel.setSaturdayWarnOn(isSaturdayWarnOn);
                    alertModel.setSundayWarnOn(isSundayWarnOn);
                }


                // The flag is cleared before the count check, whichever branch follows.
                if (ClockAlertActivity.isAddClock) {
                    ClockAlertActivity.isAddClock = false;
                    // With eight alarms stored, the count is 8, so nothing is saved and the dialog
                    // is shown instead.
                    if (alertCount < 8) {
                        Log.d("alertModel", alertModel.toString());
                        alertModel.save();
                        CommandManager.getInstance(ClockSettingActivity.this).setAlertClock(alertModel);
                        ClockSettingActivity.this.finish();
                    } else {
                        mBuilder = new CommPrompDialog.Builder(mContext);
                        mBuilder.setMessage(getResources().getString(R.string.clock_setting_dialog));
                        // Confirming closes the screen without saving; cancelling only dismisses
                        // the dialog and leaves the screen open.
                        mBuilder.setPositiveButton(getString(R.string.common_sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        mBuilder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        mBuilder.create().show();
                    }
                } else {
                    // Editing needs the alarm loaded by initView; without it, Save does nothing.
                    if (model == null) return;

                    // Keys are AlertModel column names; every field is written, so the values
                    // built above, including the day flags, replace the stored ones.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("hour", alertModel.getHour());
                    contentValues.put("minute", alertModel.getMinute());
                    contentValues.put("mode", alertModel.getMode());
                    contentValues.put("status", alertModel.isStatus());
                    contentValues.put("repeat", alertModel.getRepeat());
                    contentValues.put("isMondayWarnOn", alertModel.isMondayWarnOn());
                    contentValues.put("isTuesdayWarnOn", alertModel.isTuesdayWarnOn());
                    contentValues.put("isWednesdayWarnOn", alertModel.isWednesdayWarnOn());
                    contentValues.put("isThursdayWarnOn", alertModel.isThursdayWarnOn());
                    contentValues.put("isFridayWarnOn", alertModel.isFridayWarnOn());
                    contentValues.put("isSaturdayWarnOn", alertModel.isSaturdayWarnOn());
                    contentValues.put("isSundayWarnOn", alertModel.isSundayWarnOn());


                    Log.d("alertModel", "minute:" + alertModel.getMinute()+" Identifier:"+model.getIdentifier());
                    // Updates the row whose LitePal id is the alarm's identifier plus one.
                    DataSupport.update(AlertModel.class, contentValues, model.getIdentifier() + 1);
                    // Re-reads the row at the list position, so the alarm sent to the watch is the
                    // stored one with its own identifier.
                    AlertModel updateModel = DataSupport.findAll(AlertModel.class).get(position);
                    Log.d("alertModel", "position:" + position + " updateModel:" + updateModel.toString());


                    CommandManager.getInstance(ClockSettingActivity.this).setAlertClock(updateModel);
                    ClockSettingActivity.this.finish();
                }
            }
        });

    }

    private void initView() {
//获取右侧勾选框组合
        iv_checked_only = (ImageView) ((RelativeLayout) ir_only_one_noti.getChildAt(0)).getChildAt(1);
        iv_checked_every = (ImageView) ((RelativeLayout) ir_every.getChildAt(0)).getChildAt(1);
        iv_checked_monToFri = (ImageView) ((RelativeLayout) ir_monday_to_friday.getChildAt(0)).getChildAt(1);
        iv_checked_custom = (ImageView) ((RelativeLayout) ir_custom.getChildAt(0)).getChildAt(1);
        // The order here must match modelist and isCheckeds, because setItemState and the mode
        // lookup use shared indices.
        ivs = new ImageView[]{iv_checked_only, iv_checked_every, iv_checked_monToFri, iv_checked_custom};
//获取响应模式的文本表达
        modelist = new ArrayList<>();
        modelist.add(getString(R.string.only_one_noti));
        modelist.add(getString(R.string.every));
        modelist.add(getString(R.string.monday_to_friday));
        modelist.add(getString(R.string.custom));
        //编辑已有闹钟时：读取该闹钟的时间和响应模式
        if (!ClockAlertActivity.isAddClock) {
            // Falls back to 9 when the extra is absent.
            position = getIntent().getIntExtra("position", 9);
            Log.d("alertModel", "position:" + position);
            model = DataSupport.findAll(AlertModel.class).get(position);
            Log.d("alertModel", "model:" + model.toString());
            if (model != null) {
                hour = model.getHour();
                minute = model.getMinute();
                repeat = model.getRepeat();
                isMondayWarnOn = model.isMondayWarnOn();
                isTuesdayWarnOn = model.isTuesdayWarnOn();
                isWednesdayWarnOn = model.isWednesdayWarnOn();
                isThursdayWarnOn = model.isThursdayWarnOn();
                isFridayWarnOn = model.isFridayWarnOn();
                isSaturdayWarnOn = model.isSaturdayWarnOn();
                isSundayWarnOn = model.isSundayWarnOn();

                loopView_hour.setCurrentItem(hour);
                loopView_min.setCurrentItem(minute);

                // Maps the stored repeat back to one ticked item; any value other than 128, 127 or
                // 31, including 0, counts as custom.
                if (repeat == 128) {
                    isCheckedOnlyOneNoti = true;
                    isCheckedEveny = false;
                    isCheckedMondayToFriday = false;
                    isCheckedCustom = false;
                } else if (repeat == 127) {
                    isCheckedOnlyOneNoti = false;
                    isCheckedEveny = true;
                    isCheckedMondayToFriday = false;
                    isCheckedCustom = false;
                } else if (repeat == 31) {
                    isCheckedOnlyOneNoti = false;
                    isCheckedEveny = false;
                    isCheckedMondayToFriday = true;
                    isCheckedCustom = false;
                } else {
                    isCheckedOnlyOneNoti = false;
                    isCheckedEveny = false;
                    isCheckedMondayToFriday = false;
                    isCheckedCustom = true;
                }
            }
        }

        setIsChecked(isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom);
        setItemState(ivs, isCheckeds);
    }

    @Override
    @OnClick({R.id.ir_only_one_noti,
            R.id.ir_every,
            R.id.ir_monday_to_friday,
            R.id.il_custom})
    public void onClick(View v) {
        // Each case sets exactly one of the four flags, keeping a single item ticked.
        switch (v.getId()) {
            case R.id.ir_only_one_noti:
                //只响一次

                isCheckedEveny = false;
                isCheckedMondayToFriday = false;
                isCheckedOnlyOneNoti = true;
                isCheckedCustom = false;

                break;
            case R.id.ir_every:
                //每天
                isCheckedEveny = true;
                isCheckedMondayToFriday = false;
                isCheckedOnlyOneNoti = false;
                isCheckedCustom = false;
                break;
            case R.id.ir_monday_to_friday:
                //周一到周五
                isCheckedEveny = false;
                isCheckedMondayToFriday = true;
                isCheckedOnlyOneNoti = false;
                isCheckedCustom = false;

                break;
            case R.id.il_custom:
                //自定义
                isCheckedEveny = false;
                isCheckedMondayToFriday = false;
                isCheckedOnlyOneNoti = false;
                isCheckedCustom = true;

                // Opens CustomActivity with the current alarm (null when adding) in a bundle; the
                // tick moves to custom before any result arrives.
                Intent intent = new Intent(mContext, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("alertModel", model);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, REQUEST_CODE);

                break;
        }
        setIsChecked(isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom);
        setItemState(ivs, isCheckeds);
    }


    /**
     * The first call creates the array, and later calls overwrite it in place; arguments are boxed
     * to Boolean.
     */
    private void setIsChecked(Boolean isCheckedOnlyOneNoti, Boolean isCheckedEveny, Boolean isCheckedMondayToFriday, Boolean isCheckedCustom) {
        if (isCheckeds == null) {
            isCheckeds = new Boolean[]{isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom};
        } else {
            isCheckeds[0] = isCheckedOnlyOneNoti;
            isCheckeds[1] = isCheckedEveny;
            isCheckeds[2] = isCheckedMondayToFriday;
            isCheckeds[3] = isCheckedCustom;
        }
    }

    private void setItemState(ImageView[] ivs, Boolean[] isCheckeds) {
        // Walks the four flags and the ivs array in the same order, showing week_checked on the
        // ticked item and clearing the image on the rest.
        for (int i = 0; i < isCheckeds.length; i++) {
            if (isCheckeds[i]) {
                ivs[i].setImageResource(R.drawable.week_checked);
            } else {
                ivs[i].setImageDrawable(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled CustomActivity leaves repeat and the day flags unchanged; with no days
        // picked yet (repeat 0) the ticks fall back to Monday to Friday, as a returned 0 does.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Reads the chosen repeat under "clock_alert_time" along with one flag per weekday;
            // each defaults to 0 or false when absent.
            repeat = data.getIntExtra("clock_alert_time", 0);
            isMondayWarnOn = data.getBooleanExtra("monday", false);
            isTuesdayWarnOn = data.getBooleanExtra("tuesday", false);
            isWednesdayWarnOn = data.getBooleanExtra("wednesday", false);
            isThursdayWarnOn = data.getBooleanExtra("thursday", false);
            isFridayWarnOn = data.getBooleanExtra("friday", false);
            isSaturdayWarnOn = data.getBooleanExtra("saturday", false);
            isSundayWarnOn = data.getBooleanExtra("sunday", false);

            // A nonzero repeat ticks custom; 0, meaning no days came back, falls back to Monday to
            // Friday.
            if (repeat != 0) {
                isCheckedOnlyOneNoti = false;
                isCheckedEveny = false;
                isCheckedMondayToFriday = false;
                isCheckedCustom = true;
            }else{
                isCheckedOnlyOneNoti = false;
                isCheckedEveny = false;
                isCheckedMondayToFriday = true;
                isCheckedCustom = false;
            }
            setIsChecked(isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom);
            setItemState(ivs, isCheckeds);

        } else if (requestCode == REQUEST_CODE && repeat == 0) {
            isCheckedMondayToFriday = true;
            isCheckedCustom = false;
            setIsChecked(isCheckedOnlyOneNoti, isCheckedEveny, isCheckedMondayToFriday, isCheckedCustom);
            setItemState(ivs, isCheckeds);
        }
    }
}
