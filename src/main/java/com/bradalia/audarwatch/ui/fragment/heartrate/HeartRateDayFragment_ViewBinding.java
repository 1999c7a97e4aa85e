/*
 * Binds HeartRateDayFragment's annotated fields to views in its layout, and clears them again. The
 * constructor looks up each id in the root view and assigns the matching field, and unbind sets
 * every field to null. The fragment does not keep the Unbinder that ButterKnife.bind returns, so
 * it clears mChart by hand instead.
 */
package com.bradalia.audarwatch.ui.fragment.heartrate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class HeartRateDayFragment_ViewBinding implements Unbinder {
  private HeartRateDayFragment target;

  public HeartRateDayFragment_ViewBinding(HeartRateDayFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the id is missing from the layout
    // or the view is of another class.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.average_heart_rate_value, "field 'tv_average_heart_rate_value'", TextView.class);
    target.tv_highest_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.highest_heart_rate_value, "field 'tv_highest_heart_rate_value'", TextView.class);
    target.tv_lowest_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.lowest_heart_rate_value, "field 'tv_lowest_heart_rate_value'", TextView.class);
    target.heart_rate_state = Utils.findRequiredViewAsType(source, R.id.heart_rate_state, "field 'heart_rate_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateDayFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer references the released views once unbind
    // has run.
    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_heart_rate_value = null;
    target.tv_highest_heart_rate_value = null;
    target.tv_lowest_heart_rate_value = null;
    target.heart_rate_state = null;
    target.tv_health_detail = null;
  }
}
