/*
 * Binds RemindActivity's remind_know and remind_no fields to TextViews found by id, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws if a view is missing or of another type.
 */
package com.bradalia.audarwatch.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindActivity_ViewBinding(RemindActivity target, View source) {
    this.target = target;

    target.remind_know = Utils.findRequiredViewAsType(source, R.id.remind_know, "field 'remind_know'", TextView.class);
    target.remind_no = Utils.findRequiredViewAsType(source, R.id.remind_no, "field 'remind_no'", TextView.class);
  }

  @Override
  public void unbind() {
    RemindActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remind_know = null;
    target.remind_no = null;
  }
}
