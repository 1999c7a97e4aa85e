/*
 * Asks the user for the verification code sent to them and checks it with the server. onCreate
 * reads the "email" extra, which may hold an email address or a phone number, and initview chooses
 * the explanatory text by whether it contains "@". Tapping next shows a progress dialog and calls
 * sendcode with that value and the trimmed code. The callback hides the dialog and either marks
 * the code box with an error or, on status "1", opens ChangepwActivity and finishes this screen.
 * The back image only finishes it.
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

public class CodeSureActivity extends BaseActivity{
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;
    @BindView(R.id.left_image)
    ImageView imageback;
    @BindView(R.id.smart_bracelet_share)
    ImageView imageshared;
    @BindView(R.id.code)
    EditText editcode;
    @BindView(R.id.textemail)
    TextView textemail;
    /**
     * Holds the value of the "email" extra; the launching intent must supply it, since initview
     * calls contains on it and a null would throw.
     */
    private String stremail;
    private static final String TAG ="cede";
    public RxManager mRxManager;
    @BindView(R.id.tv_codedetail)
    TextView tv_codedetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_sure);
        mRxManager=new RxManager();
        stremail=getIntent().getStringExtra("email");
        initview();
        SpannableString span = new SpannableString(getString(R.string.codehint));
        span.setSpan(new AbsoluteSizeSpan(15,true),0,span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editcode.setHint(new SpannedString(span));
    }

    private void initview() {
        // Example: a value with no "@", such as a string of digits, takes the else branch and is
        // shown after the mobile phone label.
        if (stremail.contains("@")){
            tv_codedetail.setText(getString(R.string.codesuretitle));
            textemail.setText(getString(R.string.em)+stremail);
        }else{
            tv_codedetail.setText(getString(R.string.codealreadytophone));
            textemail.setText(getString(R.string.mobilephone)+stremail);
        }
    }

    @OnClick({R.id.left_image, R.id.butnext})
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_image:
                finish();
                break;
            case R.id.butnext:
                showDialog(getString(R.string.codesureing));
				// The code is trimmed so stray spaces around it are not sent; the stored value is
				// passed as given.
				sendcode(stremail,editcode.getText().toString().trim());
                break;
        }
    }

		private void sendcode(String mobile, String code) {
			mRxManager.add(Api.getInstance().checkcode(mobile,code,SPUtils.getString(this, SPUtils.TOKEN)),
					new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
						@Override
						public void onSuccess(ResultInfo result) {
							Log.i("codesureact111111dev",result.getMsg()+result.getStatus());
							if (isDialogShow()) {
								hideDialog();
							}
							// "-2" and "-1" show different errors and keep the user here; any
							// status other than these and "1" changes nothing on screen once the
							// dialog closes.
							if (result.getStatus().equals("-2")){
								editcode.setError(getString(R.string.nocode));
								editcode.requestFocus();
							}else if (result.getStatus().equals("-1")){
								editcode.setError(getString(R.string.codefail));
								editcode.requestFocus();
							}else if (result.getStatus().equals("1")) {
								editcode.setError(getString(R.string.codesuccess));

								editcode.requestFocus();
                                Intent it=new Intent(CodeSureActivity.this,ChangepwActivity.class);
                                startActivity(it);
                                // Finishing after starting the next screen removes this one from
                                // the back stack, so going back from ChangepwActivity skips the
                                // code step.
                                finish();
							}
						}

						@Override
						public void onFailure(int code, String msg) {
							Log.i("codesureact111111dev",code+msg);
							if (isDialogShow()) {
								hideDialog();
							}

							// Only code 0 shows the no-network message; other codes are logged,
							// and the dialog is closed.
							if (code == 0) {
								editcode.setError(getString(R.string.nonetwork));
								editcode.requestFocus();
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
