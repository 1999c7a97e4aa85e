/*
 * Wires AboutActivity's views to its fields and sends clicks on the version-check, help and
 * privacy-policy rows to its single onClick, then undoes all of it in unbind. The two-argument
 * constructor looks everything up in a source view, and the one-argument form uses the activity's
 * window decor view as that source. The three clickable views are also kept in fields here, so
 * unbind can detach their listeners after the activity's own fields are cleared.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewVersionDetection;

  private View viewVersionHelp;

  private View viewPrivacyPolicy;

  /**
   * Call this after the content view is set; otherwise the required lookups below find nothing and
   * throw.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.mTv_versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTv_versionName'", TextView.class);
    // Each required lookup throws if the id is absent, so a layout missing one of these rows fails
    // at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.item_version_detection, "field 'item_version' and method 'onClick'");
    target.item_version = Utils.castView(view, R.id.item_version_detection, "field 'item_version'", ItemLinearLayout.class);
    viewVersionDetection = view;
    // Debouncing drops extra taps that arrive before the previous one is handled. All three rows
    // share target.onClick, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_version_help, "field 'itemVersionHelp' and method 'onClick'");
    target.itemVersionHelp = Utils.castView(view, R.id.item_version_help, "field 'itemVersionHelp'", ItemLinearLayout.class);
    viewVersionHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacypolicy, "field 'itemPrivacyPolicy' and method 'onClick'");
    target.itemPrivacyPolicy = Utils.castView(view, R.id.item_privacypolicy, "field 'itemPrivacyPolicy'", ItemLinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.mTv_versionName = null;
    target.item_version = null;
    target.itemVersionHelp = null;
    target.itemPrivacyPolicy = null;

    viewVersionDetection.setOnClickListener(null);
    viewVersionDetection = null;
    viewVersionHelp.setOnClickListener(null);
    viewVersionHelp = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
