/*
 * Binds BloodPressureWeekFragment's annotated fields to views of its inflated layout, and clears
 * them again. ButterKnife.bind creates an instance from the fragment and its root view, and the
 * constructor fills each field by looking up its id. unbind nulls every field, and the fragment
 * relies on this to tell that its view is gone.
 */
package com.bradalia.audarwatch.ui.fragment.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class BloodPressureWeekFragment_ViewBinding implements Unbinder {
  private BloodPressureWeekFragment target;

  public BloodPressureWeekFragment_ViewBinding(BloodPressureWeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from the layout or the view has another type, so a mismatched layout fails at bind
    // time.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_average_blood_pressure, "field 'tv_average_blood_pressure'", TextView.class);
    target.tv_highest_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_highest_blood_pressure, "field 'tv_highest_blood_pressure'", TextView.class);
    target.tv_lowest_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_lowest_blood_pressure, "field 'tv_lowest_blood_pressure'", TextView.class);
    target.blood_pressure_state = Utils.findRequiredViewAsType(source, R.id.blood_pressure_state, "field 'blood_pressure_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodPressureWeekFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting mChart to null is what makes updateUI in the fragment skip results that arrive late.
    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_blood_pressure = null;
    target.tv_highest_blood_pressure = null;
    target.tv_lowest_blood_pressure = null;
    target.blood_pressure_state = null;
    target.tv_health_detail = null;
  }
}
