package com.bradalia.audarwatch.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers for the charts, the home cards and data sync. Times are local-time milliseconds.
 * Weeks run Sunday to Saturday, as Calendar.DAY_OF_WEEK numbers them (1 = Sunday ... 7 = Saturday),
 * matching WeekAxisValueFormatter.
 */
public class DateUtils {

    /** Format of every entry of the timeline lists: the first day of the period. */
    private static final String TIMELINE_PATTERN = "yyyy-MM-dd";
    /**
     * Timeline lengths: 365 days, 52 weeks and 12 months, each list ending at the current period.
     */
    private static final int DAY_COUNT = 365;
    private static final int WEEK_COUNT = 52;
    private static final int MONTH_COUNT = 12;

    public static String formatTime(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** Parses a time string; 0 if it does not match the pattern. */
    public static long getMilliSecondFromTime(String time, String pattern) {
        // A string that does not match the pattern gives 0, the same value as the epoch itself.
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Today as "MM/dd", the same day part getDayHourMinutes starts with. */
    public static String getADate(Context context) {
        return formatTime(System.currentTimeMillis(), "MM/dd");
    }

    /** "MM/dd HH:mm"; the first six characters trimmed equal getADate on the same day. */
    public static String getDayHourMinutes(Context context, long timeInMillis) {
        return formatTime(timeInMillis, "MM/dd HH:mm");
    }

    /** "yyyy-MM-dd", so two times of the same day give equal strings. */
    public static String getDateFromLong(long timeInMillis) {
        return formatTime(timeInMillis, "yyyy-MM-dd");
    }

    public static int getHourFromLong(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.HOUR_OF_DAY);
    }

    /** Day of the week, 1 = Sunday ... 7 = Saturday. The context is not needed (callers pass null). */
    public static int getLongForWeek(Context context, long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.DAY_OF_WEEK);
    }

    /** Day of the month, 1 ... 31. The context is not needed (callers pass null). */
    public static int getLongForMonth(Context context, long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.DAY_OF_MONTH);
    }

    /** Number of days in the month of the given time. */
    public static int getDayCountForMonth(long timeInMillis) {
        return calendar(timeInMillis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Local midnight of the day of the given date, in milliseconds. */
    public static long getStartTimeStampOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so this is local midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        toStartOfDay(cal);
        return cal.getTimeInMillis();
    }

    public static boolean isToday(long timeInMillis) {
        // Both sides are cut to local midnight, so any two times on the same local day match.
        return getStartTimeStampOfDay(new Date(timeInMillis)) == getStartTimeStampOfDay(new Date());
    }

    /**
     * Timeline entries for the day view: one "yyyy-MM-dd" per day, oldest first, today last.
     */
    public static List<String> getDayTimeData(Context context) {
        Calendar cal = Calendar.getInstance();
        toStartOfDay(cal);
        return timeline(cal, Calendar.DAY_OF_MONTH, DAY_COUNT);
    }

    /**
     * Timeline entries for the week view: the Sunday of each week as "yyyy-MM-dd", oldest first,
     * this week last.
     */
    public static List<String> getWeekTimeData(Context context) {
        Calendar cal = Calendar.getInstance();
        toStartOfDay(cal);
        // Steps back DAY_OF_WEEK - 1 days to Sunday. A Wednesday (4) moves back 3 days, and a
        // Sunday (1) stays where it is.
        cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK));
        return timeline(cal, Calendar.WEEK_OF_YEAR, WEEK_COUNT);
    }

    /**
     * Timeline entries for the month view: the 1st of each month as "yyyy-MM-dd", oldest first,
     * this month last.
     */
    public static List<String> getMonthTimeData(Context context) {
        Calendar cal = Calendar.getInstance();
        toStartOfDay(cal);
        // Starting on the 1st means adding months never has to clamp a 31st to a shorter month's
        // last day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return timeline(cal, Calendar.MONTH, MONTH_COUNT);
    }

    private static List<String> timeline(Calendar current, int field, int count) {
        SimpleDateFormat format = new SimpleDateFormat(TIMELINE_PATTERN, Locale.getDefault());
        ArrayList<String> list = new ArrayList<>();
        // First moves back count - 1 periods, so the loop ends on the current one. For weeks, the
        // list starts 51 Sundays before this week's.
        current.add(field, 1 - count);
        for (int i = 0; i < count; i++) {
            list.add(format.format(current.getTime()));
            // The caller's calendar is changed in place and ends one period past the last entry.
            current.add(field, 1);
        }
        return list;
    }

    private static Calendar calendar(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal;
    }

    private static void toStartOfDay(Calendar cal) {
        // This must be HOUR_OF_DAY (0-23). Setting HOUR, the 12-hour field, would leave an
        // afternoon time at noon.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }
}
