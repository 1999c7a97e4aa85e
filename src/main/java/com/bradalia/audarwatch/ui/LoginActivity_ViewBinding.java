/*
 * Looks up each login-screen view by its resource id in a source view tree and stores it in the
 * matching field of a LoginActivity, then clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's content view
 * is set. Every lookup is required: with Butter Knife's helpers, a missing id or a view of the
 * wrong class throws, and the quoted field description goes into the error message. unbind may be
 * called only once per binding.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Binds against the whole window content, so every id below must exist somewhere in the
   * activity's layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Fields are assigned in this order. If one lookup throws, the fields set before it stay
    // assigned and the later ones are left untouched.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // These two are stored as plain View, so a view of any class with these ids is accepted.
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    target.imageback = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'imageback'", ImageView.class);
    target.imageshared = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_share, "field 'imageshared'", ImageView.class);
    target.textregester = Utils.findRequiredViewAsType(source, R.id.regester, "field 'textregester'", TextView.class);
    target.textforget = Utils.findRequiredViewAsType(source, R.id.forget, "field 'textforget'", TextView.class);
    target.mEmailSignInButton = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'mEmailSignInButton'", Button.class);
    target.textskip = Utils.findRequiredViewAsType(source, R.id.login_tv_skip, "field 'textskip'", TextView.class);
    target.tv_wechatlogin = Utils.findRequiredViewAsType(source, R.id.wechatlogin, "field 'tv_wechatlogin'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iamgelogin, "field 'imageView'", ImageView.class);
    target.text_google_login = Utils.findRequiredViewAsType(source, R.id.googlelogin, "field 'text_google_login'", TextView.class);
    target.lincontent = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'lincontent'", LinearLayout.class);
    target.but_getcode = Utils.findRequiredViewAsType(source, R.id.but_code, "field 'but_getcode'", Button.class);
    target.relgetcode = Utils.findRequiredViewAsType(source, R.id.relgetcode, "field 'relgetcode'", RelativeLayout.class);
    target.reg_et_code = Utils.findRequiredViewAsType(source, R.id.reg_et_code, "field 'reg_et_code'", AutoCompleteTextView.class);
    target.tv_rudle = Utils.findRequiredViewAsType(source, R.id.tv_rudle, "field 'tv_rudle'", TextView.class);
    target.lin_rule = Utils.findRequiredViewAsType(source, R.id.lin_rule, "field 'lin_rule'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching the fields marks the binding as used, so a second call
    // throws instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. Any later use of these
    // fields in the activity sees null.
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mProgressView = null;
    target.mLoginFormView = null;
    target.mTitle = null;
    target.commonTopBar = null;
    target.imageback = null;
    target.imageshared = null;
    target.textregester = null;
    target.textforget = null;
    target.mEmailSignInButton = null;
    target.textskip = null;
    target.tv_wechatlogin = null;
    target.imageView = null;
    target.text_google_login = null;
    target.lincontent = null;
    target.but_getcode = null;
    target.relgetcode = null;
    target.reg_et_code = null;
    target.tv_rudle = null;
    target.lin_rule = null;
    target.checkbox = null;
  }
}
