/*
 * Takes an email address or phone number, checks it, and asks the server for a verification code
 * through the call that matches its kind, with a loading dialog shown meanwhile. The two calls
 * reply with different types, but both reach onSent; on status "1" it stores the account in the
 * static uid, opens CodeSureActivity with it and closes this screen. Any other status, or a failed
 * request through onSendFailure, keeps the user here with an error on the input field.
 */
package com.bradalia.audarwatch.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.SendCodeInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.SPUtils;

import java.util.Locale;

/**
 * 忘记密码：向邮箱或手机发送验证码，然后进入 CodeSureActivity
 */
public class ForgetActivity extends BaseActivity {
    private static final String TAG = "ForgetActivity";
    TextView mTitle;
    RelativeLayout commonTopBar;
    ImageView imageback;
    ImageView imageshared;
    EditText editemail;
    Button butnext;
    /**
     * Created in onCreate, so sendCode must not run earlier; replies come back on the main thread,
     * which the view updates in onSent and onSendFailure need.
     */
    public RxManager mRxManager;
    /**
     * The account (email or phone) whose password is reset; ChangepwActivity sends it as the uid.
     */
    public static String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        mRxManager = new RxManager();
        // LoginActivity passes what was typed in its account field.
        String email = getIntent().getStringExtra("email");
        // Without the extra the field stays empty; a given value is trimmed before it is shown.
        if (email != null) {
            editemail.setText(email.trim());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.butnext:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        final String account = editemail.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            editemail.setError(getString(R.string.error_field_required));
            editemail.requestFocus();
            return;
        }
        // "@" marks an email address; otherwise only a number is accepted.
        boolean isEmail = account.contains("@");
        // Any text containing "@" counts as email with no further check; e.g. "a@b" goes to
        // sendemail, "12345" to sendcode, and "12a45" is rejected here.
        if (!isEmail && !TextUtils.isDigitsOnly(account)) {
            editemail.setError(getString(R.string.errorphone));
            editemail.requestFocus();
            return;
        }
        // The dialog opens only after both checks pass, so the early returns never leave it
        // showing.
        showDialog(getString(R.string.loading));
        if (isEmail) {
            // Besides the address, the email request carries the device's country code and the
            // token kept in SPUtils.
            mRxManager.add(Api.getInstance().sendemail(account, Locale.getDefault().getCountry(),
                    SPUtils.getString(this, SPUtils.TOKEN)),
                    new RxSubscriberCallBack<SendCodeInfo>(new RxApiCallback<SendCodeInfo>() {
                        @Override
                        public void onSuccess(SendCodeInfo result) {
                            Log.i(TAG, result.toString());
                            onSent(account, result.getStatus());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onSendFailure(code);
                        }
                    }));
        } else {
            // Both branches hand their reply to the same two handlers, so the difference in reply
            // type ends at this point.
            mRxManager.add(Api.getInstance().sendcode(account, "2"),
                    new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                        @Override
                        public void onSuccess(ResultInfo result) {
                            Log.i(TAG, result.toString());
                            onSent(account, result.getStatus());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onSendFailure(code);
                        }
                    }));
        }
    }

    private void onSent(String account, String status) {
        if (isDialogShow()) {
            hideDialog();
        }
        // Only the exact string "1" counts as sent; null or any other status shows
        // sendphonecodefail. uid is set before this screen finishes so later reset screens can
        // still read the account.
        if ("1".equals(status)) {
            uid = account;
            Intent intent = new Intent(this, CodeSureActivity.class);
            intent.putExtra("email", account);
            startActivity(intent);
            finish();
        } else {
            editemail.setError(getString(R.string.sendphonecodefail));
            editemail.requestFocus();
        }
    }

    private void onSendFailure(int code) {
        if (isDialogShow()) {
            hideDialog();
        }
        // Code 0 shows nonetwork; any other code, such as 500, shows servicenoresponse.
        editemail.setError(getString(code == 0 ? R.string.nonetwork : R.string.servicenoresponse));
        editemail.requestFocus();
    }

    @Override
    public void initTitleBar() {
        commonTopBar.setBackgroundColor(Color.rgb(93, 163, 182));
        imageshared.setVisibility(View.GONE);
        mTitle.setText(getResources().getString(R.string.passreset));
    }
}
