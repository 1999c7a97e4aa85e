/*
 * Binds RunActivity's annotated fields to views found under a source view. Clicks on the start
 * button and the count area are sent to target.onClick through debouncing listeners. unbind nulls
 * every bound field and listener and refuses a second call.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.GpsRssiView;
import com.het.comres.widget.CommonTopBar;

public class RunActivity_ViewBinding implements Unbinder {
  private RunActivity target;

  private View viewTvStart;

  private View viewLlCount;

  /**
   * Uses the window's decor view, so setContentView must already have run; RunActivity binds right
   * after it.
   */
  public RunActivity_ViewBinding(RunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'commonTopBar'", CommonTopBar.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.cv_rssi = Utils.findRequiredViewAsType(source, R.id.cv_rssi, "field 'cv_rssi'", GpsRssiView.class);
    target.tv_gps0 = Utils.findRequiredViewAsType(source, R.id.tv_gps0, "field 'tv_gps0'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    viewTvStart = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, which prevents double starts.
    viewTvStart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewLlCount = Utils.findRequiredView(source, R.id.ll_count, "method 'onClick'");
    viewLlCount.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RunActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.tv_length = null;
    target.tv_count = null;
    target.cv_rssi = null;
    target.tv_gps0 = null;
    target.tv_km = null;

    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewLlCount.setOnClickListener(null);
    viewLlCount = null;
  }
}
