/*
 * Links RecordFragment's layout views to its fields. The complete, continue and map display views
 * are cast and stored in both a fragment field and a private reference. Each gets a debouncing
 * listener that calls the fragment's onClick, which tells them apart by id. The pause area, the
 * progress view and the distance, time, speed, GPS and unit texts are only looked up. The source
 * must be the fragment's inflated layout, since every lookup is required and fails at once when an
 * id or type does not match.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.SemicircleView;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so it doubles as the flag that the
   * bindings are live.
   */
  private RecordFragment target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View tvCompleteView;
  private View tvContinueView;
  private View tvMapDisplayView;

  /**
   * The fragment has no decor view to fall back on, so callers must pass the root of the
   * fragment's inflated layout.
   */
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
    // Clicks that arrive before the listener's posted reset has run are ignored, so a fast double
    // tap on complete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onClick'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_display, "field 'tv_map_display' and method 'onClick'");
    target.tv_map_display = Utils.castView(view, R.id.tv_map_display, "field 'tv_map_display'", TextView.class);
    tvMapDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_pause = Utils.findRequiredViewAsType(source, R.id.rl_pause, "field 'rl_pause'", RelativeLayout.class);
    target.scv_pause_btn_pregress = Utils.findRequiredViewAsType(source, R.id.scv_pause_btn_pregress, "field 'scv_pause_btn_pregress'", SemicircleView.class);
    target.tv_pause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tv_pause'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_record_gps = Utils.findRequiredViewAsType(source, R.id.tv_record_gps, "field 'tv_record_gps'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // Calling unbind twice throws IllegalStateException rather than clearing an already-cleared
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_complete = null;
    target.tv_continue = null;
    target.tv_map_display = null;
    target.rl_pause = null;
    target.scv_pause_btn_pregress = null;
    target.tv_pause = null;
    target.ll_point = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.tv_speed = null;
    target.tv_record_gps = null;
    target.tv_unit = null;

    // Detaching the listeners breaks the link from these views back to the fragment, so a view
    // kept beyond the fragment's view lifecycle does not keep the fragment reachable.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvMapDisplayView.setOnClickListener(null);
    tvMapDisplayView = null;
  }
}
