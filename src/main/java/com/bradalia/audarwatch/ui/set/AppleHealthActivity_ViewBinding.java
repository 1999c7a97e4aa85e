/*
 * Binds AppleHealthActivity's top bar from a source view, or from the window decor view in the
 * one-argument form, and clears it in unbind.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class AppleHealthActivity_ViewBinding implements Unbinder {
  private AppleHealthActivity target;

  public AppleHealthActivity_ViewBinding(AppleHealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppleHealthActivity_ViewBinding(AppleHealthActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
  }

  @Override
  public void unbind() {
    AppleHealthActivity target = this.target;
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
  }
}
