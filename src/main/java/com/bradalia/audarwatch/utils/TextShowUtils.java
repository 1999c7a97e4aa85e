/*
 * Static helpers that turn health and activity readings into label and tip text on caller-supplied
 * TextViews, using string resources from the given Context. Each method picks a state string by
 * comparing the reading against fixed thresholds, or totals and averages step or sleep records,
 * then writes the result. The tired, step, heart, averages and sleep methods do not write at once:
 * they post a Runnable to one shared Handler with a 100 or 500 ms delay, so the views keep their
 * old text until it runs. The random tip, blood-oxygen and blood-pressure methods write
 * synchronously.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.UserModel;

import java.math.BigDecimal;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 界面显示统一工具类
 */

public class TextShowUtils {
    /**
     * Created with the no-argument constructor when the class is first initialized, so it is bound
     * to the Looper of whichever thread first touches the class, and every delayed update below
     * runs on that thread.
     */
    private static Handler handler = new Handler();

    /**
     * 随机显示心跳保健信息
     * @param context
     * @param textView
     */
    public static void initHealthDeatail(Context context, TextView textView) {
        // Math.random() is in [0,1), so this yields 1 to 12 and random % 4 maps exactly three of
        // those values onto each of the four tips; for example 5 gives 1 and shows tip 2.
        int random = (int) (1 + Math.random() * (12));
        switch (random % 4){
            case 0:
                // The two full-width spaces indent the start of the tip, as every tip text in this
                // class does.
                textView.setText("　　" + context.getString(R.string.heart_rate_health_tip1));
                break;
            case 1:
                textView.setText("　　" + context.getString(R.string.heart_rate_health_tip2));
                break;
            case 2:
                textView.setText("　　" + context.getString(R.string.heart_rate_health_tip3));
                break;
            case 3:
                textView.setText("　　" + context.getString(R.string.heart_rate_health_tip4));
                break;
        }
    }

    /**
     * 血氧状态和保健提示
     * @param context
     * @param blood_oxygen
     * @param blood_pressure_state
     * @param tv_health_detail
     */
    public static void initBloodOxygenState(Context context, int blood_oxygen,
                                            TextView blood_pressure_state, TextView tv_health_detail) {
        // Readings below 95 get the low-state text and tip; 95 and above, including out-of-range
        // values, get the normal-state text.
        if (blood_oxygen < 95) {
            blood_pressure_state.setText(context.getString(R.string.my_blood_oxygen_glucose_state));
            tv_health_detail.setText("　　" + context.getString(R.string.my_blood_oxygen_glucose_state_tip));
        } else {
            blood_pressure_state.setText(context.getString(R.string.my_blood_oxygen_normal_state));
            tv_health_detail.setText("　　" + context.getString(R.string.my_blood_oxygen_normal_state_tip));
        }
    }

    /**
     * 疲劳状态和保健提示
     * @param context
     * @param tiredNumber
     * @param tired_pressure_state
     * @param tv_health_detail
     */
    public static void initTiredState(final Context context, final int tiredNumber,
                                      final TextView tired_pressure_state, final TextView tv_health_detail) {
        // The Context and views are captured by the Runnable, so the update lands 100 ms later and
        // uses whatever tiredNumber was passed at call time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bands are under 30, 30 to 59, 60 to 79, and 80 or more; negative values fall
                // into the first band.
                if (tiredNumber < 30) {
                    tired_pressure_state.setText(context.getString(R.string.no_tired));
                    tv_health_detail.setText("　　" + context.getString(R.string.no_tired_state_tip));
                } else if (tiredNumber >= 30 && tiredNumber < 60) {
                    tired_pressure_state.setText(context.getString(R.string.mild_tired));
                    tv_health_detail.setText("　　" + context.getString(R.string.mild_tired_state_tip));

                } else if (tiredNumber >= 60 && tiredNumber < 80) {
                    tired_pressure_state.setText(context.getString(R.string.middle_tired));
                    tv_health_detail.setText("　　" + context.getString(R.string.middle_tired_state_tip));
                } else {
                    tired_pressure_state.setText(context.getString(R.string.heavy_tired));
                    tv_health_detail.setText("　　" + context.getString(R.string.heavy_tired_state_tip));
                }
            }
        },100);
    }

    /**
     * 步行，里程，卡路里设置
     * 在无ble_log时显示db_log步行卡路里，
     *      ble_log时显示ble_log 步行，卡路里
     *      里程由平均步数计算得出
     * @param walk_count
     * @param mileage_value
     * @param cal_value
     * @param db_log
     * @param ble_log
     * @param day_count
     * @param type
     */
    public static void setTextShow(final TextView walk_count, final TextView mileage_value,
                                   final TextView cal_value, List<DBModel> db_log,
                                   StepAndSleepModel ble_log, int day_count, String type) {
        // type must be non-null; a value other than "day", "week" or "month" leaves walk and
        // calorie at zero.
        int walk = 0;
        int cul = 0;
        if(type.equals("day")){
            // A live record with a zero step count is treated like a missing one, so the last
            // stored record is shown instead.
            if(ble_log==null||ble_log.getStepCount()==0){ //没有ble_log
                if(db_log==null||db_log.size()==0){
                    walk =0;
                    cul =0;
                }else{//取最后一个
                    walk =db_log.get(db_log.size()-1).getStepCount();
                    cul =db_log.get(db_log.size()-1).getCalory();
                }
            }else{
                walk = ble_log.getStepCount();
                cul = ble_log.getCalory();
            }
        } else if(type.equals("week")){
            if(db_log ==null){
                cul = 0 ;
                walk= 0;
            }else{
                // Week and month both sum every stored record; the division by day_count below
                // then turns the sum into a per-day average.
                for(int i=0;i<db_log.size();i++){ //汇总所有day_log
                    walk += db_log.get(i).getStepCount();
                    cul += db_log.get(i).getCalory();
                }
            }
        }else if(type.equals("month")){
            if(db_log ==null){
                cul = 0 ;
                walk= 0;
            }else{
                for(int i=0;i<db_log.size();i++){
                    walk += db_log.get(i).getStepCount();
                    cul += db_log.get(i).getCalory();
                }
            }
        }
        // day_count must not be zero, or this integer division throws; the result truncates, so
        // 50000 steps over 7 days gives 7142.
        int averCount = walk / day_count;
        int averCalory = cul / day_count;
        final double averKilo;

        // Distance uses the stored user's step length when a user record exists, otherwise a fixed
        // 70 cm step expressed as 7/10000 km per step.
        boolean isSetData = DataSupport.count(UserModel.class) !=0 ;
        if(isSetData){
            UserModel mUserStoreModel = DataSupport.findFirst(UserModel.class);
            if(mUserStoreModel ==null){
                // Same fallback as the no-user case: 7142 steps times 7/10000 is 4.9994 km,
                // rounded half-up to 5.00.
                averKilo = new BigDecimal(averCount*7D/10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }else{
                //获取运动步长数据(默认为70cm),需要不同的计算公式
                String stepLengthStr = mUserStoreModel.getStepLength();
                int stepLengthValue;
                if(TextUtils.isEmpty(stepLengthStr)){
                    stepLengthValue = 70; //使用默认值
                }else{
                    // The stored step length must parse as an integer, or this throws
                    // NumberFormatException.
                    stepLengthValue = Integer.valueOf(stepLengthStr);
                }
                // Step length is in centimetres, so this is the average daily distance in
                // centimetres.
                double kilo = (double) averCount * stepLengthValue;
                int calu;
                // A unit of "0" divides by centimetres per mile; anything else, including null,
                // divides by centimetres per kilometre, so 7142 steps at 70 cm gives 499940 /
                // 100000 = 5.00.
                if(mUserStoreModel.getDistanceUnit()!=null && mUserStoreModel.getDistanceUnit().equals("0"))
                {
                    calu = 160930; //英里
                }else {
                    calu = 100000; //千米
                }
                averKilo = new BigDecimal(kilo/calu).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                Log.d("lq56","averCount:"+averCount+"oneStepLength:"+stepLengthValue+" averKilo:"+averKilo);
            }
        }else{
            averKilo = new BigDecimal(averCount*7D/10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        // The double is shown with Java's default formatting, so a rounded 5.00 appears as "5.0".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                walk_count.setText(String.valueOf(averCount) );
                mileage_value.setText(averKilo + "");
                cal_value.setText(averCalory + "");
            }
        },100);
    }

    /**
     * 设置心脏状态
     * @param context
     * @param hr
     * @param heart_rate_state
     * @param tv_health_detail
     */
    public static void initHeartState(final Context context, final int hr,
                                      final TextView heart_rate_state, final TextView tv_health_detail) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks run in order and together cover every int: 61 to 100, 101 to 160, above
                // 160, 46 to 60, then 45 or less.
                if (hr > 60 && hr <= 100) {
                    tv_health_detail.setText("　　" + context.getString(R.string.heart_rate_normal_tips));
                    heart_rate_state.setText(context.getString(R.string.heart_rate_normal));
                } else if (hr > 100 && hr <= 160) {
                    heart_rate_state.setText(context.getString(R.string.heart_rate_little_quick));
                    tv_health_detail.setText("　　" + context.getString(R.string.heart_rate_little_quick_tips));
                } else if (hr > 160) {
                    heart_rate_state.setText(context.getString(R.string.heart_rate_quick));
                    tv_health_detail.setText("　　" + context.getString(R.string.heart_rate_quick_tips));
                } else if (hr > 45 && hr <= 60) {
                    heart_rate_state.setText(context.getString(R.string.heart_rate_little_low));
                    tv_health_detail.setText("　　" + context.getString(R.string.heart_rate_little_low_tips));
                } else if (hr <= 45) {
                    heart_rate_state.setText(context.getString(R.string.heart_rate_low));
                    tv_health_detail.setText("　　" + context.getString(R.string.heart_rate_low_tips));
                }
            }
        },100);

    }

    /**
     * 设置血压状态和保健提示
     * @param context
     * @param maxbp
     * @param minbp
     * @param blood_pressure_state
     * @param tv_health_detail
     */
    public static void iniBloodPressure(Context context, Integer maxbp, Integer minbp,
                                        TextView blood_pressure_state, TextView tv_health_detail) {
        // Both Integers are unboxed, so neither may be null; systolic 140 or more with diastolic
        // 90 or more is high, while systolic 140 or more with a lower diastolic, for example
        // 150/85, gets the upper-threshold text.
        if (maxbp >= 140) {
            if (minbp >= 90) {
                blood_pressure_state.setText(context.getString(R.string.blooth_pressure_high));
                tv_health_detail.setText("　　" + context.getString(R.string.blooth_pressure_high_tips));
            } else {
                blood_pressure_state.setText(context.getString(R.string.threshold_bloodpressure_high));
                tv_health_detail.setText("　　" + context.getString(R.string.threshold_bloodpressure_high_tips));
            }
        } else if (maxbp >= 90) {
            if (minbp >= 60) {
                blood_pressure_state.setText(context.getString(R.string.blooth_pressure_normal));
                tv_health_detail.setText("　　" + context.getString(R.string.blooth_pressure_normal_tips));
            } else {
                blood_pressure_state.setText(context.getString(R.string.threshold_bloodpressure_low));
                tv_health_detail.setText("　　" + context.getString(R.string.threshold_bloodpressure_low_tips));
            }
        } else {
            blood_pressure_state.setText(context.getString(R.string.blooth_pressure_low));
            tv_health_detail.setText("　　" + context.getString(R.string.blooth_pressure_low_tips));
        }
    }

    /**
     * 步行 血压 摄氧量 设置显示
     * @param type
     * @param tv_average_blood_pressure
     * @param tv_highest_blood_pressure
     * @param tv_lowest_blood_pressure
     * @param bloodDatas
     */
    public static void setTextShowToBloodPressure(int type, final TextView tv_average_blood_pressure,
                               final TextView tv_highest_blood_pressure,
                               final TextView tv_lowest_blood_pressure,
                               final List<Integer> bloodDatas){
        // The list is read when the Runnable runs, 100 ms later, not at call time; any type other
        // than 2, 3 or 4 changes nothing.
        switch (type){
            // Type 4 needs at least six entries and pairs them as average 0 with 3, highest 1 with
            // 5, and lowest 4 with 2.
            case 4:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_average_blood_pressure.setText(bloodDatas.get(0)+ "/" + bloodDatas.get(3));
                        tv_highest_blood_pressure.setText(bloodDatas.get(1) + "/" + bloodDatas.get(5));
                        tv_lowest_blood_pressure.setText(bloodDatas.get(4) + "/" + bloodDatas.get(2));
                    }
                },100);
                break;
            case 2:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_average_blood_pressure.setText("" + bloodDatas.get(0));
                        tv_highest_blood_pressure.setText("" + bloodDatas.get(1));
                        tv_lowest_blood_pressure.setText("" + bloodDatas.get(2));
                    }
                },100);
                break;
            // Type 3 shows the same first three entries as type 2, each followed by a percent
            // sign.
            case 3:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_average_blood_pressure.setText(bloodDatas.get(0) + "%");
                        tv_highest_blood_pressure.setText(bloodDatas.get(1) + "%");
                        tv_lowest_blood_pressure.setText(bloodDatas.get(2) + "%");
                    }
                },100);
                break;
        }
    }

    /**
     * 设置睡眠显示
     * @param dayOrWeekType
     * @param db_log
     * @param tv_sleep_total_hour
     * @param sleep_total_minute
     * @param tv_deep_sleep_hour
     * @param tv_deep_sleep_minute
     * @param tv_shallow_sleep_hour
     * @param tv_shallow_sleep_minute
     * @param tv_wakeup_times
     */
    public static void setTextShowToSleep(int dayOrWeekType, final List<DBModel> db_log,
                                           final TextView tv_sleep_total_hour,
                                           final TextView sleep_total_minute,
                                           final TextView tv_deep_sleep_hour,
                                           final TextView tv_deep_sleep_minute,
                                           final TextView tv_shallow_sleep_hour,
                                           final TextView tv_shallow_sleep_minute,
                                           final TextView tv_wakeup_times) {
        // Any type other than 0, 1 or 2 changes nothing.
        switch (dayOrWeekType){
            // Day view reads only the last record, so db_log must be non-empty or the get throws
            // when the Runnable runs.
            case 0:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_wakeup_times.setText(db_log.get(db_log.size() - 1).getWakeup_times()
                                + "");
                        // Sleep times are stored in milliseconds and turned into whole minutes,
                        // then split into hours and minutes: 5,400,000 ms shallow is 90 minutes,
                        // shown as 1 h 30 min.
                        long shallow = db_log.get(db_log.size()-1).getShallow_sleep_time();
                        //shallow 分钟数
                        shallow = (int)shallow / 60000;
                        //深浅睡眠单位 分钟
                        tv_shallow_sleep_minute.setText((int) (shallow % 60) + "");
                        tv_shallow_sleep_hour.setText((int) (shallow / 60) + "");
                        long deep = db_log.get(db_log.size() - 1).getDeep_sleep_time();
                        deep = (int) deep / 60000;
                        tv_deep_sleep_minute.setText(deep % 60 + "");
                        tv_deep_sleep_hour.setText(deep / 60 + "");
                        // The total is built from the already-truncated minute values, so it
                        // always equals shallow plus deep as displayed.
                        long result = shallow + deep;
                        sleep_total_minute.setText((int)result % 60 + "");
                        tv_sleep_total_hour.setText((int)result / 60 + "");
                    }
                },500);
                break;
            case 1:
            case 2:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long shallow = 0;
                        long deep = 0;
                        int wakeUpTimesAll = 0;
                        // Week and month views sum wake-ups and both sleep durations over every
                        // record before averaging per record.
                        for(int i =0; i<db_log.size();i++){
                            wakeUpTimesAll += db_log.get(i).getWakeup_times();
                            shallow += db_log.get(i).getShallow_sleep_time();
                            deep += db_log.get(i).getDeep_sleep_time();
                        }
                        // 总睡眠按毫秒合计计算平均分钟数
                        int days = Math.max(1, db_log.size());
                        // The total is averaged from the raw millisecond sum, so it can exceed the
                        // sum of the averaged parts: over 2 days with 3,690,000 ms each of shallow
                        // and deep, each part shows 30 minutes but the total shows 61.
                        int sleepTotal = (int)(shallow+deep)/(days*60000);
                        shallow=(int)shallow/(days*60000);
                        deep=(int)deep/(days*60000);
                        // Wake-ups are averaged with integer division, so 5 over 2 records shows
                        // 2.
                        tv_wakeup_times.setText("" + wakeUpTimesAll/days);
                        tv_shallow_sleep_minute.setText((int) (shallow % 60) + "");
                        tv_shallow_sleep_hour.setText((int) (shallow / 60) + "");
                        tv_deep_sleep_minute.setText(deep % 60 + "");
                        tv_deep_sleep_hour.setText(deep / 60 + "");
                        sleep_total_minute.setText((int)sleepTotal % 60 + "");
                        tv_sleep_total_hour.setText((int)sleepTotal / 60 + "");
                    }
                },500);
                break;
        }
    }
}
