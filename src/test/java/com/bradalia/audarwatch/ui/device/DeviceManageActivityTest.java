/*
 * Checks that settings on the device screen reach the watch: as GATT writes through BleService for
 * a regular band, and as calls on the bracelet SDK for an ECG band. Its public static helpers also
 * serve ConnectManagerActivityTest. connectWatch connects a watch through a fresh BleService, and
 * openDeviceManage walks splash, skip-login and the drawer. next builds whatever activity was
 * started last, and click and clickText press views and drain the main looper.
 */
package com.bradalia.audarwatch.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.widget.HeightDialog;
import com.bradalia.audarwatch.utils.SPUtils;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

/** Settings changed on the device screen reach the watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {

    @Test
    public void timedMeasureIntervalAndSwitchAreWrittenToTheWatch() throws Exception {
        TestSupport.startServer();
        // The static band flags select the BleService path with band type 0.
        AppApplication.isecgband = false;
        AppApplication.band_type = 0;
        ShadowBluetoothGatt watch = connectWatch("AA:BB:CC:DD:EE:01");
        Activity manage = openDeviceManage();

        click(manage.findViewById(R.id.ir_on_time_measure));
        // The click opens a HeightDialog; its wheel is set to the third item.
        HeightDialog dialog = (HeightDialog) ShadowDialog.getLatestDialog();
        dialog.wheelViewSecond.setCurrentItem(2);
        click(dialog.findViewById(R.id.loopview_save));
        // Item index 2 is saved as "3".
        assertEquals("3", SPUtils.getString(manage, SPUtils.KERITIME));

        // The switch icon inside the same row; getLatestWrittenBytes then holds the last command
        // written to the watch.
        click(manage.findViewById(R.id.ir_on_time_measure).findViewById(R.id.iv_common_right));
        assertArrayEquals(new byte[]{(byte) 0xab, 0x00, 0x05, (byte) 0xff, 0x78, (byte) 0x80, 1, 3},
                watch.getLatestWrittenBytes());
        assertTrue(SPUtils.getBoolean(manage, "onTimeMeasureSwitch"));
    }

    @Test
    public void ecgBandSettingsGoThroughTheSdk() throws Exception {
        AppApplication.isecgband = true;
        // No connection is reported, so these settings go only to the SDK object.
        AppApplication.isConnected = false;
        ZhBraceletService sdk = AppApplication.getZhBraceletService();
        // The SDK object is static and shared across tests, so the count is compared with its
        // value before the clicks.
        int found = sdk.findDeviceCount;
        Activity manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();

        click(manage.findViewById(R.id.item_find_band));
        click(manage.findViewById(R.id.ir_up_lightscreen));
        click(manage.findViewById(R.id.ir_up_changescreen));
        // One find-band call; the light-screen switch leaves taiWan false and its saved value off,
        // and the change-screen switch sets zhuanWan.
        assertEquals(found + 1, sdk.findDeviceCount);
        assertFalse(sdk.taiWan);
        assertTrue(sdk.zhuanWan);
        assertFalse(SPUtils.getBoolean(manage, "upLightScreenSwitch", true));
    }

    /** Launcher, skip-login, then the drawer's device entry; returns the device screen. */
    public static Activity openDeviceManage() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = next(splash);
        click(login.findViewById(R.id.login_tv_skip));
        // peek leaves the intent in place for next to take.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        click(main.findViewById(R.id.tv_device_manage));
        return next(main);
    }

    /** Builds the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Built by class name from the intent; asSubclass fails if it is not an activity, and a
        // missing intent throws NullPointerException.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Clicks the view in the dialog whose text is the given one. */
    public static void clickText(Dialog dialog, CharSequence text) {
        // Searches the dialog's whole view tree; if no text matches, view is null and click
        // throws.
        View view = find(dialog.getWindow().getDecorView(), text.toString());
        click(view);
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables clicks through it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first in child order; the first TextView whose whole text equals the target wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A watch with one notify and one write characteristic, connected through BleService. */
    public static ShadowBluetoothGatt connectWatch(String address) {
        // A new, unbound BleService; initialize comes before connect, which opens the GATT the
        // shadow records.
        BleService service = Robolectric.buildService(BleService.class).create().get();
        service.initialize();
        service.connect(address, false);
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
                .getBluetoothGatts().iterator().next();
        // Random UUIDs: only the properties of the two characteristics are fixed.
        BluetoothGattService watch = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        watch.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        watch.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(gatt).addDiscoverableService(watch);
        shadowOf(gatt).notifyConnection(address);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow is returned so tests can read what the app wrote.
        return shadowOf(gatt);
    }
}
