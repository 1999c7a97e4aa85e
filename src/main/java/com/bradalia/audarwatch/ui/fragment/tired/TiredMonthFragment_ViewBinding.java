/*
 * Connects TiredMonthFragment's seven view fields to views found by id under a given root, and
 * clears them on unbind. Each lookup requires a view of the declared type. unbind nulls the
 * fields, and calling it twice throws.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class TiredMonthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind nulls it, which lets the check below catch a second unbind.
   */
  private TiredMonthFragment target;

  @UiThread
  public TiredMonthFragment_ViewBinding(TiredMonthFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, and names the quoted field in the error.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_tired = Utils.findRequiredViewAsType(source, R.id.tv_average_tired, "field 'tv_average_tired'", TextView.class);
    target.tv_highest_tired = Utils.findRequiredViewAsType(source, R.id.tv_highest_tired, "field 'tv_highest_tired'", TextView.class);
    target.tv_lowest_tired = Utils.findRequiredViewAsType(source, R.id.tv_lowest_tired, "field 'tv_lowest_tired'", TextView.class);
    target.heart_rate_state = Utils.findRequiredViewAsType(source, R.id.heart_rate_state, "field 'heart_rate_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiredMonthFragment target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so later fragment code must check them, as updateUI does
    // for mChart.
    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_tired = null;
    target.tv_highest_tired = null;
    target.tv_lowest_tired = null;
    target.heart_rate_state = null;
    target.tv_health_detail = null;
  }
}
