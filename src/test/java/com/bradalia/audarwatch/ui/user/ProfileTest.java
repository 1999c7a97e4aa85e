/*
 * Drives the app's profile, step-target and settings screens under Robolectric against a test
 * server, then checks what reached the server, the shared watch service, the LitePal records and
 * the screens. Every test begins with login, which starts the server, registers a fresh account
 * and stores its token in SPUtils. Screens are reached with next, which runs the main looper and
 * builds whatever activity the previous screen started. Wheels are moved with drag, and server
 * state is read back through profile, which uses post. The watch service from AppApplication is
 * shared, so the first test clears the fields it later asserts.
 */
package com.bradalia.audarwatch.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.TestSupport;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.pickerview.targetView.TargetView;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.ui.device.DeviceListActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** User info, step target and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * From the drawer, a new height, the imperial unit, the sex and the birthday reach the
     * server and the watch; a second save sends the sex then chosen and the same age.
     */
    @Test
    public void changedHeightAndUnitReachServerAndWatch() throws Exception {
        String token = login();
        ZhBraceletService watch = AppApplication.getZhBraceletService();
        // Clearing userInfo and setting unit to true means the asserts further down can only pass
        // if this save wrote both.
        watch.userInfo = null;
        watch.unit = true;
        // Gives the account a name so that waiting for "Ann" on the info screen shows the server's
        // profile has arrived before anything is edited.
        post("user/user_info_add", "token=" + token + "&username=Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_personal_info).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        TextView name = info.findViewById(R.id.textname);
        TestSupport.waitFor(() -> "Ann".equals(name.getText().toString()));

        info.findViewById(R.id.item_userinfo_height).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel moves ten items up; the asserts expect a height of 180 once saved.
        drag(picker.findViewById(R.id.wheel_second), 10);
        picker.findViewById(R.id.loopview_save).performClick();
        info.findViewById(R.id.sb_distance).performClick();
        info.findViewById(R.id.sb_height).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.item_sex_woman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.item_userinfo_birthday).performClick();
        // idleFor also runs tasks posted with a delay of up to one second, which plain idle would
        // leave queued, before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January; the server then holds 19900105 and
        // the local record holds 1990-01-05.
        date.updateDate(1990, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonTopBar) info.findViewById(R.id.common_top_bar)).mRightText.performClick();
        TestSupport.waitFor(info::isFinishing);

        // Period counts whole years only, so on the day before any fifth of January the age is
        // still one lower than on that day.
        int age = Period.between(LocalDate.of(1990, 1, 5), LocalDate.now()).getYears();
        JSONObject profile = profile(token);
        assertEquals("180", profile.getString("high"));
        // Server and watch encode the same unit choice differently: the server holds "1" while the
        // watch's unit flag ends up false.
        assertEquals("1", profile.getString("distance_unit"));
        // The server stores female as "2", while the watch gets a sex flag of true; the second
        // save below gives "1" and false for male.
        assertEquals("2", profile.getString("sex"));
        assertEquals("19900105", profile.getString("birthday"));
        assertEquals(180, watch.userInfo.userHeight);
        assertFalse(watch.unit);
        assertTrue("female", watch.userInfo.sex);
        assertEquals(age, watch.userInfo.age);
        // findLast reads the newest UserModel row, so these checks see the row written by this
        // save.
        assertEquals("1990-01-05", DataSupport.findLast(UserModel.class).getBirthday());
        assertEquals("180", DataSupport.findLast(UserModel.class).getHeight());

        main.findViewById(R.id.tv_personal_info).performClick();
        UserInfoActivity again = next(main, UserInfoActivity.class);
        TestSupport.waitFor(() -> "Ann".equals(((TextView) again.findViewById(R.id.textname)).getText().toString()));
        // The row's first child is a layout whose fourth child (index 3) holds the shown value.
        ViewGroup birthday = (ViewGroup) ((ViewGroup) again.findViewById(R.id.item_userinfo_birthday)).getChildAt(0);
        assertEquals(age + " " + again.getString(R.string.year), ((TextView) birthday.getChildAt(3)).getText().toString());
        ViewGroup height = (ViewGroup) ((ViewGroup) again.findViewById(R.id.item_userinfo_height)).getChildAt(0);
        // 180 cm divided by 30.48 is 5.9055 feet, which shows as 5.91 at two decimal places.
        assertEquals("5.91 feet", ((TextView) height.getChildAt(3)).getText().toString());
        again.findViewById(R.id.item_sex_man).performClick();
        ((CommonTopBar) again.findViewById(R.id.common_top_bar)).mRightText.performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals("1", profile(token).getString("sex"));
        assertFalse("male", watch.userInfo.sex);
        // The birthday is not touched on this second screen, yet the same age must be sent again.
        assertEquals(age, watch.userInfo.age);
    }

    /**
     * A new target from the drawer's settings reaches the server, the watch and the home
     * card, and leaves the blood-pressure reference as it was.
     */
    @Test
    public void newStepTargetReachesServerAndHomeCard() throws Exception {
        String token = login();
        AppApplication.isecgband = true;
        // The blood-pressure reference is switched on both in preferences and in the static field,
        // so the asserts after the save prove that saving a target leaves both alone.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE, true);
        AppApplication.isOpenBloodPressureReference = true;
        StepAndSleepModel today = new StepAndSleepModel();
        today.setTimeInMillis(System.currentTimeMillis());
        // With 2500 steps today and a target of 14000 the share is 17.86%, which the card shows as
        // "17%", so the percentage is cut off, not rounded.
        today.setStepCount(2500);
        today.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_sliding_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.tv_setting_target).performClick();
        PersonalTargetActivity target = next(settings, PersonalTargetActivity.class);
        TargetView wheel = target.findViewById(R.id.loopview);
        // Waiting for item 4 shows the current target has been loaded into the wheel; six more
        // items up, index 10, is what the asserts then expect as 14000.
        TestSupport.waitFor(() -> wheel.getCurrentItem() == 4);

        drag(wheel, 6);
        ((CommonTopBar) target.findViewById(R.id.common_top_bar)).mRightText.performClick();
        TestSupport.waitFor(target::isFinishing);

        assertEquals("14000", profile(token).getString("hike_target"));
        assertEquals(14000, AppApplication.getZhBraceletService().sportTarget);
        assertEquals(14000, AppApplication.TARGET_STEP_COUNT);
        assertTrue(SPUtils.getBoolean(target, SPUtils.IS_OPEN_BLOOD_PRESSURE_REFERENCE));
        assertTrue(AppApplication.isOpenBloodPressureReference);
        // The app starts again: the card reads the stored target.
        AppApplication.TARGET_STEP_COUNT = 0;
        // Zeroing the static target and running onCreate again means the "17%" can only come from
        // the target the app stored, not from the value the save left in memory.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView percent = again.findViewById(R.id.tv_percent);
        TestSupport.waitFor(() -> "17%".equals(percent.getText().toString()));
    }

    /** After a watch is bound, settings lead through user info, confirmed, to the main screen. */
    @Test
    public void settingsAfterBindingLeadThroughUserInfoToMain() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService call to BleService is answered with the binder of a real in-process
        // BleService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        // Reports Bluetooth LE as present to the device list screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        // Reports a connected watch, after which the device list screen starts SettingActivity.
        AppApplication.getZhBraceletService().feedConnect();
        SettingActivity settings = next(list.get(), SettingActivity.class);
        settings.findViewById(R.id.tv_setting_userinfo).performClick();
        UserInfoActivity info = next(settings, UserInfoActivity.class);

        ((CommonTopBar) info.findViewById(R.id.common_top_bar)).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the dialog's root is taken as the button row, and its last child is
        // the button pressed.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(settings.isFinishing());
        // Its onDestroy takes its listener off the shared watch service only with this permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        list.pause().stop().destroy();
    }

    /** Registers and logs in a new account on the server replacement; the token is kept as a login keeps it. */
    private static String login() throws Exception {
        TestSupport.startServer();
        // nanoTime makes the address new for each call, so registration never meets an account
        // left by an earlier test.
        String email = "p" + System.nanoTime() + "@example.com";
        post("login/regist_act", "email=" + email + "&password=pw");
        // The token is read from the JSON answer to the login call.
        String token = new JSONObject(post("login/login_act", "email=" + email + "&password=pw")).getString("token");
        SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.TOKEN, token);
        return token;
    }

    private static JSONObject profile(String token) throws Exception {
        // Only the "userinfo" object of the answer is returned; a missing key makes getJSONObject
        // throw and fails the test.
        return new JSONObject(post("user/user_info_api", "token=" + token)).getJSONObject("userinfo");
    }

    private static String post(String call, String form) throws Exception {
        // The call name is appended to Api.API_BASE_URL, and the form goes as a url-encoded body.
        Request request = new Request.Builder().url(Api.API_BASE_URL + call)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        // The call runs synchronously on the test thread; try-with-resources closes the response
        // after its body has been read into a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Opens the next screen of the given type that the activity started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first lets queued startActivity calls run, so their intents are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents of other types are skipped; if none of the wanted type remains,
        // getNextStartedActivity gives null and getComponent throws, failing the test.
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // Building the activity with the started intent keeps its extras; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Drags a wheel up by the given number of items (LoopView items are twice its 18sp text). */
    private static void drag(View wheel, int items) {
        // Each item is 36sp high, so at a scaledDensity of 2 six items are 432 px and the finger
        // goes from y 500 to 68.
        float dy = items * 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
    }
}
