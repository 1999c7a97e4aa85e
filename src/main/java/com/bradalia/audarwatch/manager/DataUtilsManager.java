/*
 * Reads sleep and health records from the LitePal tables and shapes them into chart data. For
 * sleep, getSleepWeekDate queries a week of SleepModel rows and splits them into seven nightly
 * windows. handleSleepData turns each night into ordered segments typed 0 awake, 1 shallow and 2
 * deep, and getSleepWeekDate totals each night into a SleepWeekModel. For DBModel rows,
 * getDateOnDay picks a day, week or month window per field, the getAMMshow methods reduce rows to
 * average, maximum and minimum, and the getEvery methods bucket rows by hour or day through
 * sumDBModels and swithAddModels. Several methods reorder or change the lists and records handed
 * to them.
 */
package com.bradalia.audarwatch.manager;

import android.content.Context;
import android.util.Log;

import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.SleepChartModel;
import com.bradalia.audarwatch.model.SleepModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * All members are static, so callers use the class without an instance; the only field written at
 * run time is sleepModels, and every query goes through LitePal's DataSupport with day boundaries
 * taken from DateUtils.
 */
public class DataUtilsManager {
    /**
     * Equals the value that getDateOnDay takes as its type argument for a single day.
     */
    public static final int DAY = 0;

    /**
     * Milliseconds in a day, 24*60*60*1000 = 86,400,000; the product is formed in int arithmetic
     * and fits before it is widened to long. No shown method reassigns it.
     */
    private static long TimeInMillisPerDay = 24 * 60 * 60 * 1000;
    /**
     * Milliseconds in an hour, 3,600,000; half of it, 30 minutes, offsets the step-count windows
     * and trims the end of the plain day window in getDateOnDay.
     */
    private static long TimeInMillisPerHour = 60 * 60 * 1000;
    /**
     * Holds the result of the latest getSleepWeekDate query and is replaced on every call; being
     * static, it is one field for all callers, and the value left in it is that of the most recent
     * call.
     */
    private static List<SleepModel> sleepModels;

    private static final String TAG = "DataUtilsManager";


    /**
     * Column names of the DBModel table. getDateOnDay and the getAMMshow methods splice these
     * strings straight into where and order clauses, so the name they receive must be one of these
     * columns, and addAMMToIntegerData switches on the same constants to pick which getter to sum.
     */
    public interface ModelString {
        String TIMEINMILLIS = "timeInMillis";
        String STEPCOUNT = "stepCount";
        String CALORY = "calory";
        String HEARTRATE = "heartRate";
        String BLOODPRESSURE_HIGH = "bloodPressure_high";
        String BLOODPRESSURE_LOW = "bloodPressure_low";
        String BLOODOXYGEN = "bloodOxygen";
        String TIRED_VALUE = "tiredValue";
        String DEEP_SLEEP_TIME = "deep_sleep_time";
        String SHALLOW_SLEEP_TIME = "shallow_sleep_time";
        String SLEEP_TIME = "sleep_time";
    }


    /**
     * 获取一周的睡眠数据
     */
    public static List<SleepWeekModel> getSleepWeekDate(Context mContext, long time_now) {

        // One list of chart segments per day, filled in the same Saturday-first order as allModels
        // below.
        List<List<SleepChartModel>> dayChartLists = new ArrayList<>();
        // Receives one SleepWeekModel per day; its order is reversed just before returning.
        List<SleepWeekModel> sleepWeekModels = new ArrayList<>();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and it is read from the
        // device clock at call time, not derived from time_now.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Steps back day-1 whole days and 3 more hours, landing on this week's Sunday at
        // time_now's clock time less 3 h. Example: on Wednesday (day 4) at 22:00 the start is
        // Sunday 19:00. The L suffix keeps these products in long.
        long time_start = time_now - ((day - 1) * 24 * 3600 * 1000L) - (3 * 3600 * 1000L);
        // The window spans seven days less 1 ms; 7*24*3600*1000 = 604,800,000 still fits in int.
        // Continuing the example, it ends the following Sunday at 18:59:59.999.
        long time_end = time_start + 7 * 24 * 3600 * 1000 - 1;
        String device_address = "";
        if ("".equals(SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA, ""))) {
            device_address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
        }
        // Fetches every SleepModel whose start falls inside the window, newest first.
        // handleSleepData later re-sorts each day's slice ascending, so this order only decides
        // the order in which records are copied into the slices.
        sleepModels = DataSupport.where("startTimeInMillis between ? and ?", String.valueOf(time_start), String.valueOf(time_end)).order("startTimeInMillis desc").find(SleepModel.class);
        List<List<SleepModel>> allModels = new ArrayList<>();  //一周的睡眠时间
        // When the query gives no list, allModels stays empty, no day is totalled, and the method
        // returns an empty list instead of seven models.
        if (null != sleepModels) {
            // j counts backwards through the week: j = 0 is Saturday and j = 6 is Sunday, which is
            // why the finished list is reversed before it is returned.
            for (int j = 0; j < 7; j++) {
                List<SleepModel> perDayData = new ArrayList<>();

                for (int i = 0; i < sleepModels.size(); i++) {
                    // Only the start time decides which day a record belongs to; its end is never
                    // checked, so a record that starts inside a window is kept whole however late
                    // it ends.
                    long startTimeInMillis = sleepModels.get(i).getStartTimeInMillis();

                    // Anchor at time_now's clock time on the weekday for this j: (7-day) days
                    // forward reaches Saturday, then j days back. Example: Wednesday 22:00 with j
                    // = 0 gives Saturday 22:00, and j = 3 gives Wednesday 22:00. The int products
                    // stay below 604,800,000 and fit.
                    long gotosleeptime = time_now + ((7 - day) * 24 * 3600 * 1000) - (j * 24 * 3600 * 1000);
                    // Keeps records starting from 3 h before to 9 h after the anchor, both ends
                    // inclusive. With a 22:00 anchor a night starting 19:00 to 07:00 counts for
                    // that day. Windows are 12 h wide and 24 h apart, so a record lands in at most
                    // one day, and records starting outside every window are dropped.
                    if ((gotosleeptime - 3 * 3600 * 1000) <= startTimeInMillis && startTimeInMillis <= (gotosleeptime + 9 * 3600 * 1000)) {

                        perDayData.add(sleepModels.get(i));
                    }
                }
                // An empty day still adds an empty list, so after a successful query allModels
                // holds exactly seven entries in Saturday-to-Sunday order.
                allModels.add(perDayData);
            }
        }
        for (List<SleepModel> sleepModels : allModels) {
            Log.i("zgy", "一星期的所有数据" + sleepModels.toString());
        }

        // handleSleepData sorts and deduplicates the list it receives in place, so these per-day
        // lists in allModels are changed as a side effect of building the chart segments.
        for (int i = 0; i < allModels.size(); i++) {
            dayChartLists.add(handleSleepData(allModels.get(i)));
        }


        // Totals each day's segments into one SleepWeekModel, keeping the Saturday-first order
        // until the final reverse.
        for (int i = 0; i < dayChartLists.size(); i++) {
            SleepWeekModel sleepWeekModel = new SleepWeekModel();
            List<SleepChartModel> dayList = dayChartLists.get(i);
            long time_all_sleep = 0;
            long time_deep_sleep = 0;
            long time_shallow_sleep = 0;
            long start_sleep_time = 0;
            long time_awake = 0;
            int awake_times = 0;
            // A day without segments keeps every total and the wake count at zero, so the result
            // still holds one model per day.
            if (dayList.size() == 0) {
                start_sleep_time = 0;
                time_deep_sleep = 0;
                time_all_sleep= 0;
                time_awake=0;
                time_shallow_sleep=0;
            }else{
                // handleSleepData returns its segments sorted by start time, so the first segment
                // gives the earliest start of that night.
                start_sleep_time = dayList.get(0).getStartTime();
                for (int j = 0; j < dayList.size(); j++) {

                    // Types 1 and 2 both count as sleep, so the total is shallow plus deep.
                    // Example: a type 1 segment of 90 and a type 2 segment of 45 give total 135,
                    // shallow 90 and deep 45, in whatever unit handleSleepData set each duration.
                    if (dayList.get(j).getType()==1||dayList.get(j).getType()==2){
                        time_all_sleep=time_all_sleep+dayList.get(j).getDuration();
                        if (dayList.get(j).getType()==1){
                            time_shallow_sleep=time_shallow_sleep+dayList.get(j).getDuration();
                        }
                        if (dayList.get(j).getType()==2){
                            time_deep_sleep=time_deep_sleep+dayList.get(j).getDuration();
                        }
                    }else if(dayList.get(j).getType()==0){
                        awake_times=awake_times+1;
                        time_awake=time_awake+dayList.get(j).getDuration();
                    }



                }
            }

            // The shallow total is passed to setShadow_sleep_time, and the deep total to
            // setDeep_sleep_time.
            sleepWeekModel.setSleep_time(time_all_sleep);
            sleepWeekModel.setShadow_sleep_time(time_shallow_sleep);
            sleepWeekModel.setDeep_sleep_time(time_deep_sleep);
            sleepWeekModel.setWakeup_times(awake_times);
            sleepWeekModel.setWakeup_time(time_awake);
            sleepWeekModel.setStartTime(start_sleep_time);
            sleepWeekModels.add(sleepWeekModel);
        }
        // Turns the Saturday-first order into Sunday first, so index 0 is Sunday and index 6
        // Saturday of the week that holds the current device date.
        Collections.reverse(sleepWeekModels);
        return sleepWeekModels;
    }


    /**
     * 获取睡眠数据列表
     */
    public static List<SleepModel> getSleepDate(String device_address) {
        List<SleepModel> sleepModels = new ArrayList<>();
        sleepModels = DataSupport.where("").find(SleepModel.class);
        return sleepModels;
    }


    /**
     * 对数据进行处理
     *
     * @param todayModel
     * @return
     */
    public static List<SleepChartModel> handleSleepData(List<SleepModel> todayModel) {

        Log.i("zgy", "获取111" + todayModel.toString());
        // Sorts the caller's list in place by start time ascending; every later step compares a
        // record with its successor and depends on this order.
        Collections.sort(todayModel, new Comparator<SleepModel>() {
            @Override
            public int compare(SleepModel lhs, SleepModel rhs) {
                return Long.compare(lhs.getStartTimeInMillis(), rhs.getStartTimeInMillis());
            }
        });

        // Drops a record when the next one has the same start, end and sleep_id; equals on the
        // boxed times compares values. After removing index i, i-- re-checks that index against
        // its new neighbour, so a run of three or more equal records collapses to one. Records
        // sharing a start but differing in end or id are kept.
        for (int i = 0; i < todayModel.size(); i++) {
            if (i != (todayModel.size() - 1)) {
                if (todayModel.get(i).getStartTimeInMillis().equals(todayModel.get(i + 1).getStartTimeInMillis())
                        && todayModel.get(i).getEntTimeInMillis().equals(todayModel.get(i + 1).getEntTimeInMillis())
                        && todayModel.get(i).getSleep_id() == todayModel.get(i + 1).getSleep_id()) {
                    todayModel.remove(i);
                    i--;
                }
            }
        }
        Log.i("zgy", "去掉重复的" + todayModel.toString());
        //当前时间所有数据
        List<SleepChartModel> listAll = new ArrayList<>();
        // Collects the sleep_id 1 records in start order; the second pass, the wake-gap pass and
        // the end-of-night pass below all read this list.
        List<SleepModel> sleepModelsTime = new ArrayList<>();

        // First pass: turns each record, and the gap to its successor, into chart segments. A
        // sleep_id 2 record always yields a deep (type 2) segment; the branches that follow add
        // shallow (type 1) segments.
        for (int j = 0; j < todayModel.size(); j++) {
            if (todayModel.get(j).getSleep_id() == 1) {
                sleepModelsTime.add(todayModel.get(j));
            }
            if (todayModel.get(j).getSleep_id() == 2) {
                SleepChartModel deepSleep = new SleepChartModel();
                // Deep segments take their duration from the record's stored sleep_time, not from
                // its start and end.
                deepSleep.setDuration(todayModel.get(j).getSleep_time());
                deepSleep.setStartTime(todayModel.get(j).getStartTimeInMillis());
                deepSleep.setEndTime(todayModel.get(j).getEntTimeInMillis());
                deepSleep.setType(2);
                listAll.add(deepSleep);
            }
            //判断今天开始睡眠与昨天是否有交叉数据
            if (j != (todayModel.size() - 1)) {  //非最后一个睡眠数据
                // Only the first record of the night, when it is sleep_id 1 and ends strictly
                // before the next record starts, becomes a type 1 segment of its own stored
                // sleep_time.
                if (j == 0 && todayModel.get(j).getSleep_id() == 1) {
                    if ((todayModel.get(j).getEntTimeInMillis() - todayModel.get(j + 1).getStartTimeInMillis()) < 0) {
                        SleepChartModel todayFirstData = new SleepChartModel();
                        todayFirstData.setDuration(todayModel.get(j).getSleep_time());
                        todayFirstData.setStartTime(todayModel.get(j).getStartTimeInMillis());
                        todayFirstData.setEndTime(todayModel.get(j).getEntTimeInMillis());
                        todayFirstData.setType(1);
                        listAll.add(todayFirstData);
                    }
                }

                // The four branches are tried in order and at most one adds a segment. First case:
                // a positive gap between two records, neither of them sleep_id 1, becomes a
                // shallow segment covering the gap. Example: a deep record ending 01:00 and the
                // next starting 01:30 give a type 1 segment from 01:00 to 01:30.
                if ((todayModel.get(j + 1).getStartTimeInMillis() - todayModel.get(j).getEntTimeInMillis()) > 0 && todayModel.get(j + 1).getSleep_id() != 1 && todayModel.get(j).getSleep_id() != 1) {
                    SleepChartModel sleepTime = new SleepChartModel();
                    // Milliseconds are turned into minutes by dividing by 60,000, which truncates:
                    // the 30-minute gap gives 30, and a 90-second gap would give 1.
                    sleepTime.setDuration((todayModel.get(j + 1).getStartTimeInMillis() - todayModel.get(j).getEntTimeInMillis()) / (1000 * 60));
                    sleepTime.setStartTime(todayModel.get(j).getEntTimeInMillis());
                    sleepTime.setEndTime(todayModel.get(j + 1).getStartTimeInMillis());
                    sleepTime.setType(1);
                    listAll.add(sleepTime);

                } else if (todayModel.get(j + 1).getStartTimeInMillis() - todayModel.get(j).getEntTimeInMillis() == 0) {
                    SleepChartModel sleepTime = new SleepChartModel();
                    sleepTime.setDuration((todayModel.get(j + 1).getEntTimeInMillis() - todayModel.get(j + 1).getStartTimeInMillis()) / (1000 * 60));
                    sleepTime.setStartTime(todayModel.get(j + 1).getStartTimeInMillis());
                    sleepTime.setEndTime(todayModel.get(j + 1).getEntTimeInMillis());
                    sleepTime.setType(1);
                    listAll.add(sleepTime);
                } else if (todayModel.get(j).getSleep_id() == 1 && todayModel.get(j + 1).getSleep_id() != 2) {
                    SleepChartModel sleepTime = new SleepChartModel();
                    sleepTime.setDuration(todayModel.get(j).getSleep_time());
                    sleepTime.setStartTime(todayModel.get(j).getStartTimeInMillis());
                    sleepTime.setEndTime(todayModel.get(j).getEntTimeInMillis());
                    sleepTime.setType(1);
                    listAll.add(sleepTime);
                } else if (todayModel.get(j + 1).getSleep_id() == 2) {
                    SleepChartModel sleepTime = new SleepChartModel();
                    sleepTime.setDuration((todayModel.get(j + 1).getStartTimeInMillis() - todayModel.get(j).getStartTimeInMillis()) / (1000 * 60));
                    sleepTime.setStartTime(todayModel.get(j).getStartTimeInMillis());
                    sleepTime.setEndTime(todayModel.get(j + 1).getStartTimeInMillis());
                    sleepTime.setType(1);
                    listAll.add(sleepTime);
                }

            } else { //数据是最后一个睡眠数据
                // The final record closes the night: sleep_id 1 gives a type 1 segment and any
                // other id a type 2 segment, both measured in minutes from the record's own start
                // and end. Example: 05:10 to 06:25 gives 75.
                if (todayModel.get(todayModel.size() - 1).getSleep_id() == 1) {
                    SleepChartModel lastSleeptime = new SleepChartModel();
                    lastSleeptime.setDuration((todayModel.get(todayModel.size() - 1).getEntTimeInMillis() - todayModel.get(todayModel.size() - 1).getStartTimeInMillis()) / (1000 * 60));
                    lastSleeptime.setStartTime(todayModel.get(todayModel.size() - 1).getStartTimeInMillis());
                    lastSleeptime.setEndTime(todayModel.get(todayModel.size() - 1).getEntTimeInMillis());
                    lastSleeptime.setType(1);

                    listAll.add(lastSleeptime);
                } else {
                    SleepChartModel lastSleeptime = new SleepChartModel();
                    lastSleeptime.setDuration((todayModel.get(todayModel.size() - 1).getEntTimeInMillis() - todayModel.get(todayModel.size() - 1).getStartTimeInMillis()) / (1000 * 60));
                    lastSleeptime.setStartTime(todayModel.get(todayModel.size() - 1).getStartTimeInMillis());
                    lastSleeptime.setEndTime(todayModel.get(todayModel.size() - 1).getEntTimeInMillis());
                    lastSleeptime.setType(2);
                    listAll.add(lastSleeptime);
                }
            }
        }

        // Second pass: for each sleep_id 2 record directly followed by a sleep_id 1 record, that
        // sleep_id 1 record is found in sleepModelsTime by its end time. A type 1 segment is then
        // added from the deep record's end to the end of the sleep_id 1 record listed before the
        // match.
        for (int n = 0; n < todayModel.size(); n++) {
            if (n != (todayModel.size() - 1)) {
                if (todayModel.get(n).getSleep_id() == 2 && todayModel.get(n + 1).getSleep_id() == 1) {
                    // Example: the deep record ends 03:00 and its successor matches the third
                    // sleep_id 1 record; the second ends 04:30, so a 90-minute segment from 03:00
                    // to 04:30 is added.
                    long time = todayModel.get(n).getEntTimeInMillis();
                    long time1 = todayModel.get(n + 1).getEntTimeInMillis();
                    Log.i("ddd", "fadf" + time1);
                    Log.i("ddd", "" + sleepModelsTime.size());
                    for (int k = 0; k < sleepModelsTime.size(); k++) {
                        Log.i("ddd", "" + sleepModelsTime.get(k).getEntTimeInMillis());
                        // A match at k = 0 is passed over because there is no earlier sleep_id 1
                        // record to end the segment.
                        if (k != 0) {
                            // time1 is a primitive long, so the boxed end time is unboxed and
                            // compared by value.
                            if (sleepModelsTime.get(k).getEntTimeInMillis() == time1) {
                                Log.i("ddd", "fadfdfa");
                                SleepChartModel deepSleepTime = new SleepChartModel();
                                deepSleepTime.setDuration((sleepModelsTime.get(k - 1).getEntTimeInMillis() - time) / (1000 * 60));
                                deepSleepTime.setStartTime(time);
                                deepSleepTime.setEndTime(sleepModelsTime.get(k - 1).getEntTimeInMillis());
                                deepSleepTime.setType(1);
                                listAll.add(deepSleepTime);
                            }

                        }
                    }
                }
            }

        }

        //获取睡眠时间中的唤醒数据
        for (int m = 0; m < sleepModelsTime.size(); m++) {
            // Each adjacent pair of sleep_id 1 records frames an awake (type 0) segment from the
            // end of one to the start of the next. Example: records ending 01:00 and starting
            // 01:20 give a 20-minute wake segment. With fewer than two such records none is added.
            if (sleepModelsTime.size() > 1) {
                if (m != (sleepModelsTime.size() - 1)) {
                    SleepChartModel wakeSleepTime = new SleepChartModel();
                    wakeSleepTime.setDuration((sleepModelsTime.get(m + 1).getStartTimeInMillis() - sleepModelsTime.get(m).getEntTimeInMillis()) / (1000 * 60));
                    wakeSleepTime.setStartTime(sleepModelsTime.get(m).getEntTimeInMillis());
                    wakeSleepTime.setEndTime(sleepModelsTime.get(m + 1).getStartTimeInMillis());
                    wakeSleepTime.setType(0);
                    listAll.add(wakeSleepTime);
                }
            }

            // For every sleep_id 1 record that ends after the last record of the sorted list ends,
            // adds a type 1 segment from that last end to this record's end. Example: the last
            // record ends 05:00 and a sleep_id 1 record ends 06:30, giving 90 minutes. todayModel
            // is not empty here, since sleepModelsTime is drawn from it.
            if (todayModel.get(todayModel.size() - 1).getEntTimeInMillis() < sleepModelsTime.get(m).getEntTimeInMillis()) {
                //睡眠时间-最后一个ent_time    就是最后时间
                SleepChartModel lastWakeSleepTime = new SleepChartModel();
                lastWakeSleepTime.setDuration((sleepModelsTime.get(m).getEntTimeInMillis() - todayModel.get(todayModel.size() - 1).getEntTimeInMillis()) / (1000 * 60));
                lastWakeSleepTime.setStartTime(todayModel.get(todayModel.size() - 1).getEntTimeInMillis());
                lastWakeSleepTime.setEndTime(sleepModelsTime.get(m).getEntTimeInMillis());
                lastWakeSleepTime.setType(1);
                listAll.add(lastWakeSleepTime);
            }
        }
        // Removes an entry equal to the next in type, duration and start, with p-- re-checking the
        // shifted index. This pass runs before the sort below, so it only compares entries that
        // sit next to each other in the order they were added.
        for (int p = 0; p < listAll.size(); p++) {
            //去除重复数据
            if (p != (listAll.size() - 1)) {
                if (listAll.get(p).getType() == listAll.get(p + 1).getType()
                        && listAll.get(p).getDuration() == listAll.get(p + 1).getDuration()
                        && listAll.get(p).getStartTime() == listAll.get(p + 1).getStartTime()) {
                    listAll.remove(p);
                    p--;
                }
            }
        }
        // Final order is ascending by start, which getSleepWeekDate relies on when it takes the
        // first segment as the night's start.
        Collections.sort(listAll, new Comparator<SleepChartModel>() {
            @Override
            public int compare(SleepChartModel lhs, SleepChartModel rhs) {
                return Long.compare(lhs.getStartTime(), rhs.getStartTime());
            }
        });
        Log.i("zgy", "listAll" + listAll.toString());
        // An empty input passes through every loop without adding anything, so it yields an empty
        // list.
        return listAll;
    }


    /**
     * 根据毫秒数得到日期列表
     *
     * @param timeInMillis
     * @param name
     * @param type         0为天，1为星期，2为月
     * @return
     */
    public static List<DBModel> getDateOnDay(long timeInMillis, String name, int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Stays null when type is not 0, 1 or 2, so callers get null rather than an empty list for
        // any other type.
        List<DBModel> model = null;
        switch (type) {
            case 0:
                //如果为天，获取当天0点，时间为此天00:00:00，往后的24小时数据
                timeInMillis = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis));
                // Sleep rows use a noon-to-noon window moved by one minute: from 12:01 of the
                // previous day to 12:00 of this day, both ends inclusive under SQL BETWEEN,
                // limited to rows with type=1 and a non-zero value.
                if (name.equals(ModelString.SLEEP_TIME)) {
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(timeInMillis - TimeInMillisPerDay / 2 + 1000 * 60),
                            String.valueOf(timeInMillis + TimeInMillisPerDay / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else if (name.equals(ModelString.STEPCOUNT)) {
                    // Step rows run from 00:30 of the day to 00:30 of the next day, again only
                    // type=1 rows with a non-zero count.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(timeInMillis + TimeInMillisPerHour / 2),
                            String.valueOf(timeInMillis + TimeInMillisPerDay + TimeInMillisPerHour / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else {
                    // Every other field covers 00:00 to 23:30 of the day with no type filter; name
                    // goes into the clause as the column tested for non-zero.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0",
                            String.valueOf(timeInMillis), String.valueOf(timeInMillis + TimeInMillisPerDay - TimeInMillisPerHour / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                }
                break;
            case 1:
                //如果为周，获取本周的时间列表，时间为周一到周日
                int dayForWeek = DateUtils.getLongForWeek(null, timeInMillis);//得到星期几
                //当天以前获取
                long condition = TimeInMillisPerDay;
                // Goes back dayForWeek-1 whole days to reach the week's first day as DateUtils
                // numbers it, then takes that day's start.
                long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis - (dayForWeek - 1) * condition));
                // Goes forward 8-dayForWeek days to the day after the week's seventh, so the two
                // stamps are seven days apart. Example: dayForWeek 3 gives a start from t minus 2
                // days and an end from t plus 5 days.
                long endTimeStampOfDay = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis + (8 - dayForWeek) * condition));
                if (name.equals(ModelString.SLEEP_TIME)) {
                    // Sleep rows for the week run from 12:01 of its first day to 12:00 of the day
                    // after its seventh; getEveryDayForWeekListsStep later shifts each such row
                    // back about half a day when choosing its weekday.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(startTimeStampOfDay + TimeInMillisPerDay / 2 + 1000 * 60),
                            String.valueOf(endTimeStampOfDay + TimeInMillisPerDay / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else if (name.equals(ModelString.STEPCOUNT)) {
                    // Step rows run from 00:30 of the first day to 00:30 of the day after the
                    // seventh.
                    model = DataSupport.where(" timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(startTimeStampOfDay + TimeInMillisPerHour / 2),
                            String.valueOf(endTimeStampOfDay + TimeInMillisPerHour / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else {
                    // Other fields cover the seven days up to one second before the following
                    // week's start.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 ",
                            String.valueOf(startTimeStampOfDay),
                            String.valueOf(endTimeStampOfDay - 1000))
                            .order("timeInMillis asc").find(DBModel.class);
                }
                break;
            case 2:
                //如果为月，获取当月的时间列表，时间为每月的1号到30号31号
                int dayForMonth = DateUtils.getLongForMonth(null, timeInMillis);//得到当月第几天
                // Subtracting dayForMonth-1 days reaches the first of the month. Example: on the
                // 10th, 9 days back.
                long timeStartForMonth = (timeInMillis - ((dayForMonth - 1) * TimeInMillisPerDay));
                // Adding the days left in the month plus one reaches the first of the next month,
                // given that getDayCountForMonth returns the month's length. Example: the 10th of
                // a 31-day month moves 31-10+1 = 22 days ahead, to the 1st of the next month.
                long timeEndForMonth = (timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - dayForMonth + 1) * TimeInMillisPerDay);
                long startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(new Date(timeStartForMonth));
                long endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(new Date(timeEndForMonth));
                if (name.equals(ModelString.SLEEP_TIME)) {
                    // Sleep rows from 12:01 of the month's first day to 12:00 of the first day of
                    // the next month, type=1 and non-zero.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(startTimeStampOfMonth + TimeInMillisPerDay / 2 + 1000 * 60),
                            String.valueOf(endTimeStampOfMonth + TimeInMillisPerDay / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else if (name.equals(ModelString.STEPCOUNT)) {
                    // Step rows from 00:30 of the first day to 00:30 of the first day of the next
                    // month.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0 and type=1 ",
                            String.valueOf(startTimeStampOfMonth + TimeInMillisPerHour / 2),
                            String.valueOf(endTimeStampOfMonth + TimeInMillisPerHour / 2))
                            .order("timeInMillis asc").find(DBModel.class);
                } else {
                    // Other fields from the month's first instant to one second before the next
                    // month begins.
                    model = DataSupport.where("timeInMillis between ? and ? and " + name + "!=0",
                            String.valueOf(startTimeStampOfMonth),
                            String.valueOf(endTimeStampOfMonth - 1000))
                            .order("timeInMillis asc").find(DBModel.class);
                }
                break;
        }
        return model;
    }


    /**
     * 根据某个时间，获得此天或周或月中的最大值最小值平均值
     */
    public static List<Integer> getAMMshowForDay(long timeInMillis, String modelString) {
        // The day window runs from the day start to exactly 24 h later, inclusive at both ends.
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis));
        // Ordered ascending by the chosen field, so its first row holds the minimum and its last
        // the maximum for addAMMToIntegerData.
        List<DBModel> models = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0",
                String.valueOf(startTimeStampOfDay), String.valueOf(startTimeStampOfDay + TimeInMillisPerDay))
                .order(modelString + " asc").find(DBModel.class);
        // The same rows ordered by bloodPressure_low, so the low reading's minimum and maximum sit
        // at the ends; only the blood-pressure case reads this list.
        List<DBModel> models_low = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0",
                String.valueOf(startTimeStampOfDay), String.valueOf(startTimeStampOfDay + TimeInMillisPerDay))
                .order("bloodPressure_low asc").find(DBModel.class);
        // No matching rows returns null, not an empty list; any other outcome is decided in
        // addAMMToIntegerData.
        if (models.size() != 0) {
            return addAMMToIntegerData(models, models_low, modelString);
        } else {
            return null;
        }
    }


    /**
     * 根据某个时间，获得此天或周或月中的最大值最小值平均值
     */
    public static List<Integer> getAMMshowForWeek(long timeInMillis, String modelString) {
        //如果为周，获取本周的时间列表，时间为周一到周日
        int dayForWeek = DateUtils.getLongForWeek(null, timeInMillis);//得到星期几
        //当天以前获取
        long condition = TimeInMillisPerDay;
        // Same week bounds as getDateOnDay: the week's first day start and the start of the day
        // after its seventh.
        long startTimeStampOfDay = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis - (dayForWeek - 1) * condition));
        long endTimeStampOfDay = DateUtils.getStartTimeStampOfDay(new Date(timeInMillis + (8 - dayForWeek) * condition));
        // Unlike getDateOnDay, the end is used as is, so rows stamped exactly at the next week's
        // start are included by BETWEEN.
        List<DBModel> models = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0 ",
                String.valueOf(startTimeStampOfDay),
                String.valueOf(endTimeStampOfDay))
                .order(modelString + " asc").find(DBModel.class);
        // Same filter as above, so both lists hold the same rows in two orders.
        List<DBModel> models_low = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0 ",
                String.valueOf(startTimeStampOfDay),
                String.valueOf(endTimeStampOfDay))
                .order("bloodPressure_low asc").find(DBModel.class);
        // An empty week returns null.
        if (models.size() != 0) {
            return addAMMToIntegerData(models, models_low, modelString);
        } else {
            return null;
        }
    }

    /**
     * 根据某个时间，获得此天或周或月中的最大值最小值平均值
     */
    public static List<Integer> getAMMshowForMonth(long timeInMillis, String modelString) {
        int dayForMonth = DateUtils.getLongForMonth(null, timeInMillis);//得到当月第几天
        // Same month bounds as getDateOnDay: the first of the month and the first of the next
        // month.
        long timeStartForMonth = (timeInMillis - ((dayForMonth - 1) * TimeInMillisPerDay));
        long timeEndForMonth = (timeInMillis + (DateUtils.getDayCountForMonth(timeInMillis) - dayForMonth + 1) * TimeInMillisPerDay);
        long startTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(new Date(timeStartForMonth));
        long endTimeStampOfMonth = DateUtils.getStartTimeStampOfDay(new Date(timeEndForMonth));
        // Month rows up to and including the first instant of the next month.
        List<DBModel> models = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0 ",
                String.valueOf(startTimeStampOfMonth),
                String.valueOf(endTimeStampOfMonth))
                .order(modelString + " asc").find(DBModel.class);
        // Same filter again, ordered by the low blood pressure.
        List<DBModel> models_low = DataSupport.where("timeInMillis between ? and ? and " + modelString + "!=0 ",
                String.valueOf(startTimeStampOfMonth),
                String.valueOf(endTimeStampOfMonth))
                .order("bloodPressure_low asc").find(DBModel.class);
        // An empty month returns null.
        if (models.size() != 0) {
            return addAMMToIntegerData(models, models_low, modelString);
        } else {
            return null;
        }
    }

    /**
     * 计算平均值、最大值、最小值
     */
    private static List<Integer> addAMMToIntegerData(List<DBModel> models, List<DBModel> bloodPressure_low_models, String modelString) {
        List<Integer> returnList = new ArrayList<>();
        // Sums are int; for the blood-pressure field both high and low readings are summed over
        // the same rows.
        int sum_sum = 0;
        int sum_low = 0;
        for (int i = 0; i < models.size(); i++) {
            // Only the four listed fields are summed; any other modelString, such as the step
            // count, adds nothing here and the returned list stays empty.
            switch (modelString) {
                case ModelString.HEARTRATE:
                    sum_sum += models.get(i).getHeartRate();
                    break;
                case ModelString.BLOODPRESSURE_HIGH:
                    sum_sum += models.get(i).getBloodPressure_high();
                    sum_low += models.get(i).getBloodPressure_low();
                    break;
                case ModelString.BLOODOXYGEN:
                    sum_sum += models.get(i).getBloodOxygen();
                    break;
                case ModelString.TIRED_VALUE:
                    sum_sum += models.get(i).getTiredValue();
                    break;
            }
        }
        switch (modelString) {
            case ModelString.HEARTRATE:
                // Average by integer division, which truncates: readings 70, 71 and 73 give 214/3
                // = 71. Then the maximum, last in ascending order, and the minimum, first.
                returnList.add(sum_sum / models.size());
                returnList.add(models.get(models.size() - 1).getHeartRate());
                returnList.add(models.get(0).getHeartRate());
                break;
            // Blood pressure yields six values in this order: average high, maximum high, minimum
            // low, average low, minimum high, maximum low. Example: highs 120 and 130 with lows 80
            // and 85 give 125, 130, 80, 82, 120, 85.
            case ModelString.BLOODPRESSURE_HIGH:
                returnList.add(sum_sum / models.size());
                returnList.add(models.get(models.size() - 1).getBloodPressure_high());
                returnList.add(bloodPressure_low_models.get(0).getBloodPressure_low());
                // sum_low was taken over models but is divided by the size of the low-ordered
                // list; both queries share one where clause, so the sizes match.
                returnList.add(sum_low / bloodPressure_low_models.size());
                returnList.add(models.get(0).getBloodPressure_high());
                returnList.add(bloodPressure_low_models.get(bloodPressure_low_models.size() - 1).getBloodPressure_low());
                break;
            case ModelString.BLOODOXYGEN:
                returnList.add(sum_sum / models.size());
                returnList.add(models.get(models.size() - 1).getBloodOxygen());
                returnList.add(models.get(0).getBloodOxygen());
                break;
            case ModelString.TIRED_VALUE:
                returnList.add(sum_sum / models.size());
                returnList.add(models.get(models.size() - 1).getTiredValue());
                returnList.add(models.get(0).getTiredValue());
                break;
        }

        return returnList;
    }


    // 有时间的汇总数据除以个数求平均后加入列表
    private static void swithAddModels(List<DBModel> returnDbmodels, DBModel models, int size) {
        // A bucket gets a time only when a record reaches it: sumDBModels copies the record's
        // time, and the Step methods place the record itself in the slot. The null check thus
        // skips untouched buckets, provided a new DBModel starts without a time, so the output
        // lists only hours or days with data.
        if (models.getTimeInMillis() != null) {
            // Divides each summed field by size in place with integer division. Example: heart
            // rates 60 and 75 in one bucket give 135/2 = 67. With size 1 the values stay as they
            // are; fields other than these five are left alone.
            models.setHeartRate(models.getHeartRate() / size);
            models.setBloodOxygen(models.getBloodOxygen() / size);
            models.setBloodPressure_high(models.getBloodPressure_high() / size);
            models.setBloodPressure_low(models.getBloodPressure_low() / size);
            models.setTiredValue(models.getTiredValue() / size);
            // The model object itself is added, not a copy, so records placed in slots by the Step
            // methods appear in the result with their shifted times.
            returnDbmodels.add(models);
        }

    }

    /**
     * Adds the five averaged fields of one record into the bucket and overwrites the bucket's time
     * with that record's, so after summing the bucket carries the time of the last record added.
     */
    private static void sumDBModels(DBModel sumModes, DBModel models) {
        sumModes.setBloodOxygen(sumModes.getBloodOxygen() + models.getBloodOxygen());
        sumModes.setHeartRate(sumModes.getHeartRate() + models.getHeartRate());
        sumModes.setBloodPressure_high(sumModes.getBloodPressure_high() + models.getBloodPressure_high());
        sumModes.setBloodPressure_low(sumModes.getBloodPressure_low() + models.getBloodPressure_low());
        sumModes.setTiredValue(sumModes.getTiredValue() + models.getTiredValue());
        sumModes.setTimeInMillis(models.getTimeInMillis());
    }

    /**
     * 将查询到的数据库数据整理在一周的每天中，并除于个数求平均
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryDayForWeekLists(List<DBModel> dbModels) {
        // Null or empty input returns null, the same empty result the getAMMshow methods give.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }
        List<DBModel> averageDBModels = new ArrayList<>();
        // Seven buckets, one for each value 1 to 7 that DateUtils.getLongForWeek returns, each
        // with its own record counter below.
        DBModel sumDBModels1 = new DBModel();
        DBModel sumDBModels2 = new DBModel();
        DBModel sumDBModels3 = new DBModel();
        DBModel sumDBModels4 = new DBModel();
        DBModel sumDBModels5 = new DBModel();
        DBModel sumDBModels6 = new DBModel();
        DBModel sumDBModels7 = new DBModel();

        int size1 = 0;
        int size2 = 0;
        int size3 = 0;
        int size4 = 0;
        int size5 = 0;
        int size6 = 0;
        int size7 = 0;
        //汇总数据
        for (int i = 0; i < dbModels.size(); i++) {
            // Each record is placed by the weekday value of its own time; the same value is
            // computed again for the switch.
            Log.i("weekheart", DateUtils.getLongForWeek(null, dbModels.get(i).getTimeInMillis()) + "");
            // A weekday value outside 1 to 7 matches no case, and that record is dropped.
            switch (DateUtils.getLongForWeek(null, dbModels.get(i).getTimeInMillis())) {
                case 1:
                    sumDBModels(sumDBModels1, dbModels.get(i));
                    size1++;
                    break;
                case 2:
                    sumDBModels(sumDBModels2, dbModels.get(i));
                    size2++;
                    break;
                case 3:
                    sumDBModels(sumDBModels3, dbModels.get(i));
                    size3++;
                    break;
                case 4:
                    sumDBModels(sumDBModels4, dbModels.get(i));
                    size4++;
                    break;
                case 5:
                    sumDBModels(sumDBModels5, dbModels.get(i));
                    size5++;
                    break;
                case 6:
                    sumDBModels(sumDBModels6, dbModels.get(i));
                    size6++;
                    break;
                case 7:
                    sumDBModels(sumDBModels7, dbModels.get(i));
                    size7++;
                    break;
            }
        }
        //汇总完成，计算平均值
        swithAddModels(averageDBModels, sumDBModels1, size1);
        swithAddModels(averageDBModels, sumDBModels2, size2);
        swithAddModels(averageDBModels, sumDBModels3, size3);
        swithAddModels(averageDBModels, sumDBModels4, size4);
        swithAddModels(averageDBModels, sumDBModels5, size5);
        swithAddModels(averageDBModels, sumDBModels6, size6);
        swithAddModels(averageDBModels, sumDBModels7, size7);
        // Holds at most seven averaged models in bucket order 1 to 7, leaving out buckets that no
        // record reached.
        return averageDBModels;
    }


    /**
     * 将查询到的数据库数据整理在一天24小时中，并除于个数求平均
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryHourForLists(List<DBModel> dbModels) {
        // Null or empty input returns null.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }

        List<DBModel> averageDBModels = new ArrayList<>();
        // 24 buckets, indexed by the hour DateUtils.getHourFromLong gives for each record's time,
        // with a counter for each.
        DBModel sumDBModels0 = new DBModel();
        DBModel sumDBModels1 = new DBModel();
        DBModel sumDBModels2 = new DBModel();
        DBModel sumDBModels3 = new DBModel();
        DBModel sumDBModels4 = new DBModel();
        DBModel sumDBModels5 = new DBModel();
        DBModel sumDBModels6 = new DBModel();
        DBModel sumDBModels7 = new DBModel();
        DBModel sumDBModels8 = new DBModel();
        DBModel sumDBModels9 = new DBModel();
        DBModel sumDBModels10 = new DBModel();
        DBModel sumDBModels11 = new DBModel();
        DBModel sumDBModels12 = new DBModel();
        DBModel sumDBModels13 = new DBModel();
        DBModel sumDBModels14 = new DBModel();
        DBModel sumDBModels15 = new DBModel();
        DBModel sumDBModels16 = new DBModel();
        DBModel sumDBModels17 = new DBModel();
        DBModel sumDBModels18 = new DBModel();
        DBModel sumDBModels19 = new DBModel();
        DBModel sumDBModels20 = new DBModel();
        DBModel sumDBModels21 = new DBModel();
        DBModel sumDBModels22 = new DBModel();
        DBModel sumDBModels23 = new DBModel();

        int size0 = 0;
        int size1 = 0;
        int size2 = 0;
        int size3 = 0;
        int size4 = 0;
        int size5 = 0;
        int size6 = 0;
        int size7 = 0;
        int size8 = 0;
        int size9 = 0;
        int size10 = 0;
        int size11 = 0;
        int size12 = 0;
        int size13 = 0;
        int size14 = 0;
        int size15 = 0;
        int size16 = 0;
        int size17 = 0;
        int size18 = 0;
        int size19 = 0;
        int size20 = 0;
        int size21 = 0;
        int size22 = 0;
        int size23 = 0;
        //汇总数据
        for (int i = 0; i < dbModels.size(); i++) {
            // Records from different days with the same hour share a bucket; an hour outside 0 to
            // 23 matches no case and the record is dropped.
            switch (DateUtils.getHourFromLong(dbModels.get(i).getTimeInMillis())) {
                case 0:
                    sumDBModels(sumDBModels0, dbModels.get(i));
                    size0++;
                    break;
                case 1:
                    sumDBModels(sumDBModels1, dbModels.get(i));
                    size1++;
                    break;
                case 2:
                    sumDBModels(sumDBModels2, dbModels.get(i));
                    size2++;
                    break;
                case 3:
                    sumDBModels(sumDBModels3, dbModels.get(i));
                    size3++;
                    break;
                case 4:
                    sumDBModels(sumDBModels4, dbModels.get(i));
                    size4++;
                    break;
                case 5:
                    sumDBModels(sumDBModels5, dbModels.get(i));
                    size5++;
                    break;
                case 6:
                    sumDBModels(sumDBModels6, dbModels.get(i));
                    size6++;
                    break;
                case 7:
                    sumDBModels(sumDBModels7, dbModels.get(i));
                    size7++;
                    break;
                case 8:
                    sumDBModels(sumDBModels8, dbModels.get(i));
                    size8++;
                    break;
                case 9:
                    sumDBModels(sumDBModels9, dbModels.get(i));
                    size9++;
                    break;
                case 10:
                    sumDBModels(sumDBModels10, dbModels.get(i));
                    size10++;
                    break;
                case 11:
                    sumDBModels(sumDBModels11, dbModels.get(i));
                    size11++;
                    break;
                case 12:
                    sumDBModels(sumDBModels12, dbModels.get(i));
                    size12++;
                    break;
                case 13:
                    sumDBModels(sumDBModels13, dbModels.get(i));
                    size13++;
                    break;
                case 14:
                    sumDBModels(sumDBModels14, dbModels.get(i));
                    size14++;
                    break;
                case 15:
                    sumDBModels(sumDBModels15, dbModels.get(i));
                    size15++;
                    break;
                case 16:
                    sumDBModels(sumDBModels16, dbModels.get(i));
                    size16++;
                    break;
                case 17:
                    sumDBModels(sumDBModels17, dbModels.get(i));
                    size17++;
                    break;
                case 18:
                    sumDBModels(sumDBModels18, dbModels.get(i));
                    size18++;
                    break;
                case 19:
                    sumDBModels(sumDBModels19, dbModels.get(i));
                    size19++;
                    break;
                case 20:
                    sumDBModels(sumDBModels20, dbModels.get(i));
                    size20++;
                    break;
                case 21:
                    sumDBModels(sumDBModels21, dbModels.get(i));
                    size21++;
                    break;
                case 22:
                    sumDBModels(sumDBModels22, dbModels.get(i));
                    size22++;
                    break;
                case 23:
                    sumDBModels(sumDBModels23, dbModels.get(i));
                    size23++;
                    break;
            }
        }
        //汇总完成，计算平均值
        swithAddModels(averageDBModels, sumDBModels0, size0);
        swithAddModels(averageDBModels, sumDBModels1, size1);
        swithAddModels(averageDBModels, sumDBModels2, size2);
        swithAddModels(averageDBModels, sumDBModels3, size3);
        swithAddModels(averageDBModels, sumDBModels4, size4);
        swithAddModels(averageDBModels, sumDBModels5, size5);
        swithAddModels(averageDBModels, sumDBModels6, size6);
        swithAddModels(averageDBModels, sumDBModels7, size7);
        swithAddModels(averageDBModels, sumDBModels8, size8);
        swithAddModels(averageDBModels, sumDBModels9, size9);
        swithAddModels(averageDBModels, sumDBModels10, size10);
        swithAddModels(averageDBModels, sumDBModels11, size11);
        swithAddModels(averageDBModels, sumDBModels12, size12);
        swithAddModels(averageDBModels, sumDBModels13, size13);
        swithAddModels(averageDBModels, sumDBModels14, size14);
        swithAddModels(averageDBModels, sumDBModels15, size15);
        swithAddModels(averageDBModels, sumDBModels16, size16);
        swithAddModels(averageDBModels, sumDBModels17, size17);
        swithAddModels(averageDBModels, sumDBModels18, size18);
        swithAddModels(averageDBModels, sumDBModels19, size19);
        swithAddModels(averageDBModels, sumDBModels20, size20);
        swithAddModels(averageDBModels, sumDBModels21, size21);
        swithAddModels(averageDBModels, sumDBModels22, size22);
        swithAddModels(averageDBModels, sumDBModels23, size23);
        // Averaged buckets come out in hour order 0 to 23, leaving out empty hours. Example: heart
        // rates 70 at 08:10 and 80 at 08:50 give one model of 75, stamped 08:50 when the records
        // arrive in time order as getDateOnDay returns them.
        return averageDBModels;
    }

    /**
     * 将查询到的数据库数据整理在一个月的每天中，并除于个数求平均
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryDayForMonthLists(List<DBModel> dbModels) {
        // Null or empty input returns null.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }
        List<DBModel> averageDBModels = new ArrayList<>();
        // 31 buckets for the day-of-month values 1 to 31 from DateUtils.getLongForMonth, each with
        // a counter.
        DBModel sumDBModels1 = new DBModel();
        DBModel sumDBModels2 = new DBModel();
        DBModel sumDBModels3 = new DBModel();
        DBModel sumDBModels4 = new DBModel();
        DBModel sumDBModels5 = new DBModel();
        DBModel sumDBModels6 = new DBModel();
        DBModel sumDBModels7 = new DBModel();
        DBModel sumDBModels8 = new DBModel();
        DBModel sumDBModels9 = new DBModel();
        DBModel sumDBModels10 = new DBModel();
        DBModel sumDBModels11 = new DBModel();
        DBModel sumDBModels12 = new DBModel();
        DBModel sumDBModels13 = new DBModel();
        DBModel sumDBModels14 = new DBModel();
        DBModel sumDBModels15 = new DBModel();
        DBModel sumDBModels16 = new DBModel();
        DBModel sumDBModels17 = new DBModel();
        DBModel sumDBModels18 = new DBModel();
        DBModel sumDBModels19 = new DBModel();
        DBModel sumDBModels20 = new DBModel();
        DBModel sumDBModels21 = new DBModel();
        DBModel sumDBModels22 = new DBModel();
        DBModel sumDBModels23 = new DBModel();
        DBModel sumDBModels24 = new DBModel();
        DBModel sumDBModels25 = new DBModel();
        DBModel sumDBModels26 = new DBModel();
        DBModel sumDBModels27 = new DBModel();
        DBModel sumDBModels28 = new DBModel();
        DBModel sumDBModels29 = new DBModel();
        DBModel sumDBModels30 = new DBModel();
        DBModel sumDBModels31 = new DBModel();

        int size1 = 0;
        int size2 = 0;
        int size3 = 0;
        int size4 = 0;
        int size5 = 0;
        int size6 = 0;
        int size7 = 0;
        int size8 = 0;
        int size9 = 0;
        int size10 = 0;
        int size11 = 0;
        int size12 = 0;
        int size13 = 0;
        int size14 = 0;
        int size15 = 0;
        int size16 = 0;
        int size17 = 0;
        int size18 = 0;
        int size19 = 0;
        int size20 = 0;
        int size21 = 0;
        int size22 = 0;
        int size23 = 0;
        int size24 = 0;
        int size25 = 0;
        int size26 = 0;
        int size27 = 0;
        int size28 = 0;
        int size29 = 0;
        int size30 = 0;
        int size31 = 0;

        //汇总数据
        for (int i = 0; i < dbModels.size(); i++) {
            // Days past the month's length never receive records, so their buckets are skipped on
            // output; a value outside 1 to 31 drops the record.
            switch (DateUtils.getLongForMonth(null, dbModels.get(i).getTimeInMillis())) {
                case 1:
                    sumDBModels(sumDBModels1, dbModels.get(i));
                    size1++;
                    break;
                case 2:
                    sumDBModels(sumDBModels2, dbModels.get(i));
                    size2++;
                    break;
                case 3:
                    sumDBModels(sumDBModels3, dbModels.get(i));
                    size3++;
                    break;
                case 4:
                    sumDBModels(sumDBModels4, dbModels.get(i));
                    size4++;
                    break;
                case 5:
                    sumDBModels(sumDBModels5, dbModels.get(i));
                    size5++;
                    break;
                case 6:
                    sumDBModels(sumDBModels6, dbModels.get(i));
                    size6++;
                    break;
                case 7:
                    sumDBModels(sumDBModels7, dbModels.get(i));
                    size7++;
                    break;
                case 8:
                    sumDBModels(sumDBModels8, dbModels.get(i));
                    size8++;
                    break;
                case 9:
                    sumDBModels(sumDBModels9, dbModels.get(i));
                    size9++;
                    break;
                case 10:
                    sumDBModels(sumDBModels10, dbModels.get(i));
                    size10++;
                    break;
                case 11:
                    sumDBModels(sumDBModels11, dbModels.get(i));
                    size11++;
                    break;
                case 12:
                    sumDBModels(sumDBModels12, dbModels.get(i));
                    size12++;
                    break;
                case 13:
                    sumDBModels(sumDBModels13, dbModels.get(i));
                    size13++;
                    break;
                case 14:
                    sumDBModels(sumDBModels14, dbModels.get(i));
                    size14++;
                    break;
                case 15:
                    sumDBModels(sumDBModels15, dbModels.get(i));
                    size15++;
                    break;
                case 16:
                    sumDBModels(sumDBModels16, dbModels.get(i));
                    size16++;
                    break;
                case 17:
                    sumDBModels(sumDBModels17, dbModels.get(i));
                    size17++;
                    break;
                case 18:
                    sumDBModels(sumDBModels18, dbModels.get(i));
                    size18++;
                    break;
                case 19:
                    sumDBModels(sumDBModels19, dbModels.get(i));
                    size19++;
                    break;
                case 20:
                    sumDBModels(sumDBModels20, dbModels.get(i));
                    size20++;
                    break;
                case 21:
                    sumDBModels(sumDBModels21, dbModels.get(i));
                    size21++;
                    break;
                case 22:
                    sumDBModels(sumDBModels22, dbModels.get(i));
                    size22++;
                    break;
                case 23:
                    sumDBModels(sumDBModels23, dbModels.get(i));
                    size23++;
                    break;
                case 24:
                    sumDBModels(sumDBModels24, dbModels.get(i));
                    size24++;
                    break;
                case 25:
                    sumDBModels(sumDBModels25, dbModels.get(i));
                    size25++;
                    break;
                case 26:
                    sumDBModels(sumDBModels26, dbModels.get(i));
                    size26++;
                    break;
                case 27:
                    sumDBModels(sumDBModels27, dbModels.get(i));
                    size27++;
                    break;
                case 28:
                    sumDBModels(sumDBModels28, dbModels.get(i));
                    size28++;
                    break;
                case 29:
                    sumDBModels(sumDBModels29, dbModels.get(i));
                    size29++;
                    break;
                case 30:
                    sumDBModels(sumDBModels30, dbModels.get(i));
                    size30++;
                    break;
                case 31:
                    sumDBModels(sumDBModels31, dbModels.get(i));
                    size31++;
                    break;
            }
        }
        //汇总完成，计算平均值
        swithAddModels(averageDBModels, sumDBModels1, size1);
        swithAddModels(averageDBModels, sumDBModels2, size2);
        swithAddModels(averageDBModels, sumDBModels3, size3);
        swithAddModels(averageDBModels, sumDBModels4, size4);
        swithAddModels(averageDBModels, sumDBModels5, size5);
        swithAddModels(averageDBModels, sumDBModels6, size6);
        swithAddModels(averageDBModels, sumDBModels7, size7);
        swithAddModels(averageDBModels, sumDBModels8, size8);
        swithAddModels(averageDBModels, sumDBModels9, size9);
        swithAddModels(averageDBModels, sumDBModels10, size10);
        swithAddModels(averageDBModels, sumDBModels11, size11);
        swithAddModels(averageDBModels, sumDBModels12, size12);
        swithAddModels(averageDBModels, sumDBModels13, size13);
        swithAddModels(averageDBModels, sumDBModels14, size14);
        swithAddModels(averageDBModels, sumDBModels15, size15);
        swithAddModels(averageDBModels, sumDBModels16, size16);
        swithAddModels(averageDBModels, sumDBModels17, size17);
        swithAddModels(averageDBModels, sumDBModels18, size18);
        swithAddModels(averageDBModels, sumDBModels19, size19);
        swithAddModels(averageDBModels, sumDBModels20, size20);
        swithAddModels(averageDBModels, sumDBModels21, size21);
        swithAddModels(averageDBModels, sumDBModels22, size22);
        swithAddModels(averageDBModels, sumDBModels23, size23);
        swithAddModels(averageDBModels, sumDBModels24, size24);
        swithAddModels(averageDBModels, sumDBModels25, size25);
        swithAddModels(averageDBModels, sumDBModels26, size26);
        swithAddModels(averageDBModels, sumDBModels27, size27);
        swithAddModels(averageDBModels, sumDBModels28, size28);
        swithAddModels(averageDBModels, sumDBModels29, size29);
        swithAddModels(averageDBModels, sumDBModels30, size30);
        swithAddModels(averageDBModels, sumDBModels31, size31);


        // Result is in day-of-month order and holds only days with data, each averaged over its
        // own records.
        return averageDBModels;
    }

    /**
     * 将查询到的数据库数据整理在一周的每天中
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryDayForWeekListsStep(List<DBModel> dbModels, String name) {
        // Null or empty input returns null.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }
        List<DBModel> averageDBModels = new ArrayList<>();
        // Slots 1 to 7 are the weekdays; slot 0 lets the weekday value index the array directly
        // and is never emitted.
        DBModel[] sumDBModels = new DBModel[8];
        for (int i = 0; i < sumDBModels.length; i++) {
            sumDBModels[i] = new DBModel();
        }

        //汇总数据
        boolean stepCount = name.equals(ModelString.STEPCOUNT);
        // Step rows keep their day; any other name is treated as sleep and shifted before its
        // weekday is chosen.
        for (int i = 0; i < dbModels.size(); i++) {
            // Moves each record's stored time back one second; this changes the caller's records,
            // and the shifted time is what the output carries. Example: a row at 00:30:00 becomes
            // 00:29:59.
            dbModels.get(i).setTimeInMillis(dbModels.get(i).getTimeInMillis() - 1000);
            long newTime;
            if (stepCount) {
                newTime = dbModels.get(i).getTimeInMillis();
            } else {
                // Sleep rows are placed by a time one minute and half a day earlier, so a row
                // stamped in the morning counts for the previous day. Example: Tuesday 08:00:00,
                // less 1 s, 60 s and 12 h, is Monday 19:58:59, counted as Monday.
                newTime = dbModels.get(i).getTimeInMillis() - 60 * 1000 - TimeInMillisPerDay / 2;
            }

            // No averaging: a later record for the same weekday replaces the earlier one in its
            // slot, so with time-ordered input each day shows its last record.
            int indexForWeek = DateUtils.getLongForWeek(null, newTime);
            sumDBModels[indexForWeek] = dbModels.get(i);
        }
        //汇总完成，计算平均值
        for (int i = 1; i < sumDBModels.length; i++) {
            // Each filled slot holds a single record, so it is added as it is.
            swithAddModels(averageDBModels, sumDBModels[i], 1);
        }
        // Output is slots 1 to 7 in order, with slots no record reached left out.
        return averageDBModels;
    }

    /**
     * 将查询到的数据库数据整理在一个月的每天中
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryDayForMonthListsStep(List<DBModel> dbModels, String name) {
        // Null or empty input returns null.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }
        List<DBModel> averageDBModels = new ArrayList<>();
        // 31 slots for days 1 to 31; each starts as a fresh DBModel and is replaced by the record
        // itself when one falls on that day.
        DBModel sumDBModels1 = new DBModel();
        DBModel sumDBModels2 = new DBModel();
        DBModel sumDBModels3 = new DBModel();
        DBModel sumDBModels4 = new DBModel();
        DBModel sumDBModels5 = new DBModel();
        DBModel sumDBModels6 = new DBModel();
        DBModel sumDBModels7 = new DBModel();
        DBModel sumDBModels8 = new DBModel();
        DBModel sumDBModels9 = new DBModel();
        DBModel sumDBModels10 = new DBModel();
        DBModel sumDBModels11 = new DBModel();
        DBModel sumDBModels12 = new DBModel();
        DBModel sumDBModels13 = new DBModel();
        DBModel sumDBModels14 = new DBModel();
        DBModel sumDBModels15 = new DBModel();
        DBModel sumDBModels16 = new DBModel();
        DBModel sumDBModels17 = new DBModel();
        DBModel sumDBModels18 = new DBModel();
        DBModel sumDBModels19 = new DBModel();
        DBModel sumDBModels20 = new DBModel();
        DBModel sumDBModels21 = new DBModel();
        DBModel sumDBModels22 = new DBModel();
        DBModel sumDBModels23 = new DBModel();
        DBModel sumDBModels24 = new DBModel();
        DBModel sumDBModels25 = new DBModel();
        DBModel sumDBModels26 = new DBModel();
        DBModel sumDBModels27 = new DBModel();
        DBModel sumDBModels28 = new DBModel();
        DBModel sumDBModels29 = new DBModel();
        DBModel sumDBModels30 = new DBModel();
        DBModel sumDBModels31 = new DBModel();

        //汇总数据
        boolean stepCount = name.equals("stepCount");
        // Same rules as the week version: every record loses one second, step rows keep their day,
        // and other names are shifted back 12 h and 1 min when choosing the day.
        for (int i = 0; i < dbModels.size(); i++) {
            // The one-second shift is written into the caller's records and remains in the
            // returned models.
            dbModels.get(i).setTimeInMillis(dbModels.get(i).getTimeInMillis() - 1000);
            long newTime = 0;
            if (stepCount) {
                newTime = dbModels.get(i).getTimeInMillis();
            } else {
                newTime = dbModels.get(i).getTimeInMillis() - 60 * 1000 - TimeInMillisPerDay / 2;
            }
            // The last record for a day wins its slot; a day value outside 1 to 31 drops the
            // record.
            switch (DateUtils.getLongForMonth(null, newTime)) {
                case 1:
                    sumDBModels1 = dbModels.get(i);
                    break;
                case 2:
                    sumDBModels2 = dbModels.get(i);
                    break;
                case 3:
                    sumDBModels3 = dbModels.get(i);
                    break;
                case 4:
                    sumDBModels4 = dbModels.get(i);
                    break;
                case 5:
                    sumDBModels5 = dbModels.get(i);
                    break;
                case 6:
                    sumDBModels6 = dbModels.get(i);
                    break;
                case 7:
                    sumDBModels7 = dbModels.get(i);
                    break;
                case 8:
                    sumDBModels8 = dbModels.get(i);
                    break;
                case 9:
                    sumDBModels9 = dbModels.get(i);
                    break;
                case 10:
                    sumDBModels10 = dbModels.get(i);
                    break;
                case 11:
                    sumDBModels11 = dbModels.get(i);
                    break;
                case 12:
                    sumDBModels12 = dbModels.get(i);
                    break;
                case 13:
                    sumDBModels13 = dbModels.get(i);
                    break;
                case 14:
                    sumDBModels14 = dbModels.get(i);
                    break;
                case 15:
                    sumDBModels15 = dbModels.get(i);
                    break;
                case 16:
                    sumDBModels16 = dbModels.get(i);
                    break;
                case 17:
                    sumDBModels17 = dbModels.get(i);
                    break;
                case 18:
                    sumDBModels18 = dbModels.get(i);
                    break;
                case 19:
                    sumDBModels19 = dbModels.get(i);
                    break;
                case 20:
                    sumDBModels20 = dbModels.get(i);
                    break;
                case 21:
                    sumDBModels21 = dbModels.get(i);
                    break;
                case 22:
                    sumDBModels22 = dbModels.get(i);
                    break;
                case 23:
                    sumDBModels23 = dbModels.get(i);
                    break;
                case 24:
                    sumDBModels24 = dbModels.get(i);
                    break;
                case 25:
                    sumDBModels25 = dbModels.get(i);
                    break;
                case 26:
                    sumDBModels26 = dbModels.get(i);
                    break;
                case 27:
                    sumDBModels27 = dbModels.get(i);
                    break;
                case 28:
                    sumDBModels28 = dbModels.get(i);
                    break;
                case 29:
                    sumDBModels29 = dbModels.get(i);
                    break;
                case 30:
                    sumDBModels30 = dbModels.get(i);
                    break;
                case 31:
                    sumDBModels31 = dbModels.get(i);
                    break;
            }
        }
        //汇总完成，计算平均值
        swithAddModels(averageDBModels, sumDBModels1, 1);
        // Size 1 leaves each record's values unchanged; only slots that hold a record with a time
        // are added, in day order.
        swithAddModels(averageDBModels, sumDBModels2, 1);
        swithAddModels(averageDBModels, sumDBModels3, 1);
        swithAddModels(averageDBModels, sumDBModels4, 1);
        swithAddModels(averageDBModels, sumDBModels5, 1);
        swithAddModels(averageDBModels, sumDBModels6, 1);
        swithAddModels(averageDBModels, sumDBModels7, 1);
        swithAddModels(averageDBModels, sumDBModels8, 1);
        swithAddModels(averageDBModels, sumDBModels9, 1);
        swithAddModels(averageDBModels, sumDBModels10, 1);
        swithAddModels(averageDBModels, sumDBModels11, 1);
        swithAddModels(averageDBModels, sumDBModels12, 1);
        swithAddModels(averageDBModels, sumDBModels13, 1);
        swithAddModels(averageDBModels, sumDBModels14, 1);
        swithAddModels(averageDBModels, sumDBModels15, 1);
        swithAddModels(averageDBModels, sumDBModels16, 1);
        swithAddModels(averageDBModels, sumDBModels17, 1);
        swithAddModels(averageDBModels, sumDBModels18, 1);
        swithAddModels(averageDBModels, sumDBModels19, 1);
        swithAddModels(averageDBModels, sumDBModels20, 1);
        swithAddModels(averageDBModels, sumDBModels21, 1);
        swithAddModels(averageDBModels, sumDBModels22, 1);
        swithAddModels(averageDBModels, sumDBModels23, 1);
        swithAddModels(averageDBModels, sumDBModels24, 1);
        swithAddModels(averageDBModels, sumDBModels25, 1);
        swithAddModels(averageDBModels, sumDBModels26, 1);
        swithAddModels(averageDBModels, sumDBModels27, 1);
        swithAddModels(averageDBModels, sumDBModels28, 1);
        swithAddModels(averageDBModels, sumDBModels29, 1);
        swithAddModels(averageDBModels, sumDBModels30, 1);
        swithAddModels(averageDBModels, sumDBModels31, 1);

        // At most 31 entries, fewer when days have no record.
        return averageDBModels;
    }


    /**
     * 将查询到的数据库数据整理在一天24小时中
     *
     * @param dbModels
     * @return
     */
    public static List<DBModel> getEveryHourForListsStep(List<DBModel> dbModels, String name) {
        // Null or empty input returns null.
        if (dbModels == null || dbModels.size() == 0) {
            return null;
        }
        List<DBModel> averageDBModels = new ArrayList<>();
        // 24 hour slots; unlike the day and week versions, times are not shifted here, so each
        // record goes to the hour of its stored time.
        DBModel sumDBModels0 = new DBModel();
        DBModel sumDBModels1 = new DBModel();
        DBModel sumDBModels2 = new DBModel();
        DBModel sumDBModels3 = new DBModel();
        DBModel sumDBModels4 = new DBModel();
        DBModel sumDBModels5 = new DBModel();
        DBModel sumDBModels6 = new DBModel();
        DBModel sumDBModels7 = new DBModel();
        DBModel sumDBModels8 = new DBModel();
        DBModel sumDBModels9 = new DBModel();
        DBModel sumDBModels10 = new DBModel();
        DBModel sumDBModels11 = new DBModel();
        DBModel sumDBModels12 = new DBModel();
        DBModel sumDBModels13 = new DBModel();
        DBModel sumDBModels14 = new DBModel();
        DBModel sumDBModels15 = new DBModel();
        DBModel sumDBModels16 = new DBModel();
        DBModel sumDBModels17 = new DBModel();
        DBModel sumDBModels18 = new DBModel();
        DBModel sumDBModels19 = new DBModel();
        DBModel sumDBModels20 = new DBModel();
        DBModel sumDBModels21 = new DBModel();
        DBModel sumDBModels22 = new DBModel();
        DBModel sumDBModels23 = new DBModel();

        //汇总数据
        for (int i = 0; i < dbModels.size(); i++) {
            // A later record with the same hour replaces an earlier one, including records from
            // different days, so each slot keeps only the last record seen.
            switch (DateUtils.getHourFromLong(dbModels.get(i).getTimeInMillis())) {
                case 0:
                    sumDBModels0 = dbModels.get(i);
                    break;
                case 1:
                    sumDBModels1 = dbModels.get(i);
                    break;
                case 2:
                    sumDBModels2 = dbModels.get(i);
                    break;
                case 3:
                    sumDBModels3 = dbModels.get(i);
                    break;
                case 4:
                    sumDBModels4 = dbModels.get(i);
                    break;
                case 5:
                    sumDBModels5 = dbModels.get(i);
                    break;
                case 6:
                    sumDBModels6 = dbModels.get(i);
                    break;
                case 7:
                    sumDBModels7 = dbModels.get(i);
                    break;
                case 8:
                    sumDBModels8 = dbModels.get(i);
                    break;
                case 9:
                    sumDBModels9 = dbModels.get(i);
                    break;
                case 10:
                    sumDBModels10 = dbModels.get(i);
                    break;
                case 11:
                    sumDBModels11 = dbModels.get(i);
                    break;
                case 12:
                    sumDBModels12 = dbModels.get(i);
                    break;
                case 13:
                    sumDBModels13 = dbModels.get(i);
                    break;
                case 14:
                    sumDBModels14 = dbModels.get(i);
                    break;
                case 15:
                    sumDBModels15 = dbModels.get(i);
                    break;
                case 16:
                    sumDBModels16 = dbModels.get(i);
                    break;
                case 17:
                    sumDBModels17 = dbModels.get(i);
                    break;
                case 18:
                    sumDBModels18 = dbModels.get(i);
                    break;
                case 19:
                    sumDBModels19 = dbModels.get(i);
                    break;
                case 20:
                    sumDBModels20 = dbModels.get(i);
                    break;
                case 21:
                    sumDBModels21 = dbModels.get(i);
                    break;
                case 22:
                    sumDBModels22 = dbModels.get(i);
                    break;
                case 23:
                    sumDBModels23 = dbModels.get(i);
                    break;
            }
        }
        // Step rows are emitted from hour 0 to 23.
        if (name.equals("stepCount")) {
            swithAddModels(averageDBModels, sumDBModels0, 1);
            swithAddModels(averageDBModels, sumDBModels1, 1);
            swithAddModels(averageDBModels, sumDBModels2, 1);
            swithAddModels(averageDBModels, sumDBModels3, 1);
            swithAddModels(averageDBModels, sumDBModels4, 1);
            swithAddModels(averageDBModels, sumDBModels5, 1);
            swithAddModels(averageDBModels, sumDBModels6, 1);
            swithAddModels(averageDBModels, sumDBModels7, 1);
            swithAddModels(averageDBModels, sumDBModels8, 1);
            swithAddModels(averageDBModels, sumDBModels9, 1);
            swithAddModels(averageDBModels, sumDBModels10, 1);
            swithAddModels(averageDBModels, sumDBModels11, 1);
            swithAddModels(averageDBModels, sumDBModels12, 1);
            swithAddModels(averageDBModels, sumDBModels13, 1);
            swithAddModels(averageDBModels, sumDBModels14, 1);
            swithAddModels(averageDBModels, sumDBModels15, 1);
            swithAddModels(averageDBModels, sumDBModels16, 1);
            swithAddModels(averageDBModels, sumDBModels17, 1);
            swithAddModels(averageDBModels, sumDBModels18, 1);
            swithAddModels(averageDBModels, sumDBModels19, 1);
            swithAddModels(averageDBModels, sumDBModels20, 1);
            swithAddModels(averageDBModels, sumDBModels21, 1);
            swithAddModels(averageDBModels, sumDBModels22, 1);
            swithAddModels(averageDBModels, sumDBModels23, 1);
        } else {
            // Any other name is emitted from hour 13 to 23 and then 0 to 12, so a span from
            // afternoon to the next midday reads in clock order, matching the noon-to-noon sleep
            // window of getDateOnDay's day case. Example: records at 22:00 and 03:00 come out
            // 22:00 first.
            swithAddModels(averageDBModels, sumDBModels13, 1);
            swithAddModels(averageDBModels, sumDBModels14, 1);
            swithAddModels(averageDBModels, sumDBModels15, 1);
            swithAddModels(averageDBModels, sumDBModels16, 1);
            swithAddModels(averageDBModels, sumDBModels17, 1);
            swithAddModels(averageDBModels, sumDBModels18, 1);
            swithAddModels(averageDBModels, sumDBModels19, 1);
            swithAddModels(averageDBModels, sumDBModels20, 1);
            swithAddModels(averageDBModels, sumDBModels21, 1);
            swithAddModels(averageDBModels, sumDBModels22, 1);
            swithAddModels(averageDBModels, sumDBModels23, 1);
            swithAddModels(averageDBModels, sumDBModels0, 1);
            swithAddModels(averageDBModels, sumDBModels1, 1);
            swithAddModels(averageDBModels, sumDBModels2, 1);
            swithAddModels(averageDBModels, sumDBModels3, 1);
            swithAddModels(averageDBModels, sumDBModels4, 1);
            swithAddModels(averageDBModels, sumDBModels5, 1);
            swithAddModels(averageDBModels, sumDBModels6, 1);
            swithAddModels(averageDBModels, sumDBModels7, 1);
            swithAddModels(averageDBModels, sumDBModels8, 1);
            swithAddModels(averageDBModels, sumDBModels9, 1);
            swithAddModels(averageDBModels, sumDBModels10, 1);
            swithAddModels(averageDBModels, sumDBModels11, 1);
            swithAddModels(averageDBModels, sumDBModels12, 1);
        }
        // Empty slots are left out, so fewer than 24 entries can come back.
        return averageDBModels;
    }

}
