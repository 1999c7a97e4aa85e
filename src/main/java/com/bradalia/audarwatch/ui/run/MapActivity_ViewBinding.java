/*
 * Connects a MapActivity to its layout with Butter Knife. The constructor finds sixteen required
 * views by id and stores them in the activity's fields. It also makes the switch_map and location
 * views forward their clicks to the activity's onClick, and unbind clears the fields and both
 * listeners. The two clickable views are kept in this object so unbind can still reach them. Here
 * the view with id rl_map goes into a field of the same name.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.GpsRssiView;
import com.het.comres.widget.CommonTopBar;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View view1704;

  private View view1705;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * first or the required lookups fail.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, quoting the field or method description, when the id is missing or the
   * view has another type.
   */
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    target.rl_map_top = Utils.findRequiredViewAsType(source, R.id.rl_map_top, "field 'rl_map_top'", RelativeLayout.class);
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.tv_distance2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'tv_distance2'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.show_run = Utils.findRequiredViewAsType(source, R.id.show_run, "field 'show_run'", RelativeLayout.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.ll_sport_info = Utils.findRequiredViewAsType(source, R.id.ll_sport_info, "field 'll_sport_info'", LinearLayout.class);
    target.rl_time_info = Utils.findRequiredViewAsType(source, R.id.rl_time_info, "field 'rl_time_info'", RelativeLayout.class);
    target.tv_time_info = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tv_time_info'", TextView.class);
    target.tv_distance3 = Utils.findRequiredViewAsType(source, R.id.tv_distance3, "field 'tv_distance3'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    target.tv_speed3 = Utils.findRequiredViewAsType(source, R.id.tv_speed3, "field 'tv_speed3'", TextView.class);
    target.tv_expend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tv_expend'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    target.tv_km2 = Utils.findRequiredViewAsType(source, R.id.tv_km2, "field 'tv_km2'", TextView.class);
    target.cv_rssi = Utils.findRequiredViewAsType(source, R.id.cv_rssi, "field 'cv_rssi'", GpsRssiView.class);
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // Both views call the same onClick and pass in the clicked view, so that argument is all that
    // separates them.
    view1704 = Utils.findRequiredView(source, R.id.switch_map, "method 'onClick'");
    view1704.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1705 = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view1705.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field and removes both listeners, so neither the activity nor the views keep
   * references to each other through this binding. Calling it again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_map_top = null;
    target.rl_map = null;
    target.tv_distance2 = null;
    target.tv_time2 = null;
    target.show_run = null;
    target.mCommonTopBar = null;
    target.ll_sport_info = null;
    target.rl_time_info = null;
    target.tv_time_info = null;
    target.tv_distance3 = null;
    target.tv_time3 = null;
    target.tv_speed3 = null;
    target.tv_expend = null;
    target.tv_km = null;
    target.tv_km2 = null;
    target.cv_rssi = null;

    view1704.setOnClickListener(null);
    view1704 = null;
    view1705.setOnClickListener(null);
    view1705 = null;
  }
}
