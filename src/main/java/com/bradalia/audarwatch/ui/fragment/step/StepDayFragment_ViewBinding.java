/*
 * Connects StepDayFragment to its inflated layout. The constructor finds each required view by id
 * in the source view, casts it and stores it in the matching fragment field. It also routes taps
 * on iv_record through a debouncing listener to the fragment's onClick. unbind reverses all of
 * this by clearing the fields and the click listener.
 */
package com.bradalia.audarwatch.ui.fragment.step;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class StepDayFragment_ViewBinding implements Unbinder {
  private StepDayFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewIvRecord;

  @UiThread
  public StepDayFragment_ViewBinding(final StepDayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.walk_count = Utils.findRequiredViewAsType(source, R.id.walk_count, "field 'walk_count'", TextView.class);
    target.mileage_value = Utils.findRequiredViewAsType(source, R.id.mileage_value, "field 'mileage_value'", TextView.class);
    target.cal_value = Utils.findRequiredViewAsType(source, R.id.cal_value, "field 'cal_value'", TextView.class);
    target.pb_target_complete = Utils.findRequiredViewAsType(source, R.id.pb_target_complete, "field 'pb_target_complete'", ProgressBar.class);
    target.not_available_data = Utils.findRequiredViewAsType(source, R.id.not_available_data, "field 'not_available_data'", TextView.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_distanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distanceUnit, "field 'tv_distanceUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    viewIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDayFragment target = this.target;
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.walk_count = null;
    target.mileage_value = null;
    target.cal_value = null;
    target.pb_target_complete = null;
    target.not_available_data = null;
    target.time_line_view = null;
    target.tv_distanceUnit = null;

    // Removing the listener stops later taps from reaching a fragment whose view fields are
    // already null.
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
  }
}
