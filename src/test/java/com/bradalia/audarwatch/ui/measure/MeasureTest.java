/*
 * Exercises the heart-rate, blood-pressure, blood-oxygen, tiredness and one-key measure screens
 * under Robolectric, with BleService talking to a shadowed GATT in place of a watch. A
 * local-broadcast receiver catches the commands the app sends to the watch into sent, and
 * watchSends injects the watch's readings as characteristic-change callbacks. openMain goes from
 * the launcher to MainActivity, and connectWatch must run before any measure so that
 * AppApplication.isConnected is true; the last test skips it to check the disconnected path. Time
 * moves by idling the main looper, and after skips a whole measure duration at once by advancing
 * the system clock. until waits for lists that are backed by the database.
 */
package com.bradalia.audarwatch.ui.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.chignon.BroadcastData;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.net.NetHelper;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.widget.RemindActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/** One-key measure, heart rate, blood pressure, blood oxygen and tiredness. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    private static final String MAC = "C1:D2:E3:F4:05:16";
    /**
     * Command bytes the app broadcast toward the watch, in order; connectWatch clears them, so
     * index 0 is the first measure command.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Registered in setUp for the app's outgoing-data action; each broadcast's BroadcastData
     * payload is cast to bytes and appended.
     */
    private final BroadcastReceiver watchInput = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sent.add((byte[]) ((BroadcastData) intent.getSerializableExtra(BleService.EXTRA_DATA)).data);
        }
    };
    private ServiceController<BleService> service;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Static application flags are reset first, since a previous test may have left them set.
        AppApplication.isConnected = false;
        AppApplication.isecgband = false;
        AppApplication.band_type = 0;
        app = RuntimeEnvironment.getApplication();
        SPUtils.putString(app, SPUtils.LOGININ, "1");
        SPUtils.putString(app, SPUtils.USERMODEL, SPUtils.IAMUSER);
        SPUtils.putString(app, SPUtils.DEVICE_ADDRESS, MAC);
        // These keep the first context they are given; each test has a new application.
        for (Class<?> type : new Class<?>[]{NetHelper.class, CommandManager.class, LocalBroadcastManager.class}) {
            // LocalBroadcastManager keeps its singleton in mInstance and the other two keep their
            // context in mContext; clearing each static field makes them take this test's
            // application next time. A renamed field makes getDeclaredField throw, and the setup
            // fails.
            Field first = type.getDeclaredField(type == LocalBroadcastManager.class ? "mInstance" : "mContext");
            first.setAccessible(true);
            first.set(null, null);
        }
        // Registered after the reset, so it binds to this application's fresh
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).registerReceiver(watchInput, new IntentFilter(BleService.DATA_RECEIVED_FROM_ACTIVITY));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // The service exists only in tests that connected a watch.
        if (service != null) {
            service.destroy();
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(watchInput);
        AppApplication.isConnected = false;
    }

    /** The app's start, logged in: the launcher opens the main screen with the home cards. */
    private MainActivity openMain() {
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class));
        idle(Duration.ofSeconds(2));
        // From here frames come only when the test lets time pass: the measure screens animate
        // without end, which would otherwise run the clock through each measure.
        ShadowChoreographer.setPaused(true);
        // The launcher's started intent opens the main screen.
        return (MainActivity) next(splash);
    }

    /** Opens the activity the given one started last. */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        T activity = controller.setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** The watch: BleService (started by the launcher) connects over the shadowed GATT. */
    private void connectWatch() throws Exception {
        // Creates the service directly and connects it to MAC; the GATT it made is read back from
        // its private field so the test can drive its callbacks.
        service = Robolectric.buildService(BleService.class).create();
        service.get().initialize();
        service.get().connect(MAC, false);
        Field f = BleService.class.getDeclaredField("mBluetoothGatt");
        f.setAccessible(true);
        gatt = (BluetoothGatt) f.get(service.get());
        // A primary service with one notify and one write characteristic under random UUIDs;
        // watchSends puts its packets on the notify one.
        BluetoothGattService watch = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        watch.addCharacteristic(notify);
        watch.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(gatt).addDiscoverableService(watch);
        // Fires the connected callback; once the looper runs, the app must report isConnected.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        idle(Duration.ZERO);
        assertTrue(AppApplication.isConnected);
        // Drops anything sent while connecting, so sent holds only measure traffic.
        sent.clear();
    }

    /** The watch sends a reading (packet 0x51, type, value(s) from byte 7). */
    private void watchSends(int type, int... values) {
        // Bytes 2 to 6 stay zero and values go from byte 7: watchSends(0x14, 125, 82) makes nine
        // bytes with 125 and 82 at 7 and 8. The byte cast keeps the low 8 bits, so 200 would
        // arrive as -56.
        byte[] packet = new byte[7 + values.length];
        packet[0] = 0x51;
        packet[1] = (byte) type;
        for (int i = 0; i < values.length; i++) {
            packet[7 + i] = (byte) values[i];
        }
        notify.setValue(packet);
        // Delivers the packet as a notification on the notify characteristic, then runs the
        // handling that was posted.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        idle(Duration.ZERO);
    }

    /**
     * The exact command the tests expect the app to send to start (on = 1) or stop (on = 0) a
     * measure with the given code, compared whole against sent.
     */
    private static byte[] measure(int code, int on) {
        return new byte[]{(byte) 0xab, 0, 4, (byte) 0xff, 0x31, (byte) code, (byte) on};
    }

    private static void idle(Duration duration) {
        // Every call runs 20 ms past the given duration, so even idle(Duration.ZERO) moves the
        // looper clock by 20 ms and runs the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(duration.plusMillis(20));
    }

    /** Lets the measure time pass at once (without drawing every animation frame on the way). */
    private static void after(long millis) {
        // Advances the clock by the whole measure time in one step and then idles, so every task
        // due in that span runs in one pass.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idle(Duration.ZERO);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /** Waits for the screens' database reads (AsyncTask) to come back. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of a 20 ms real sleep plus a looper idle, about 10 s, then checks the
        // condition once more so that a timeout fails as an assertion.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        assertTrue(condition.call());
    }

    /** Taps the single-measure button and answers the notice (know or don't remind again). */
    private void measureOnce(Activity screen, int answer) {
        screen.findViewById(R.id.button1).performClick();
        // The button starts the notice for a result; the notice is opened with that intent and
        // answered, and its result is handed to the screen with receiveResult.
        Intent notice = shadowOf(screen).getNextStartedActivityForResult().intent;
        RemindActivity remind = open(Robolectric.buildActivity(RemindActivity.class, notice));
        remind.findViewById(answer).performClick();
        // Either answer must close the notice.
        assertTrue(remind.isFinishing());
        shadowOf(screen).receiveResult(notice, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        idle(Duration.ZERO);
    }

    /** The value rows of a measure screen's history list. */
    private static List<String> history(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recy);
        List<String> rows = new ArrayList<>();
        // Starts at position 1, skipping the list's first item; each row is created and bound by
        // hand, since the list is not laid out, and its data text is read.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.data)).getText().toString());
        }
        return rows;
    }

    /** The big value on a measure screen (list rows use the same id). */
    private static String value(Activity screen) {
        // Searches under linear3 first, because the history rows use the same data id.
        return ((TextView) screen.findViewById(R.id.linear3).findViewById(R.id.data)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The heart-rate card opens the screen; after the notice a single measure runs 30 s. */
    @Test
    public void heartRateFromWatchShowsAndLandsInHistory() throws Exception {
        MainActivity main = openMain();
        connectWatch();
        main.findViewById(R.id.home_heart_rate_view).performClick();
        Activity screen = next(main);
        assertTrue(screen instanceof HeartRateActivity);

        measureOnce(screen, R.id.remind_know);
        // The start command goes out through the local broadcast and is also the latest write on
        // the GATT.
        assertArrayEquals(measure(9, 1), sent.get(0));
        assertArrayEquals(measure(9, 1), shadowOf(gatt).getLatestWrittenBytes());
        // A reading of 72 shows at once, then appears as the single history row once the database
        // read returns.
        watchSends(0x11, 72);
        assertEquals("72", value(screen));
        until(() -> history(screen).equals(List.of("72")));

        // After the heart-rate measure time the stop command is the last one sent, and the button
        // shows again.
        after(AppApplication.HR_MEASURE_TIME);
        assertArrayEquals(measure(9, 0), sent.get(sent.size() - 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button1).getVisibility());
    }

    /** Systolic/diastolic from the watch; "don't remind again" skips the notice next time. */
    @Test
    public void bloodPressureFromWatchShowsAndLandsInHistory() throws Exception {
        MainActivity main = openMain();
        connectWatch();
        main.findViewById(R.id.home_blood_pressure_view).performClick();
        Activity screen = next(main);
        assertTrue(screen instanceof BloodPressureActivity);

        // Answered with remind_no; later a direct press of button1 must send the start command
        // with no notice in between.
        measureOnce(screen, R.id.remind_no);
        assertArrayEquals(measure(0x21, 1), sent.get(0));
        // Two values in one packet, shown as "125/82" in the order sent.
        watchSends(0x14, 125, 82);
        until(() -> value(screen).equals("125/82"));
        until(() -> history(screen).equals(List.of("125/82")));

        // This measure ends after 30 s.
        after(30000);
        assertArrayEquals(measure(0x21, 0), sent.get(sent.size() - 1));
        click(screen, R.id.button1);
        assertArrayEquals(measure(0x21, 1), sent.get(sent.size() - 1));
    }

    /** Blood oxygen from the watch, kept for this watch's address. */
    @Test
    public void bloodOxygenFromWatchShowsAndLandsInHistory() throws Exception {
        MainActivity main = openMain();
        connectWatch();
        main.findViewById(R.id.home_blood_oxygen_view).performClick();
        Activity screen = next(main);
        assertTrue(screen instanceof BloodOxActivity);

        measureOnce(screen, R.id.remind_know);
        assertArrayEquals(measure(0x11, 1), sent.get(0));
        watchSends(0x12, 97);
        assertEquals("97%", value(screen));
        until(() -> history(screen).equals(List.of("97")));
        // The stored row carries the address put under SPUtils.DEVICE_ADDRESS in setUp.
        assertEquals(MAC, DataSupport.findLast(DBModel.class).getMacAddress());

        after(AppApplication.BO_MEASURE_TIME);
        assertArrayEquals(measure(0x11, 0), sent.get(sent.size() - 1));
    }

    /** The home screen's "measure" opens one-key measure; the watch's readings fill it. */
    @Test
    public void oneKeyMeasureFillsAllFour() throws Exception {
        // A stored tiredness row for this watch, one hour old, with value 40 and type 2; the
        // one-key screen is expected to show it as mild_tired.
        DBModel tired = new DBModel();
        tired.setMacAddress(MAC);
        tired.setTiredValue(40);
        tired.setTiredType(2);
        tired.setTimeInMillis(System.currentTimeMillis() - 3600000);
        tired.save();
        MainActivity main = openMain();
        connectWatch();
        CommonTopBar bar = main.findViewById(R.id.common_top_bar);
        // The top bar's right text is the home screen's entry to one-key measure.
        bar.mRightText.performClick();
        Activity screen = next(main);
        assertTrue(screen instanceof MeasureActivity);

        click(screen, R.id.tv_one_key_measure);
        // One click must send exactly one command.
        assertEquals(1, sent.size());
        assertEquals(app.getString(R.string.measuring), text(screen, R.id.tv_one_key_measure));
        // Three readings in turn fill heart rate, blood pressure and oxygen; the oxygen row is
        // awaited because it comes last.
        watchSends(0x11, 75);
        watchSends(0x14, 118, 79);
        watchSends(0x12, 98);
        until(() -> text(screen, R.id.tv_blood_oxygen).contains("98"));
        assertEquals(app.getString(R.string.heart_rate) + "75bpm", text(screen, R.id.tv_heart_rate));
        assertEquals(app.getString(R.string.blood_pressure) + "118/79" + app.getString(R.string.blood_pressure_unit),
                text(screen, R.id.tv_blood_pressure));
        assertEquals(app.getString(R.string.blood_oxygen) + "98%", text(screen, R.id.tv_blood_oxygen));
        assertEquals(app.getString(R.string.tired) + ": " + app.getString(R.string.mild_tired), text(screen, R.id.tv_tired));
        assertEquals(app.getString(R.string.measure_succeed), text(screen, R.id.tv_one_key_measure));

        // After the one-key time exactly one more command has been sent, and the button is enabled
        // again.
        after(AppApplication.ONCE_KEY_MEASURE_TIME);
        assertEquals(2, sent.size());
        assertTrue(screen.findViewById(R.id.tv_one_key_measure).isEnabled());
    }

    /** The tiredness card shows the newest stored value and its state, all in the list. */
    @Test
    public void tirednessShowsLatestStoredValueAndState() throws Exception {
        long now = System.currentTimeMillis();
        // Rows of {value, type, age in ms}: 25 with type 1 two hours old, and 65 with type 3 ten
        // minutes old. The screen must show the newer as middle_tired and list it before the older
        // no_tired.
        int[][] stored = {{25, 1, 7200000}, {65, 3, 600000}};
        for (int[] s : stored) {
            DBModel m = new DBModel();
            m.setTiredValue(s[0]);
            m.setTiredType(s[1]);
            m.setTimeInMillis(now - s[2]);
            m.save();
        }
        MainActivity main = openMain();
        main.findViewById(R.id.home_tired_view).performClick();
        Activity screen = next(main);
        assertTrue(screen instanceof TireActivity);
        until(() -> value(screen).equals(app.getString(R.string.middle_tired)));
        until(() -> history(screen).equals(List.of(app.getString(R.string.middle_tired), app.getString(R.string.no_tired))));
    }

    /** Without a connected watch every measure shows please_link_band and sends nothing. */
    @Test
    public void withoutWatchMeasuresShowMessageAndSendNothing() throws Exception {
        // The "remind" flag is stored as false, and each click below is expected to give the toast
        // straight away.
        SPUtils.putBoolean(app, "remind", false);
        String message = app.getString(R.string.please_link_band);
        MainActivity main = openMain();
        // Pairs of a home card and a button on the screen it opens; the tiredness screen is
        // checked with button1 only.
        int[][] cards = {{R.id.home_heart_rate_view, R.id.button1}, {R.id.home_heart_rate_view, R.id.botton2},
                {R.id.home_blood_pressure_view, R.id.button1}, {R.id.home_blood_pressure_view, R.id.botton2},
                {R.id.home_blood_oxygen_view, R.id.button1}, {R.id.home_blood_oxygen_view, R.id.botton2},
                {R.id.home_tired_view, R.id.button1}};
        for (int[] card : cards) {
            main.findViewById(card[0]).performClick();
            Activity screen = next(main);
            // Resetting toasts before each click makes sure the toast read belongs to this click.
            ShadowToast.reset();
            screen.findViewById(card[1]).performClick();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        ((CommonTopBar) main.findViewById(R.id.common_top_bar)).mRightText.performClick();
        Activity oneKey = next(main);
        ShadowToast.reset();
        oneKey.findViewById(R.id.tv_one_key_measure).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A minute of clock time passes, and still no command may have been broadcast.
        after(60000);
        assertEquals(0, sent.size());
    }
}
