/*
 * Shows a countdown 5, 4, 3, 2, 1 at one-second intervals, then sets the text to "GO!" and closes
 * the activity. The handler runs this as a chain of delayed messages. Code 2 waits one second and
 * then starts code 0. Code 0 shows the next number and schedules either itself or code 1, and code
 * 1 finishes. Each number plays animationSet, followed by animationSet2 for every number except 1.
 */
package com.bradalia.audarwatch.ui.measure;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.het.comres.widget.CommonTopBar;

public class EcgTimeCountDownActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    /**
     * Decremented before it is displayed, so the starting value 6 first appears as 5.
     */
    private int countDown = 6;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_countdown.startAnimation(animationSet);
                    // A new listener replaces the previous one on each tick. Because it is
                    // attached before the animation ends, its onAnimationEnd still applies to the
                    // current run.
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // countDown is 1 only while "1" is showing, so the last number skips
                            // the second animation.
                            if(countDown!=1) {
                                tv_countdown.startAnimation(animationSet2);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Trace: 6 shows 5 and queues code 0. The same happens for 4, 3 and 2. Showing
                    // 1 queues code 1, which runs one second later.
                    tv_countdown.setText(""+(--countDown));
                    if (countDown > 1) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    if (countDown == 1){
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 1:
                    tv_countdown.setText("GO!");
                    finish();
                    break;
                case 2:
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    private AnimationSet animationSet;
    private AnimationSet animationSet2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(0xFFF39801);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);
        ButterKnife.bind(this);

        init();
        setNumber();
    }

    private void setNumber() {
        Typeface utm = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        tv_countdown.setTypeface(utm);
    }

    private void init() {
        initTitleBar();

        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.number);
        animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.number2);
        // The second animation waits this offset after it is started before it plays.
        animationSet2.setStartOffset(433);
        // Code 2 only delays the first number by one second.
        handler.sendEmptyMessage(2);
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setBackground(0xFFF39801);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.run);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick and finish messages, so the handler stops touching the views of
        // a destroyed activity.
        handler.removeMessages(1);
        handler.removeMessages(0);
    }
}
