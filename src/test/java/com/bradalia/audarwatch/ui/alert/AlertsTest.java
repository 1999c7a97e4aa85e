/*
 * Robolectric tests checking that alert settings and events turn into commands for the watch.
 * `setUp` registers a local broadcast receiver that copies the byte array of every outgoing
 * command into `sent`, so each test drives a screen, the notification listener or a phone-state
 * broadcast and compares the frames that arrive. Screens are reached as a user would: device
 * management, then the smart-alert hub, then an entry, with `open` building each started activity.
 * `pick` turns the picker wheels by touch, and `save` presses the top bar's right-hand text.
 */
package com.bradalia.audarwatch.ui.alert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.chignon.BroadcastData;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.AlertModel;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.bradalia.audarwatch.service.AlertService;
import com.bradalia.audarwatch.ui.device.DeviceManageActivity;
import com.het.comres.widget.CommonTopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The smart alerts hub, app notifications, calls, alarm clocks and reminders reach the watch. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Frames arrive in order; tests read the last one or clear the list first.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // CommandManager keeps the first Context it is given; start it on this test's application.
        for (String name : new String[]{"mContext", "instance"}) {
            Field field = CommandManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        CommandManager.getInstance(app);
        // A click's debounce is lifted by a posted task that an earlier test's looper reset may drop.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Set to true so that this test's first click is not ignored.
        debounce.set(null, true);
        // The expected frames below are the ones sent with these static settings: connected,
        // `isecgband` false and `band_type` 0.
        AppApplication.isConnected = true;
        AppApplication.isecgband = false;
        AppApplication.band_type = 0;
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra holds a `BroadcastData` whose data is cast to a byte array.
                sent.add((byte[]) ((BroadcastData) intent.getSerializableExtra("com.bradalia.pulse.le.EXTRA_DATA")).data);
            }
        }, new IntentFilter("co.megachps.chignonmonitor.DATA_RECEIVED_FROM_ACTIVITY"));
    }

    /** Device management -> smart alerts -> the entry clicked. */
    private Activity smartAlert(int entry) throws Exception {
        Activity manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        // Applies `open` twice: first the smart-alert item on the device screen, then the chosen
        // entry on the hub.
        return open(open(manage, R.id.item_smart_alert), entry);
    }

    /**
     * Clicks, takes the intent just started and builds that activity with it.
     */
    private static Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main thread before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity) {
        click(((CommonTopBar) activity.findViewById(R.id.common_top_bar)).mRightText);
    }

    /** Drags the wheel until the item is in the middle. */
    private static void pick(Activity activity, int id, int item) {
        LoopView wheel = activity.findViewById(id);
        // Each wheel item is taken as 36 scaled pixels tall. Moving the finger up by (item −
        // current) items brings the item to the middle. From item 0 to 7 at density 1 the finger
        // goes from 1000 to 748.
        float step = 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        float y = 1000 - (item - wheel.getCurrentItem()) * step;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps only the low 8 bits, so 0xff becomes -1 and a char becomes its code.
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static StatusBarNotification posted(String pkg, String ticker) {
        Notification n = new Notification();
        n.tickerText = ticker;
        // The package is used both as the package and as the op package, with id 1 and the current
        // user.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0);
    }

    @Test
    public void chosenAppsNotificationReachesWatch() throws Exception {
        // Lists `AlertService` as an enabled notification listener, so the screen finds access
        // granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.bradalia.audarwatch/com.bradalia.audarwatch.service.AlertService");
        Activity appAlert = smartAlert(R.id.tv_app_alert);
        // All switches start on with notification access granted: turn WhatsApp off.
        click(appAlert.findViewById(R.id.ir_whatsapp_noti));
        assertArrayEquals(bytes(0xab, 0, 5, 0xff, 0x72, 0x80, 10, 0), sent.get(sent.size() - 1));
        // KakaoTalk has its own code, the one its notifications go out with.
        click(appAlert.findViewById(R.id.ir_kakaotalk));
        assertArrayEquals(bytes(0xab, 0, 5, 0xff, 0x72, 0x80, 20, 0), sent.get(sent.size() - 1));
        // Cleared so that only frames from the posted notifications are counted.
        sent.clear();

        // The system binds the listener the manifest declares.
        ResolveInfo listener = app.getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(AlertService.class.getName(), listener.serviceInfo.name);
        AlertService service = Robolectric.buildService(AlertService.class).create().get();
        // Two notifications are posted, and the second comes from the package switched off above.
        // Only the first should produce a frame, carrying "Hi".
        service.onNotificationPosted(posted("com.tencent.mm", "Hi"));
        service.onNotificationPosted(posted("com.whatsapp", "Hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertArrayEquals(bytes(0xab, 0, 7, 0xff, 0x72, 0x80, 9, 2, 'H', 'i'), sent.get(0));
    }

    /**
     * Answers a query whose last path segment is the test number with one row holding the name;
     * any other number gets an empty cursor. The row has one value, so it fits a projection of
     * exactly one column.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            if (uri.getLastPathSegment().equals("5550100")) {
                cursor.addRow(new Object[]{"Ann"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void incomingCallWithAlertOnReachesWatch() {
        // Registered under the contacts authority, so looking up the caller's number reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // The telephony state must read as ringing when the phone-state broadcast arrives.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("incoming_number", "5550100"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        // The frame carries the name the provider returned for the number, not the number itself.
        assertArrayEquals(bytes(0xab, 0, 8, 0xff, 0x72, 0x80, 1, 2, 'A', 'n', 'n'), sent.get(0));
    }

    @Test
    public void alarmWithCustomDaysIsListedStoredAndSent() throws Exception {
        Activity clocks = smartAlert(R.id.tv_clock_alert);
        Activity setting = open(clocks, R.id.iv_add_clock);
        pick(setting, R.id.hours, 7);
        pick(setting, R.id.mins, 15);
        click(setting.findViewById(R.id.il_custom));
        // The custom-days screen is started for a result. The test builds it from that intent and
        // hands its result back with `receiveResult`.
        Intent forCustom = shadowOf(setting).getNextStartedActivityForResult().intent;
        Activity custom = Robolectric.buildActivity(CustomActivity.class, forCustom).setup().get();
        for (int id : new int[]{R.id.cb_monday, R.id.cb_wednesday, R.id.cb_friday}) {
            ((CheckBox) custom.findViewById(id)).setChecked(true);
        }
        save(custom);
        // Delivers the custom screen's result code and data to the setting screen, as the system
        // would on return.
        shadowOf(setting).receiveResult(forCustom, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        save(setting);
        assertTrue(setting.isFinishing());

        AlertModel stored = DataSupport.findLast(AlertModel.class);
        assertEquals(7, stored.getHour());
        assertEquals(15, stored.getMinute());
        // 0x15 is the repeat value the test expects for Monday, Wednesday and Friday.
        assertEquals(0x15, stored.getRepeat());
        assertArrayEquals(bytes(0xab, 0, 8, 0xff, 0x73, 0x80, 0, 1, 7, 15, 0x15), sent.get(sent.size() - 1));

        // The list is checked after a new `onResume`, the point at which it is expected to show
        // the stored alarm.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(clocks);
        ListView list = clocks.findViewById(R.id.lv_clock);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:15", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals(clocks.getString(R.string.custom), ((TextView) row.findViewById(R.id.mode)).getText().toString());

        // Custom cancelled before any day is picked: the alarm rings Monday to Friday.
        Activity other = open(clocks, R.id.iv_add_clock);
        click(other.findViewById(R.id.il_custom));
        // Cancelling returns no data, so no day set reaches the setting screen.
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        save(other);
        // 31 is the repeat value expected for Monday to Friday.
        assertEquals(31, DataSupport.findLast(AlertModel.class).getRepeat());
    }

    @Test
    public void sedentaryReminderTimesReachWatch() throws Exception {
        Activity sit = smartAlert(R.id.tv_sedentariness_alert);
        // The first radio option is expected to be selected when the screen opens.
        assertTrue(((RadioButton) sit.findViewById(R.id.radio_1)).isChecked());
        click(sit.findViewById(R.id.ir_noti_on));
        // Only the hour wheels turn: the minutes are the 00 the minute wheel shows.
        click(sit.findViewById(R.id.rt_start));
        pick(sit, R.id.time_h, 10);
        // Start and end both use the same `time_h` wheel: whichever row was clicked last receives
        // the picked hour.
        click(sit.findViewById(R.id.rt_end));
        pick(sit, R.id.time_h, 18);
        assertEquals("10:00", ((TextView) sit.findViewById(R.id.tv_time_start)).getText().toString());
        save(sit);
        assertArrayEquals(bytes(0xab, 0, 8, 0xff, 0x75, 0x80, 1, 10, 0, 18, 0), sent.get(sent.size() - 1));
    }
}
