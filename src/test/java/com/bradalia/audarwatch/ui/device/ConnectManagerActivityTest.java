/*
 * Checks unbinding from the connection manager: a watch is connected through BleService, the
 * device screen is reached as a guest, and the server is told the watch belongs to that guest's
 * token. Confirming the disconnect dialog must clear the stored address, mark the app
 * disconnected, open the guide and finish the screens behind it, and the server's reply is then
 * looked for in the log.
 */
package com.bradalia.audarwatch.ui.device;

import static com.bradalia.audarwatch.ui.device.DeviceManageActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The connection manager unbinds the watch and leads to the pairing guide. */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerActivityTest {

    @Test
    public void unbindClearsTheAddressAndShowsTheGuide() throws Exception {
        int port = TestSupport.startServer();
        String mac = "AA:BB:CC:DD:EE:03";
        // false selects the BleService path; the flag is static, so another test may have left it
        // set.
        AppApplication.isecgband = false;
        DeviceManageActivityTest.connectWatch(mac);
        Activity manage = DeviceManageActivityTest.openDeviceManage();
        // The address the connection manager shows and the unbind clears.
        SPUtils.putString(manage, SPUtils.DEVICE_ADDRESS, mac);
        // the watch as bound on the server (what pairing does)
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/app/user/add_mac")
                .post(new FormBody.Builder().add("token", SPUtils.getString(manage, SPUtils.TOKEN))
                        .add("mac", mac).build()).build()).execute().close();

        click(manage.findViewById(R.id.item_connect_manage));
        Activity connect = DeviceManageActivityTest.next(manage);
        assertEquals(mac, ((TextView) connect.findViewById(R.id.tv_device_name)).getText().toString());
        // The button asks for confirmation; the dialog's confirm text is clicked.
        click(connect.findViewById(R.id.tv_disconnect_band));
        DeviceManageActivityTest.clickText(ShadowDialog.getLatestDialog(), connect.getString(R.string.base_sure));

        assertEquals("", SPUtils.getString(connect, SPUtils.DEVICE_ADDRESS));
        assertFalse(AppApplication.isConnected);
        assertEquals(GuiderActivity.class.getName(),
                shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        // MainActivity.instance is the main screen openDeviceManage passed through; it must be
        // finishing as well.
        assertTrue(connect.isFinishing() && manage.isFinishing() && MainActivity.instance.isFinishing());
        // The unbind reply is logged under this tag; polled because the line may appear after the
        // click returns.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("dasgas132213213").stream()
                .anyMatch(log -> log.msg.contains("status='1'")));
    }
}
