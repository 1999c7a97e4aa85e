/*
 * Runs SplashActivity under Robolectric with no saved login and checks that it starts BleService,
 * then, after two seconds of main-looper time, opens LoginActivity with its email, password and
 * sign-in views visible.
 */
package com.bradalia.audarwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.ui.LoginActivity;
import com.bradalia.audarwatch.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher starts the BLE service and, with no saved login, opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutLoginOpensLoginScreen() throws Exception {
        // The server must be started before the activity is built so that the app's base URLs
        // point at it.
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent service = shadowOf(splash.getApplication()).getNextStartedService();
        assertEquals(BleService.class.getName(), service.getComponent().getClassName());

        // This advances the paused main looper's clock by two seconds, so posted tasks due by then
        // run; the next activity is expected only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent keeps any extras the splash screen passed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        for (int id : new int[]{R.id.email, R.id.password, R.id.email_sign_in_button}) {
            View view = login.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}
