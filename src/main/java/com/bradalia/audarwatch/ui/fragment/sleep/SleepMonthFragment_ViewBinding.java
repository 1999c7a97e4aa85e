/*
 * Connects the views of the month sleep layout to the fields of a SleepMonthFragment, and later
 * releases them. The constructor looks up each view by resource id under the root view and stores
 * it in the matching field; unbind sets them all to null. A second call to unbind throws.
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
import com.github.mikephil.charting.charts.BarChart;

public class SleepMonthFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null marks a binding that has already been released.
   */
  private SleepMonthFragment target;

  @UiThread
  public SleepMonthFragment_ViewBinding(SleepMonthFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type. The chart
    // here is a plain BarChart under R.id.chart, and the fragment's mChart field must have that
    // type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_wakeup_times = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_times, "field 'tv_wakeup_times'", TextView.class);
    target.tv_shallow_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_minute, "field 'tv_shallow_sleep_minute'", TextView.class);
    target.tv_shallow_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_hour, "field 'tv_shallow_sleep_hour'", TextView.class);
    target.tv_deep_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_minute, "field 'tv_deep_sleep_minute'", TextView.class);
    target.tv_deep_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_hour, "field 'tv_deep_sleep_hour'", TextView.class);
    target.sleep_total_minute = Utils.findRequiredViewAsType(source, R.id.sleep_total_minute, "field 'sleep_total_minute'", TextView.class);
    target.tv_sleep_total_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_hour, "field 'tv_sleep_total_hour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, so any later
    // call to unbind fails fast instead of doing the work twice.
    SleepMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.time_line_view = null;
    target.tv_wakeup_times = null;
    target.tv_shallow_sleep_minute = null;
    target.tv_shallow_sleep_hour = null;
    target.tv_deep_sleep_minute = null;
    target.tv_deep_sleep_hour = null;
    target.sleep_total_minute = null;
    target.tv_sleep_total_hour = null;
  }
}
