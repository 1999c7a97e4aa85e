/*
 * Connects StepWeekFragment's seven view fields to views found by id under a given root, and
 * clears them again when unbind is called. The constructor looks up each field as a required view
 * of its declared type. unbind nulls the fields, and a second call to unbind throws.
 */
package com.bradalia.audarwatch.ui.fragment.step;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class StepWeekFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private StepWeekFragment target;

  @UiThread
  public StepWeekFragment_ViewBinding(StepWeekFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is included
    // in that error message.
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.mHealthDeatail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'mHealthDeatail'", TextView.class);
    target.walk_count = Utils.findRequiredViewAsType(source, R.id.walk_count, "field 'walk_count'", TextView.class);
    target.mileage_value = Utils.findRequiredViewAsType(source, R.id.mileage_value, "field 'mileage_value'", TextView.class);
    target.cal_value = Utils.findRequiredViewAsType(source, R.id.cal_value, "field 'cal_value'", TextView.class);
    target.tv_distanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distanceUnit, "field 'tv_distanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWeekFragment target = this.target;
    // Only one unbind is allowed per binding, because the second call finds the target already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that runs later must check them, as
    // updateUI does for mChart.
    target.time_line_view = null;
    target.mChart = null;
    target.mHealthDeatail = null;
    target.walk_count = null;
    target.mileage_value = null;
    target.cal_value = null;
    target.tv_distanceUnit = null;
  }
}
