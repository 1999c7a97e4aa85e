/*
 * Checks the firmware update screen against the server started by TestSupport. offerVersion13To
 * puts an update file on the server and sets the band's static state in AppApplication, and the
 * screen then compares the two versions. A newer server version, once confirmed, leads to a
 * started DfuService whose extras name the band address saved in preferences and a downloaded file
 * with the expected bytes. An equal version only shows a toast. The last test opens the DFU
 * notification's activity and checks that it starts the update screen for the same address.
 */
package com.bradalia.audarwatch.ui.set;

import static com.bradalia.audarwatch.ui.device.DeviceManageActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.service.DfuService;
import com.bradalia.audarwatch.ui.device.DeviceManageActivityTest;
import com.bradalia.audarwatch.ui.dfu.NotificationActivity;
import com.bradalia.audarwatch.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import no.nordicsemi.android.dfu.DfuBaseService;

/** Firmware update from the server replacement through Nordic DFU. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateActivityTest {

    /**
     * Content of the update file placed on the server; the downloaded copy must equal it byte for
     * byte.
     */
    private static final byte[] FIRMWARE = {0x50, 0x4b, 0x05, 0x06, 1, 2, 3};

    /** The server offers EMBI 1.3; the ECG band reports the given version. */
    private static void offerVersion13To(String bandVersion) throws Exception {
        TestSupport.startServer();
        TestSupport.FIRMWARE_DIR.mkdirs();
        Files.write(new File(TestSupport.FIRMWARE_DIR, "EMBI-1.3.zip").toPath(), FIRMWARE);
        // These static fields persist across tests, so each caller sets all of them; inDfu is
        // cleared so that a later true value can only come from this update.
        AppApplication.isecgband = true;
        AppApplication.ecgversionname = bandVersion;
        AppApplication.ecgversiontype = 229;
        AppApplication.getZhBraceletService().inDfu = false;
    }

    @Test
    public void newerVersionIsDownloadedAndSentToDfu() throws Exception {
        offerVersion13To("V1.2");
        Activity manage = DeviceManageActivityTest.openDeviceManage();
        // The band address saved in preferences is the one the DFU service must receive.
        SPUtils.putString(manage, SPUtils.DEVICE_ADDRESS, "AA:BB:CC:DD:EE:04");
        click(manage.findViewById(R.id.item_version_update));
        Activity update = DeviceManageActivityTest.next(manage);
        View button = update.findViewById(R.id.bt_update);
        TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE);
        // The test waits for the update button and then checks that the server's 1.3 is shown
        // against the band's V1.2.
        assertEquals("1.3", ((TextView) update.findViewById(R.id.tv_latest_version)).getText().toString());

        click(button);
        DeviceManageActivityTest.clickText(ShadowDialog.getLatestDialog(), update.getString(android.R.string.ok));
        Application app = update.getApplication();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] dfu = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent started;
            // Started services are drained in order, and only the DfuService intent is kept; any
            // other started service is skipped.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (DfuService.class.getName().equals(started.getComponent().getClassName())) {
                    dfu[0] = started;
                }
            }
            return dfu[0] != null;
        });
        assertEquals("AA:BB:CC:DD:EE:04", dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File file = new File(dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertArrayEquals(FIRMWARE, Files.readAllBytes(file.toPath()));
        assertTrue(AppApplication.getZhBraceletService().inDfu);
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // With the band at V1.3 the versions are equal, so the test expects the last_version toast
        // and an update button that is not visible.
        offerVersion13To("V1.3");
        Activity update = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        TestSupport.waitFor(() -> update.getString(R.string.last_version).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(View.VISIBLE, update.findViewById(R.id.bt_update).getVisibility());
    }

    @Test
    public void dfuNotificationReopensTheUpdateScreen() throws Exception {
        // The intent carries only the address extra.
        Intent fromNotification = new Intent().putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "AA:BB:CC:DD:EE:04");
        Activity activity = Robolectric.buildActivity(NotificationActivity.class, fromNotification).setup().get();
        // the stack is rebuilt under it; the last one started (the top) comes first here
        Intent last = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckUpdateActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:04", last.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The notification activity must be finishing after it starts the update screen.
        assertTrue(activity.isFinishing());
    }
}
