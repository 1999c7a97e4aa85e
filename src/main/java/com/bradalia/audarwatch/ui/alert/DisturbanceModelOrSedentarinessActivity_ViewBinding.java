/*
 * Connects the views of DisturbanceModelOrSedentarinessActivity's layout to the activity's fields.
 * The constructor looks up each view by id and stores it in the matching field. For the
 * notification row and the start and end time rows, it also keeps the view and installs a click
 * listener that forwards to the activity's onClick. unbind undoes all of this once: it clears
 * every field and listener and drops the activity reference. The binding must run after the layout
 * is set, because every lookup is required and a missing or wrongly typed view fails at once.
 */
package com.bradalia.audarwatch.ui.alert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.het.comres.widget.CommonTopBar;

public class DisturbanceModelOrSedentarinessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to detect that the bindings were
   * already cleared.
   */
  private DisturbanceModelOrSedentarinessActivity target;

  /**
   * The three clickable views are kept here only so unbind can take their listeners off again.
   */
  private View irNotiOnView;
  private View rtStartView;
  private View rtEndView;

  public DisturbanceModelOrSedentarinessActivity_ViewBinding(DisturbanceModelOrSedentarinessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DisturbanceModelOrSedentarinessActivity_ViewBinding(final DisturbanceModelOrSedentarinessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field if the id is absent
    // from the layout. The casting variant also throws if the view has a different type.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    view = Utils.findRequiredView(source, R.id.ir_noti_on, "field 'ir_noti_on' and method 'onClick'");
    target.ir_noti_on = Utils.castView(view, R.id.ir_noti_on, "field 'ir_noti_on'", ItemRelativeLayout.class);
    irNotiOnView = view;
    // The debouncing listener ignores further clicks until the reset it posts after a click has
    // run, so a quick double tap reaches onClick once. All three rows share that onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_start, "field 'rt_Start' and method 'onClick'");
    target.rt_Start = Utils.castView(view, R.id.rt_start, "field 'rt_Start'", RelativeLayout.class);
    rtStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_Start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_Start'", TextView.class);
    target.tv_Time_Start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_Time_Start'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rt_end, "field 'rt_End' and method 'onClick'");
    target.rt_End = Utils.castView(view, R.id.rt_end, "field 'rt_End'", RelativeLayout.class);
    rtEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_End = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_End'", TextView.class);
    target.tv_Time_End = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_Time_End'", TextView.class);
    target.rt_Time = Utils.findRequiredViewAsType(source, R.id.rt_time, "field 'rt_Time'", RelativeLayout.class);
    target.loopView_hour = Utils.findRequiredViewAsType(source, R.id.time_h, "field 'loopView_hour'", LoopView.class);
    target.loopView_min = Utils.findRequiredViewAsType(source, R.id.time_m, "field 'loopView_min'", LoopView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.lin_timeset = Utils.findRequiredViewAsType(source, R.id.lin_timeset, "field 'lin_timeset'", LinearLayout.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio4'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DisturbanceModelOrSedentarinessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.ir_noti_on = null;
    target.rt_Start = null;
    target.tv_Start = null;
    target.tv_Time_Start = null;
    target.rt_End = null;
    target.tv_End = null;
    target.tv_Time_End = null;
    target.rt_Time = null;
    target.loopView_hour = null;
    target.loopView_min = null;
    target.introduction = null;
    target.lin_timeset = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radiogroup = null;

    // The listeners are removed, not just dropped from these fields, because each one holds the
    // activity and would otherwise stay reachable from the view tree.
    irNotiOnView.setOnClickListener(null);
    irNotiOnView = null;
    rtStartView.setOnClickListener(null);
    rtStartView = null;
    rtEndView.setOnClickListener(null);
    rtEndView = null;
  }
}
