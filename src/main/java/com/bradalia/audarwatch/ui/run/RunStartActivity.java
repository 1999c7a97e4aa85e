/*
 * Shows a 3-2-1 countdown with animations, then opens the run-tracking map screen, all driven by
 * delayed Handler messages. init posts message 2, which schedules message 0 one second later. Each
 * message 0 animates the text, decrements the counter and shows it, and schedules itself again
 * while the counter is above 1. When the counter reaches 1, message 1 follows a second later: it
 * shows "GO!", opens MapActivity or GoogleMapActivity according to the stored map_select value,
 * and finishes this screen.
 */
package com.bradalia.audarwatch.ui.run;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.widget.CommonTopBar;

public class RunStartActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    /**
     * Starts at 4 because it is decremented before being shown, so the first digit displayed is 3.
     */
    private int i = 4;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    private AnimationSet animationSet;
    private AnimationSet animationSet2;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_countdown.startAnimation(animationSet);
                    // The listener is replaced on every tick. When the first animation ends, the
                    // second one follows, except on the final digit 1.
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (i != 1) {
                                tv_countdown.startAnimation(animationSet2);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                    // Traced from 4: the ticks showing "3" and "2" each schedule another tick, and
                    // the tick showing "1" schedules message 1 instead.
                    tv_countdown.setText(--i + "");
                    if (i > 1) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    if (i == 1) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 1:
                    tv_countdown.setText("GO!");
                    Log.i("map", "" + SPUtils.getInt(RunStartActivity.this, "map_select"));
                    // A map_select of exactly 1 chooses MapActivity; any other value chooses
                    // GoogleMapActivity.
                    if (SPUtils.getInt(RunStartActivity.this, "map_select") == 1) {
                        Intent intent = new Intent(RunStartActivity.this, MapActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(RunStartActivity.this, GoogleMapActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 2:
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(0xfff39801);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);
        ButterKnife.bind(this);
        init();
        setNumber();
    }

    private void setNumber() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        tv_countdown.setTypeface(font);
    }

    private void init() {
        initTitleBar();
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.number);
        animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.number2);
        // The 433 ms offset delays the start of the second animation after the first one ends.
        animationSet2.setStartOffset(433);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setBackground(0xfff39801);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.run);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending tick and launch messages, so a destroyed screen stops counting and does
        // not open a map.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }
}
