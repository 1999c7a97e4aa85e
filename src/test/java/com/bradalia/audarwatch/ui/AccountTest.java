/*
 * Runs the account screens in Robolectric against the test server, which prints verification codes
 * to standard output; setUp captures that output so code can read the codes back. Each test starts
 * at SplashActivity through openLogin, types into fields and clicks. It then polls with
 * TestSupport.waitFor until a screen finishes or shows a field error, and follows started intents
 * with next and open. Results are read from field errors, toasts and the token and account ids
 * saved in SPUtils. Google and WeChat answers are injected as a result intent and through the
 * static LoginActivity.wxResponse1, which setUp clears.
 */
package com.bradalia.audarwatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.bean.WXUserInfo;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.relative.ModelChoiceActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Log in, register, forgot password, Google and WeChat sign-in, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An account the test server accepts at login; other tests create their own accounts.
     */
    private static final String GUEST = "guest@demo.example", GUEST_PW = "YOUR_DEMO_PASSWORD";
    /**
     * Everything printed during one test; JUnit builds a new instance per test, so each test
     * starts with an empty buffer.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;
    /**
     * Kept so weChatSignIn can pause and resume the same login screen.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        out = System.out;
        // Autoflush makes each println reach the buffer at once, so code sees a code as soon as it
        // is printed.
        System.setOut(new PrintStream(console, true));
        // Static, so a value left by an earlier test would sign in through WeChat on the first
        // resume.
        LoginActivity.wxResponse1 = null;
    }

    @After
    public void tearDown() {
        // Restores the real stream so later tests print normally.
        System.setOut(out);
    }

    /** The app's start with no saved login: SplashActivity opens the login screen. */
    private LoginActivity openLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let the splash screen's delayed start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller = Robolectric.buildActivity(LoginActivity.class, next(splash, LoginActivity.class)).setup();
        return controller.get();
    }

    private static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if another activity was started last; a null intent throws NullPointerException
        // instead.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the click's queued main-thread work before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /** Types the account and password and logs in: waits until the screen closes or shows an error. */
    private static void logIn(final LoginActivity login, String account, String password) throws Exception {
        type(login, R.id.email, account);
        type(login, R.id.password, password);
        click(login, R.id.email_sign_in_button);
        TestSupport.waitFor(() -> login.isFinishing() || error(login, R.id.email) != null
                || error(login, R.id.password) != null);
    }

    /** The code the server printed for the account (it stands for the mail or SMS). */
    private String code(String account) throws Exception {
        // Quoting keeps characters in the account, such as the dots of an e-mail, literal in the
        // pattern.
        Pattern p = Pattern.compile("verification code for " + Pattern.quote(account) + ": (\\d+)");
        TestSupport.waitFor(() -> p.matcher(console.toString()).find());
        // A fresh matcher, since the lambda's is gone; find returns the earliest code printed for
        // this account.
        Matcher m = p.matcher(console.toString());
        m.find();
        return m.group(1);
    }

    @Test
    public void loginSavesTokenAndLeadsToTheGuide() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, GUEST, GUEST_PW);
        assertFalse(SPUtils.getString(login, SPUtils.TOKEN, "").isEmpty());
        assertEquals("1", SPUtils.getString(login, SPUtils.LOGININ));

        // open also asserts that login started ModelChoiceActivity.
        ModelChoiceActivity choice = open(login, ModelChoiceActivity.class);
        click(choice, R.id.but_but_iamuser);
        GuiderActivity guide = open(choice, GuiderActivity.class);
        click(guide, R.id.bt_guider_connect);
        next(guide, DeviceListActivity.class);
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyOrShortFields() throws Exception {
        LoginActivity login = openLogin();
        // Four refused attempts on one screen: wrong password, empty account, a five-character
        // password and an empty password, each with its own error text.
        logIn(login, GUEST, "wrong-password");
        assertEquals(login.getString(R.string.nouserorerrorpw), error(login, R.id.password).toString());

        logIn(login, "", GUEST_PW);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.email).toString());

        logIn(login, GUEST, "12345");
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.password).toString());

        logIn(login, GUEST, "");
        assertEquals(login.getString(R.string.pwcannotempty), error(login, R.id.password).toString());
        // After all four, the screen is still open, nothing was started and no token was saved.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.getString(login, SPUtils.TOKEN, ""));
    }

    @Test
    public void skipLoginOpensMainScreenAsGuest() throws Exception {
        final LoginActivity login = openLogin();
        click(login, R.id.login_tv_skip);
        TestSupport.waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // Skipping still saves a token.
        assertFalse(SPUtils.getString(login, SPUtils.TOKEN, "").isEmpty());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Exception {
        String phone = "13912345601";
        final LoginActivity login = openLogin();
        // Switches the screen to registration; the same button is clicked again before logIn.
        click(login, R.id.regester);
        type(login, R.id.email, phone);
        click(login, R.id.but_code);
        String code = code(phone);
        type(login, R.id.password, "secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The real code with a 9 appended first, then the real one; both answers appear as the
        // password field's error.
        for (String typed : new String[]{code + "9", code}) {
            type(login, R.id.reg_et_code, typed);
            click(login, R.id.email_sign_in_button);
            TestSupport.waitFor(() -> error(login, R.id.password) != null);
            assertEquals(login.getString(typed.equals(code) ? R.string.regestsuccess : R.string.errorcode),
                    error(login, R.id.password).toString());
        }

        click(login, R.id.regester);
        logIn(login, phone, "secret1");
        next(login, ModelChoiceActivity.class);
    }

    @Test
    public void forgotPasswordChangesItThenTheNewOneLogsIn() throws Exception {
        String email = "forgot-test@example.com";
        // Created over HTTP so the change below has an existing password to replace.
        register(email, "oldpass1");
        LoginActivity login = openLogin();
        type(login, R.id.email, email);
        click(login, R.id.forget);
        ForgetActivity forget = open(login, ForgetActivity.class);
        click(forget, R.id.butnext);
        String code = code(email);
        // ForgetActivity finishes after requesting the code and leaves the account in its static
        // uid for the next screens.
        TestSupport.waitFor(forget::isFinishing);
        assertEquals(email, ForgetActivity.uid);

        final CodeSureActivity sure = open(forget, CodeSureActivity.class);
        type(sure, R.id.code, code + "9");
        click(sure, R.id.butnext);
        TestSupport.waitFor(() -> error(sure, R.id.code) != null);
        assertEquals(sure.getString(R.string.codefail), error(sure, R.id.code).toString());
        type(sure, R.id.code, code);
        click(sure, R.id.butnext);
        TestSupport.waitFor(sure::isFinishing);

        ChangepwActivity change = open(sure, ChangepwActivity.class);
        type(change, R.id.password, "newpass1");
        type(change, R.id.passsure, "newpass1");
        click(change, R.id.sure);
        TestSupport.waitFor(change::isFinishing);

        // Back on the original login screen: the old password is refused and the new one leads on.
        logIn(login, email, "oldpass1");
        assertEquals(login.getString(R.string.nouserorerrorpw), error(login, R.id.password).toString());
        logIn(login, email, "newpass1");
        next(login, ModelChoiceActivity.class);
    }

    @Test
    public void googleSignInPostsTheAccountToTheServer() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.googlelogin);
        // The click starts the sign-in intent for a result; receiveResult below answers that same
        // intent.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());

        // The sign-in service is not rebuilt: its answer is an account in the result intent
        // (GoogleSignInAccount.zaa is the library's reader of the stored-account JSON).
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-test-1\",\"email\":\"g@example.com\","
                + "\"displayName\":\"G\",\"expirationTime\":9999999999,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The account goes under the extra key the sign-in library reads from the result.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TestSupport.waitFor(login::isFinishing);
        next(login, ModelChoiceActivity.class);
        // The Google id is stored, and the server's reply yields a token.
        assertEquals(account.getId(), SPUtils.getString(login, SPUtils.GOOGLEACCOUNT));
        assertFalse(SPUtils.getString(login, SPUtils.TOKEN, "").isEmpty());
    }

    @Test
    public void weChatSignIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.wechatlogin);
        // With no WeChat present the click only shows this toast.
        assertEquals(login.getString(R.string.nowechat), ShadowToast.getTextOfLatestToast());

        // WeChat is not here: its answer, the user info, is left where the app reads it on resume.
        String unionid = "wx-test-1";
        LoginActivity.wxResponse1 = new Gson().fromJson("{\"openid\":\"o1\",\"unionid\":\"" + unionid
                + "\",\"nickname\":\"W\",\"sex\":1,\"headimgurl\":\"\"}", WXUserInfo.class);
        // onResume reads wxResponse1, and the app clears it afterward, as checked below.
        controller.pause().resume();
        TestSupport.waitFor(login::isFinishing);
        next(login, ModelChoiceActivity.class);
        assertEquals(unionid, SPUtils.getString(login, SPUtils.WEIXINACCOUNT));
        assertNull(LoginActivity.wxResponse1);
    }

    /** Fixture: an e-mail account created on the server directly. */
    private static void register(String email, String password) throws Exception {
        // The property is used as the base and the path appended to it; the reply is closed
        // unread, so a failed registration only shows when login fails later.
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("audarwatch.api.url") + "login/regist_act")
                .post(new FormBody.Builder().add("email", email).add("password", password).build())
                .build()).execute().close();
    }
}
