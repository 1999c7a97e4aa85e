/*
 * Binds ClockAlertActivity's top bar, alarm list and hint text to their layout views, and wires
 * the add-clock image to the activity's onClick through a debounced listener. unbind, allowed only
 * once, clears those fields and detaches the listener.
 */
package com.bradalia.audarwatch.ui.alert;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class ClockAlertActivity_ViewBinding implements Unbinder {
  private ClockAlertActivity target;

  /**
   * The add-clock image has no field on the activity, so it is kept only here, for unbind to
   * remove its listener.
   */
  private View view2131230915;

  public ClockAlertActivity_ViewBinding(ClockAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockAlertActivity_ViewBinding(final ClockAlertActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.lv_clock = Utils.findRequiredViewAsType(source, R.id.lv_clock, "field 'lv_clock'", ListView.class);
    target.tv_add_clock = Utils.findRequiredViewAsType(source, R.id.tv_add_clock, "field 'tv_add_clock'", TextView.class);
    // Only the click is bound for this view; the lookup still throws if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.iv_add_clock, "method 'onClick'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.lv_clock = null;
    target.tv_add_clock = null;

    // Detaching the listener drops the view's reference to the activity, which the anonymous
    // listener captured.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
  }
}
