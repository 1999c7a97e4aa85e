/*
 * Connects DeviceManageActivity's annotated fields to views in its layout and routes taps on eight
 * rows to the activity's onClick, and unbind undoes both. The constructor finds each required view
 * by id, casts it to the field's type, and for clickable rows stores the view in a private field
 * so unbind can later remove its listener. Taps go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.bradalia.audarwatch.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  private View itemConnectManageView;

  private View itemFindBandView;

  private View itemSmartAlertView;

  private View upLightScreenView;

  private View upChangeScreenView;

  private View onTimeMeasureView;

  private View itemVersionUpdateView;

  private View itemScreenView;

  /**
   * Uses the window's decor view as the root, so every id lookup searches the whole window.
   */
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManageActivity_ViewBinding(final DeviceManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error message.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.pb_remain_battery = Utils.findRequiredViewAsType(source, R.id.pb_remain_battery, "field 'pb_remain_battery'", CircleView.class);
    target.tv_battery_percent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tv_battery_percent'", TextView.class);
    // The clickable rows are looked up and cast in two steps, because the plain View is kept for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.item_connect_manage, "field 'item_connect_manage' and method 'onClick'");
    target.item_connect_manage = Utils.castView(view, R.id.item_connect_manage, "field 'item_connect_manage'", ItemLinearLayout.class);
    itemConnectManageView = view;
    // Every row's listener forwards to the same onClick, which tells rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_find_band, "field 'item_find_band' and method 'onClick'");
    target.item_find_band = Utils.castView(view, R.id.item_find_band, "field 'item_find_band'", ItemLinearLayout.class);
    itemFindBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_smart_alert, "field 'item_smart_alert' and method 'onClick'");
    target.item_smart_alert = Utils.castView(view, R.id.item_smart_alert, "field 'item_smart_alert'", ItemLinearLayout.class);
    itemSmartAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_up_lightscreen, "field 'ir_up_lightscreen' and method 'onClick'");
    target.ir_up_lightscreen = Utils.castView(view, R.id.ir_up_lightscreen, "field 'ir_up_lightscreen'", ItemRelativeLayout.class);
    upLightScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_up_changescreen, "field 'ir_up_changescreen' and method 'onClick'");
    target.ir_up_changescreen = Utils.castView(view, R.id.ir_up_changescreen, "field 'ir_up_changescreen'", ItemRelativeLayout.class);
    upChangeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_on_time_measure, "field 'ir_on_time_measure' and method 'onClick'");
    target.ir_on_time_measure = Utils.castView(view, R.id.ir_on_time_measure, "field 'ir_on_time_measure'", ItemRelativeLayout.class);
    onTimeMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_version_update, "field 'item_version_update' and method 'onClick'");
    target.item_version_update = Utils.castView(view, R.id.item_version_update, "field 'item_version_update'", ItemLinearLayout.class);
    itemVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id item_screen is bound to the field item_screen_change, so the id and the field name
    // differ here.
    view = Utils.findRequiredView(source, R.id.item_screen, "field 'item_screen_change' and method 'onClick'");
    target.item_screen_change = Utils.castView(view, R.id.item_screen, "field 'item_screen_change'", ItemLinearLayout.class);
    itemScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManageActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.mCommonTopBar = null;
    target.pb_remain_battery = null;
    target.tv_battery_percent = null;
    target.item_connect_manage = null;
    target.item_find_band = null;
    target.item_smart_alert = null;
    target.ir_up_lightscreen = null;
    target.ir_up_changescreen = null;
    target.ir_on_time_measure = null;
    target.item_version_update = null;
    target.item_screen_change = null;

    // Removing each listener drops the anonymous classes that capture target, then the stored view
    // is cleared.
    itemConnectManageView.setOnClickListener(null);
    itemConnectManageView = null;
    itemFindBandView.setOnClickListener(null);
    itemFindBandView = null;
    itemSmartAlertView.setOnClickListener(null);
    itemSmartAlertView = null;
    upLightScreenView.setOnClickListener(null);
    upLightScreenView = null;
    upChangeScreenView.setOnClickListener(null);
    upChangeScreenView = null;
    onTimeMeasureView.setOnClickListener(null);
    onTimeMeasureView = null;
    itemVersionUpdateView.setOnClickListener(null);
    itemVersionUpdateView = null;
    itemScreenView.setOnClickListener(null);
    itemScreenView = null;
  }
}
