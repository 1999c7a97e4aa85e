/*
 * Robolectric tests of the history screens. Each test stores readings as LitePal rows, then
 * reaches a screen the way a user would: `openMain` starts the splash screen with a saved login, a
 * home card or drawer entry is clicked, and `follow` builds whichever activity was started. The
 * chart's bar values and the text views are then compared with numbers worked out from the stored
 * rows. The reader screens may fill themselves after delayed posts, so `chartOf` and `waitFor`
 * keep advancing the main looper until the value appears. `weekDay`, `monthDay` and `at` build the
 * timestamps relative to the real current date, so the expected values move with the day the tests
 * run.
 */
package com.bradalia.audarwatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.SleepModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** The history screens read the readings stored for known days. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        // Every table the history screens read is emptied, so rows from an earlier test cannot
        // enter a sum or an average.
        TestSupport.startServer();
        DataSupport.deleteAll(DBModel.class);
        DataSupport.deleteAll(SleepModel.class);
        DataSupport.deleteAll(UserModel.class);
        // What the user setup stores on first start.
        UserModel user = new UserModel();
        user.setDistanceUnit("2");
        user.setStepLength("70");
        user.save();
    }

    /** Steps on each day of this week so far (two running totals a day) and on last Saturday. */
    @Test
    public void stepWeekShowsThisWeeksTotalsAndAverage() throws Exception {
        // Calendar numbers the weekdays 1 for Sunday to 7 for Saturday, so this also counts the
        // days of the week so far.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int total = 0;
        for (int day = 1; day <= today; day++) {
            // Each day gets a morning reading and a larger evening reading; the bar is expected to
            // show only the evening value. On Tuesday (3), for example, 1500 is stored at 9:00 and
            // 3000 at 20:00, and the bar must show 3000, not the 4500 sum.
            steps(weekDay(0, day, 9), day * 500, 10);
            steps(weekDay(0, day, 20), day * 1000, 40);
            // Only the evening totals are summed. With today Tuesday the average is (1000 + 2000 +
            // 3000) / 3 = 2000, in integer division.
            total += day * 1000;
        }
        // Last Saturday lies in the previous week, so its 9999 steps must appear in no bar and
        // must not change the average.
        steps(weekDay(-1, 7, 20), 9999, 99);

        Activity step = open(R.id.home_step_count_view);
        step.findViewById(R.id.tv_week).performClick();
        BarChart chart = chartOf(step, R.id.chart);
        for (int day = 1; day <= 7; day++) {
            // Days after today have no readings yet and are expected as 0.
            assertEquals(day <= today ? day * 1000 : 0, bar(chart, day - 1), 0);
        }
        assertEquals(String.valueOf(total / today), text(step, R.id.walk_count));
        // The 40 is the calorie value of the evening readings, formatted with two decimals in the
        // default locale.
        assertEquals(String.format("%.2f", 40f), text(step, R.id.cal_value));

        // Without a stored user the day's distance takes the default 70 cm step.
        DataSupport.deleteAll(UserModel.class);
        Activity again = open(R.id.home_step_count_view);
        // Today's evening total is today × 1000 steps; at 70 cm a step that is today × 0.7 km
        // (Tuesday: 3000 steps → 2.1). The text is polled because it is filled after the screen
        // opens.
        waitFor(() -> text(again, R.id.mileage_value).equals(String.valueOf(today * 7 / 10.0)));
    }

    /** Picking the week before on the timeline loads that week's bars and average. */
    @Test
    public void scrollingTimelineBackLoadsTheWeekBefore() throws Exception {
        // Only last week has readings, so the opening week shows none.
        for (int day = 1; day <= 7; day++) {
            steps(weekDay(-1, day, 20), day * 100, 5);
        }
        Activity step = open(R.id.home_step_count_view);
        step.findViewById(R.id.tv_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no reading in the current week the average is shown as "--".
        assertEquals("--", text(step, R.id.walk_count));

        View timeline = step.findViewById(R.id.timeline);
        // Three weeks fill the screen width: drag the axis one week to the right.
        float week = step.getWindowManager().getDefaultDisplay().getWidth() / 3f;
        // The drag starts at the middle of the timeline and moves right by one week's width.
        drag(timeline, timeline.getWidth() / 2f, week);
        BarChart chart = chartOf(step, R.id.chart);
        for (int day = 1; day <= 7; day++) {
            assertEquals(day * 100, bar(chart, day - 1), 0);
        }
        // A past week's average is over all its seven days: 2800 / 7.
        assertEquals("400", text(step, R.id.walk_count));
    }

    /**
     * The readers take the weekday and day of month from today and know the newest period by
     * today's date: the timeline hands today, and today a whole week or month back.
     */
    @Test
    public void timelineHandsTodayMovedBackByWholePeriods() {
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(at(Calendar.getInstance(), 0));
        List<Long> picked = new ArrayList<>();
        // The timeline is 300 px wide and is given 3 periods, so the 100 px drag below moves it
        // back by exactly one period.
        TimelineView timeline = new TimelineView(RuntimeEnvironment.getApplication(), null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(timeline);
        timeline.layout(0, 0, 300, 50);
        // Each `setParameter` call hands today once, and each drag hands one whole period earlier,
        // which gives the expected order: today, a week back, today, a month back.
        timeline.setParameter(1, DateUtils.getWeekTimeData(null), 300, 3, picked::add);
        drag(timeline, 150, 100);
        timeline.setParameter(2, DateUtils.getMonthTimeData(null), 300, 3, picked::add);
        drag(timeline, 150, 100);
        long today = expected.getTimeInMillis();
        expected.add(Calendar.WEEK_OF_YEAR, -1);
        long weekBefore = expected.getTimeInMillis();
        // Undoes the week step so the month is taken back from today's midnight.
        expected.add(Calendar.WEEK_OF_YEAR, 1);
        expected.add(Calendar.MONTH, -1);
        assertEquals(Arrays.asList(today, weekBefore, today, expected.getTimeInMillis()), picked);
    }

    /** Last night's record (the default, older band format) gives its deep and light minutes. */
    @Test
    public void sleepDayShowsDeepAndLightMinutes() throws Exception {
        AppApplication.status = 0;
        // Last night's record is stamped 07:00 today.
        DBModel night = reading(at(Calendar.getInstance(), 7));
        // The durations are in milliseconds: 95 min shows as 1 h 35, 250 min as 4 h 10, and 345
        // min as 5 h 45.
        night.setDeep_sleep_time(95 * 60000L);
        night.setShallow_sleep_time(250 * 60000L);
        night.setSleep_time(345 * 60000L);
        night.setWakeup_times(2);
        night.setType(1);
        night.save();

        Activity sleep = open(R.id.home_sleep_view);
        waitFor(() -> !text(sleep, R.id.tv_deep_sleep_hour_two).isEmpty());
        assertEquals("1", text(sleep, R.id.tv_deep_sleep_hour_two));
        assertEquals("35", text(sleep, R.id.tv_deep_sleep_minute_two));
        assertEquals("4", text(sleep, R.id.tv_shallow_sleep_hour_two));
        assertEquals("10", text(sleep, R.id.tv_shallow_sleep_minute_two));
        assertEquals("5", text(sleep, R.id.tv_sleep_total_hour_two));
        assertEquals("45", text(sleep, R.id.sleep_total_minute_two));
    }

    /** Blood pressure by month, from the home card's month tab. */
    @Test
    public void bloodPressureMonthShowsBarsAndExtremes() throws Exception {
        // This month has one reading on day 1 and two on day 2. Last month's reading has the
        // lowest low and the highest high of all four, so it would change both extremes if the
        // month filter let it in.
        pressure(monthDay(1, 9), 80, 120).save();
        pressure(monthDay(2, 9), 90, 140).save();
        pressure(monthDay(2, 21), 70, 110).save();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        pressure(lastMonth.getTimeInMillis(), 50, 190).save();

        Activity bp = open(R.id.home_blood_pressure_view);
        bp.findViewById(R.id.yue).performClick();
        // Clicking `R.id.yue` starts the history activity that is checked next.
        Activity history = follow(bp);
        assertEquals(HrBpOActivity.class, history.getClass());
        BarChart chart = chartOf(history, R.id.chart);
        // The bars alternate low and high for each day. Day 1 gives 80 and 120; day 2 gives the
        // averages (90 + 70) / 2 = 80 and (140 + 110) / 2 = 125.
        assertEquals(80, bar(chart, 0), 0);
        assertEquals(120, bar(chart, 1), 0);
        assertEquals(80, bar(chart, 2), 0);
        assertEquals(125, bar(chart, 3), 0);
        waitFor(() -> !text(history, R.id.tv_highest_blood_pressure).isEmpty());
        // The extremes are single readings, not daily averages: 140/90 is the highest and 110/70
        // the lowest.
        assertEquals("140/90", text(history, R.id.tv_highest_blood_pressure));
        assertEquals("110/70", text(history, R.id.tv_lowest_blood_pressure));
    }

    /** The weekly report from the drawer: one chart per metric with last week's days. */
    @Test
    public void weeklyReportListsEachMetricOfLastWeek() throws Exception {
        for (int day = 1; day <= 7; day++) {
            // For each day of last week the test stores steps at 20:00, the other measures at
            // 10:00, and a sleep record from 01:00 lasting 30 + day minutes with sleep id 2.
            steps(weekDay(-1, day, 20), day * 1000, 10);
            DBModel measure = pressure(weekDay(-1, day, 10), 70 + day, 110 + day);
            measure.setHeartRate(60 + day);
            measure.setBloodOxygen(90 + day);
            measure.setTiredValue(20 + day);
            measure.save();
            SleepModel deep = new SleepModel();
            deep.setStartTimeInMillis(weekDay(-1, day, 1));
            deep.setEntTimeInMillis(weekDay(-1, day, 1) + (30 + day) * 60000L);
            deep.setSleep_id(2);
            deep.save();
        }
        // A reading this week must not appear in the report of last week.
        steps(weekDay(0, 1, 20), 5555, 5);

        Activity main = openMain();
        main.findViewById(R.id.tv_health_news).performClick();
        Activity weekly = follow(main);
        ListView list = weekly.findViewById(R.id.lv_health_weekly);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        BarChart[] charts = new BarChart[6];
        for (int row = 0; row < 6; row++) {
            // Rows 0 to 5 of the list each hold one chart. Each chart is read from a view that the
            // adapter builds.
            charts[row] = list.getAdapter().getView(row, null, list).findViewById(R.id.chart);
        }
        for (int day = 1; day <= 7; day++) {
            assertEquals(day * 1000, bar(charts[0], day - 1), 0);
            // The sleep chart and the pressure chart hold two entries per day. The sleep record's
            // minutes sit at the even index, and the pressure chart puts the low value at the even
            // index and the high value at the odd one.
            assertEquals(30 + day, bar(charts[1], 2 * (day - 1)), 0);
            assertEquals(60 + day, bar(charts[2], day - 1), 0);
            assertEquals(70 + day, bar(charts[3], 2 * (day - 1)), 0);
            assertEquals(110 + day, bar(charts[3], 2 * (day - 1) + 1), 0);
            assertEquals(90 + day, bar(charts[4], day - 1), 0);
            assertEquals(20 + day, bar(charts[5], day - 1), 0);
        }
    }

    // ---- helpers ----

    private static Activity openMain() {
        // A stored login makes the splash screen open the main screen. Advancing the looper two
        // seconds lets the splash screen's delayed start run.
        SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.LOGININ, "1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return follow(splash);
    }

    /** From the app's start to the screen the home card opens. */
    private static Activity open(int card) {
        Activity main = openMain();
        main.findViewById(card).performClick();
        return follow(main);
    }

    /**
     * Runs the pending main-thread work, then builds and sets up the activity named by the last
     * intent that `from` started, passing that intent to it. A missing class fails the test as an
     * assertion error.
     */
    private static Activity follow(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static BarChart chartOf(Activity activity, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BarChart chart = activity.findViewById(id);
        // The chart's data may be set after a delayed post, so the chart is returned only once its
        // data exists.
        waitFor(() -> chart.getData() != null);
        return chart;
    }

    /** Like TestSupport.waitFor, but lets the main looper's clock run on for delayed posts. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, each with 20 ms of real sleep for background threads and 100 ms of
        // looper time. That gives about 4 s of real time and 20 s of looper time before the final
        // assert.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    private static float bar(BarChart chart, int index) {
        BarData data = chart.getData();
        IBarDataSet set = data.getDataSetByIndex(0);
        // Reads the Y value at `index` in the first data set only; an index past the last entry
        // throws.
        return set.getEntryForIndex(index).getY();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float fromX, float by) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // A down, a move and an up at the view's vertical middle, with event times one second
        // apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, fromX + by, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, fromX + by, y, 0));
    }

    /** The given hour of a day of a week: weeksAgo 0 is this week, day 1 is its Sunday. */
    private static long weekDay(int week, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Shifts today back to this week's Sunday, then forward by `day - 1` and by whole weeks.
        // Today Wednesday (4) with `weekDay(-1, 7, 20)` gives -7 + 7 - 4 = -4 days, which is last
        // Saturday at 20:00.
        c.add(Calendar.DAY_OF_MONTH, 7 * week + day - c.get(Calendar.DAY_OF_WEEK));
        return at(c, hour);
    }

    private static long monthDay(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Keeps the current month and year and replaces only the day.
        c.set(Calendar.DAY_OF_MONTH, day);
        return at(c, hour);
    }

    private static long at(Calendar c, int hour) {
        // Changes `c` in place and zeroes everything below the hour, so two calls with the same
        // day and hour give equal times.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static DBModel reading(long time) {
        DBModel m = new DBModel();
        m.setTimeInMillis(time);
        return m;
    }

    private static void steps(long time, int count, int calory) {
        DBModel m = reading(time);
        m.setStepCount(count);
        m.setCalory(calory);
        // Step readings are saved with type 1.
        m.setType(1);
        m.save();
    }

    /**
     * Left unsaved so callers can set more fields before saving.
     */
    private static DBModel pressure(long time, int low, int high) {
        DBModel m = reading(time);
        m.setBloodPressure_low(low);
        m.setBloodPressure_high(high);
        return m;
    }
}
