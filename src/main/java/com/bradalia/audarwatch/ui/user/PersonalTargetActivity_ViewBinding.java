/*
 * Binds PersonalTargetActivity's top bar and target picker to their layout views, and clears both
 * fields again on unbind.
 */
package com.bradalia.audarwatch.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.pickerview.targetView.TargetView;
import com.het.comres.widget.CommonTopBar;

public class PersonalTargetActivity_ViewBinding implements Unbinder {
  private PersonalTargetActivity target;

  /**
   * Uses the activity window's decor view as the root for both lookups.
   */
  public PersonalTargetActivity_ViewBinding(PersonalTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalTargetActivity_ViewBinding(PersonalTargetActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, so layout mismatches fail at bind
    // time.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.loopview = Utils.findRequiredViewAsType(source, R.id.loopview, "field 'loopview'", TargetView.class);
  }

  @Override
  public void unbind() {
    PersonalTargetActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.loopview = null;
  }
}
