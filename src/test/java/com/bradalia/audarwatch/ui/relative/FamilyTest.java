/*
 * Drives the carer and family screens under Robolectric against the local test server: accounts
 * are made and seeded through the app's Api client, and the screens are then driven by clicks.
 * Screens are reached through follow, which waits until the app starts an activity of a given
 * class and opens it, so no test depends on the exact order of intents. carer logs in on
 * LoginActivity and picks carer mode, the hub's popup menu opened by menu leads to each
 * sub-screen, and confirm answers dialogs. The class runs in native graphics mode, under which one
 * test decodes the drawn QR bitmap.
 */
package com.bradalia.audarwatch.ui.relative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo1;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.ui.LoginActivity;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.ui.set.AddFamilyPersonActivity;
import com.bradalia.audarwatch.ui.set.FamilyActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.devilsen.czxing.code.BarcodeReader;

/** Carers found by phone or QR code, applications and permissions, the family list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened through open, closed by closeScreens after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Api api;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        api = Api.getInstance();
        // A click's debounce is lifted by a posted task that an earlier test's looper reset may drop.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A static field, so the target is null; it is set to true before every test.
        debounce.set(null, true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the next screen the app starts that is of this type. */
    private <T extends Activity> T follow(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains the application's queue of started intents: intents for other classes are
            // dropped, and the loop returns at the first match, leaving later ones queued.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        // A one-element array lets the lambda hand the matched intent out.
        return open(type, next[0]);
    }

    /** Registers an account with an e-mail and an eleven-digit phone; returns {email, phone}. */
    private String[] account() {
        // 13000000000 plus 0 to 999999998 gives 13000000000 to 13999999998, always eleven digits;
        // the e-mail is a random UUID, so each call makes a new account on the shared server.
        String phone = String.valueOf(13000000000L + new Random().nextInt(999999999));
        String email = UUID.randomUUID() + "@mail.example";
        // Registration must report status "1"; every account uses the password secret1.
        assertEquals("1", api.regest(email, "secret1", phone, "").toBlocking().first().getStatus());
        return new String[]{email, phone};
    }

    private String token(String email) {
        // Blocks on the login call and returns its token, so a test can act as that account
        // directly against the server.
        return api.login(email, "secret1", "", "", "").toBlocking().first().getToken();
    }

    /** Logs in on LoginActivity and chooses the carer mode: the family health hub opens. */
    private FamilyHealthActivity carer(LoginActivity login, String email) throws Exception {
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // After sign-in the mode choice appears, and its carer button leads to the hub.
        follow(ModelChoiceActivity.class).findViewById(R.id.but_iamcare).performClick();
        return follow(FamilyHealthActivity.class);
    }

    /** Rows of the screen's own adapter (a swipe list adds its load-more footer). */
    private static int rows(RecyclerView list) {
        // A SwipeRecyclerView's adapter adds a footer, so its origin adapter is counted instead.
        return (list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter()).getItemCount();
    }

    private static RecyclerView.ViewHolder row(Activity activity, int list) throws Exception {
        RecyclerView recycler = activity.findViewById(list);
        TestSupport.waitFor(() -> rows(recycler) > 0);
        // Measured and laid out at 1000 by 2000 so that view holders exist; without layout,
        // findViewHolderForAdapterPosition finds none.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.findViewHolderForAdapterPosition(0);
    }

    private void menu(FamilyHealthActivity hub, int position) {
        // Opens the hub's popup, then clicks the child at position: in these tests 0 leads to
        // MyCareActivity, 1 to CareMeActivity, 3 to QRCodeActivity, 4 to FriendsApplyActivity, and
        // 6 followed by a confirm to LoginActivity.
        hub.mCommonTopBar.mRightImgTwo.performClick();
        assertTrue(hub.popupSingleView.isShowing());
        ((ViewGroup) hub.popupSingleView.getContentView()).getChildAt(position).performClick();
    }

    /** Clicks the view showing this text inside root (or the nearest ancestor that takes clicks). */
    private static boolean click(View root, String text) {
        // Depth-first: a TextView with exactly this text is clicked through itself or through the
        // first ancestor with a listener; otherwise children are searched in order and the first
        // hit wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void confirm() {
        // Runs posted work so the dialog is shown before its window is searched for the confirm
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_determine)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void carerFindsByPhoneAndSeesWhatTheAcceptedPersonPermits() throws Exception {
        String[] a = account();
        String[] b = account();
        // Uploads data for B stamped with the current time in seconds; A's list later must show
        // 4321 as steps and 72 as heart rate.
        api.uploadalldata(token(b[0]), String.valueOf(System.currentTimeMillis() / 1000), "", "80", "120", "72",
                "0", "0", "0", "4321", "0", "150", "0", "3000").toBlocking().first();

        open(SplashActivity.class, null);
        // Two seconds let the launcher move on to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FamilyHealthActivity hub = carer(follow(LoginActivity.class), a[0]);
        hub.findViewById(R.id.but_phone_emilecare).performClick();
        AddFamilyActivity add = follow(AddFamilyActivity.class);
        ((TextView) add.findViewById(R.id.et)).setText(b[1]);
        add.findViewById(R.id.ib_search).performClick();
        // Searching B's phone yields a row showing that phone; adding asks for a confirmation, and
        // the screen then closes.
        View found = row(add, R.id.recy).itemView;
        assertEquals(b[1], text(found, R.id.tv_id));
        found.findViewById(R.id.but_add).performClick();
        confirm();
        TestSupport.waitFor(add::isFinishing);

        // B logs in on the same phone, sees the application (red dot) and accepts it.
        menu(hub, 6);
        confirm();
        hub = carer(follow(LoginActivity.class), b[0]);
        // The applications item of the popup; its third child is the red dot, which must become
        // visible once B's pending application has loaded.
        ViewGroup apply = (ViewGroup) ((ViewGroup) hub.popupSingleView.getContentView()).getChildAt(4);
        TestSupport.waitFor(() -> apply.getChildAt(2).getVisibility() == View.VISIBLE);
        menu(hub, 4);
        FriendsApplyActivity applications = follow(FriendsApplyActivity.class);
        row(applications, R.id.recy).itemView.findViewById(R.id.but_accept).performClick();
        confirm();
        PermissionSetActivity permissions = follow(PermissionSetActivity.class);
        // B permits steps and heart rate only; reopened from CareMe, the permission screen must
        // load those two switches on and blood pressure and sleep off.
        permissions.switchstep.performClick();
        permissions.swithr.performClick();
        permissions.but_complete.performClick();
        TestSupport.waitFor(permissions::isFinishing);
        menu(hub, 1);
        row(follow(CareMeActivity.class), R.id.recy).itemView.performClick();
        PermissionSetActivity saved = follow(PermissionSetActivity.class);
        TestSupport.waitFor(() -> saved.switchstep.isChecked() && saved.swithr.isChecked());
        assertFalse(saved.switbp.isChecked() || saved.switchsleep.isChecked());

        // A's list shows B's steps and heart rate, not what B keeps back.
        menu(hub, 6);
        confirm();
        hub = carer(follow(LoginActivity.class), a[0]);
        menu(hub, 0);
        MyCareActivity cared = follow(MyCareActivity.class);
        View card = row(cared, R.id.recy).itemView;
        // A sees B's steps and heart rate, while blood pressure, which was not permitted, shows as
        // --/--.
        assertEquals(app.getString(R.string.home_step) + "4321", text(card, R.id.tv_step));
        assertEquals(app.getString(R.string.heart_rate) + "72", text(card, R.id.tv_heart));
        assertEquals(app.getString(R.string.home_blood_pressure) + "--/--", text(card, R.id.tv_bp));
        card.performClick();
        SportDetailActivity detail = follow(SportDetailActivity.class);
        TestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_step).equals("4321" + app.getString(R.string.step_unit)));
    }

    @Test
    public void myQrCodeDecodesToMyAccountAndItsScanAppliesToMe() throws Exception {
        String[] a = account();
        String[] b = account();
        FamilyHealthActivity hub = carer(open(LoginActivity.class, null), a[0]);
        menu(hub, 3);
        QRCodeActivity mine = follow(QRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) mine.ivcode.getDrawable()).getBitmap();
        // The QR bitmap on A's screen decodes to A's e-mail.
        assertEquals(a[0], BarcodeReader.getInstance().read(code).getText());

        menu(hub, 6);
        confirm();
        hub = carer(follow(LoginActivity.class), b[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        hub.findViewById(R.id.but_scancare).performClick();
        // Feeding the same bitmap to the scan screen leads to a search that lists A by phone.
        follow(ScanActivity.class).scanView.decodeFrame(code);
        AddFamilyActivity add = follow(AddFamilyActivity.class);
        View found = row(add, R.id.recy).itemView;
        assertEquals(a[1], text(found, R.id.tv_id));
        found.findViewById(R.id.but_add).performClick();
        confirm();
        TestSupport.waitFor(add::isFinishing);
        // On the server A has exactly one application, named by B's phone.
        List<ApplyInfo1> applications = api.getapplylist(token(a[0])).toBlocking().first().getUser_info();
        assertEquals(1, applications.size());
        assertEquals(b[1], applications.get(0).getFamilyname());
    }

    @Test
    public void familyMemberAddedInSettingsIsDeletedOnTheServer() throws Exception {
        String[] a = account();
        String[] b = account();
        api.addmacadd("AA:BB:CC:DD:EE:FF", token(b[0]), "1", "").toBlocking().first();
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.email)).setText(a[0]);
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The login finishes with the token stored under SPUtils.TOKEN, which is read further down
        // to query the family list.
        TestSupport.waitFor(login::isFinishing);
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.tv_setting_family).performClick();
        FamilyActivity family = follow(FamilyActivity.class);
        family.findViewById(R.id.but_addperson).performClick();
        AddFamilyPersonActivity person = follow(AddFamilyPersonActivity.class);
        ((TextView) person.findViewById(R.id.ed_phone)).setText(b[0]);
        ((TextView) person.findViewById(R.id.ed_name)).setText("Bea");
        ((CommonTopBar) person.findViewById(R.id.common_top_bar)).mRightText.performClick();
        // Saving from the top bar closes the add screen.
        TestSupport.waitFor(person::isFinishing);

        settings.findViewById(R.id.tv_setting_family).performClick();
        family = follow(FamilyActivity.class);
        View member = row(family, R.id.rv_familylist).itemView;
        assertEquals("Bea", text(member, R.id.tv_name));
        // Clicks the row's delete text; the member must then vanish both on the server and from
        // the list.
        assertTrue(click(member, app.getString(R.string.delete)));
        String tokenA = SPUtils.getString(app, SPUtils.TOKEN);
        TestSupport.waitFor(() -> api.getfamilylist(tokenA).toBlocking().first().getUser_info().isEmpty());
        RecyclerView list = family.findViewById(R.id.rv_familylist);
        TestSupport.waitFor(() -> rows(list) == 0);
    }

    @Test
    public void searchWithEmptyFieldIsRefused() throws Exception {
        open(FamilyHealthActivity.class, null).findViewById(R.id.but_phone_emilecare).performClick();
        AddFamilyActivity add = follow(AddFamilyActivity.class);
        add.findViewById(R.id.ib_search).performClick();
        assertEquals(app.getString(R.string.errorphone), ShadowToast.getTextOfLatestToast());
        // An empty search only shows the phone error toast and opens no dialog.
        assertFalse(add.isDialogShow());
    }
}
