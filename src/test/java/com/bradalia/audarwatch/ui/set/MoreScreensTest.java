/*
 * Exercises secondary screens reached from the main screen's drawer and the settings screen, each
 * test starting from a new login against the server started by TestSupport. startMain registers
 * and logs in a fresh account over HTTP, saves the token and runs the splash screen through to
 * MainActivity. click and next then follow each started intent, assert its target class and keep
 * every controller in opened so closeScreens can tear the screens down. Static AppApplication
 * flags changed by a test are reset after it, and native graphics mode gives real bitmap pixels
 * for QR decoding.
 */
package com.bradalia.audarwatch.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.ui.GoogleFitActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.camera.CameraActivity;
import com.bradalia.audarwatch.ui.help.HelpActivity;
import com.bradalia.audarwatch.utils.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.devilsen.czxing.code.BarcodeReader;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** About and feedback, help, health platforms, the remote camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreScreensTest {
    /**
     * Controllers of every screen built through next, destroyed in order after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The current test's account, used to find its feedback in the captured console output.
     */
    private String email;

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The camera test sets these two static flags; resetting them keeps later tests from
        // seeing a connected band of type 100.
        AppApplication.isConnected = false;
        AppApplication.band_type = 0;
    }

    /** A login saved on the server replacement, then the app's start up to the main screen. */
    private MainActivity startMain() throws Exception {
        TestSupport.startServer();
        // An email built from nanoTime gives each call a new account, so registering never reuses
        // an address from an earlier test on the same server.
        email = "m" + System.nanoTime() + "@example.com";
        post("login/regist_act", "email", email, "password", "pw");
        JSONObject login = new JSONObject(post("login/login_act", "email", email, "password", "pw"));
        // With the token and the login flag saved, the splash screen, idled for 2 s, is expected
        // to start MainActivity, which next asserts.
        SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.TOKEN, login.getString("token"));
        SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.LOGININ, "1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, MainActivity.class);
    }

    /** Clicks a view (ButterKnife's debouncing needs the main looper idled) and opens the next screen. */
    private <T extends Activity> T click(Activity on, int id, Class<T> type) {
        // The idle inside next runs ButterKnife's posted work before the started intent is read.
        on.findViewById(id).performClick();
        return next(on, type);
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first gives a clear failure when the click opens some other screen; a
        // missing intent fails here on null.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String post(String call, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value pairs in turn, so "email", email, "password", "pw" gives two
        // fields; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(Api.API_BASE_URL + call).post(body.build()).build();
        // The call blocks the test thread and returns the raw response text, which the login step
        // parses as JSON.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The drawer's About shows the app's version name and opens the update check. */
    @Test
    public void aboutShowsVersionNameAndOpensUpdateCheck() throws Exception {
        AboutActivity about = click(startMain(), R.id.tv_sliding_about, AboutActivity.class);
        // tv_versionName must read the label followed by the version name 1.0.
        assertEquals(about.getString(R.string.current_version_name) + "1.0",
                ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());
        click(about, R.id.item_version_detection, CheckUpdateActivity.class);
    }

    /** An empty suggestion is refused; one with text reaches the server replacement. */
    @Test
    public void suggestionWithTextReachesServerEmptyIsRefused() throws Exception {
        SettingActivity settings = click(startMain(), R.id.tv_sliding_setting, SettingActivity.class);
        SuggestionActivity suggestion = click(settings, R.id.tv_setting_suggestion, SuggestionActivity.class);
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The feedback check reads standard output, so System.out is captured here and restored in
        // finally even when an assertion fails.
        System.setOut(new PrintStream(console, true));
        try {
            // The first submit has no text, so the empty-content hint must become visible.
            suggestion.findViewById(R.id.button2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, suggestion.findViewById(R.id.content_empty).getVisibility());

            suggestion.findViewById(R.id.radio_app_error).performClick();
            ((EditText) suggestion.findViewById(R.id.suggest_editext)).setText("Steps stop at midnight");
            ((EditText) suggestion.findViewById(R.id.contact_edit)).setText("555 0100");
            suggestion.findViewById(R.id.button2).performClick();
            TestSupport.waitFor(suggestion::isFinishing);
        } finally {
            System.setOut(out);
        }
        // The chosen radio button's label is sent in square brackets after the version, as in
        // "feedback from <email>: 1.0: [label] Steps stop at midnight (555 0100)".
        String sent = ((TextView) suggestion.findViewById(R.id.radio_app_error)).getText().toString();
        assertTrue(console.toString(), console.toString().contains("feedback from " + email + ": 1.0: ["
                + sent + "] Steps stop at midnight (555 0100)"));
        // Splitting on the marker gives two pieces only when it occurs exactly once, which proves
        // the empty submit sent nothing.
        assertEquals("one feedback only", 2, console.toString().split("feedback from").length);
        assertEquals(suggestion.getString(R.string.suggestion_success), ShadowToast.getTextOfLatestToast());
    }

    /** The settings' help opens the help screen with its text. */
    @Test
    public void helpScreenShowsItsContent() throws Exception {
        SettingActivity settings = click(startMain(), R.id.tv_sliding_setting, SettingActivity.class);
        HelpActivity help = click(settings, R.id.tv_setting_help, HelpActivity.class);
        View content = help.findViewById(R.id.help_content);
        // The help text is the first child of the first child of help_content; isShown also
        // requires every ancestor to be visible.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help_solve_text), text.getText().toString());
        assertTrue(text.isShown());
    }

    /** WeChat sport shows the QR code of the ticket the server replacement issued for the band. */
    @Test
    public void weiXinSportShowsTheTicketsQrCode() throws Exception {
        MainActivity main = startMain();
        SPUtils.putString(main, SPUtils.DEVICE_ADDRESS, "C0:11:22:33:44:55");
        SettingActivity settings = click(main, R.id.tv_sliding_setting, SettingActivity.class);
        WeiXinSportActivity sport = click(settings, R.id.tv_setting_weixin_sport, WeiXinSportActivity.class);
        ImageView qr = sport.findViewById(R.id.iv_qrcode);
        // The QR image appears once the ticket is received, and its bitmap is then decoded with
        // czxing's BarcodeReader.
        TestSupport.waitFor(() -> qr.getVisibility() == View.VISIBLE);
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        String ticket = BarcodeReader.getInstance().read(shown).getText();
        // The payload must be ticket= with 32 lowercase hex characters, followed by the band
        // address saved above.
        assertTrue(ticket, ticket.matches("ticket=[0-9a-f]{32}&mac=C0:11:22:33:44:55"));
        assertEquals(View.VISIBLE, sport.findViewById(R.id.tv_hint).getVisibility());
    }

    /**
     * The settings' Google Fit switch saves 1 and builds the Google Fit client, off saves 0;
     * Google Fit itself is a service not rebuilt here.
     */
    @Test
    public void googleFitSwitchSavesItsStateAndBuildsTheClient() throws Exception {
        SettingActivity settings = click(startMain(), R.id.tv_sliding_setting, SettingActivity.class);
        AppleHealthActivity fit = click(settings, R.id.tv_setting_google_fit, AppleHealthActivity.class);
        Switch googleFit = fit.findViewById(R.id.switch_google_fit);
        // Clearing the static client first means the assertNotNull below proves the switch built a
        // new one.
        GoogleFitActivity.mClient = null;
        // Each click flips the switch and saves its state under googlefit_connect: on gives 1, off
        // gives 0, and on again gives 1.
        googleFit.performClick();
        assertEquals(1, SPUtils.getInt(fit, "googlefit_connect", 0));
        assertNotNull(GoogleFitActivity.mClient);
        googleFit.performClick();
        assertEquals(0, SPUtils.getInt(fit, "googlefit_connect", 0));
        googleFit.performClick();
        assertEquals(1, SPUtils.getInt(fit, "googlefit_connect", 0));
    }

    /**
     * The drawer's remote camera, for a connected band of type 100 or more, takes a picture
     * through the camera app when its button is pressed. The watch sends no shutter command the app
     * knows of (CommandManager.sharkTakePhoto only switches its camera mode, with no payload).
     */
    @Test
    public void cameraTakesAPictureWhenItsButtonIsPressed() throws Exception {
        // Both flags are set before startMain, because the test expects the main screen to show
        // the take-photo entry for them.
        AppApplication.band_type = 100;
        AppApplication.isConnected = true;
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_takephoto).getVisibility());
        CameraActivity camera = click(main, R.id.tv_takephoto, CameraActivity.class);
        // Pressing the button starts the camera app through an ACTION_IMAGE_CAPTURE intent.
        camera.findViewById(R.id.bt_take_photo).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    }
}
