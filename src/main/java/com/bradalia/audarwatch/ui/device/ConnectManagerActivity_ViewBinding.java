/*
 * Connects ConnectManagerActivity's view fields to the views with matching ids and forwards taps
 * on tv_disconnect_band to target.onClick. The constructor does all lookups, and unbind reverses
 * them by nulling the fields and removing the click listener. unbind works once; a second call
 * throws.
 */
package com.bradalia.audarwatch.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class ConnectManagerActivity_ViewBinding implements Unbinder {
  private ConnectManagerActivity target;

  /**
   * Kept so that unbind can detach the listener after the target field has been nulled.
   */
  private View tvDisconnectBandView;

  public ConnectManagerActivity_ViewBinding(ConnectManagerActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectManagerActivity_ViewBinding(final ConnectManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.iv_band_connected = Utils.findRequiredViewAsType(source, R.id.iv_band_connected, "field 'iv_band_connected'", ImageView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.rl_band_connected = Utils.findRequiredViewAsType(source, R.id.rl_band_connected, "field 'rl_band_connected'", RelativeLayout.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    target.iv_device_connected = Utils.findRequiredViewAsType(source, R.id.iv_device_connected, "field 'iv_device_connected'", ImageView.class);
    // The required lookups throw if the id is missing from the layout, so a layout change surfaces
    // at bind time instead of as a null field.
    view = Utils.findRequiredView(source, R.id.tv_disconnect_band, "field 'tv_disconnect_band' and method 'onClick'");
    target.tv_disconnect_band = Utils.castView(view, R.id.tv_disconnect_band, "field 'tv_disconnect_band'", TextView.class);
    tvDisconnectBandView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot open two
    // unbind dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ConnectManagerActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.iv_band_connected = null;
    target.tv_connect_state = null;
    target.rl_band_connected = null;
    target.tv_device_name = null;
    target.tv_device_mac = null;
    target.iv_device_connected = null;
    target.tv_disconnect_band = null;
    target.divider = null;

    // Uses the saved view because target.tv_disconnect_band was already nulled above.
    tvDisconnectBandView.setOnClickListener(null);
    tvDisconnectBandView = null;
  }
}
