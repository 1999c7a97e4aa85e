package com.bradalia.audarwatch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.event.UpdateEvent;
import com.bradalia.audarwatch.ui.fragment.HomeFragment;
import com.bradalia.audarwatch.ui.fragment.SlidingFragment;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

/**
 * 主界面：HomeFragment 为内容，SlidingFragment 为左侧抽屉
 */
public class MainActivity extends BaseActivity {

    /**
     * Set to the latest created instance in onCreate and never cleared, so callers may finish it
     * without a null check once it has been shown.
     */
    public static MainActivity instance;

    private DrawerLayout mDrawerLayout;

    /**
     * Brings an existing main screen to the front and closes the screens above it.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Without SINGLE_TOP, CLEAR_TOP would destroy and recreate the existing main screen; with
        // it, that instance receives onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has restored both fragments already.
        HomeFragment homeFragment = (HomeFragment) fm.findFragmentById(R.id.fl_main_content);
        // Adding only when absent keeps a second HomeFragment and SlidingFragment from being
        // stacked over the restored ones.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fm.beginTransaction()
                    .add(R.id.fl_main_content, homeFragment)
                    .add(R.id.fl_main_drawer, new SlidingFragment())
                    .commit();
        }
        // Also done for a restored fragment, because the drawer reference is not part of the saved
        // state.
        homeFragment.setDrawerLayout(mDrawerLayout);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does back leave the
        // screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * SlidingFragment starts the head image crop with this activity, so the crop result arrives
     * here and is handed to the drawer as a HEADIMAGE event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, or one returning no data, posts nothing.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            UpdateEvent event = new UpdateEvent(UpdateEvent.EventType.HEADIMAGE);
            event.setmObject(data);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * SlidingFragment asks for the storage permissions through this activity; the answer is
     * passed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment slidingFragment = getSupportFragmentManager().findFragmentById(R.id.fl_main_drawer);
        // An empty grantResults, as from an interrupted request, is not forwarded.
        if (slidingFragment != null && grantResults.length > 0) {
            slidingFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
