/*
 * Lets the user enter a phone number or e-mail and a name, then sends them to the server as a
 * family-member request, along with the saved token and the stored user's name. onCreate creates
 * the token and the RxManager through init, and the save handler set up in initTitleBar depends on
 * both. Saving checks the input and shows a progress dialog. The reply's status string then picks
 * a toast, and only status "1" closes the screen.
 */
package com.bradalia.audarwatch.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.widget.CommonTopBar;

import org.litepal.crud.DataSupport;

public class AddFamilyPersonActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_name)
    EditText ed_name;
    public RxManager mRxManager;
    String token;
    String phone, name;
    /**
     * Stays empty unless the entry holds an '@'; it is reset on each save.
     */
    String emil = "";


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.addfamilyperson);
        mCommonTopBar.setRightTextVisible(true);
        mCommonTopBar.setUpTextOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty. The phone
                // check runs first, so when both are empty only the phone message shows.
                phone = ed_phone.getText().toString().trim();
                name = ed_name.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.phonenotnull));
                    return;
                } else if (name.isEmpty()) {
                    ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.namenotnull));
                    return;
                }
                // An entry containing '@' is sent as an e-mail address instead of a phone number
                emil = "";
                if (phone.contains("@")) {
                    emil = phone;
                    phone = "";
                }
                showDialog(getString(R.string.saveing));
                // With no UserModel row saved, the request carries an empty user name; otherwise
                // it uses the name of the first stored row.
                String userName = "";
                if (DataSupport.count(UserModel.class) != 0) {
                    userName = DataSupport.findFirst(UserModel.class).getName();
                }
                mRxManager.add(Api.getInstance()
                        .apply(token, name, phone, emil, userName), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Log.i("AddFamil", resultInfo.toString());
                        // The dialog is hidden for every reply before the status is checked. A
                        // status outside the listed ones therefore just closes the dialog with no
                        // message.
                        hideDialog();
                        // Status is compared as a string. "1" is success and finishes the
                        // activity, and each listed negative code shows its own error toast.
                        if (resultInfo.getStatus().equals("1")) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.save_userinfo_success));
                            AddFamilyPersonActivity.this.finish();
                        } else if (resultInfo.getStatus().equals("-1")) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.applyfail));
                        } else if (resultInfo.getStatus().equals("-4")) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.nouser));
                        } else if (resultInfo.getStatus().equals("-5")) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.nobind));
                        } else if (resultInfo.getStatus().equals("-6")) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.applyalready));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideDialog();
                        // Only code 0 gets the no-network message; any other failure code closes
                        // the dialog silently.
                        if (code == 0) {
                            ToastUtils.showSafeToast(AddFamilyPersonActivity.this, getString(R.string.nonetwork));
                        }
                    }
                }));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_person);
        init();
    }

    private void init() {
        // The token is read once at creation, so a token changed in preferences while this screen
        // is open is not used.
        token = SPUtils.getString(AddFamilyPersonActivity.this, SPUtils.TOKEN);
        mRxManager = new RxManager();
    }

    /**
     * A plain launcher with no extras; the screen takes all its input from the user and from
     * preferences.
     */
    public static void startAddPersonActivity(Context context) {
        Intent intent = new Intent(context, AddFamilyPersonActivity.class);
        context.startActivity(intent);
    }
}
