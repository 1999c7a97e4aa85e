/*
 * Wires ChangepwActivity's annotated fields and click handler to views found under a root view,
 * and undoes that in unbind. Each required lookup throws if the id is absent or the view has a
 * different type, so a layout change shows up at bind time. Both clickable views route to the
 * activity's single onClick, which tells them apart by id.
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

public class ChangepwActivity_ViewBinding implements Unbinder {
  private ChangepwActivity target;

  private View imagebackView;
  private View sureView;

  public ChangepwActivity_ViewBinding(ChangepwActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, or the
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChangepwActivity_ViewBinding(final ChangepwActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_image, "field 'imageback' and method 'onClick'");
    target.imageback = Utils.castView(view, R.id.left_image, "field 'imageback'", ImageView.class);
    imagebackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap does not finish or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageshared = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_share, "field 'imageshared'", ImageView.class);
    target.editpass = Utils.findRequiredViewAsType(source, R.id.password, "field 'editpass'", EditText.class);
    target.editpasssure = Utils.findRequiredViewAsType(source, R.id.passsure, "field 'editpasssure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangepwActivity target = this.target;
    // A second unbind throws instead of running against fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.commonTopBar = null;
    target.imageback = null;
    target.imageshared = null;
    target.editpass = null;
    target.editpasssure = null;

    // Removing the listeners matters because each anonymous listener captures the activity;
    // leaving them would keep it reachable from the views.
    imagebackView.setOnClickListener(null);
    imagebackView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
