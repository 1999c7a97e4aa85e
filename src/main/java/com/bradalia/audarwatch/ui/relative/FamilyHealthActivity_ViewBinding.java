/*
 * Binds three views of FamilyHealthActivity by id into its fields and throws if any of them is
 * missing or of another type. unbind clears those fields so they no longer reference the
 * activity's views.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class FamilyHealthActivity_ViewBinding implements Unbinder {
  private FamilyHealthActivity target;

  @UiThread
  public FamilyHealthActivity_ViewBinding(FamilyHealthActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyHealthActivity_ViewBinding(FamilyHealthActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.but_phone_emilecare = Utils.findRequiredViewAsType(source, R.id.but_phone_emilecare, "field 'but_phone_emilecare'", Button.class);
    target.but_scancare = Utils.findRequiredViewAsType(source, R.id.but_scancare, "field 'but_scancare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyHealthActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.but_phone_emilecare = null;
    target.but_scancare = null;
  }
}
