/*
 * Connects CodeSureActivity's fields and its onClick to views looked up under a root view, and
 * detaches them in unbind. Each required lookup throws if an id is missing or the view is of the
 * wrong type. The back image and the next button share the activity's onClick, which switches on
 * the view id.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class CodeSureActivity_ViewBinding implements Unbinder {
  private CodeSureActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views; butnext is bound for its
   * click alone and has no activity field.
   */
  private View imagebackView;
  private View butnextView;

  public CodeSureActivity_ViewBinding(CodeSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeSureActivity_ViewBinding(final CodeSureActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_image, "field 'imageback' and method 'onClick'");
    target.imageback = Utils.castView(view, R.id.left_image, "field 'imageback'", ImageView.class);
    imagebackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageshared = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_share, "field 'imageshared'", ImageView.class);
    // Fields are looked up in the order shown; a missing view throws at the first absent id, and
    // the fields after it stay unassigned.
    target.textemail = Utils.findRequiredViewAsType(source, R.id.textemail, "field 'textemail'", TextView.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.code, "field 'editcode'", EditText.class);
    target.tv_codedetail = Utils.findRequiredViewAsType(source, R.id.tv_codedetail, "field 'tv_codedetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.butnext, "method 'onClick'");
    butnextView = view;
    // Debounced like the back image, so a double tap cannot show the dialog and send the code
    // twice before the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CodeSureActivity target = this.target;
    // Guards against a second call, which would otherwise null the fields again and dereference
    // listener views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.commonTopBar = null;
    target.imageback = null;
    target.imageshared = null;
    target.textemail = null;
    target.editcode = null;
    target.tv_codedetail = null;

    imagebackView.setOnClickListener(null);
    imagebackView = null;
    butnextView.setOnClickListener(null);
    butnextView = null;
  }
}
