/*
 * Binds HeartRateMonthFragment's annotated fields to views in its inflated layout, and clears them
 * again. ButterKnife.bind builds an instance from the fragment and its root view, and the
 * constructor assigns each field from its id. The fragment calls unbind in onDestroyView, and the
 * nulled mChart then tells updateUI to stop.
 */
package com.bradalia.audarwatch.ui.fragment.heartrate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class HeartRateMonthFragment_ViewBinding implements Unbinder {
  private HeartRateMonthFragment target;

  public HeartRateMonthFragment_ViewBinding(HeartRateMonthFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the id is absent or the view has
    // another type, so a layout mismatch shows at bind time.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.tv_average_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.average_heart_rate_value, "field 'tv_average_heart_rate_value'", TextView.class);
    target.tv_highest_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.highest_heart_rate_value, "field 'tv_highest_heart_rate_value'", TextView.class);
    target.tv_lowest_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.lowest_heart_rate_value, "field 'tv_lowest_heart_rate_value'", TextView.class);
    target.tv_heart_rate_state = Utils.findRequiredViewAsType(source, R.id.heart_rate_state, "field 'tv_heart_rate_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
  }

  @Override
  public void unbind() {
    HeartRateMonthFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A null mChart is the signal updateUI checks before touching any view.
    target.mChart = null;
    target.tv_average_heart_rate_value = null;
    target.tv_highest_heart_rate_value = null;
    target.tv_lowest_heart_rate_value = null;
    target.tv_heart_rate_state = null;
    target.tv_health_detail = null;
    target.time_line_view = null;
  }
}
