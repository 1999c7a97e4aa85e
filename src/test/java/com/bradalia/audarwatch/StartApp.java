package com.bradalia.audarwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.ui.SplashActivity;
import com.bradalia.audarwatch.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: runs the launcher under Robolectric with the server replacement, follows each
 * screen the app opens by itself and saves a picture of each in target/screens/. With
 * -Dlogin=email:password the start finds that login saved and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        String login = System.getProperty("login");
        if (login != null) {
            // -Dlogin=email:password registers (if new) and logs in that account on the server
            // replacement through the app's Api, and saves the login as LoginActivity does.
            String[] account = login.split(":", 2);
            // Blocking calls, so the token exists before the launcher is built and reads the saved
            // login.
            Api.getInstance().regest(account[0], account[1], "", "").toBlocking().first();
            String token = Api.getInstance().login(account[0], account[1], "", "", "").toBlocking().first().getToken();
            SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.TOKEN, token);
            SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.LOGININ, "1");
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five screens; the loop also stops when a screen starts no further activity.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            // Two seconds of looper time lets each screen's posted and delayed work run before its
            // picture is taken and its next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            save(activity, screen);
            // Only the first activity a screen started is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, and createBitmap throws for that, so
        // it is laid out at 1080x1920 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen number leads the name, so the files sort in visit order.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}
