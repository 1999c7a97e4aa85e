/*
 * Binds ForgetActivity's title, top bar, images, email box and next button from a root view, and
 * routes clicks on the back image and the next button to the activity's onClick; unbind reverses
 * every assignment. Lookups fail fast with an exception naming the field when a view is missing or
 * has another type.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View imagebackView;
  private View butnextView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Delegates with the decor view, which holds the content only after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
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
    target.editemail = Utils.findRequiredViewAsType(source, R.id.email, "field 'editemail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.butnext, "field 'butnext' and method 'onClick'");
    // Unlike the code screen's binding, the next button here is also stored in a Button field, so
    // castView checks its type.
    target.butnext = Utils.castView(view, R.id.butnext, "field 'butnext'", Button.class);
    butnextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.commonTopBar = null;
    target.imageback = null;
    target.imageshared = null;
    target.editemail = null;
    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.butnext = null;

    // Listeners come off last, through the views kept in the binding, because the activity fields
    // are already null by then.
    imagebackView.setOnClickListener(null);
    imagebackView = null;
    butnextView.setOnClickListener(null);
    butnextView = null;
  }
}
