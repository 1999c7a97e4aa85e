/*
 * Robolectric tests, with native graphics, of the main screen reached from the splash screen. Each
 * test first registers a new account on the `TestSupport` server and logs in through
 * LoginActivity's own views. It then starts the splash screen, checks that the main screen is
 * opened, and compares home cards, drawer actions and server state. Every activity built through
 * `open` is kept in `opened` and torn down after each test, so screens from one test do not keep
 * receiving events in the next.
 */
package com.bradalia.audarwatch.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.ui.LoginActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.relative.FamilyHealthActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.view.dialog.CommPrompDialog;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The main screen reached from the start with a saved login, its drawer, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the activities built through `open`, in creation order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Api api;

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The fragments stay registered with EventBus until their screen is destroyed. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Runs each screen through pause, stop and destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Registers an account on the server replacement and logs in with LoginActivity's views. */
    private String login() throws Exception {
        TestSupport.startServer();
        api = Api.getInstance();
        // A random address on each call, so registration never meets an existing account.
        String email = UUID.randomUUID() + "@mail.example";
        // The server reports a successful registration as status "1".
        assertEquals("1", api.regest(email, "secret1", "", "").toBlocking().first().getStatus());
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The login is complete once the stored login flag reads "1"; the token stored with it is
        // returned.
        TestSupport.waitFor(() -> "1".equals(SPUtils.getString(context, SPUtils.LOGININ)));
        return SPUtils.getString(context, SPUtils.TOKEN);
    }

    /** Starts the launcher and follows it to the screen it opens. */
    private Intent startFromSplash() {
        Activity splash = open(SplashActivity.class, null);
        // Advancing the looper two seconds lets the splash screen's delayed start run. The intent
        // returned is the one it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    private MainActivity startMain() {
        Intent next = startFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    private static String text(Activity activity, int card, int id) {
        // Reads a text view inside a given card and trims the surrounding whitespace.
        return ((TextView) activity.findViewById(card).findViewById(id)).getText().toString().trim();
    }

    @Test
    public void homeCardsShowTodaysStoredValues() throws Exception {
        login();
        // One minute in the past, so the reading already counts as stored.
        long now = System.currentTimeMillis() - 60000;
        DBModel reading = new DBModel();
        reading.setTimeInMillis(now);
        reading.setMacAddress("");
        reading.setHeartRate(72);
        reading.setBloodPressure_high(121);
        reading.setBloodPressure_low(79);
        reading.setBloodOxygen(97);
        reading.setTiredValue(40);
        reading.setTiredType(2);
        reading.save();
        StepAndSleepModel day = new StepAndSleepModel();
        day.setTimeInMillis(now);
        day.setStepCount(4321);
        // 300 + 150 = 450 minutes, shown on the sleep card as 07h 30min.
        day.setShallow_sleep_time(300);
        day.setDeep_sleep_time(150);
        day.save();
        // A stored ECG record makes the ECG card's progress view visible.
        new EcgOnlineModle(now, "1,2,3", 1, 0, 0, 0, 0, 0, 70, 120, 80).save();

        MainActivity main = startMain();
        // The step card is polled until filled; the other cards are then read directly.
        TestSupport.waitFor(() -> text(main, R.id.home_step_count_view, R.id.home_step_proj_value).equals("4321"));
        assertEquals("07h 30min", text(main, R.id.home_sleep_view, R.id.home_sleep_proj_value));
        assertEquals("72 bpm", text(main, R.id.home_heart_rate_view, R.id.home_heart_rate_value));
        assertEquals("121/79mmHg", text(main, R.id.home_blood_pressure_view, R.id.home_blood_pressure_value));
        assertEquals("97%", text(main, R.id.home_blood_oxygen_view, R.id.home_blood_oxygen_value));
        // Tired type 2 is shown with the mild-tired string.
        assertEquals(context.getString(R.string.mild_tired), text(main, R.id.home_tired_view, R.id.home_tired_proj_value));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_ecg).findViewById(R.id.iv_heart_rate_progress).getVisibility());
    }

    @Test
    public void pullToRefreshSavesTheServersReadings() throws Exception {
        String token = login();
        // The upload time is sent in seconds.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        SPUtils.putString(context, SPUtils.DEVICE_ADDRESS, "C0:11:22:33:44:55");
        // The 88 and 95 among these values are the heart rate and blood oxygen that the test later
        // expects on the cards.
        api.uploadalldata(token, now, "C0:11:22:33:44:55", "0", "0", "88", "0", "0", "0", "0", "0", "0", "95", "0")
                .toBlocking().first();
        MainActivity main = startMain();
        pull(main);
        // Waits until the downloaded reading is saved locally, marked with `familydata = 1`.
        TestSupport.waitFor(() -> DataSupport.where("familydata = 1 and heartRate = 88").find(DBModel.class).size() == 1);
        // Lets the posted card updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> text(main, R.id.home_heart_rate_view, R.id.home_heart_rate_value).equals("88 bpm"));
        assertEquals("95%", text(main, R.id.home_blood_oxygen_view, R.id.home_blood_oxygen_value));

        // A token the server no longer knows: the refresh asks the user to log in again.
        SPUtils.putString(context, SPUtils.TOKEN, "expired");
        // With an unknown token the refresh is expected to show a prompt dialog asking the user to
        // log in again.
        pull(startMain());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommPrompDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pull(Activity main) {
        View refresh = main.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, then a move and an up at y 400: a 390 px downward pull, all at the same
        // event time.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void drawerShowsServerNameAndUploadsCroppedHeadImage() throws Exception {
        String token = login();
        // The server's user record gets a name, which the drawer is expected to show.
        api.adduser("Mina", "2", "30", "1995-01-01", "160", "50", "60", "2", "2", "2", "1", "22:00", "07:00",
                "120", "70", token).toBlocking().first();
        MainActivity main = startMain();
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().toString().equals("Mina"));

        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 200 × 100 image is used, so that the 1:1 crop shows in the size of the uploaded
            // result.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the permission granted, the photo click opens the popup without asking for it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.im_photo).performClick();
        SlidingFragment drawer = (SlidingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_drawer);
        assertTrue(drawer.popupWindow.isShowing());
        ((ViewGroup) drawer.popupWindow.getContentView()).getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The picked file goes back as the gallery result, and the screen then starts the cropper
        // for a result.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper is only created; the result it sets is handed back to the main screen.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The next start's drawer loads the uploaded image from the server: the 1:1 crop.
        TestSupport.waitFor(() -> !api.getuser(token).toBlocking().first().getUserinfo().getHeadimg().isEmpty());
        // Cleared so the wait below sees the value set by the new start.
        SlidingFragment.urlstr = "";
        startMain();
        TestSupport.waitFor(() -> !SlidingFragment.urlstr.isEmpty());
        try (InputStream in = new URL(SlidingFragment.urlstr).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The shorter side of 200 × 100 gives a 100 × 100 crop.
            assertEquals(100, uploaded.getWidth());
            assertEquals(100, uploaded.getHeight());
        }
    }

    @Test
    public void everyDrawerEntryOpensADeclaredScreen() throws Exception {
        login();
        MainActivity main = startMain();
        for (int id : new int[]{R.id.tv_personal_info, R.id.tv_family_info, R.id.tv_run, R.id.tv_health_news,
                R.id.tv_device_manage, R.id.tv_sliding_setting, R.id.tv_sliding_about, R.id.tv_disconnect_band}) {
            main.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            // `resolveActivity` finds a target only for a screen declared in the manifest. The
            // assertion message names the entry's resource, so a failure shows which entry broke.
            assertNotNull(main.getResources().getResourceEntryName(id), context.getPackageManager().resolveActivity(next, 0));
        }
    }

    @Test
    public void logOutClearsTheLoginAndOpensLoginScreen() throws Exception {
        String token = login();
        MainActivity main = startMain();
        main.findViewById(R.id.tv_sliding_exit).performClick();
        // Logging out finishes the main screen, clears both stored flags and opens the login
        // screen.
        TestSupport.waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", SPUtils.getString(context, SPUtils.LOGININ));
        assertEquals("", SPUtils.getString(context, SPUtils.TOKEN));
        // The server answers the old token with status "false".
        assertEquals("false", api.getuser(token).toBlocking().first().getStatus());
    }

    @Test
    public void savedCarerLoginOpensFamilyHealth() {
        SPUtils.putString(context, SPUtils.LOGININ, "1");
        // No account is created here: the stored flags alone decide that the splash screen opens
        // FamilyHealthActivity.
        SPUtils.putString(context, SPUtils.USERMODEL, SPUtils.IAMCAREMATE);
        assertEquals(FamilyHealthActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }
}
