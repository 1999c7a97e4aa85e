/*
 * Runs the login and registration screen. One account field takes either a phone number or an
 * email address, and typing an "@" switches it to email mode; a password field and, when
 * registering by phone, an SMS code field complete the form. The register link toggles the shared
 * form between login and registration by swapping labels and the sign-in button's listener.
 * attemptLogin then routes to Login or regeste, which call the Api through mRxManager and report
 * server status codes as errors on the password field. Google sign-in returns through
 * onActivityResult, and WeChat sign-in is finished in onResume once the static wxResponse1 is set.
 * Successful logins save the token and login flags through SPUtils, open ModelChoiceActivity (or
 * MainActivity on the guest route) and finish this activity.
 */
package com.bradalia.audarwatch.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.WXUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.LoginResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.relative.ModelChoiceActivity;
import com.bradalia.audarwatch.utils.RxAnimationTool;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Logo image, which scrollinit scales down and back with RxAnimationTool while the soft
     * keyboard is open.
     */
    @BindView(R.id.iamgelogin)
    ImageView imageView;
    // UI references.
    @BindView(R.id.email)
    AutoCompleteTextView mEmailView;
    /**
     * Form container that scrollinit slides up by translationY when the keyboard would cover it.
     */
    @BindView(R.id.email_login_form)
    LinearLayout lincontent;
    @BindView(R.id.email_sign_in_button)
    Button mEmailSignInButton;
    @BindView(R.id.login_form)
    View mLoginFormView;
    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;
    @BindView(R.id.wechatlogin)
    TextView tv_wechatlogin;
    @BindView(R.id.googlelogin)
    TextView text_google_login;
    @BindView(R.id.login_progress)
    View mProgressView;
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;
    @BindView(R.id.left_image)
    ImageView imageback;
    @BindView(R.id.smart_bracelet_share)
    ImageView imageshared;
    @BindView(R.id.regester)
    TextView textregester;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.forget)
    TextView textforget;
    @BindView(R.id.login_tv_skip)
    TextView textskip;
    /**
     * SMS verification code input, read only when registering by phone.
     */
    @BindView(R.id.reg_et_code)
    AutoCompleteTextView reg_et_code;
    @BindView(R.id.but_code)
    Button but_getcode;
    /**
     * Row holding the code field and its button; shown only in registration mode while the account
     * field holds no "@".
     */
    @BindView(R.id.relgetcode)
    RelativeLayout relgetcode;
    @BindView(R.id.lin_rule)
    LinearLayout lin_rule;
    @BindView(R.id.tv_rudle)
    TextView tv_rudle;
    /**
     * Agreement box that must be ticked before attemptLogin will register; confirming the rules
     * dialog ticks it.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * The same view as mLoginFormView, looked up again in onCreate as a NestedScrollView for
     * scrollinit.
     */
    NestedScrollView mScrollView;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度
    /**
     * Request code for the Google sign-in intent; onActivityResult parses results as Google
     * sign-in only when they carry this code.
     */
    private static final int REQUEST = 10;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Cache of the install id, filled by getUUID.
     */
    private String uuid;
    /**
     * Only cleared here; when it is non-null at onResume a WeChat login is sent, and it is reset
     * to null only after that login returns status "1".
     */
    public static WXUserInfo wxResponse1;
    private static IWXAPI WXapi;
    /**
     * Static, so the login-or-register mode survives re-creation of the activity within the same
     * process; the register link flips it.
     */
    private static boolean isregrester = false;
    public RxManager mRxManager;
    public static final int REQUEST_CODE_LOCATION = 123;
    /**
     * True while the account field holds no "@", which selects the phone variants of login and
     * registration.
     */
    boolean isphone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Binding must come before the listener calls below, because every view used there is a
        // ButterKnife field.
        ButterKnife.bind(this);
        mScrollView = (NestedScrollView) findViewById(R.id.login_form);
        // Created before any Api call, since each request is registered with it and onDestroy
        // clears it.
        mRxManager = new RxManager();
        mEmailSignInButton.setOnClickListener(listener);
        textregester.setOnClickListener(listener);
        textforget.setOnClickListener(listener);
        textskip.setOnClickListener(listener);
        tv_wechatlogin.setOnClickListener(listener);
        text_google_login.setOnClickListener(listener);
        but_getcode.setOnClickListener(listener);
        tv_rudle.setOnClickListener(listener);
        initpwdrawrightlis();
        initregestPhoneUser();
        initgoogle();
        String lauguage=getResources().getConfiguration().locale.getLanguage();
        lauguage.endsWith("zh");

        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE_LOCATION is consumed here; any other request code falls through to the
        // superclass handler.
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                int result = grantResults[0];
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds str1 + str + str2 with str shown in blue by parsing a font tag. Android N and later
     * use the flags overload of Html.fromHtml; older versions only offer the one-argument form.
     */
    private Spanned formatStringBlue(String str1, String str, String str2) {
        String color = "<font color=\"#009FE8\">" + str + "</font>";
        String html = str1 + color + str2;
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Sets the keyboard threshold, renders the rules link with its middle part highlighted, offers
     * the last saved account as an autocomplete suggestion and watches the account field to switch
     * between phone and email modes.
     */
    private void initView() {
        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        String str = getString(R.string.readrules2);
        String str1 = getString(R.string.readrules1);
        tv_rudle.setText(formatStringBlue(str1, str, ""));
        List<String> data_list = new ArrayList<String>();
        // The dropdown gets exactly one entry, the account saved by the last successful password
        // login; with no saved value, no adapter is set.
        if (SPUtils.getString(LoginActivity.this, SPUtils.USEREMAIL) != null) {
            data_list.add(SPUtils.getString(LoginActivity.this, SPUtils.USEREMAIL));
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data_list);
            mEmailView.setAdapter(arr_adapter);
        }
        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any "@" counts as email, so typing "a@b" hides the code row at once. Deleting
                // the "@" flips back to phone mode, and the code row reappears only while
                // registering.
                if (editable.toString().contains("@")) {
                    isphone = false;
                    relgetcode.setVisibility(View.GONE);
                } else {
                    isphone = true;
                    if (isregrester) {
                        relgetcode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    private void scrollinit() {
        // Consuming every touch stops the user from scrolling this view, which leaves moving the
        // form to the layout listener below.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A drop of the view's bottom edge by more than keyHeight is treated as the keyboard
        // opening, and a rise by more than keyHeight as it closing. On a 1920-pixel screen
        // keyHeight is 640, so a bottom going from 1800 to 1000 (800) counts as opening while a
        // 300-pixel change is ignored. Zero bottoms, as on the first layout pass, are skipped.
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //old是改变前的左上右下坐标点值，没有old的是改变后的坐标点值
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    Log.e("softkeyboard", "up------>" + (oldBottom - bottom));
                    // dis is how far the form's bottom sits below the new visible bottom, and the
                    // form is lifted by exactly that much. A form bottom of 1300 and a new bottom
                    // of 1000 give a 300-pixel lift; nothing moves when the form already fits.
                    int dis = lincontent.getBottom() - bottom;
                    if (dis > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(lincontent, "translationY", 0.0f, -dis);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationTool.zoomIn(imageView, 0.6f, (int) (dis-100));
                    }

                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    Log.e("softkeyboard", "down------>" + (bottom - oldBottom));
                    // On closing, the distance is measured against the old, shorter bottom, and
                    // the form animates from its current offset back to 0 while the logo is scaled
                    // back.
                    int dis = lincontent.getBottom() - oldBottom;
                    if (dis > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(lincontent, "translationY", lincontent.getTranslationY(), 0f);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationTool.zoomOut(imageView, 0.5f);
                    }
                }
            }
        });
    }

    /**
     * Computes the install-based phone sign and passes it to regestephoneuser together with a
     * fixed password.
     */
    private void initregestPhoneUser() {
        String phone_sign = getPhoneSign();
        Log.i("sss", "shoujibiaoshi:" + phone_sign);
        regestephoneuser(phone_sign, "123456");
    }

    /**
     * Requests the basic Google profile plus email. enableAutoManage ties the client's connect and
     * disconnect to this activity's lifecycle and sends unresolved connection errors to
     * onConnectionFailed.
     */
    private void initgoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ToastUtils.showSingleToast(this, getString(R.string.googlecoonfail));
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Sixty-second resend lock for the SMS button, ticking once a second. The label shows whole
     * seconds left, so 42500 ms remaining reads "42s" followed by the retry text, and onFinish
     * makes the button clickable again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            but_getcode.setClickable(false);
            but_getcode.setText(l / 1000 + "s" + getString(R.string.retry));
        }

        @Override
        public void onFinish() {
            but_getcode.setClickable(true);
            but_getcode.setText(getString(R.string.getcode));
        }
    };

    /**
     * Click handler shared by every link and button set up in onCreate. The sign-in button keeps
     * it only until the first mode switch, after which changeUIListener installs its own listener.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.wechatlogin:
                    WXLogin();
                    break;
                case R.id.forget:
                    Intent intent = new Intent();
                    intent.putExtra("email", mEmailView.getText().toString());
                    intent.setClass(LoginActivity.this, ForgetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.regester:
                    // Flips the shared form between login and registration; the flag is static and
                    // is also read by the account-field watcher.
                    isregrester = !isregrester;
                    changeUIListener(isregrester);
                    break;
                case R.id.login_tv_skip:
                    String phone_sign = getPhoneSign();
                    // SKIP "0" marks the guest route, which Login reads to open MainActivity
                    // directly and to carry on after a network or server failure. onResume sets it
                    // back to "1".
                    SPUtils.putString(LoginActivity.this, SPUtils.SKIP, "0");
                    Login("guest@demo.example", "YOUR_DEMO_PASSWORD", phone_sign, "", AppApplication.phone_token);
                    break;
                case R.id.googlelogin:
                    googlelogin();
                    break;
                case R.id.tv_rudle:
                    // Shows the rules text after converting full-width characters, and ticks the
                    // agreement box when the user confirms having read it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(ToDBC(getString(R.string.readmessage)));
                    builder.setPositiveButton(getString(R.string.hasread), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkbox.setChecked(true);
                        }
                    });
                    builder.show();
                    break;
                case R.id.email_sign_in_button:
                    attemptLogin(true);
                    break;
                case R.id.but_code:
                    // A code is requested only for input that passes ismobile; otherwise the error
                    // is shown on the account field and nothing is sent.
                    if (ismobile(mEmailView.getText().toString().trim())) {
                        sendcode(mEmailView.getText().toString().trim());
                    } else {
                        mEmailView.setError(getString(R.string.errorphone));
                    }
                    break;
            }
        }
    };

    /**
     * Converts full-width characters to their half-width ASCII forms. The ideographic space 12288
     * becomes a plain space 32, and code points 65281 to 65374 are shifted down by 65248, so 65313
     * (full-width A) becomes 65 (A). Other characters, including CJK text, pass through unchanged.
     */
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    //判断是否为11位手机号
    private boolean ismobile(String mobiles) {
        // The input must be exactly 11 characters: a three-character prefix from the listed groups
        // followed by eight digits. For example, 13812345678 matches through 13[0-9] and then
        // 12345678, while a 10-character entry is rejected before the pattern is compiled.
        if (11 == mobiles.length()) {
            Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[8,9])|)\\d{8}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        } else {
            return false;
        }
    }

    /*
    获取验证码
    *
    * */
    private void sendcode(String phone) {
        // Asks the server to text a code to the number. Status "1" starts the resend countdown,
        // any other status is shown on the account field, and a failure with code 0 puts the
        // no-network string on the password field.
        mRxManager.add(Api.getInstance()
                .sendcode(phone, "1"), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                Log.i("fadaon yanzhenma", resultInfo.toString());
                if (resultInfo.getStatus().equals("1")) {
                    timer.start();
                } else {
                    mEmailView.setError(getString(R.string.sendphonecodefail));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 0) {
                    mPasswordView.setError(getString(R.string.nonetwork));
                    mPasswordView.requestFocus();
                }
            }
        }));

    }

    /**
     * Launches the Google account picker, whose result comes back through onActivityResult under
     * REQUEST. Exceptions while building the intent are only printed.
     */
    private void googlelogin() {
        try {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(intent, REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass call above still runs for every request code.
        if (requestCode == REQUEST) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Returns silently on a null or unsuccessful result. On success it reads the id, display name,
     * email and photo URL, using the literal "http" when the account has no photo, and sends them
     * to googleloginweb.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result == null) return;
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            String name = account.getDisplayName();
            String email = account.getEmail();
            String pic = "http";
            if (account.getPhotoUrl() != null) {
                pic = account.getPhotoUrl().toString();
            }
            String googleid = account.getId();
            String tokenid = account.getIdToken();
            StringBuffer authString = new StringBuffer("google");
            if (name != null) {
                authString.append("username:" + name);
            }
            if (email != null) {
                authString.append("email:" + email);
            }
            if (googleid != null) {
                authString.append("userid:" + googleid);
            }
            if (tokenid != null) {
                authString.append("tokenid:" + tokenid);
            }
            if (pic != null) {
                authString.append("userpic:" + pic);
            }

            Log.i("google+", "googlecoount:" + name + "::" + email + "::::" + googleid);
            googleloginweb(googleid, name, pic, email);
        }
    }

    /**
     * Sends the Google identity with the push token. A "success" toast appears for any reply; only
     * status "1" stores the token, marks the user logged in with LOGININ_TYPE "2", keeps the
     * Google id under GOOGLEACCOUNT, opens ModelChoiceActivity and closes this screen.
     */
    private void googleloginweb(String unionid, String username, String photo, String email) {
        mRxManager.add(Api.getInstance()
                        .googlelogin(unionid, username, photo, email, AppApplication.phone_token, "1"),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        Toast.makeText(LoginActivity.this, "success", Toast.LENGTH_LONG).show();
                        final String googleid = unionid;

                        Log.i("loginact111", resultInfo.toString());
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (resultInfo.getStatus().equals("1")) {
                            mPasswordView.setError(getString(R.string.loginsuccess));
                            mPasswordView.requestFocus();
                            Log.i("login", "token received");
                            SPUtils.putString(LoginActivity.this, SPUtils.TOKEN, resultInfo.getToken());
                            SPUtils.putString(LoginActivity.this, SPUtils.LOGININ, "1");
                            SPUtils.putString(LoginActivity.this, SPUtils.LOGININ_TYPE, "2");
                            SPUtils.putString(LoginActivity.this, SPUtils.GOOGLEACCOUNT, googleid);
                            ModelChoiceActivity.startchiceactivity(LoginActivity.this);
                            LoginActivity.this.finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "faile", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (code == 0) {
                            mPasswordView.setError(getString(R.string.nonetwork));
                            mPasswordView.requestFocus();
                        }
                    }
                }));
    }

    /**
     * 微信登录第一步
     */
    private void WXLogin() {
        // Registers the app with the WeChat SDK before each request. Only if WeChat is installed
        // does it send an authorization request for the user-info scope. Nothing here waits for
        // the reply; onResume continues the flow once wxResponse1 is non-null.
        WXapi = WXAPIFactory.createWXAPI(mContext, null);
        WXapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!WXapi.isWXAppInstalled()) {
            ToastUtils.showSingleToast(mContext, getResources().getString(R.string.nowechat));
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            WXapi.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending Api subscriptions held by mRxManager are cleared before the superclass teardown.
        // The countdown is cancelled and dropped so that no further tick updates the code button.
        mRxManager.clear();
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen resets the guest marker to "1", so Login takes the guest
        // route only after a skip press made during this visit.
        SPUtils.putString(this,SPUtils.SKIP,"1");
        // A non-null wxResponse1 starts the server-side WeChat login behind a progress dialog.
        // Because the field is cleared only on success, a failed attempt is retried on the next
        // resume.
        if (wxResponse1 != null) {
            showDialog(getString(R.string.wechatlogining));
            wechatlogin(wxResponse1);
        }
    }
    /**
     * Posts the WeChat profile (open id, nickname, sex as text, avatar, union id) together with
     * any saved token and the push token. Status "1" saves the new token, LOGININ_TYPE "1" and the
     * union id, clears wxResponse1 and moves on to ModelChoiceActivity; other statuses only hide
     * the dialog.
     */
    private void wechatlogin( WXUserInfo wxResponse) {
        Log.i("wechat", "微信头像:" + wxResponse.tostring());
        final String wxunionid = wxResponse.getUnionid();
        mRxManager.add(Api.getInstance()
                .wechatlogin(wxResponse.getOpenid(), wxResponse.getNickname(), wxResponse.getSex() + "", wxResponse.getHeadimgurl(), wxResponse.getUnionid(), SPUtils.getString(LoginActivity.this,SPUtils.TOKEN),AppApplication.phone_token), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                Log.i("loginact111", resultInfo.getMsg() + resultInfo.getStatus());
                if (isDialogShow()) {
                    hideDialog();
                }
                if (resultInfo.getStatus().equals("1")) {
                    mPasswordView.setError(getString(R.string.loginsuccess));
                    mPasswordView.requestFocus();
                    Log.i("login111", "token received");
                    SPUtils.putString(LoginActivity.this, SPUtils.TOKEN, resultInfo.getToken());
                    SPUtils.putString(LoginActivity.this, SPUtils.LOGININ, "1");
                    SPUtils.putString(LoginActivity.this, SPUtils.LOGININ_TYPE, "1");
                    SPUtils.putString(LoginActivity.this, SPUtils.WEIXINACCOUNT, wxunionid);
                    ModelChoiceActivity.startchiceactivity(LoginActivity.this);
                    wxResponse1 = null;
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("loginact111", msg);
                if (isDialogShow()) {
                    hideDialog();
                }
                if (code == 0) {
                    mPasswordView.setError(getString(R.string.nonetwork));
                    mPasswordView.requestFocus();
                }
            }
        }));
    }

    /**
     * Clearing both fields also runs the account watcher with empty text, which sets phone mode.
     * True shows the rules and code rows and relabels the screen for registration; false hides
     * them and restores the login labels. Each branch replaces the sign-in button's click
     * listener, and that listener decides whether attemptLogin registers or logs in.
     */
    private void changeUIListener(boolean bol) {
        mEmailView.setText("");
        mPasswordView.setText("");
        if (bol) {
            lin_rule.setVisibility(View.VISIBLE);
            relgetcode.setVisibility(View.VISIBLE);
            mTitle.setText(getResources().getString(R.string.regester));
            mEmailSignInButton.setText(getResources().getString(R.string.regester));
            textregester.setText(getResources().getString(R.string.login));
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn((View) mEmailSignInButton);
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn((View) textregester);
            mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptLogin(false);
                }
            });
        } else {
            lin_rule.setVisibility(View.GONE);
            relgetcode.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.login));
            mEmailSignInButton.setText(getResources().getString(R.string.login));
            textregester.setText(getResources().getString(R.string.regester));
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn((View) mEmailSignInButton);
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn((View) textregester);
            mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptLogin(true);
                }
            });
        }
    }

    /**
     * Makes the right-hand compound drawable of the password field act as a show/hide toggle.
     */
    private void initpwdrawrightlis() {
        mPasswordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; with none set, the
                // touch is ignored.
                Drawable xRight = mPasswordView.getCompoundDrawables()[2];
                Drawable showPwd = getResources().getDrawable(R.drawable.eye);
                Drawable showPwdN = getResources().getDrawable(R.drawable.inviseye);
                if (xRight == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:
                        // A release counts as a tap on the icon only within the icon's width at
                        // the right edge. For a 600-pixel field with 20 pixels of right padding
                        // and a 48-pixel icon, x must exceed 532.
                        if (event.getX() > mPasswordView.getWidth() - mPasswordView.getPaddingRight() - xRight.getIntrinsicWidth()) {
                            // 0x90 is the visible-password variation, and 0x81 is the text class
                            // with the password variation. Each tap flips between the two and
                            // swaps in the matching eye icon, keeping the other three drawables.
                            if (mPasswordView.getInputType() != 0x00000090) {
                                mPasswordView.setInputType(0x00000090);
                                showPwd.setBounds(0, 0, showPwd.getMinimumWidth(), showPwd.getMinimumHeight());
                                mPasswordView.setCompoundDrawables(mPasswordView.getCompoundDrawables()[0], mPasswordView.getCompoundDrawables()[1], showPwd, mPasswordView.getCompoundDrawables()[3]);
                            } else {
                                //隐藏密码
                                mPasswordView.setInputType(0x00000081);
                                showPwdN.setBounds(0, 0, showPwdN.getMinimumWidth(), showPwdN.getMinimumHeight());
                                mPasswordView.setCompoundDrawables(mPasswordView.getCompoundDrawables()[0], mPasswordView.getCompoundDrawables()[1], showPwdN, mPasswordView.getCompoundDrawables()[3]);
                            }
                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
    }

    /**
     * Colours the top bar, hides its back and share icons and gives it the login title.
     */
    @Override
    public void initTitleBar() {
        commonTopBar.setBackgroundColor(Color.rgb(93, 163, 182));
        imageback.setVisibility(View.GONE);
        imageshared.setVisibility(View.GONE);
        mTitle.setText(getResources().getString(R.string.login));
    }

    private void regestephoneuser(String email, String pw) {
    }

    /**
     * Registers by phone (password, number, SMS code) or by email (email, password). The reply is
     * decoded using isphone as it is when the reply arrives, not when the request was sent. In
     * phone mode, -4, -3, -2, 1 and -1 map to wrong-code, existing-user, empty-password, success
     * and empty-code messages. In email mode, -1 and -2 map to the empty-password message, -3 to
     * email-in-use and 1 to success. A successful registration stays on this screen.
     */
    private void regeste(final String email, final String pw, final String phone, final String code) {
        mRxManager.add(Api.getInstance()
                        .regest(email, pw, phone, code),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        if (isphone) {
                            Log.i("loginact", "手机注册" + resultInfo.getMsg() + resultInfo.getStatus());
                            if (resultInfo.getStatus().equals("-4")) {
                                mPasswordView.setError(getString(R.string.errorcode));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("-3")) {
                                mPasswordView.setError(getString(R.string.userexist));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("-2")) {
                                mPasswordView.setError(getString(R.string.pwcannotempty));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("1")) {
                                mPasswordView.setError(getString(R.string.regestsuccess));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("-1")) {
                                mPasswordView.setError(getString(R.string.codenotempty));
                                mPasswordView.requestFocus();
                            }
                        } else {
                            Log.i("loginact", "邮箱注册" + resultInfo.getMsg() + resultInfo.getStatus());
                            if (resultInfo.getStatus().equals("-1")) {
                                mPasswordView.setError(getString(R.string.pwcannotempty));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("-3")) {
                                mPasswordView.setError(getString(R.string.emailisused));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("-2")) {
                                mPasswordView.setError(getString(R.string.pwcannotempty));
                                mPasswordView.requestFocus();
                            } else if (resultInfo.getStatus().equals("1")) {
                                mPasswordView.setError(getString(R.string.regestsuccess));
                                mPasswordView.requestFocus();
                            }
                        }
                        if (isDialogShow()) {
                            hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (code == 0) {
                            mPasswordView.setError(getString(R.string.nonetwork));
                            mPasswordView.requestFocus();
                        }
                    }
                }));
    }

    private void Loginphonesign(String email, String pw, String phonesign) {
    }

    /**
     * Password login. Statuses -1, -2, -5 and -4 become errors on the password field. Status 1
     * sets AppApplication.phonesignchange to false when is_change_mobile is "0" or "3" and to true
     * otherwise. It then saves the token, LOGININ "1", LOGININ_TYPE "0" and the trimmed account
     * text before leaving the screen.
     */
    private void Login(String email, String pw, String phonesign, String phone, String phonetoken) {
        mRxManager.add(Api.getInstance().
                        login(email, pw, phonesign, phone, phonetoken),
                new RxSubscriberCallBack<LoginResultInfo>(new RxApiCallback<LoginResultInfo>() {
                    @Override
                    public void onSuccess(LoginResultInfo resultInfo) {
                        Log.i("loginact111", "sss" + resultInfo.getMsg() + "ssss" + resultInfo.getMsg() + resultInfo.getStatus() + "resultcallback:" + resultInfo.getIs_change_mobile());
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        if (resultInfo.getStatus().equals("-1")) {
                            mPasswordView.setError(getString(R.string.pwcannotempty));
                            mPasswordView.requestFocus();
                        } else if (resultInfo.getStatus().equals("-2")) {
                            mPasswordView.setError(getString(R.string.loginfail));
                            mPasswordView.requestFocus();
                        } else if (resultInfo.getStatus().equals("-5")) {
                            mPasswordView.setError(getString(R.string.nouserorerrorpw));
                            mPasswordView.requestFocus();
                        } else if (resultInfo.getStatus().equals("-4")) {
                            mPasswordView.setError(getString(R.string.noaccounter));
                            mPasswordView.requestFocus();
                        } else if (resultInfo.getStatus().equals("1")) {
                            mPasswordView.setError(getString(R.string.loginsuccess));
                            mPasswordView.requestFocus();
                            if (resultInfo.getIs_change_mobile().equals("0") || resultInfo.getIs_change_mobile().equals("3")) {
                                AppApplication.phonesignchange = false;
                            } else {
                                AppApplication.phonesignchange = true;
                            }
                            Log.i("login", "token888888 received");
                            SPUtils.putString(LoginActivity.this, SPUtils.TOKEN, resultInfo.getToken());
                            SPUtils.putString(LoginActivity.this, SPUtils.LOGININ, "1");
                            SPUtils.putString(LoginActivity.this, SPUtils.LOGININ_TYPE, "0");
                            SPUtils.putString(LoginActivity.this, SPUtils.USEREMAIL, mEmailView.getText().toString().trim());
                            // SKIP is read with a default of "1", so a missing value counts as the
                            // normal route to ModelChoiceActivity.
                            if(SPUtils.getString(LoginActivity.this, SPUtils.SKIP, "1").equals("0")){
                                MainActivity.startMainActivity(mContext);
                                finish();
                            }else {
                                ModelChoiceActivity.startchiceactivity(LoginActivity.this);
                                LoginActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i("loginact111", msg);
                        if (isDialogShow()) {
                            hideDialog();
                        }
                        // On the guest route, failures with code 0 or 1 still leave this screen:
                        // GuiderActivity opens when no DEVICE_ADDRESS is stored and MainActivity
                        // otherwise. Off the guest route they show the no-network (0) or
                        // server-connection (1) message, and any other code only hides the dialog.
                        if (code == 0) {
                            if (SPUtils.getString(LoginActivity.this, SPUtils.SKIP, "1").equals("0")) {

                                if(SPUtils.getString(LoginActivity.this, SPUtils.DEVICE_ADDRESS, "").equals("")) {
                                    GuiderActivity.startGuiderActivity(mContext);
                                }else{
                                    MainActivity.startMainActivity(mContext);
                                }
                                LoginActivity.this.finish();
                            } else {
                                mPasswordView.setError(getString(R.string.nonetwork));
                                mPasswordView.requestFocus();
                            }
                        }else if(code==1){
                            if (SPUtils.getString(LoginActivity.this,SPUtils.SKIP,"1").equals("0")){
                                if(SPUtils.getString(LoginActivity.this, SPUtils.DEVICE_ADDRESS, "").equals("")){
                                    GuiderActivity.startGuiderActivity(mContext);
                                }else{
                                    MainActivity.startMainActivity(mContext);
                                }
                                LoginActivity.this.finish();
                            }else {
                                mPasswordView.setError(getString(R.string.connetserfail));
                                mPasswordView.requestFocus();
                            }
                        }
                    }
                }));
    }

    /**
     * Validates the form and dispatches to login or registration; islogin comes from whichever
     * click listener the sign-in button currently has.
     */
    private void attemptLogin(final boolean islogin) {
        mEmailView.setError(null);
        mPasswordView.setError(null);
        final String email = mEmailView.getText().toString();
        final String password = mPasswordView.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // An empty password passes this check and is left to the server. A non-empty one needs at
        // least six characters, so "12345" fails and "123456" passes.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // Checked after the password so that, when both checks fail, focus lands on the account
        // field; whenever cancel is true, focusView has been set.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            if (islogin) {
                showDialog(getString(R.string.logining));
                final String phone_sign = getPhoneSign();
                // Phone mode sends the account text as the phone argument with an empty email, and
                // email mode does the reverse; both include the install phone sign and the push
                // token.
                if (isphone) {
                    Log.i("dagagsdas111", "手机登录");
                    Login("", mPasswordView.getText().toString(), phone_sign, mEmailView.getText().toString(), AppApplication.phone_token);
                } else {
                    Log.i("dagagsdas111", "邮箱登录");
                    Login(mEmailView.getText().toString(), mPasswordView.getText().toString(), phone_sign, "", AppApplication.phone_token);
                }
            } else {
                // Registration is refused until the agreement box is ticked, before any progress
                // dialog is shown.
                if (!checkbox.isChecked()) {
                    mEmailView.setError(getString(R.string.agreedrule));
                    mEmailView.requestFocus();
                    return;
                }
                showDialog(getString(R.string.regesting));
                if (isphone) {
                    regeste("", mPasswordView.getText().toString(), mEmailView.getText().toString(), reg_et_code.getText().toString().trim());
                } else {
                    regeste(mEmailView.getText().toString(), mPasswordView.getText().toString(), "", "");
                }

            }
        }
    }

    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * Length above 5, that is, six or more characters.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * Scans every installed package for an exact package-name match; a null list counts as not
     * installed.
     */
    public static boolean isApplicationAvilible(Context context, String appPackageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (appPackageName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the phone sign as "a" + "id" + the install id from getUUID, so the value stays the
     * same across launches as long as the app's preferences are kept.
     */
    public String getPhoneSign() {
        StringBuilder sb = new StringBuilder();
        sb.append("a");
        String uuid = getUUID();
        if (!TextUtils.isEmpty(uuid)) {
            return sb.append("id").append(uuid).toString();
        }
        return sb.append("id").append(getUUID()).toString();
    }

    /**
     * Reads the install id from the private "uuid" preferences file. When it is absent or empty, a
     * random UUID is generated and written with commit, which stores it synchronously, so later
     * calls return the same value.
     */
    public String getUUID() {
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
