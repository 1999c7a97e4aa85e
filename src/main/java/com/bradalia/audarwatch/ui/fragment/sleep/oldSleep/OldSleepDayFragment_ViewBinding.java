/*
 * Connects OldSleepDayFragment's view fields to the views of its inflated layout and disconnects
 * them again. The constructor looks each one up by id in source and assigns it directly into the
 * fragment's package-visible fields. unbind nulls the same fields and succeeds only once per
 * instance.
 */
package com.bradalia.audarwatch.ui.fragment.sleep.oldSleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.TimelineView;
import com.github.mikephil.charting.charts.BarChart;

public class OldSleepDayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which also marks the bindings as
   * cleared.
   */
  private OldSleepDayFragment target;

  public OldSleepDayFragment_ViewBinding(OldSleepDayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the field in its message; both widgets and all eleven text views are
    // required this way.
    target.time_line_view = Utils.findRequiredViewAsType(source, R.id.timeline_two, "field 'time_line_view'", TimelineView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chat, "field 'mChart'", BarChart.class);
    target.tv_wakeup_times = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_times_two, "field 'tv_wakeup_times'", TextView.class);
    target.tv_shallow_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_minute_two, "field 'tv_shallow_sleep_minute'", TextView.class);
    target.tv_shallow_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_sleep_hour_two, "field 'tv_shallow_sleep_hour'", TextView.class);
    target.tv_deep_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_minute_two, "field 'tv_deep_sleep_minute'", TextView.class);
    target.tv_deep_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_hour_two, "field 'tv_deep_sleep_hour'", TextView.class);
    target.sleep_total_minute = Utils.findRequiredViewAsType(source, R.id.sleep_total_minute_two, "field 'sleep_total_minute'", TextView.class);
    target.tv_sleep_total_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_hour_two, "field 'tv_sleep_total_hour'", TextView.class);
    target.tv_wake_up_hour = Utils.findRequiredViewAsType(source, R.id.tv_xinglai_hour_two, "field 'tv_wake_up_hour'", TextView.class);
    target.tv_wake_up_minutes = Utils.findRequiredViewAsType(source, R.id.tv_xinglai_minute_two, "field 'tv_wake_up_minutes'", TextView.class);
    target.tv_yesterday_sleep = Utils.findRequiredViewAsType(source, R.id.tv_zuowangrushui_textview_two, "field 'tv_yesterday_sleep'", TextView.class);
    target.getTv_yesterday_minutes = Utils.findRequiredViewAsType(source, R.id.tv_zuowangrushui_minute_two, "field 'getTv_yesterday_minutes'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared before the fields are nulled, so a second call sees
    // null and throws rather than clearing twice.
    OldSleepDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which updateUI's mChart check relies on.
    target.time_line_view = null;
    target.mChart = null;
    target.tv_wakeup_times = null;
    target.tv_shallow_sleep_minute = null;
    target.tv_shallow_sleep_hour = null;
    target.tv_deep_sleep_minute = null;
    target.tv_deep_sleep_hour = null;
    target.sleep_total_minute = null;
    target.tv_sleep_total_hour = null;
    target.tv_wake_up_hour = null;
    target.tv_wake_up_minutes = null;
    target.tv_yesterday_sleep = null;
    target.getTv_yesterday_minutes = null;
  }
}
