/*
 * Binds ClockSettingActivity's views for ButterKnife. It looks up each view by id under a source
 * view, casts it, and assigns it to the matching activity field. Four repeat items also get click
 * handlers that forward to ClockSettingActivity.onClick. Those four views are kept so unbind can
 * detach the handlers, and unbind then clears every bound field.
 */
package com.bradalia.audarwatch.ui.alert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.het.comres.widget.CommonTopBar;

public class ClockSettingActivity_ViewBinding implements Unbinder {
  private ClockSettingActivity target;

  private View viewOnlyOneNoti;

  private View viewEvery;

  private View viewMondayToFriday;

  private View viewCustom;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  public ClockSettingActivity_ViewBinding(ClockSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockSettingActivity_ViewBinding(final ClockSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions only name the field in ButterKnife's error when a required view is
    // missing.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.loopView_hour = Utils.findRequiredViewAsType(source, R.id.hours, "field 'loopView_hour'", LoopView.class);
    target.loopView_min = Utils.findRequiredViewAsType(source, R.id.mins, "field 'loopView_min'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.ir_only_one_noti, "field 'ir_only_one_noti' and method 'onClick'");
    target.ir_only_one_noti = Utils.castView(view, R.id.ir_only_one_noti, "field 'ir_only_one_noti'", ItemRelativeLayout.class);
    viewOnlyOneNoti = view;
    // DebouncingOnClickListener drops quick repeat clicks, then hands the view to the activity's
    // id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_every, "field 'ir_every' and method 'onClick'");
    target.ir_every = Utils.castView(view, R.id.ir_every, "field 'ir_every'", ItemRelativeLayout.class);
    viewEvery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_monday_to_friday, "field 'ir_monday_to_friday' and method 'onClick'");
    target.ir_monday_to_friday = Utils.castView(view, R.id.ir_monday_to_friday, "field 'ir_monday_to_friday'", ItemRelativeLayout.class);
    viewMondayToFriday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id il_custom binds to the field named ir_custom.
    view = Utils.findRequiredView(source, R.id.il_custom, "field 'ir_custom' and method 'onClick'");
    target.ir_custom = Utils.castView(view, R.id.il_custom, "field 'ir_custom'", ItemRelativeLayout.class);
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockSettingActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.loopView_hour = null;
    target.loopView_min = null;
    target.ir_only_one_noti = null;
    target.ir_every = null;
    target.ir_monday_to_friday = null;
    target.ir_custom = null;

    // Detaches the handlers so the views no longer call into the activity.
    viewOnlyOneNoti.setOnClickListener(null);
    viewOnlyOneNoti = null;
    viewEvery.setOnClickListener(null);
    viewEvery = null;
    viewMondayToFriday.setOnClickListener(null);
    viewMondayToFriday = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
  }
}
