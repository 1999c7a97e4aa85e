package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.het.comres.widget.CommonTopBar;

/**
 * Screen showing only a top bar with a health title.
 */
public class AppleHealthActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    public static void startAppleHealthActivity(Context context) {
        Intent intent = new Intent(context, AppleHealthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apple_health);
        // Called after setContentView because the top bar is bound from that layout.
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        // Title comes from R.string.google_health despite the class name.
        mCommonTopBar.setTitle(R.string.google_health);
    }
}
