/*
 * Connects TiredWeekFragment's seven view fields to the views with matching ids in the inflated
 * layout. Each lookup is required, so a missing id or a wrong view type throws while binding.
 * unbind nulls the fields and the stored target, and a second unbind call throws
 * IllegalStateException.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class TiredWeekFragment_ViewBinding implements Unbinder {
  private TiredWeekFragment target;

  /**
   * The string passed with each lookup names the field in the exception raised when the view is
   * missing or has a different type.
   */
  public TiredWeekFragment_ViewBinding(TiredWeekFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_tired = Utils.findRequiredViewAsType(source, R.id.tv_average_tired, "field 'tv_average_tired'", TextView.class);
    target.tv_highest_tired = Utils.findRequiredViewAsType(source, R.id.tv_highest_tired, "field 'tv_highest_tired'", TextView.class);
    target.tv_lowest_tired = Utils.findRequiredViewAsType(source, R.id.tv_lowest_tired, "field 'tv_lowest_tired'", TextView.class);
    target.heart_rate_state = Utils.findRequiredViewAsType(source, R.id.heart_rate_state, "field 'heart_rate_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    TiredWeekFragment target = this.target;
    // The target is copied to a local and then nulled, so a repeated call is caught here, while
    // the copy is still used to clear the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_tired = null;
    target.tv_highest_tired = null;
    target.tv_lowest_tired = null;
    target.heart_rate_state = null;
    target.tv_health_detail = null;
  }
}
