/*
 * Connects a GoogleMapActivity to its layout with Butter Knife. The constructor looks up sixteen
 * required views by id and stores each one in the matching activity field. It also makes the
 * switch_map and location views forward their clicks to the activity's onClick, and unbind undoes
 * all of this. The two clickable views are also kept in this object so unbind can still reach them
 * to remove their listeners. One instance covers a single bind and unbind cycle, because unbind
 * clears target and a second call throws.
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

public class GoogleMapActivity_ViewBinding implements Unbinder {
  private GoogleMapActivity target;

  private View view1920;

  private View view1921;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs or the required lookups fail.
   */
  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, with the quoted field or method description in its message, when
   * the id is missing from the layout or the view has another type, so the layout ids and field
   * types must match.
   */
  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    target.rl_map_top = Utils.findRequiredViewAsType(source, R.id.rl_map_top, "field 'rl_map_top'", RelativeLayout.class);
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
    // The view with id rl_map is stored in the shareview field, not in a field named after its id.
    target.shareview = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'shareview'", RelativeLayout.class);
    target.cv_rssi = Utils.findRequiredViewAsType(source, R.id.cv_rssi, "field 'cv_rssi'", GpsRssiView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    target.tv_km2 = Utils.findRequiredViewAsType(source, R.id.tv_km2, "field 'tv_km2'", TextView.class);
    // The debouncing listener drops a click that arrives while an earlier click is still pending.
    // Both views call the same onClick and pass in the clicked view, so any difference in handling
    // comes from that argument.
    view1920 = Utils.findRequiredView(source, R.id.switch_map, "method 'onClick'");
    view1920.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1921 = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view1921.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views, and removes both listeners
   * so those views no longer reach the activity through the listener objects. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    GoogleMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_map_top = null;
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
    target.shareview = null;
    target.cv_rssi = null;
    target.tv_km = null;
    target.tv_km2 = null;

    view1920.setOnClickListener(null);
    view1920 = null;
    view1921.setOnClickListener(null);
    view1921 = null;
  }
}
