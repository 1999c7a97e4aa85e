/*
 * Connects StepMonthFragment to its inflated layout. The constructor looks up seven required views
 * by id and assigns them to the fragment's fields, and unbind clears those fields again. No click
 * handlers are wired here.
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

public class StepMonthFragment_ViewBinding implements Unbinder {
  private StepMonthFragment target;

  @UiThread
  public StepMonthFragment_ViewBinding(StepMonthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must contain all seven views.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.mHealthDeatail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'mHealthDeatail'", TextView.class);
    target.walk_count = Utils.findRequiredViewAsType(source, R.id.walk_count, "field 'walk_count'", TextView.class);
    target.mileage_value = Utils.findRequiredViewAsType(source, R.id.mileage_value, "field 'mileage_value'", TextView.class);
    target.cal_value = Utils.findRequiredViewAsType(source, R.id.cal_value, "field 'cal_value'", TextView.class);
    target.tv_distanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distanceUnit, "field 'tv_distanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepMonthFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.time_line_view = null;
    target.mHealthDeatail = null;
    target.walk_count = null;
    target.mileage_value = null;
    target.cal_value = null;
    target.tv_distanceUnit = null;
  }
}
