/*
 * Shows history charts for one of four measurement types in day, week and month tabs. onCreate
 * reads YE to choose the title, colors and a three-slot fragment array, hides tabs whose slot is
 * null, then opens the tab named by the "fragment" extra or a fallback. showFragment swaps the
 * chosen fragment into the content area and highlights its tab. Any YE other than "BP", "BO" or
 * "tired", including a missing one, gives heart rate.
 */
package com.bradalia.audarwatch.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.bloodoxygen.BloodOxygenMonthFragment;
import com.bradalia.audarwatch.ui.fragment.bloodoxygen.BloodOxygenWeekFragment;
import com.bradalia.audarwatch.ui.fragment.bloodpressure.BloodPressureDayFragment;
import com.bradalia.audarwatch.ui.fragment.bloodpressure.BloodPressureMonthFragment;
import com.bradalia.audarwatch.ui.fragment.bloodpressure.BloodPressureWeekFragment;
import com.bradalia.audarwatch.ui.fragment.heartrate.HeartRateDayFragment;
import com.bradalia.audarwatch.ui.fragment.heartrate.HeartRateMonthFragment;
import com.bradalia.audarwatch.ui.fragment.tired.TiredDayFragment;
import com.bradalia.audarwatch.ui.fragment.tired.TiredMonthFragment;
import com.bradalia.audarwatch.ui.fragment.tired.TiredWeekFragment;
import com.bradalia.audarwatch.utils.ShareUtils;

/**
 * 心率/血压/血氧/疲劳度的日、周、月历史。YE 选数据类型（"HR"、"BP"、"BO"、"tired"），
 * extra "fragment" 选打开的标签（0 日，1 周，2 月）。
 */
public class HrBpOActivity extends BaseActivity {
    /** 1：从测量页面跳转，其他：从首页跳转 */
    public static final String JUMP_TYPE = "jump_type";
    public static final String YE = "ye";

    /**
     * Indexed like fragments; both arrays must stay three long for the loops below.
     */
    private TextView[] textViews;
    // 下标 0、1、2 对应日、周、月；没有的页面为 null，对应标签隐藏
    private Fragment[] fragments;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String ye = getIntent().getStringExtra(YE);
        // tired_bg is used for "tired" and heart_rate_bg for every other value, null included.
        setStatusBarColor(getResources().getColor("tired".equals(ye) ? R.color.tired_bg : R.color.heart_rate_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_bpo);
        mRootView = getWindow().getDecorView().getRootView();

        TextView title = (TextView) findViewById(R.id.smart_bracelet_title);
        RelativeLayout topbar = (RelativeLayout) findViewById(R.id.topbar);
        textViews = new TextView[]{(TextView) findViewById(R.id.tv_day), (TextView) findViewById(R.id.tv_week), (TextView) findViewById(R.id.tv_month)};

        if ("BP".equals(ye)) {
            title.setText(R.string.permission_bp);
            fragments = new Fragment[]{new BloodPressureDayFragment(), new BloodPressureWeekFragment(), new BloodPressureMonthFragment()};
        } else if ("BO".equals(ye)) {
            title.setText(R.string.blood_oxygen_title);
            // Blood oxygen has no day page, so slot 0 stays null and the day tab is hidden.
            fragments = new Fragment[]{null, new BloodOxygenWeekFragment(), new BloodOxygenMonthFragment()};
        } else if ("tired".equals(ye)) {
            title.setText(R.string.tired_title);
            fragments = new Fragment[]{new TiredDayFragment(), new TiredWeekFragment(), new TiredMonthFragment()};
        } else {
            title.setText(R.string.user_my_heart_rate);
            // Heart rate has no week page, so slot 1 stays null and the week tab is hidden.
            fragments = new Fragment[]{new HeartRateDayFragment(), null, new HeartRateMonthFragment()};
        }
        if ("tired".equals(ye)) {
            topbar.setBackgroundResource(R.color.tired_bg);
        } else {
            // Every type except "tired" shares this one fixed ARGB color.
            topbar.setBackgroundColor(0xfff0776e);
        }

        for (int i = 0; i < 3; i++) {
            if (fragments[i] == null) {
                textViews[i].setVisibility(View.GONE);
            } else {
                // The anonymous listener needs a final copy of the loop index, since i itself
                // changes.
                final int index = i;
                textViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragment(index);
                    }
                });
            }
        }

        int index = getIntent().getIntExtra("fragment", 0);
        // E.g. "BO" with extra 0 finds a null slot and falls back to 1; heart rate with 1 falls
        // back to 0; an extra of 5 also falls back. The fallback relies on every type filling slot
        // 0 or 1.
        if (index < 0 || index > 2 || fragments[index] == null) {
            // 该类型没有所选页面时打开第一个有的页面
            index = fragments[0] != null ? 0 : 1;
        }
        showFragment(index);
    }

    private void showFragment(int index) {
        // replace drops the previous tab's fragment; choosing a tab again reuses the same instance
        // from the array.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.hr_bpo_content, fragments[index])
                .commit();
        for (int i = 0; i < 3; i++) {
            // The chosen tab is fully opaque and the rest half transparent; hidden tabs are
            // updated too but stay GONE.
            textViews[i].setSelected(i == index);
            textViews[i].setAlpha(i == index ? 1f : 0.5f);
        }
    }

    /**
     * Back closes the screen; share passes the window's root view to ShareUtils.
     */
    @Override
    @OnClick({R.id.left_image, R.id.smart_bracelet_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.smart_bracelet_share:
                ShareUtils.showShareDialog(this, mRootView);
                break;
        }
    }
}
