/*
 * Binds MapShowActivity's annotated view fields by looking each id up in a source view, and clears
 * them again in unbind.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class MapShowActivity_ViewBinding implements Unbinder {
  private MapShowActivity target;

  /**
   * Without an explicit source, the lookup starts at the activity window's decor view.
   */
  public MapShowActivity_ViewBinding(MapShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapShowActivity_ViewBinding(MapShowActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an exception if the id is absent or the view is not of
    // the given type.
    target.tv_time_info = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tv_time_info'", TextView.class);
    target.ll_sport_info = Utils.findRequiredViewAsType(source, R.id.ll_sport_info, "field 'll_sport_info'", LinearLayout.class);
    target.tv_distance3 = Utils.findRequiredViewAsType(source, R.id.tv_distance3, "field 'tv_distance3'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    target.tv_speed3 = Utils.findRequiredViewAsType(source, R.id.tv_speed3, "field 'tv_speed3'", TextView.class);
    target.tv_expend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tv_expend'", TextView.class);
    target.tv_km2 = Utils.findRequiredViewAsType(source, R.id.tv_km2, "field 'tv_km2'", TextView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
  }

  @Override
  public void unbind() {
    MapShowActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_info = null;
    target.ll_sport_info = null;
    target.tv_distance3 = null;
    target.tv_time3 = null;
    target.tv_speed3 = null;
    target.tv_expend = null;
    target.tv_km2 = null;
    target.mCommonTopBar = null;
  }
}
