/*
 * Drives the running feature end to end under Robolectric. Each test builds real activities, moves
 * between them by reading the intent the previous screen started, and feeds simulated satellite
 * status and GPS positions through the shadow LocationManager. The helpers have to be used in
 * order: startRun passes the start screen and the countdown and reports a good signal, positions
 * are then sent one at a time, and holdPause must reveal the complete button before it is clicked.
 * Saved runs are read back through DbAdapter, and on-screen distances are kilometres with two
 * decimals. Static state such as the click debounce flag and MapActivity.distance_gaode carries
 * over between tests in the same process.
 */
package com.bradalia.audarwatch.ui.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.db.DbAdapter;
import com.bradalia.audarwatch.ui.MainActivity;
import com.het.comres.widget.CommonTopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** A run on either map is tracked from GPS fixes and saved; the history lists, deletes and shows runs. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    /**
     * The Robolectric application, fetched again for each test; the location service and popups
     * are read through its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server and the fine location grant are set up before any activity is built, so the
        // screens built later see the permission as already granted.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A click's debounce is lifted by a posted task that an earlier test's looper reset may drop.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and then set with a null
        // instance.
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs every task that becomes due;
        // 0 runs only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        // performClick alone leaves posted work queued; idling afterwards lets a started activity
        // or a shown popup be recorded before the caller looks for it.
        view.performClick();
        idleFor(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the activity that from started last, using its recorded intent, and takes it
        // through create, start and resume; it fails if from started nothing.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private void chooseGaode(Activity run) {
        // The Gaode option sits in a popup that the top bar's right text opens; the popup is found
        // as the latest one the application showed.
        click(((CommonTopBar) run.findViewById(R.id.common_top_bar)).mRightText);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popuview_gaode));
    }

    /** Run screen -> start -> countdown -> the chosen map screen, with a good satellite signal. */
    private <T extends Activity> T startRun(boolean gaode, Class<T> mapScreen) {
        Activity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        // The tests pair gaode with MapActivity and the default choice with GoogleMapActivity.
        if (gaode) {
            chooseGaode(run);
        }
        click(run.findViewById(R.id.tv_start));
        // The 2000 ms and 5000 ms idles let the start screen and then the countdown each launch
        // their next screen before next() reads the intent.
        idleFor(2000);
        Activity countdown = next(run, RunStartActivity.class);
        idleFor(5000);
        T map = next(countdown, mapScreen);
        // Four GPS satellites with a 32 dB-Hz signal at 45 degrees elevation, each flagged with
        // ephemeris, almanac and use in the solution, make up the good signal report.
        GnssStatus.Builder sats = new GnssStatus.Builder();
        for (int svid = 1; svid <= 4; svid++) {
            sats.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 32, 45, 0, true, true, true, false, 0, false, 0);
        }
        gps().simulateGnssStatus(sats.build());
        idleFor(0);
        return map;
    }

    private ShadowLocationManager gps() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Sends one GPS position at longitude 114.0, so positions differ only in latitude, stamped
     * with the current wall time and elapsed time.
     */
    private void fix(double latitude) {
        // Each position comes 2.5 s of looper time after the work before it, so consecutive
        // readings are spaced apart.
        idleFor(2500);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(114.0);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps().simulateLocation(fix);
        idleFor(0);
    }

    /** Holds the pause button until its ring fills and complete/continue show. */
    private static void holdPause(final Activity map) throws Exception {
        // The touch stays down while the check below idles 100 ms per try until the complete
        // button is visible, and only then is it released.
        View pause = map.findViewById(R.id.tv_pause);
        long t = SystemClock.uptimeMillis();
        pause.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestSupport.waitFor(() -> {
            idleFor(100);
            return map.findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE;
        });
        pause.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Cursor savedRuns() {
        // A new DbAdapter is opened on each call and returns a cursor over every saved run.
        return new DbAdapter(app).open().getallrecord();
    }

    // 0.0003 degrees of latitude is 33.36 m, 0.0009 degrees 100.08 m.
    @Test
    public void gaodeRunTracksFixesPausesAndSavesTheRun() throws Exception {
        // Trace: 30.0 to 30.0003 adds 33.36 m, shown as 0.03; the step from 30.0003 to 30.0012 is
        // 100.08 m and is not counted; 30.05 arrives while paused; after continuing, 30.0006 is
        // 33.36 m from the last kept point 30.0003, so the total is 66.72 m, shown as 0.07.
        MapActivity map = startRun(true, MapActivity.class);
        Thread.sleep(1100); // the run clock ticks on its own thread once a second
        fix(30.0);
        fix(30.0003);
        assertEquals("0.03", text(map, R.id.tv_distance));
        fix(30.0012); // a 100 m jump from the last point is dropped
        assertEquals("0.03", text(map, R.id.tv_distance));
        holdPause(map);
        fix(30.05); // ignored while paused
        click(map.findViewById(R.id.tv_continue));
        // Lets the continue action settle before the next position is sent.
        idleFor(300);
        fix(30.0006);
        assertEquals("0.07", text(map, R.id.tv_distance));
        holdPause(map);
        click(map.findViewById(R.id.tv_complete));

        // tv_distance3 is the summary distance shown once the run is completed.
        assertEquals("0.07", text(map, R.id.tv_distance3));
        Cursor runs = savedRuns();
        assertEquals(1, runs.getCount());
        runs.moveToFirst();
        // The distance is stored as text in metres and checked within 1 m of 66.72; the path holds
        // the three kept points 30.0, 30.0003 and 30.0006, separated by semicolons.
        assertEquals(66.72, Float.parseFloat(runs.getString(runs.getColumnIndex("distance"))), 1);
        assertEquals(3, runs.getString(runs.getColumnIndex("pathline")).split(";").length);
        // The duration is stored as a whole number in text and must be at least 2.
        assertTrue(Integer.parseInt(runs.getString(runs.getColumnIndex("duration"))) >= 2);
    }

    @Test
    public void googleMapWithoutPlayServicesTracksGpsFixes() throws Exception {
        // Here the single 0.0009 degree step of 100.08 m is counted, giving 0.10 on screen and a
        // stored distance within 0.5 m.
        GoogleMapActivity map = startRun(false, GoogleMapActivity.class);
        Thread.sleep(1100);
        fix(30.0);
        fix(30.0009);
        holdPause(map);
        click(map.findViewById(R.id.tv_complete));

        assertEquals("0.10", text(map, R.id.tv_distance3));
        Cursor runs = savedRuns();
        assertEquals(1, runs.getCount());
        runs.moveToFirst();
        assertEquals(100.08, Float.parseFloat(runs.getString(runs.getColumnIndex("distance"))), 0.5);
    }

    @Test
    public void runWithoutMovementIsNotSaved() throws Exception {
        MapActivity.distance_gaode = 200.15f; // what an earlier run in this process leaves
        // No position is sent, so the test expects a toast, no saved row and a summary of 0.00;
        // that result also shows the leftover 200.15 m is not carried into this run.
        MapActivity map = startRun(true, MapActivity.class);
        Thread.sleep(1100);
        holdPause(map);
        click(map.findViewById(R.id.tv_complete));

        assertEquals(app.getString(R.string.no_record_run), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedRuns().getCount());
        assertEquals("0.00", text(map, R.id.tv_distance3));
    }

    @Test
    public void historyListsNewestFirstDeletesBySwipeAndShowsARun() throws Exception {
        DbAdapter db = new DbAdapter(app).open();
        // Two runs are inserted directly: 100 m with duration "100", and 200 m with duration "65"
        // and a later date string; each path has two points.
        db.createrecord("100.0", "100", "0.001", "30.0,114.0;30.0009,114.0;", "30.0,114.0", "30.0009,114.0", "2024.05.01 08:00");
        db.createrecord("200.0", "65", "0.003", "30.0,114.0;30.0018,114.0;", "30.0,114.0", "30.0018,114.0", "2024.05.02 09:30");
        db.close();
        // From the main screen's drawer.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_run));
        Activity run = next(main, RunActivity.class);
        // The run screen totals both runs, 100 m plus 200 m, so it shows 300 m as 0.30 and a count
        // of 2.
        assertEquals("0.30", text(run, R.id.tv_length));
        assertEquals(app.getString(R.string.run_count) + " 2 ", text(run, R.id.tv_count));
        chooseGaode(run);
        click(run.findViewById(R.id.ll_count));
        Activity history = next(run, RunHistoryActivity.class);
        final ListView list = history.findViewById(R.id.swipemenulistview);
        // The list fills after the screen opens, so the test waits for both rows and then idles so
        // they are laid out.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        idleFor(100);
        // Newest first: the later 200 m run is row 0 (0.20) and the 100 m run is row 1 (0.10).
        assertEquals("0.20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_length)).getText().toString());
        assertEquals("0.10", ((TextView) list.getChildAt(1).findViewById(R.id.tv_length)).getText().toString());

        // Drag the newest row to the left and tap the delete button of its menu.
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A 200 px drag to the left, from x 300 to x 100 across the row's vertical middle, opens
        // the row's swipe menu, whose first child is the delete button.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        click(((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0));
        // The delete has to remove the row from both the list and the database.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, savedRuns().getCount());

        // The remaining 100 m run opens with 0.10 and a duration of 100 seconds shown as 00:01:40.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity show = next(history, MapShowActivity.class);
        assertEquals("0.10", text(show, R.id.tv_distance3));
        assertEquals("00:01:40", text(show, R.id.tv_time3));
        // The share button of the title bar: the screenshot goes to the system chooser.
        click(((CommonTopBar) show.findViewById(R.id.common_top_bar)).getChildAt(3));
        // The chooser intent wraps the share intent in EXTRA_INTENT, and the inner intent carries
        // a PNG stream.
        Intent share = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
