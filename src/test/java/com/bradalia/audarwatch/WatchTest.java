/*
 * Drives the watch flow end to end in Robolectric against a local HTTP server. setUp registers and
 * logs in a fresh account, resets static singletons, makes Bluetooth usable and binds BleService
 * so activities reach the test's instance. Each test calls scanAndChoose to walk from the guide
 * screen to a clicked scan result. It then either feeds the bracelet SDK's connection or uses
 * connectOverGatt and send to play the watch over GATT, and checks preferences, the LitePal tables
 * and the server's own view through post. Activities built by open are recorded so tearDown
 * destroys them before the service and the static band state are reset.
 */
package com.bradalia.audarwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradalia.audarwatch.bean.MacAddressBean;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.net.NetHelper;
import com.bradalia.audarwatch.net.NotUploadedDBModel;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.utils.SPUtils;

import org.json.JSONObject;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ReplacementServer;

/**
 * A watch found by the LE scan is bound (bracelet SDK or BleService), and what it
 * sends through BleService is saved, shown on the home card and uploaded. The test plays the
 * watch: Robolectric's Bluetooth shadows for BleService, the SDK stand-in's feed* methods.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    /**
     * Characteristic UUID shared by connectOverGatt, which adds it to the watch's service, and
     * send, which looks it up to deliver packets; if the two differed, send would get null.
     */
    private static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * One client for every call to the test server; post closes each response it gets.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Every controller built by open, destroyed in tearDown in the order opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceController<BleService> service;
    private Application app;
    /**
     * Root URL of the test server's app endpoints, ending in a slash so post can append a path
     * such as login/login_act.
     */
    private String base;
    /**
     * Token of the account setUp registers; stored in preferences for the app and sent by
     * assertBound and serverHas.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // startServer supplies the port, so base must be built before any post call.
        base = "http://127.0.0.1:" + TestSupport.startServer() + "/app/";
        app = RuntimeEnvironment.getApplication();
        // These keep the first context they are given; each test has a new application.
        for (Class<?> type : new Class<?>[]{NetHelper.class, CommandManager.class, LocalBroadcastManager.class}) {
            // LocalBroadcastManager keeps its singleton in mInstance, the other two keep their
            // context in mContext; passing null as the target works only because these fields are
            // static, and clearing them makes the next use pick up the current application.
            Field first = type.getDeclaredField(type == LocalBroadcastManager.class ? "mInstance" : "mContext");
            first.setAccessible(true);
            first.set(null, null);
        }
        // A random address gives each test its own account, so registration never collides with an
        // earlier run.
        String email = UUID.randomUUID() + "@watch.example";
        post("login/regist_act", "email", email, "password", "pw123456");
        // Registration's reply is not checked; if the login reply has no token field, getString
        // throws JSONException and setUp fails.
        token = post("login/login_act", "email", email, "password", "pw123456").getString("token");
        SPUtils.putString(app, SPUtils.TOKEN, token);
        SPUtils.putString(app, SPUtils.LOGININ, "1");
        // Runtime permissions, the LE feature flag and an enabled adapter are set up front so the
        // app's scan and GATT calls find Bluetooth usable.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The service SplashActivity starts; binding to it hands out its LocalBinder.
        service = Robolectric.buildService(BleService.class).create();
        // Any bindService call for BleService now receives this instance's binder, so the
        // activities and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.get().onBind(null));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        // The service goes after the activities that were bound to it.
        service.destroy();
        // The watch state is static: leave no band bound for the next test.
        AppApplication.getZhBraceletService().UnBindDevice();
        AppApplication.isecgband = false;
    }

    /** Bracelet SDK path: an ECG band is listed, bound through the SDK, and recorded. */
    @Test
    public void ecgBandBindsThroughSdk() throws Exception {
        String mac = "E0:11:22:33:44:01";
        DeviceListActivity list = scanAndChoose(mac, "ECG-01");
        // Choosing the ECG-01 result hands the device to the SDK rather than BleService:
        // boundDevice already holds the address before any connection is reported.
        assertEquals(mac, AppApplication.getZhBraceletService().boundDevice.getDeviceAddress());

        // feedConnect reports the band as connected; idling the main looper runs the work queued
        // in response before the checks.
        AppApplication.getZhBraceletService().feedConnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertBound(list, mac);
        // The SDK path also records the address under ECG_DEVICE_ADDRESS, beside the
        // DEVICE_ADDRESS that assertBound checks.
        assertEquals(mac, SPUtils.getString(app, SPUtils.ECG_DEVICE_ADDRESS));
        assertEquals("ecg", SPUtils.getString(app, SPUtils.DEVICETYPE));
    }

    /** BleService path: another band is connected over GATT, saved and recorded. */
    @Test
    public void bandBindsThroughBleService() throws Exception {
        String mac = "C0:11:22:33:44:02";
        DeviceListActivity list = scanAndChoose(mac, "KERi-02");
        connectOverGatt(mac);
        assertBound(list, mac);
        assertEquals("keri", SPUtils.getString(app, SPUtils.DEVICETYPE));
        // Exactly one row is expected for this address, so binding must not store it twice.
        assertEquals(1, DataSupport.where("macAddress = ?", mac).find(MacAddressBean.class).size());
    }

    /** A heart rate the watch sends lands in the database, on the home card and the server; so does a blood pressure. */
    @Test
    public void heartRateFromWatchIsSavedShownAndUploaded() throws Exception {
        String mac = "C0:11:22:33:44:03";
        DeviceListActivity list = scanAndChoose(mac, "KERi-03");
        BluetoothGatt gatt = connectOverGatt(mac);
        // Back from the setup screen opened after binding leads to the main screen.
        Activity settings = open(SettingActivity.class, shadowOf(list).getNextStartedActivity());
        settings.onBackPressed();
        Activity main = open(MainActivity.class, shadowOf(settings).getNextStartedActivity());

        // Byte 7 carries 150; send casts it to the signed byte -106, so the app must read it
        // unsigned for 150 to show up below.
        send(gatt, 0x51, 0x11, 0, 0, 0, 0, 0, 150);
        TestSupport.waitFor(() -> DataSupport.where("heartRate = 150 and macAddress = ?", mac).find(DBModel.class).size() == 1);
        // The row exists first; one more second of looper time lets delayed home-card updates run
        // before the text is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView value = main.findViewById(R.id.home_heart_rate_value);
        TestSupport.waitFor(() -> value.getText().toString().contains("150"));
        // serverHas matches a JSON fragment in the account's history, so the reading must reach
        // the server with its value as a string.
        TestSupport.waitFor(() -> serverHas("\"heartrate\":\"150\""));
        // Blood pressure kind 0x14: systolic 125 in byte 7, diastolic 82 in byte 8.
        send(gatt, 0x51, 0x14, 0, 0, 0, 0, 0, 125, 82);
        TestSupport.waitFor(() -> serverHas("\"systolic\":\"125\"") && serverHas("\"diastolic\":\"82\""));
    }

    /** With the server down a reading is kept, and sent when the next one comes. */
    @Test
    public void failedUploadIsKeptAndSentLater() throws Exception {
        String mac = "C0:11:22:33:44:04";
        scanAndChoose(mac, "KERi-04");
        BluetoothGatt gatt = connectOverGatt(mac);
        // The port is needed to stop the server; the finally restarts it even if the wait below
        // fails, leaving it up for post and later tests.
        int port = TestSupport.startServer();
        ReplacementServer.stop(port);
        try {
            send(gatt, 0x51, 0x11, 0, 0, 0, 0, 0, 75);
            // With the server stopped the reading is queued in NotUploadedDBModel instead of being
            // lost.
            TestSupport.waitFor(() -> DataSupport.count(NotUploadedDBModel.class) == 1);
        } finally {
            ReplacementServer.start(port);
        }
        // The next packet: 1000 steps (00 03 e8), no calories or sleep.
        send(gatt, 0x51, 0x08, 0x00, 0x03, 0xe8, 0, 0, 0, 0, 0, 0, 0, 0);
        // Uploading this packet also sends the queued heart rate, emptying the table; both values
        // must then be in the history.
        TestSupport.waitFor(() -> DataSupport.count(NotUploadedDBModel.class) == 0);
        TestSupport.waitFor(() -> serverHas("\"heartrate\":\"75\"") && serverHas("\"step\":\"1000\""));
    }

    /** From the guide screen to the device list; the scan finds the watch and the user picks it. */
    private DeviceListActivity scanAndChoose(String mac, String name) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // The name set here is what the list shows and what the click below searches for.
        shadowOf(device).setName(name);
        Activity guider = open(GuiderActivity.class, null);
        guider.findViewById(R.id.bt_guider_connect).performClick();
        DeviceListActivity list = open(DeviceListActivity.class, shadowOf(guider).getNextStartedActivity());
        // Idling lets the device list start its LE scan, and getSingleLeScanCallback expects
        // exactly one registered callback.
        shadowOf(Looper.getMainLooper()).idle();
        // The device is reported at RSSI -60 with an empty scan record; only its name and address
        // matter to the checks.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = list.findViewById(R.id.lv_devices);
        // populateItems makes the ListView build its item views so their text can be searched and
        // clicked.
        shadowOf(devices).populateItems();
        assertNotNull(shadowOf(devices).findItemContainingText(name));
        shadowOf(devices).clickFirstItemContainingText(name);
        return list;
    }

    /** The watch answers BleService's GATT connection and offers its notify/write service. */
    private BluetoothGatt connectOverGatt(String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // get(0) is the first GATT opened to this device, the one the app created when the result
        // was clicked.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService watch = new BluetoothGattService(
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        watch.addCharacteristic(notify);
        watch.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // Registered before notifyConnection so the service discovery that follows the connection
        // finds the watch's service.
        shadowOf(gatt).addDiscoverableService(watch);
        // Reports the connection to the app's GATT callback; idling then runs what the app queued
        // in response.
        shadowOf(gatt).notifyConnection(mac);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    /** The watch notifies a packet: 0x51, its kind (0x08 steps, 0x11 heart rate at byte 7), values. */
    private void send(BluetoothGatt gatt, int... packet) {
        // The first service is the one connectOverGatt added, so NOTIFY is found in it.
        BluetoothGattCharacteristic notify = gatt.getServices().get(0).getCharacteristic(NOTIFY);
        byte[] bytes = new byte[packet.length];
        for (int i = 0; i < packet.length; i++) {
            // Values above 127 wrap to negative bytes, as 0xe8 becomes -24.
            bytes[i] = (byte) packet[i];
        }
        notify.setValue(bytes);
        // Calls the app's GATT callback directly, as a notification from the watch would arrive,
        // then idles the looper for its follow-up work.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBound(DeviceListActivity list, String mac) throws Exception {
        // Takes the next started intent: binding must open SettingActivity with FROM naming the
        // device list.
        Intent setting = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(DeviceListActivity.class.getSimpleName(), setting.getStringExtra(SettingActivity.FROM));
        assertEquals(mac, SPUtils.getString(app, SPUtils.DEVICE_ADDRESS));
        // The server knows the watch as this account's: removing it succeeds.
        TestSupport.waitFor(() -> "1".equals(post("user/add_macdelete", "token", token, "mac", mac).getString("status")));
    }

    private boolean serverHas(String reading) throws Exception {
        // historyinfo is read as one string and searched for the fragment, so a match in any
        // record counts.
        return post("user/allData", "token", token).getString("historyinfo").contains(reading);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity to the resumed state; a null intent gets Robolectric's default
        // one.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds alternating names and values; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(base + path).post(form.build()).build();
        // try-with-resources closes the response; a body that is not a JSON object throws
        // JSONException to the caller.
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
