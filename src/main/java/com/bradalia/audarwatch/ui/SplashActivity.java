/*
 * Plays a one-second fade-and-grow animation of the splash layout, then opens the next screen
 * based on stored preferences and finishes itself. The BLE service is opened through the
 * application object before the layout is shown. The choice first reads the login flag, then the
 * user model, from SPUtils. Logged in with the care-mate model goes to family health, logged in
 * with any other model goes to the main screen, and not logged in goes to login.
 */
package com.bradalia.audarwatch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.relative.FamilyHealthActivity;
import com.bradalia.audarwatch.utils.SPUtils;

public class SplashActivity extends BaseActivity {
    private View mWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().openBleService();
        // Inflated into a field so the whole root view can be animated.
        mWelcome = View.inflate(this, R.layout.activity_splash,null);
        setContentView(mWelcome);
        startAnim();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startAnim() {
        // true makes both animations share the set's interpolator, and the duration set on the set
        // applies to both of them.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Scales from 0 to full size on both axes about the view's centre, which is 0.5 of its own
        // width and height.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setDuration(1000);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation starts only here, so the next screen opens after the full 1000 ms
                // animation.
                redirectTo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWelcome.startAnimation(set);
    }

    /***
     * 根据登录状态和用户模式跳转到对应界面
     */
    private void redirectTo() {
      // Only the exact value "1" counts as logged in; any other value leads to the login screen.
      String string= SPUtils.getString1(this,SPUtils.LOGININ);
      if (string.equals("1")){
        String login_modle=SPUtils.getString(this,SPUtils.USERMODEL);
          if (login_modle.equals(SPUtils.IAMCAREMATE)){
              FamilyHealthActivity.starthelthactivity(this);
          }else{
              MainActivity.startMainActivity(mContext);
          }
      }else{
          Intent mIntent = new Intent(SplashActivity.this, LoginActivity.class);
          startActivity(mIntent);
      }
        // Finishing in every branch keeps the splash screen out of the back stack.
        finish();
    }

}
