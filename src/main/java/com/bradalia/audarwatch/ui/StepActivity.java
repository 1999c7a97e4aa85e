/*
 * Shows step statistics as a day, week or month fragment in the step_content container, with three
 * tab labels whose selected state tracks the fragment on screen. onCreate sets the layout,
 * collects the tab labels, creates the three fragments once and shows the day view. Tab clicks go
 * through onClick to showFragment, which swaps the fragment and updates the tab selection in one
 * step. The share button hands the lin layout to ShareUtils.
 */
package com.bradalia.audarwatch.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.step.StepDayFragment;
import com.bradalia.audarwatch.ui.fragment.step.StepMonthFragment;
import com.bradalia.audarwatch.ui.fragment.step.StepWeekFragment;
import com.bradalia.audarwatch.utils.ShareUtils;

public class StepActivity extends BaseActivity {

    public static final String TAG = "StepActivity";
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.left_image)
    ImageView mBack;
    @BindView(R.id.smart_bracelet_share)
    ImageView mShare;
    @BindView(R.id.step_content)
    View mRootView;
    private FragmentManager mFragmentManager;
    private Fragment fragment_day;
    private Fragment fragment_week;
    private Fragment fragment_month;
    private Intent mIntent;
    private Bundle mBundle;
    /**
     * Tab labels in the order 0 day, 1 week, 2 month, matching the index passed to showFragment.
     */
    private TextView[] textViews;
    @BindView(R.id.lin)
    LinearLayout lin_view;

    /**
     * The layout must be set before the tab labels are looked up, and textViews and the fragments
     * must exist before initContent shows the first one.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.step_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        mFragmentManager = getSupportFragmentManager();
        textViews = new TextView[]{(TextView) findViewById(R.id.tv_day), (TextView) findViewById(R.id.tv_week), (TextView) findViewById(R.id.tv_month)};
        initFragment();
        initContent();
    }

    /**
     * Created once and reused, so each tab always shows the same fragment instance.
     */
    private void initFragment() {
        fragment_day = new StepDayFragment();
        fragment_week = new StepWeekFragment();
        fragment_month = new StepMonthFragment();
    }

    private void initContent() {
        mIntent = getIntent();
        // With no intent, the container stays empty and no tab is selected.
        if (mIntent != null) {
            mBundle = getIntent().getExtras();
            showFragment(fragment_day, 0);
        }
    }

    /**
     * Swaps the fragment in step_content, clears all three labels, then selects the one at index.
     * Valid indexes are 0 to 2, or 4 for no selection; others throw after the commit. Example: the
     * month tab passes 2, so labels 0 to 2 are cleared and tv_month is selected.
     */
    private void showFragment(Fragment fragment, int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.step_content, fragment);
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
        // Literal ARGB int for the bar colour. This depends on commonTopBar and mTitle already
        // being bound.
        commonTopBar.setBackgroundColor(-11421772);
        mTitle.setText(getResources().getString(R.string.step_title));
    }

    /**
     * Each listed id gets a listener that calls this method, so any id handled in the switch must
     * be listed here.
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
                showFragment(fragment_day, 0);
                break;
            case R.id.tv_week:
                showFragment(fragment_week, 1);
                break;
            case R.id.tv_month:
                showFragment(fragment_month, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Passes results straight to the base class with no handling of its own.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
