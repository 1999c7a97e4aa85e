/*
 * Shows sleep statistics as one of three fragments (day, week, month) inside the sleep_content
 * container, with three tab labels whose selected state tracks the fragment on screen. onCreate
 * sets the layout, collects the tab labels, creates all six fragments once and then shows the day
 * view; tab clicks then go through onClick to showFragment. On every tab choice,
 * AppApplication.status decides whether the new-style set or the Old* set is used, and both sets
 * share the same tab indexes. The share button hands the lin layout to ShareUtils.
 */
package com.bradalia.audarwatch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.sleep.SleepDayFragment;
import com.bradalia.audarwatch.ui.fragment.sleep.SleepMonthFragment;
import com.bradalia.audarwatch.ui.fragment.sleep.SleepWeekFragment;
import com.bradalia.audarwatch.ui.fragment.sleep.oldSleep.OldSleepDayFragment;
import com.bradalia.audarwatch.ui.fragment.sleep.oldSleep.OldSleepMonthFragment;
import com.bradalia.audarwatch.ui.fragment.sleep.oldSleep.OldSleepWeekFragment;
import com.bradalia.audarwatch.utils.ShareUtils;

public class SleepActivity extends BaseActivity {

    public static final String TAG = "SleepActivity";
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.left_image)
    ImageView mBack;
    @BindView(R.id.smart_bracelet_share)
    ImageView mShare;
    @BindView(R.id.sleep_content)
    View mRootView;
    private FragmentManager mFragmentManager;
    private Fragment fragment_day;
    private Fragment fragment_week;
    private Fragment fragment_month;
    private Fragment fragment_day_old;
    private Fragment fragment_week_old;
    private Fragment fragment_month_old;
    private Intent mIntent;
    private Bundle mBundle;
    /**
     * Tab labels in the order 0 day, 1 week, 2 month; showFragment selects by these same indexes.
     */
    private TextView[] textViews;
    @BindView(R.id.lin)
    LinearLayout lin_view;

    int type;
    float version;
    int status;
    /**
     * Order matters: the layout must be set before the tab labels are looked up, and textViews and
     * the fragments must exist before initContent calls showFragment.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.sleep_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        mFragmentManager = getSupportFragmentManager();
        textViews = new TextView[]{(TextView) findViewById(R.id.tv_day), (TextView) findViewById(R.id.tv_week), (TextView) findViewById(R.id.tv_month)};
        initFragment();
        initContent();
    }

    /**
     * Each fragment is created once here and reused, so going back to a tab attaches the same
     * instance again rather than a new one.
     */
    private void initFragment() {
        fragment_day = new SleepDayFragment();
        fragment_week = new SleepWeekFragment();
        fragment_month = new SleepMonthFragment();
        fragment_day_old = new OldSleepDayFragment();
        fragment_week_old = new OldSleepWeekFragment();
        fragment_month_old =new OldSleepMonthFragment();
    }

    private void initContent() {
         // Snapshot of the application-wide band values at creation time; version is written to
         // the log below.
         type=AppApplication.band_type;
        version=AppApplication.bandVersion;
        mIntent = getIntent();
        // With no intent, nothing is put in the container and no tab is selected.
        if (mIntent != null) {
            mBundle = getIntent().getExtras();
            Log.i("lq789","version:"+version+"AppApplication.status:"+AppApplication.status);
            // A status of exactly 192 picks the new-style day fragment; any other value picks the
            // Old* one. onClick repeats the same test, so each tab switch follows the status at
            // the moment of the click, not the value seen here.
            if (AppApplication.status==192){
                Log.i("lq789","新界面");
                showFragment(fragment_day, 0);
            }else {
                Log.i("lq789","旧界面");
                showFragment(fragment_day_old, 0);
            }

        }
    }

    /**
     * Replaces whatever is in sleep_content with the given fragment, then clears all three tab
     * labels and selects the one at index. index must be 0 to 2, or 4 to leave every tab
     * unselected. Any other value throws ArrayIndexOutOfBoundsException after the swap is already
     * committed. Example: the week tab passes 1, so labels 0, 1 and 2 are deselected and then
     * tv_week is selected.
     */
    private void showFragment(Fragment fragment, int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.sleep_content, fragment);
        transaction.commit();
        for (int i = 0; i < 3; i++) {
            textViews[i].setSelected(false);
        }
        if (index == 4) {
            return;
        }
        textViews[index].setSelected(true);
    }

    @Override
    public void initTitleBar() {
        // Sets the bar colour from a literal ARGB int rather than a colour resource. This needs
        // commonTopBar and mTitle to be bound already.
        commonTopBar.setBackgroundColor(-13524525);
        mTitle.setText(getResources().getString(R.string.sleep_title));
    }

    /**
     * Each listed id gets a listener that calls this method, so any id handled in the switch must
     * also appear in this list.
     */
    @OnClick({R.id.left_image, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.smart_bracelet_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(this,lin_view);
                break;
            case R.id.tv_day:
                if (AppApplication.status==192){
                    showFragment(fragment_day, 0);
                }else{
                    showFragment(fragment_day_old, 0);
                }
                break;
            case R.id.tv_week:
                if (AppApplication.status==192){
                    showFragment(fragment_week, 1);
                }else{
                    showFragment(fragment_week_old, 1);
                }

                break;
            case R.id.tv_month:
                if (AppApplication.status==192){
                    showFragment(fragment_month, 2);
                }else{
                    showFragment(fragment_month_old, 2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Only logs the call; results are otherwise passed through to the base class.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }
}
