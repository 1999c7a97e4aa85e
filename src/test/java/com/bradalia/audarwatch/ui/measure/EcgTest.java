/*
 * Drives the ECG screens under Robolectric against a local test server and the bracelet service
 * from AppApplication, which the tests feed by hand with connection events and ECG frames. setUp
 * logs a guest in over HTTP, stores the token and the ECG device settings in SPUtils and marks the
 * band connected, so the screens open as they would for a logged-in ECG user. tearDown closes
 * every screen and undoes the flag and the connection. Each screen goes through open, which
 * records its controller for tearDown. One test follows a measure with contact from the home card
 * to storage, upload and replay, and the other checks that a measure without contact is dropped.
 */
package com.bradalia.audarwatch.ui.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.google.gson.JsonParser;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;
import com.zjw.zhbraceletsdk.ui.EcgReportView;
import com.zjw.zhbraceletsdk.ui.EcgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** ECG measure through the bracelet SDK stand-in, stored, reported and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {
    private static final String MAC = "E1:C6:00:00:00:23";
    /**
     * Four samples fed as the watch's trace; the first test expects the same values as floats on
     * the live view, in the stored comma list and on the replayed report.
     */
    private static final List<Double> SAMPLES = Arrays.asList(0.25, 1.5, -0.75, 0.5);
    /**
     * Controllers of every activity opened through open, closed in order by tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final ZhBraceletService watch = AppApplication.getZhBraceletService();
    private Context app;
    private String token;

    @Before
    public void setUp() throws Exception {
        int port = TestSupport.startServer();
        // Logs in by form post and takes the "token" field of the JSON reply; the same token is
        // stored for the app and used later to query the server's stored data.
        token = JsonParser.parseString(post(port, "login/login_act", "email", "guest@demo.example",
                "password", "YOUR_DEMO_PASSWORD")).getAsJsonObject().get("token").getAsString();
        app = RuntimeEnvironment.getApplication();
        SPUtils.putString(app, SPUtils.LOGININ, "1");
        SPUtils.putString(app, SPUtils.USERMODEL, SPUtils.IAMUSER);
        SPUtils.putString(app, SPUtils.TOKEN, token);
        SPUtils.putString(app, SPUtils.DEVICETYPE, "ecg");
        SPUtils.putString(app, SPUtils.ECG_DEVICE_ADDRESS, MAC);
        // A static flag that outlives the test, so it is set here before feedConnect and reset in
        // tearDown.
        AppApplication.isecgband = true;
        watch.feedConnect();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppApplication.isecgband = false;
        watch.feedDisconnect();
    }

    /**
     * Form-posts to /app/<call> on the local server and returns the reply body as text; form holds
     * name, value pairs, so an odd count makes form[i + 1] run past the end.
     */
    private static String post(int port, String call, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/app/" + call).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Builds and sets up the activity that from started last, loading its class by the name in the
     * intent; if nothing was started the intent is null and this fails.
     */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent));
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        T activity = controller.setup().get();
        // Runs tasks already due on the main looper, so work posted during setup is done before
        // the test reads views.
        idle(Duration.ZERO);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the measurement; after the 5 s countdown the watch's samples are drawn. */
    private void startMeasure(EcgDetailActivity detail, boolean contact) {
        detail.findViewById(R.id.but_playback).performClick();
        assertTrue(watch.measuring);
        // Six seconds of looper time pass the countdown by one second before the frame arrives;
        // the frame's contact flag decides whether the first test gets a stored trace or the
        // second test gets the electrode-off view.
        idle(Duration.ofSeconds(6));
        watch.feedEcgInfo(new EcgInfo(SAMPLES, 72, 118, 76, contact, false, 85, 40, 50, 75, 92));
        idle(Duration.ZERO);
    }

    /** The home ECG card, countdown, live trace and heart rate, then storage, upload and reports. */
    @Test
    public void measuredEcgIsDrawnStoredReportedAndUploaded() throws Exception {
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class));
        idle(Duration.ofSeconds(2));
        Activity main = next(splash);
        main.findViewById(R.id.home_ecg).performClick();
        Activity home = next(main);
        assertTrue(home instanceof HomeEcgActivity);
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_ecg_report)).getCount());

        home.findViewById(R.id.but_ecg_start).performClick();
        // The countdown on top, the measuring screen under it.
        Activity countdown = next(home);
        assertTrue(countdown instanceof EcgTimeCountDownActivity);
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        // Seven seconds of looper time let the countdown finish and close itself before the
        // measuring screen is opened.
        idle(Duration.ofSeconds(7));
        assertTrue(countdown.isFinishing());
        EcgDetailActivity detail = (EcgDetailActivity) open(Robolectric.buildActivity(EcgDetailActivity.class, detailIntent));
        // Marks real time, since the 35 s timer runs on real threads and is not moved by idling
        // the looper.
        long started = System.nanoTime();
        startMeasure(detail, true);
        assertEquals(Arrays.asList(0.25f, 1.5f, -0.75f, 0.5f), ((EcgView) detail.findViewById(R.id.input_ecg_view)).points);
        assertTrue(text(detail, R.id.textviewshow).contains("72bpm"));

        // The measurement ends after 35 s on the activity's own timer.
        Thread.sleep(Math.max(0, 36000 - (System.nanoTime() - started) / 1000000));
        TestSupport.waitFor(() -> detail.findViewById(R.id.butreport).getVisibility() == View.VISIBLE);
        assertFalse(watch.measuring);
        EcgOnlineModle stored = DataSupport.findFirst(EcgOnlineModle.class);
        // The samples are stored joined by commas, with a trailing comma after the last one.
        assertEquals("0.25,1.5,-0.75,0.5,", stored.getData());
        assertEquals(72, stored.getEcgHR());
        assertEquals(72, DataSupport.findFirst(DBModel.class).getHeartRate());
        // Polls the server until its stored data holds the heart rate; the quotes are escaped
        // because the value sits inside a JSON string in the reply.
        TestSupport.waitFor(() -> post(TestSupport.startServer(), "user/allData", "token", token).contains("\\\"heartrate\\\":\\\"72\\\""));

        detail.findViewById(R.id.butreport).performClick();
        Activity details = next(detail);
        TestSupport.waitFor(() -> text(details, R.id.tv_hrvindex).equals(app.getString(R.string.well)));

        // Back on the ECG entry screen the stored report is listed and replays.
        for (ActivityController<?> c : opened) {
            // Restarts and resumes only the home screen, so it reloads and lists the stored
            // report.
            if (c.get() == home) c.pause().stop().restart().resume();
        }
        ListView list = home.findViewById(R.id.lv_ecg_report);
        assertEquals(1, list.getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("72"));
        // A click on the first row starts the report screen for that measure.
        list.performItemClick(null, 0, 0);
        Activity report = next(home);
        assertTrue(report instanceof EcgReportActivity);
        assertTrue(text(report, R.id.tv_otherdetail).contains(":72"));
        EcgReportView trace = report.findViewById(R.id.ecg_peport_view);
        idle(Duration.ofMillis(100));
        // The replayed trace must match the points the live view drew.
        TestSupport.waitFor(() -> trace.points.equals(((EcgView) detail.findViewById(R.id.input_ecg_view)).points));
    }

    /** Leaving is refused while measuring; a trace whose electrodes came off is not kept or sent. */
    @Test
    public void measureWithoutContactStoresNothing() throws Exception {
        EcgDetailActivity detail = open(Robolectric.buildActivity(EcgDetailActivity.class));
        startMeasure(detail, false);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.android_tuoluo).getVisibility());

        // A back key during a measure must leave the screen open and show the measuring toast.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(detail.isFinishing());
        assertEquals(app.getString(R.string.ecgmeasureing), ShadowToast.getTextOfLatestToast());

        // The 35 s are up (the activity's timer task, run now).
        detail.timer.cancel();
        detail.timerTask.run();
        idle(Duration.ZERO);
        assertEquals(app.getString(R.string.ecgsaveerror), ShadowToast.getTextOfLatestToast());
        // With contact off, the end brings the save-error toast and enables the start button
        // again, while neither table gains a row.
        assertTrue(detail.findViewById(R.id.but_playback).isEnabled());
        assertEquals(0, DataSupport.count(EcgOnlineModle.class));
        assertEquals(0, DataSupport.count(DBModel.class));
    }
}
