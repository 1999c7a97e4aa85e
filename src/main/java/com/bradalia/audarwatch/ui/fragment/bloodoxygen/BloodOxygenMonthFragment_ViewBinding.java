/*
 * Connects a BloodOxygenMonthFragment's fields to views found inside its layout, then disconnects
 * them. The constructor looks up each view by id in source and stores it in the matching field,
 * and unbind sets every one of those fields back to null. The constructor must run first, and
 * unbind works only once per binding.
 */
package com.bradalia.audarwatch.ui.fragment.bloodoxygen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class BloodOxygenMonthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private BloodOxygenMonthFragment target;

  public BloodOxygenMonthFragment_ViewBinding(BloodOxygenMonthFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given class under that id in source. If it is missing,
    // ButterKnife throws, and the description string names the field that failed.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.tv_average_blood_oxygen, "field 'tv_average_blood_oxygen'", TextView.class);
    target.tv_highest_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_highest_blood_pressure, "field 'tv_highest_blood_pressure'", TextView.class);
    target.tv_lowest_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_lowest_blood_pressure, "field 'tv_lowest_blood_pressure'", TextView.class);
    target.blood_pressure_state = Utils.findRequiredViewAsType(source, R.id.blood_pressure_state, "field 'blood_pressure_state'", TextView.class);
    target.mHealthDeatail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'mHealthDeatail'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fragment can still be
    // reached below.
    BloodOxygenMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment drop its references to the views once they are
    // released.
    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_blood_oxygen = null;
    target.tv_highest_blood_pressure = null;
    target.tv_lowest_blood_pressure = null;
    target.blood_pressure_state = null;
    target.mHealthDeatail = null;
  }
}
