/*
 * Lets the user pick a mode: guardian or watch user. The screen is full-screen, and the chosen
 * mode is stored in SPUtils under USERMODEL. The guardian choice opens FamilyHealthActivity. The
 * user choice opens GuiderActivity when no device address is saved, and MainActivity otherwise.
 * Either way this screen finishes, so Back does not return to it.
 */
package com.bradalia.audarwatch.ui.relative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.utils.SPUtils;

public class ModelChoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.but_iamcare)
    Button but_iamcare;
    @BindView(R.id.but_but_iamuser)
    Button but_iamuser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_choice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);//设置状态栏隐藏，全屏
        but_iamcare.setOnClickListener(this);
        but_iamuser.setOnClickListener(this);
        // The color is set before initStatusBarColor, which comes after it here and so runs with
        // this value.
        setStatusBarColor(0xFF029FFF);//设置状态栏颜色
        initStatusBarColor();//初始化状态栏颜色
    }

    public static void startchiceactivity(Context mContext) {
        Intent intent = new Intent(mContext, ModelChoiceActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        if (view == but_iamcare) {
            FamilyHealthActivity.starthelthactivity(this);
            SPUtils.putString(this, SPUtils.USERMODEL, SPUtils.IAMCAREMATE);//put到我是守护模式中去
            finish();
        } else if (view == but_iamuser) {
            SPUtils.putString(this, SPUtils.USERMODEL, SPUtils.IAMUSER);//put到我是用户模式中去
            // A missing address reads as "" through the default, so a user with no saved device
            // address is sent to the guide screen.
            if (SPUtils.getString(this, SPUtils.DEVICE_ADDRESS, "").equals(""))//当前并不存在绑定地址名字
                GuiderActivity.startGuiderActivity(mContext);
            else
                MainActivity.startMainActivity(mContext);
            // Finishing after starting the next screen takes this chooser off the back stack.
            finish();

        }
    }
}
