/*
 * Connects the views of the day sleep layout to the fields of a SleepDayFragment, and later
 * releases them. The constructor looks up each view by resource id under the given root view and
 * stores it in the matching fragment field. unbind sets those fields and this object's own target
 * reference to null. Because of that, it can succeed only once for each binding.
 */
package com.bradalia.audarwatch.ui.fragment.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.HorizontalBarChart;

public class SleepDayFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here is how a second call to unbind
   * is detected.
   */
  private SleepDayFragment target;

  @UiThread
  public SleepDayFragment_ViewBinding(SleepDayFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. So
    // a layout that lacks any of these ten ids cannot be bound at all.
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", HorizontalBarChart.class);
    target.tv_wakeup_times = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_times, "field 'tv_wakeup_times'", TextView.class);
    target.tv_shallow_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_minute, "field 'tv_shallow_sleep_minute'", TextView.class);
    target.tv_shallow_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_hour, "field 'tv_shallow_sleep_hour'", TextView.class);
    target.tv_deep_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_minute, "field 'tv_deep_sleep_minute'", TextView.class);
    target.tv_deep_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_hour, "field 'tv_deep_sleep_hour'", TextView.class);
    target.sleep_total_minute = Utils.findRequiredViewAsType(source, R.id.sleep_total_minute, "field 'sleep_total_minute'", TextView.class);
    target.tv_sleep_total_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_hour, "field 'tv_sleep_total_hour'", TextView.class);
    target.tv_time_duration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tv_time_duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the fragment fields still be cleared after this.target is set
    // to null, which marks the binding as used up.
    SleepDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds the chart, the timeline or the text views. Code
    // that runs later must not use them without binding again.
    target.time_line_view = null;
    target.mChart = null;
    target.tv_wakeup_times = null;
    target.tv_shallow_sleep_minute = null;
    target.tv_shallow_sleep_hour = null;
    target.tv_deep_sleep_minute = null;
    target.tv_deep_sleep_hour = null;
    target.sleep_total_minute = null;
    target.tv_sleep_total_hour = null;
    target.tv_time_duration = null;
  }
}
