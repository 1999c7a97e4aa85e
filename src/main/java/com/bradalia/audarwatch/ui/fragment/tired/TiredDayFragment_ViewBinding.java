/*
 * Connects TiredDayFragment's eight view fields, including the lin_view layout, to views found by
 * id under a given root, and clears them on unbind. Each lookup requires a view of the declared
 * type. unbind nulls every field, and a second call throws.
 */
package com.bradalia.audarwatch.ui.fragment.tired;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class TiredDayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private TiredDayFragment target;

  @UiThread
  public TiredDayFragment_ViewBinding(TiredDayFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the quoted field name goes
    // into the error message.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'time_line_view'", TimelineView.class);
    target.tv_average_tired = Utils.findRequiredViewAsType(source, R.id.tv_average_tired, "field 'tv_average_tired'", TextView.class);
    target.tv_highest_tired = Utils.findRequiredViewAsType(source, R.id.tv_highest_tired, "field 'tv_highest_tired'", TextView.class);
    target.tv_lowest_tired = Utils.findRequiredViewAsType(source, R.id.tv_lowest_tired, "field 'tv_lowest_tired'", TextView.class);
    target.heart_rate_state = Utils.findRequiredViewAsType(source, R.id.heart_rate_state, "field 'heart_rate_state'", TextView.class);
    target.tv_health_detail = Utils.findRequiredViewAsType(source, R.id.tv_health_detail, "field 'tv_health_detail'", TextView.class);
    target.lin_view = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiredDayFragment target = this.target;
    // A binding can be released only once; the second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that runs later must check them, as updateUI does for
    // mChart.
    target.mChart = null;
    target.time_line_view = null;
    target.tv_average_tired = null;
    target.tv_highest_tired = null;
    target.tv_lowest_tired = null;
    target.heart_rate_state = null;
    target.tv_health_detail = null;
    target.lin_view = null;
  }
}
