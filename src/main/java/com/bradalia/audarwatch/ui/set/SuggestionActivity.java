/*
 * Collects feedback text, a category from a radio group and optional contact details, and uploads
 * them as one message with the stored token and app version. Empty text stops with an inline
 * notice; otherwise a loading dialog stays up until the request calls back. Status "1" shows a
 * success toast and closes the screen; any other status, or a failure, shows a toast, with code 0
 * reported as no network. mRxManager holds the request's subscription.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.widget.CommonTopBar;

/**
 * 意见反馈：类别、联系方式和内容，通过 unloaderror 上传
 */
public class SuggestionActivity extends BaseActivity {
    private static final String TAG = "SuggestionActivity";
    CommonTopBar commonTopBar;
    RadioButton radioBracelet;
    RadioButton radioAppSuggestion;
    RadioButton radioAppError;
    Button button2;
    RadioGroup radioGroup;
    EditText suggestEditext;
    TextView contentEmpty;
    EditText contactEdit;
    /**
     * Created in onCreate; each send adds one more subscription to it.
     */
    public RxManager mRxManager;

    public static void startSuggestionActivity(Context context) {
        context.startActivity(new Intent(context, SuggestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        mRxManager = new RxManager();
        // Hidden at start and shown only when send finds no text.
        contentEmpty.setVisibility(View.GONE);
        button2.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTitle(R.string.suggestion);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so only the send button triggers a send.
        if (v == button2) {
            send();
        }
    }

    private void send() {
        // Trimming makes whitespace-only input count as empty.
        String content = suggestEditext.getText().toString().trim();
        // An empty text is not sent; the line under the field says why.
        if (TextUtils.isEmpty(content)) {
            contentEmpty.setText(R.string.error_field_required);
            contentEmpty.setVisibility(View.VISIBLE);
            return;
        }
        contentEmpty.setVisibility(View.GONE);
        // With nothing checked the id is View.NO_ID, findViewById returns null and the category
        // becomes "".
        RadioButton checked = findViewById(radioGroup.getCheckedRadioButtonId());
        String category = checked == null ? "" : checked.getText().toString();
        // Example: category "App error", text "crash", blank contact gives "[App error] crash ()".
        String bugmsg = "[" + category + "] " + content
                + " (" + contactEdit.getText().toString().trim() + ")";
        // If the package lookup fails the version stays "" and the request is still sent.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        showDialog(getString(R.string.loading));
        // The token is read from shared preferences under SPUtils.TOKEN at send time.
        mRxManager.add(Api.getInstance().unloaderror(SPUtils.getString(this, SPUtils.TOKEN), version, bugmsg),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        // Calling equals on the literal avoids an exception when the status is
                        // null.
                        if ("1".equals(result.getStatus())) {
                            ToastUtils.showSingleToast(mContext, getString(R.string.suggestion_success));
                            finish();
                        } else {
                            ToastUtils.showSingleToast(mContext, getString(R.string.sendfail));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        // Code 0 shows the no-network text; every other code shows the send-failed
                        // text.
                        ToastUtils.showSingleToast(mContext, getString(code == 0 ? R.string.nonetwork : R.string.sendfail));
                    }
                }));
    }
}
