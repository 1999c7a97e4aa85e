/*
 * Lets the user set a new password. onCreate inflates the layout, creates the RxManager that holds
 * network calls, and gives the password box a 15dip hint. A tap on the confirm button runs
 * checkpassword, which validates both boxes and only then calls ChangePassWord. ChangePassWord
 * sends the new password with ForgetActivity's static uid and the stored token, and its callback
 * turns the returned status into an error message, a switch to LoginActivity, or closing the
 * screen. The back image only finishes the activity, and ButterKnife assigns the views through the
 * matching binding class.
 */
package com.bradalia.audarwatch.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.SPUtils;

public class ChangepwActivity extends BaseActivity {
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.smart_bracelet_topbar)

    RelativeLayout commonTopBar;
    @BindView(R.id.left_image)
    ImageView imageback;
    @BindView(R.id.smart_bracelet_share)
    ImageView imageshared;
    @BindView(R.id.password)
    EditText editpass;
    @BindView(R.id.passsure)
    EditText editpasssure;
    /**
     * Collects the subscription from ChangePassWord; it is created in onCreate, so no request can
     * be sent before that.
     */
    public RxManager mRxManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepw);
        mRxManager=new RxManager();
        SpannableString span = new SpannableString(getString(R.string.passwordhint));
        // With dip set to true, the span sizes the whole hint at 15 density-independent pixels
        // whatever the box's own text size is; it affects the hint only, not typed text.
        span.setSpan(new AbsoluteSizeSpan(15,true),0,span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editpass.setHint(new SpannedString(span));
    }

    @OnClick({R.id.sure, R.id.left_image})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.sure:
                checkpassword();
                break;

        }
    }

    /**
     * Checks run in order, and the first failing one sets an error and stops, so only one message
     * shows at a time. Example: "abc12" in both boxes passes the empty and match checks but has 5
     * characters, under 6, so the length error goes on the confirm box and no request is sent.
     */
    private void checkpassword() {

        if (editpass.getText().toString().equals("")) {
            editpass.setError(getString(R.string.pwcannotempty));
        }else if (editpasssure.getText().toString().equals("")){
            editpasssure.setError(getString(R.string.pwcannotempty));
        } else if (!editpasssure.getText().toString().equals(editpass.getText().toString())) {
            editpasssure.setError(getString(R.string.pwnomatch));
        }else if (editpass.getText().toString().length()<6){
            editpasssure.setError(getString(R.string.error_invalid_password));
        }else{
            // The confirm box's text is sent; it equals the first box here because the match check
            // passed.
            ChangePassWord(editpasssure.getText().toString(), ForgetActivity.uid);
        }
    }
    private void ChangePassWord(String id, String uid) {
        mRxManager.add(Api.getInstance().changepassword(id, uid, SPUtils.getString(this, SPUtils.TOKEN)), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo result) {
                Log.i("changepw",result.getMsg()+result.getStatus());
                if (isDialogShow()) {
                    hideDialog();
                }
                // Statuses other than "-3" and "1" leave the screen unchanged apart from the log
                // line.
                if (result.getStatus().equals("-3")) {
                    editpasssure.setError(getString(R.string.changepwfail));
                    editpasssure.requestFocus();
                    Intent it1=new Intent(ChangepwActivity.this,LoginActivity.class);
                    startActivity(it1);
                } else if(result.getStatus().equals("1")){
                    editpasssure.setError(getString(R.string.changepwsuccess));
                    editpasssure.requestFocus();
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isDialogShow()) {
                    hideDialog();
                }
                // Only code 0 gets a message; any other failure code just closes the dialog.
                if (code == 0) {
                    editpasssure.setError(getString(R.string.nonetwork));
                    editpasssure.requestFocus();
                }
            }
        }));
    }
    @Override
    public void initTitleBar() {
        commonTopBar.setBackgroundColor(Color.rgb(93,163,182));
        imageshared.setVisibility(View.GONE);
        mTitle.setText(getResources().getString(R.string.passreset));
    }
}
