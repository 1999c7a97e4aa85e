/*
 * Edits one of four watch reminder settings (do-not-disturb, long-sit, water or medicine), chosen
 * by the mode string in the launching intent. onCreate reads the mode in initTitleBar, then loads
 * the saved switch and start/end times from SPUtils, fills the hour and minute wheels and restores
 * the interval radio choice. Tapping the start or end row opens the wheels, and each wheel change
 * rewrites that field through upTime. upTime puts the next-day label in front of the end time when
 * it does not fall after the start. The top bar's Save option writes the values back to SPUtils,
 * sends them to ZhBraceletService when AppApplication.isecgband is set, and then calls a
 * CommandManager method.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.pickerview.LoopListener;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.bean.DrinkInfo;
import com.zjw.zhbraceletsdk.bean.MedicalInfo;
import com.zjw.zhbraceletsdk.bean.SitInfo;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;

public class DisturbanceModelOrSedentarinessActivity extends BaseActivity {
    /**
     * Intent extra key for the mode string. Its value is compared against the four mode constants
     * below, so callers must pass one of them or the title bar and switch setup take no matching
     * branch.
     */
    public static String DISTURBANCEMODEL_OR_SEDENTARINESS = "disturbanceModelOrSedentariness";
    public static String NODISTRUB = "nodisturb";
    public static String LONGSIT = "longsit";
    public static String WATER = "water";
    public static String MEDCINE = "medcine";
    /**
     * Switch state shown on screen. It is toggled by the switch row and only written to SPUtils or
     * the band when Save is pressed.
     */
    private boolean isNotiOnChecked;
    /**
     * Switch icon inside ir_noti_on. It is found by position in initView, not bound by id.
     */
    private ImageView iv_noti_on;
    private CommandManager mManager;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.ir_noti_on)
    ItemRelativeLayout ir_noti_on;
    @BindView(R.id.rt_start)
    RelativeLayout rt_Start;
    @BindView(R.id.tv_start)
    TextView tv_Start;
    @BindView(R.id.tv_time_start)
    TextView tv_Time_Start;

    @BindView(R.id.rt_end)
    RelativeLayout rt_End;
    @BindView(R.id.tv_end)
    TextView tv_End;
    @BindView(R.id.tv_time_end)
    TextView tv_Time_End;
    @BindView(R.id.rt_time)
    RelativeLayout rt_Time;
    @BindView(R.id.time_h)
    LoopView loopView_hour;
    @BindView(R.id.time_m)
    LoopView loopView_min;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.lin_timeset)
    LinearLayout lin_timeset;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Last wheel values as two-digit strings, for example "07" and "05". upTime reparses them with
     * Integer.parseInt.
     */
    private String hour;
    private String mins;
    private int startOrEndTime; //1是开始时间，2是结束时间
    private boolean sedentariness_noti_switch;
    private String startTime;
    private String endTime;
    /**
     * Mode read from the intent in initTitleBar. Every later branch compares it with equals, so it
     * must be set before initSwitchState and initRadiogroup run.
     */
    private String YE_FLAG;
    /**
     * Zero-padded labels for the wheels. The index of each entry equals its numeric value ("00" to
     * "23", "00" to "59"), so an hour or minute can be used directly as a wheel position.
     */
    private ArrayList<String> stringsh = new ArrayList<>();
    private ArrayList<String> stringsm = new ArrayList<>();
    /**
     * Selected interval radio, 1 to 4. It stays 0 when the mode has no saved position, such as
     * do-not-disturb, which leaves no radio checked.
     */
    private int pos;

    /**
     * Read once when the field is set up and may be null, which is why every use below checks it
     * first.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();

    /**
     * Launches the screen for one mode, for example
     * startDisturbanceModelOrSedentarinessActivity(ctx, LONGSIT) opens the long-sit reminder.
     */
    public static void startDisturbanceModelOrSedentarinessActivity(Context context, String mode) {
        Intent intent = new Intent(context, DisturbanceModelOrSedentarinessActivity.class);
        intent.putExtra(DISTURBANCEMODEL_OR_SEDENTARINESS, mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturbance_model);
        // ButterKnife must bind the views before any init method below touches them.
        ButterKnife.bind(this);
        mManager = CommandManager.getInstance(this);
        // The order matters: initTitleBar sets YE_FLAG, initView finds the switch icon,
        // initSwitchState uses both, and initTimeLoop fills the label lists that the row clicks
        // and upTime index into.
        initTitleBar();
        initView();
        initSwitchState();
        initTimeLoop();
        initRadiogroup();
    }

    private void initRadiogroup() {
        // Restores the radio position saved for this mode. A stored -1 falls back to position 1.
        if (YE_FLAG.equals(LONGSIT)) {
            int sitpostion = SPUtils.getInt(mContext, "sittimepos");
            pos = sitpostion == -1 ? 1 : sitpostion;
        } else if (YE_FLAG.equals(WATER)) {
            int waterpos = SPUtils.getInt(mContext, "waterpos");
            pos = waterpos == -1 ? 1 : waterpos;
        } else if (YE_FLAG.equals(MEDCINE)) {
            int medcincepos = SPUtils.getInt(mContext, "medcincepos");
            pos = medcincepos == -1 ? 1 : medcincepos;
        }
        // The listener is attached before the radio is checked, so the programmatic check also
        // passes through it and sets pos to the same value.
        radiogroup.setOnCheckedChangeListener(onCheckedChangeListener);
        switch (pos) {
            case 1:
                radio1.setChecked(true);
                break;
            case 2:
                radio2.setChecked(true);
                break;
            case 3:
                radio3.setChecked(true);
                break;
            case 4:
                radio4.setChecked(true);
                break;
            default:
                break;
        }

    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked radio id to a position from 1 to 4. Any other id leaves pos
            // unchanged.
            switch (checkedId) {
                case R.id.radio_1:
                    pos = 1;
                    break;
                case R.id.radio_2:
                    pos = 2;
                    break;
                case R.id.radio_3:
                    pos = 3;
                    break;
                case R.id.radio_4:
                    pos = 4;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initTitleBar() {
        // YE_FLAG is read here rather than in onCreate, so every other method depends on
        // initTitleBar having run first.
        YE_FLAG = getIntent().getStringExtra(DISTURBANCEMODEL_OR_SEDENTARINESS);
        mCommonTopBar.setUpNavigateMode();
        if (YE_FLAG.equals(NODISTRUB)) {
            mCommonTopBar.setTitle(R.string.disturbance_model);
            ir_noti_on.setUpLeftString(getString(R.string.open_disturbance_model));
            // On the ECG band, do-not-disturb hides both time rows, so Save stores whatever time
            // text was already loaded.
            if (AppApplication.isecgband) {
                rt_Start.setVisibility(View.GONE);


                rt_End.setVisibility(View.GONE);
                introduction.setText(R.string.ecgfunctiondetatil);

            }
        } else if (YE_FLAG.equals(LONGSIT)) {
            mCommonTopBar.setTitle(R.string.sedentariness_alert);
            ir_noti_on.setUpLeftString(getString(R.string.noti_on));
            introduction.setText(getString(R.string.sedentariness_alert_introduction));

            // On the ECG band the interval radios, inside lin_timeset, replace the introduction
            // text. INVISIBLE keeps the text's space in the layout.
            if (AppApplication.isecgband) {
                lin_timeset.setVisibility(View.VISIBLE);
                introduction.setVisibility(View.INVISIBLE);

            }
        } else if (YE_FLAG.equals(WATER)) {
            mCommonTopBar.setTitle(R.string.water);
            ir_noti_on.setUpLeftString(getString(R.string.noti_on));
            introduction.setText(getString(R.string.sedentariness_alert_introduction));
            if (AppApplication.isecgband) {
                lin_timeset.setVisibility(View.VISIBLE);
                introduction.setVisibility(View.INVISIBLE);

            }
        } else if (YE_FLAG.equals(MEDCINE)) {
            mCommonTopBar.setTitle(R.string.medicine);
            ir_noti_on.setUpLeftString(getString(R.string.noti_on));
            introduction.setText(getString(R.string.sedentariness_alert_introduction));
            if (AppApplication.isecgband) {
                lin_timeset.setVisibility(View.VISIBLE);
                introduction.setVisibility(View.INVISIBLE);

            }
            // Only the medicine mode relabels the four radios with hour intervals. The Save
            // handler turns positions 1 to 4 into 4, 6, 8 and 12 to match.
            radio1.setText(getString(R.string.sittimefour));
            radio2.setText(getString(R.string.sittimessix));
            radio3.setText(getString(R.string.sittimeeight));
            radio4.setText(getString(R.string.twelvehour));
        }

        mCommonTopBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time wheels are closed on every Save tap, including one that stops early
                // because a time is missing.
                rt_Time.setVisibility(View.GONE);
                if (YE_FLAG.equals(NODISTRUB)) {
                    // Do-not-disturb saves the switch and both time texts as shown. The end text
                    // may still carry the next-day prefix, which initSwitchState later detects by
                    // its length.
                    SPUtils.putBoolean(mContext, "NoObstructNotiSwitch", isNotiOnChecked);
                    SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "NoObstructStart", tv_Time_Start.getText().toString());
                    SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "NoObstructEnd", tv_Time_End.getText().toString());
                    if(AppApplication.isecgband) {
                        if (mecgBleService != null)
                            mecgBleService.setNotDisturb(isNotiOnChecked);
                    }
                    mManager.disturbanceModel();
                } else {
                    // Every reminder mode needs both times, because they are split on ":" and
                    // parsed below. An empty field shows a toast and returns before anything is
                    // saved.
                    if (TextUtils.isEmpty(tv_Time_Start.getText().toString()) || TextUtils.isEmpty(tv_Time_End.getText().toString())) {
                        Toast.makeText(DisturbanceModelOrSedentarinessActivity.this,
                                getResources().getString(R.string.please_set_start_or_end_time), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.i("久坐提醒信息", YE_FLAG + tv_Time_Start.getText().toString() +
                            tv_Time_End.getText().toString());
                    String[] strings = tv_Time_Start.getText().toString().split(":");
                    String endstr = tv_Time_End.getText().toString();

                    // The next-day label is removed from the end text, so "<next day>06:30" splits
                    // into "06" and "30".
                    if (endstr.contains(getString(R.string.next_day))) {
                        endstr = endstr.replace(getString(R.string.next_day), "");
                    }
                    String[] endT = endstr.split(":");

                    // Long-sit values are saved here whether or not the ECG band is in use. The
                    // water and medicine values are only saved inside the isecgband branch below.
                    if(YE_FLAG.equals(LONGSIT)){
                        SPUtils.putBoolean(mContext, "sedentarinessNotiSwitch", isNotiOnChecked);
                        SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "sedentarinessStart", tv_Time_Start.getText().toString());
                        SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "sedentarinessEnd", tv_Time_End.getText().toString());
                        SPUtils.putInt(mContext,"sittimepos",pos);
                    }
                    //同步提醒设置到手环
                    if (AppApplication.isecgband) {

                        // Long-sit starts from the service's current SitInfo when the service
                        // exists, so fields not set here keep their values. Otherwise it fills a
                        // new SitInfo that is never sent.
                        if (YE_FLAG.equals(LONGSIT)) {
                            SitInfo sitinfo;
                            if (mecgBleService != null)
                                sitinfo = mecgBleService.getSitInfo();
                            else {
                                sitinfo = new SitInfo();
                            }
                            sitinfo.setSitStartHour(Integer.parseInt(strings[0]));
                            sitinfo.setSitStartMin(Integer.parseInt(strings[1]));
                            sitinfo.setSitEndHour(Integer.parseInt(endT[0]));
                            sitinfo.setSitEndMin(Integer.parseInt(endT[1]));
                            // The sit period is sent as the raw radio position, 1 to 4, with no
                            // conversion.
                            sitinfo.setSitPeriod(pos);
                            if (mecgBleService != null)
                                mecgBleService.setSitInfo(sitinfo);

                            SPUtils.putBoolean(mContext, "sedentarinessNotiSwitch", isNotiOnChecked);
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "sedentarinessStart", tv_Time_Start.getText().toString());
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "sedentarinessEnd", tv_Time_End.getText().toString());
                            SPUtils.putInt(mContext,"sittimepos",pos);
                        } else if (YE_FLAG.equals(MEDCINE)) {
                            // Medicine always sends a fresh MedicalInfo that carries the enable
                            // flag. Long-sit and water update the object held by the service
                            // instead.
                            MedicalInfo medicalInfo = new MedicalInfo();
                            int medhour = Integer.parseInt(strings[0]);
                            int medmins = Integer.parseInt(strings[1]);
                            int medhourend = Integer.parseInt(endT[0]);
                            int medminsend = Integer.parseInt(endT[1]);
                            // A range that crosses midnight cannot be sent as start before end, so
                            // the end hour is clamped to 24 and the end minute is kept. For
                            // example, 22:00 to next day 06:30 is sent as 22:00 to 24:30. Equal
                            // hours, such as 08:10 to 08:40, also become 24.
                            if (medhour >= medhourend) {
                                medhourend = 24;
                            }
                            medicalInfo.setMedicalStartHour(medhour);
                            medicalInfo.setMedicalStartMin(medmins);
                            medicalInfo.setMedicalEndHour(medhourend);
                            medicalInfo.setMedicalEndMin(medminsend);
                            medicalInfo.setMedicalEnable(isNotiOnChecked);

                            // Converts the radio position to hours: 1 gives 4, 2 gives 6, 3 gives
                            // 8, and any other value, 0 included, gives 12.
                            if(pos==1){
                                medicalInfo.setMedicalPeriod(4);
                            }else if(pos==2){
                                medicalInfo.setMedicalPeriod(6);
                            }else if(pos==3){
                                medicalInfo.setMedicalPeriod(8);
                            }else{
                                medicalInfo.setMedicalPeriod(12);
                            }
                            if (mecgBleService != null)
                                mecgBleService.setMedicalInfo(medicalInfo);
                            SPUtils.putBoolean(mContext, "medince_switche", isNotiOnChecked);
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "medince_start", tv_Time_Start.getText().toString());
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "medince_end", tv_Time_End.getText().toString());
                            SPUtils.putInt(mContext,"medcincepos",pos);

                        } else {

                            // Water follows the long-sit pattern: it reuses the service's
                            // DrinkInfo when one exists, applies the same clamp of the end hour to
                            // 24, and sends the radio position as the period.
                            DrinkInfo drinkinfo;
                            if (mecgBleService != null)
                                drinkinfo = mecgBleService.getDrinkInfo();
                            else {
                                drinkinfo = new DrinkInfo();
                            }
                            int waterStart = Integer.parseInt(strings[0]);
                            int waterstarts = Integer.parseInt(strings[1]);
                            int waterendh = Integer.parseInt(endT[0]);
                            int waterendm = Integer.parseInt(endT[1]);
                            if (waterStart >= waterendh)
                                waterendh = 24;
                            drinkinfo.setDrinkStartHour(waterStart);
                            drinkinfo.setDrinkStartMin(waterstarts);
                            drinkinfo.setDrinkEndHour(waterendh);
                            drinkinfo.setDrinkEndMin(waterendm);
                            drinkinfo.setDrinkEnable(isNotiOnChecked);
                            drinkinfo.setDrinkPeriod(pos);
                            Log.i("久坐提醒信息", "111" + Integer.parseInt(strings[0])
                                    + Integer.parseInt(strings[1])
                                    + Integer.parseInt(endT[0])
                                    + Integer.parseInt(endT[1])
                                    + pos);

                            if (mecgBleService != null)
                                mecgBleService.setDrinkInfo(drinkinfo);

                            // Water settings are stored under their own keys, which
                            // initSwitchState reads back when the mode is WATER.
                            SPUtils.putBoolean(mContext, "water_switch", isNotiOnChecked);
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "water_start", tv_Time_Start.getText().toString());
                            SPUtils.putString(DisturbanceModelOrSedentarinessActivity.this, "water_end", tv_Time_End.getText().toString());
                            SPUtils.putInt(mContext,"waterpos",pos);
                        }
                    }
                    // Every mode except do-not-disturb ends with this same CommandManager call,
                    // after the band-specific sync.
                    mManager.sedentaryWarn();
                }
                // The success toast is reached on every path except the missing-time return above.
                Toast.makeText(DisturbanceModelOrSedentarinessActivity.this, R.string.save_userinfo_success, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initView() {
        // Relies on ItemRelativeLayout having a RelativeLayout as its first child with the switch
        // ImageView at index 1. A different item layout would make this cast fail.
        iv_noti_on = (ImageView) ((RelativeLayout) ir_noti_on.getChildAt(0)).getChildAt(1);
    }

    private void initTimeLoop() {
        //小时
        for (int i = 0; i < 24; i++) {
            // Pads to two digits, so 7 becomes "07" and 15 stays "15". This keeps every time text
            // in the "HH:mm" form, five characters, that the substring calls elsewhere expect.
            if (i < 10) {
                stringsh.add("0" + i);
            } else {
                stringsh.add("" + i);
            }

        }
        //分钟
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                stringsm.add("0" + i);
            } else {
                stringsm.add("" + i);
            }
        }
        loopView_hour.setNotLoop();
        loopView_min.setNotLoop();
        loopView_hour.setList(stringsh);
        loopView_min.setList(stringsm);

        // Both wheels start at 00:00. A row click repositions them from the field's current text
        // before editing.
        loopView_hour.setCurrentItem(0);
        loopView_min.setCurrentItem(0);

        // Each wheel change calls upTime, which reads both wheels, so changing only the hour still
        // writes the full time into the selected field.
        loopView_hour.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                hour = stringsh.get(item);
                upTime();
            }
        });
        loopView_min.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mins = stringsm.get(item);
                upTime();
            }
        });
    }

    /**
     * Writes the time both wheels show into the start or end field chosen by the last row tapped:
     * 1 for start, 2 for end.
     */
    private void upTime() {
        // Reads both wheels again instead of trusting the fields, because only one of the two
        // changed in the listener that called this method.
        hour = stringsh.get(loopView_hour.getCurrentItem());
        mins = stringsm.get(loopView_min.getCurrentItem());
        // Editing the start time also rechecks the existing end time, since a new start can push
        // an unchanged end onto the next day.
        if (startOrEndTime == 1) {  //设置开始时间
            String timeTextView = "";
            tv_Time_Start.setText(hour + ":" + mins);
            //如果对应的结束时间比开始时间小，则显示次日
            String endTime = tv_Time_End.getText().toString().trim();
            // Stays blank when no end time is set yet. The next-day label is only added once an
            // end exists.
            if (!TextUtils.isEmpty(endTime)) {
                int pickerHour = Integer.parseInt(hour);
                int pickerMins = Integer.parseInt(mins);

                String[] times = endTime.split(":");
                if (times != null && times.length == 2) {
                    // The last two characters of the hour part drop any next-day prefix. For
                    // example, "<next day>07" yields 7.
                    int endHour = Integer.parseInt(times[0].substring(times[0].length() - 2));
                    int endMins = Integer.parseInt(times[1]);
                    // An end at or before the new start counts as the next day. Start 22:00 with
                    // end 07:30 gives 22 > 7, so the label is added. Start 08:00 with end 08:00
                    // also adds it.
                    if (pickerHour > endHour || (pickerHour == endHour && pickerMins >= endMins)) {
                        timeTextView = getString(R.string.next_day);
                    }
                    // The end text is always rebuilt in zero-padded form, so an end that no longer
                    // crosses midnight loses its label.
                    timeTextView += String.format("%02d", endHour) + ":" + String.format("%02d", endMins);
                    tv_Time_End.setText(timeTextView);
                }
            }
        } else if (startOrEndTime == 2) {   //设置结束时间
            // With no start set, the start is treated as 00:00. Any end after midnight then shows
            // without the label, and an end of exactly 00:00 gets it.
            int start_hour = 0;
            int start_mins = 0;
            // The start text is never prefixed, so fixed offsets 0 to 2 and 3 onward read "HH" and
            // "mm".
            if (!tv_Time_Start.getText().toString().equals("")) {
                start_hour = Integer.parseInt(tv_Time_Start.getText().toString().substring(0, 2));
                start_mins = Integer.parseInt(tv_Time_Start.getText().toString().substring(3));
            }

            int pickerHour = Integer.parseInt(hour);
            int pickerMins = Integer.parseInt(mins);
            String timeTextView = "";
            // Only an end strictly after the start is same-day. Start 08:00 and end 07:30 give 8 <
            // 7 false and equal hours with 0 < 30 false, so the end shows as next day.
            if (start_hour < pickerHour || (start_hour == pickerHour && start_mins < pickerMins)) {
                timeTextView = hour + ":" + mins;
            } else {
                timeTextView = getString(R.string.next_day) + hour + ":" + mins;
            }
            tv_Time_End.setText(timeTextView);
        }
    }

    /**
     * Loads the switch and both time texts saved for the current mode. Any mode other than the
     * first three reads the medicine keys.
     */
    private void initSwitchState() {
        if (YE_FLAG.equals(NODISTRUB)) {
            // 获取SP中开关的状态
            sedentariness_noti_switch = SPUtils.getBoolean(DisturbanceModelOrSedentarinessActivity.this, "NoObstructNotiSwitch", false);
            startTime = SPUtils.getString(this, "NoObstructStart", "");
            endTime = SPUtils.getString(this, "NoObstructEnd", "");
        } else if (YE_FLAG.equals(LONGSIT)) {
            // 获取SP中开关的状态
            sedentariness_noti_switch = SPUtils.getBoolean(DisturbanceModelOrSedentarinessActivity.this, "sedentarinessNotiSwitch", false);
            startTime = SPUtils.getString(this, "sedentarinessStart", "");
            endTime = SPUtils.getString(this, "sedentarinessEnd", "");
        } else if (YE_FLAG.equals(WATER)) {
            sedentariness_noti_switch = SPUtils.getBoolean(DisturbanceModelOrSedentarinessActivity.this, "water_switch", false);
            startTime = SPUtils.getString(this, "water_start", "");
            endTime = SPUtils.getString(this, "water_end", "");
        } else {
            sedentariness_noti_switch = SPUtils.getBoolean(DisturbanceModelOrSedentarinessActivity.this, "medince_switche", false);
            startTime = SPUtils.getString(this, "medince_start", "");
            endTime = SPUtils.getString(this, "medince_end", "");
        }

        // Missing times come back as empty strings, which keep the rows blank and make Save ask
        // for both times.
        tv_Time_Start.setText(startTime);
        // A plain "HH:mm" is five characters, so a longer saved end must carry the next-day
        // prefix. Only its last five characters are kept, and the label is re-read from resources
        // in front of them.
        if (!TextUtils.isEmpty(endTime) && endTime.length() > 5) {
            tv_Time_End.setText(getString(R.string.next_day) + endTime.substring(endTime.length() - 5));
        } else {
            tv_Time_End.setText(endTime);
        }
        // 根据开关的状态，设置按钮的背景图片
        if (sedentariness_noti_switch) {
            // 开
            isNotiOnChecked = true;
            iv_noti_on.setImageResource(R.drawable.noti_switch_on);
            upSwitchState();

        } else {
            // 关
            isNotiOnChecked = false;
            iv_noti_on.setImageResource(R.drawable.noti_switch_off);
            upSwitchState();
        }
    }

    /**
     * Applies isNotiOnChecked to the screen. Switching off greys both labels, hides the time
     * wheels and the interval radios, and disables the start and end rows so they cannot be
     * tapped.
     */
    private void upSwitchState() {
        if (isNotiOnChecked) {
            tv_Start.setTextColor(0xFF545454);
            tv_End.setTextColor(0xFF545454);
        } else {
            tv_Start.setTextColor(0xFF9C9B9E);
            tv_End.setTextColor(0xFF9C9B9E);
            // The wheels are hidden only when switching off. Switching on leaves them closed until
            // a row is tapped.
            rt_Time.setVisibility(View.GONE);
        }
        // Disabling the rows also keeps startOrEndTime from changing while the switch is off.
        rt_Start.setEnabled(isNotiOnChecked);
        rt_End.setEnabled(isNotiOnChecked);
        if (isNotiOnChecked) {
            radiogroup.setVisibility(View.VISIBLE);
        } else {
            radiogroup.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for the switch row and the two time rows. Its actions only change the screen and
     * in-memory state, and nothing is saved until Save.
     */
    @OnClick({R.id.ir_noti_on, R.id.rt_start, R.id.rt_end})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_noti_on:
                if (isNotiOnChecked) {
                    iv_noti_on.setImageResource(R.drawable.noti_switch_off);
                } else {
                    iv_noti_on.setImageResource(R.drawable.noti_switch_on);
                }
                // The icon is swapped from the old state before the flag flips. The global flag
                // then mirrors the new state: do-not-disturb has its own flag, and all three other
                // modes share the sedentariness flag.
                isNotiOnChecked = !isNotiOnChecked;
                if (YE_FLAG.equals(NODISTRUB)) {
                    AppApplication.isNoObstructWarnOn = isNotiOnChecked;
                } else {
                    AppApplication.isSedentarinessWarnOn = isNotiOnChecked;
                }
                upSwitchState();
                break;
            //设置开始时间
            case R.id.rt_start:
                // Opens the wheels at the current start time, or at 00:00 when none is set, before
                // marking start as the field to edit.
                rt_Time.setVisibility(View.VISIBLE);
                int loop_start_h = 0;
                int loop_start_m = 0;
                if (tv_Time_Start.getText().length() != 0) {
                    // Fixed substrings assume the start text is "HH:mm", which upTime and the
                    // saved values keep. "22:05" gives hour 22 and minute 5.
                    loop_start_h = Integer.parseInt(tv_Time_Start.getText().toString().substring(0, 2));
                }
                loopView_hour.setCurrentItem(loop_start_h);

                if (tv_Time_Start.getText().length() != 0) {
                    loop_start_m = Integer.parseInt(tv_Time_Start.getText().toString().substring(3, 5));
                }
                loopView_min.setCurrentItem(loop_start_m);
                // Set after the wheels are positioned, so later wheel changes go to the start
                // field.
                startOrEndTime = 1;
                break;
            case R.id.rt_end:
                //设置结束时间
                rt_Time.setVisibility(View.VISIBLE);
                // The end text may carry the next-day prefix. Splitting on ":" and taking the last
                // two characters of the hour part recovers the wheel label, for example "07" from
                // "<next day>07:30".
                String endTime = tv_Time_End.getText().toString().trim();
                if (!TextUtils.isEmpty(endTime)) {
                    String[] times = endTime.split(":");
                    if (times != null && times.length == 2) {
                        // indexOf matches the label text, and in these lists a label's index
                        // equals its value, so "07" positions the hour wheel at 7.
                        loopView_hour.setCurrentItem(stringsh.indexOf(times[0].substring(times[0].length() - 2)));
                        loopView_min.setCurrentItem(stringsm.indexOf(times[1]));
                    } else {
                        // Text that does not split into exactly two parts resets both wheels to
                        // 00:00. Empty text leaves the wheels where they were.
                        loopView_hour.setCurrentItem(0);
                        loopView_min.setCurrentItem(0);
                    }
                }
                // Marks the end field as the target, so each wheel change from here on
                // recalculates the next-day label against the start.
                startOrEndTime = 2;
                break;
            default:
                break;
        }
    }
}
