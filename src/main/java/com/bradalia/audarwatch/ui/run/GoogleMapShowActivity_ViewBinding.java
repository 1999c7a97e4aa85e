/*
 * Binds GoogleMapShowActivity's summary views with Butter Knife. The constructor looks up seven
 * required views under the given root and stores them in the activity's fields, and unbind clears
 * those fields. No click listeners are attached here, so unbind only nulls fields. After one
 * unbind the object is used up, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class GoogleMapShowActivity_ViewBinding implements Unbinder {
  private GoogleMapShowActivity target;

  /**
   * Searches from the decor view, so setContentView must already have run.
   */
  public GoogleMapShowActivity_ViewBinding(GoogleMapShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another type makes the lookup throw, naming the quoted field.
   */
  public GoogleMapShowActivity_ViewBinding(GoogleMapShowActivity target, View source) {
    this.target = target;

    target.tv_time_info = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tv_time_info'", TextView.class);
    target.ll_sport_info = Utils.findRequiredViewAsType(source, R.id.ll_sport_info, "field 'll_sport_info'", LinearLayout.class);
    target.tv_distance3 = Utils.findRequiredViewAsType(source, R.id.tv_distance3, "field 'tv_distance3'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    target.tv_speed3 = Utils.findRequiredViewAsType(source, R.id.tv_speed3, "field 'tv_speed3'", TextView.class);
    target.tv_expend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tv_expend'", TextView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
  }

  @Override
  public void unbind() {
    GoogleMapShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_info = null;
    target.ll_sport_info = null;
    target.tv_distance3 = null;
    target.tv_time3 = null;
    target.tv_speed3 = null;
    target.tv_expend = null;
    target.mCommonTopBar = null;
  }
}
