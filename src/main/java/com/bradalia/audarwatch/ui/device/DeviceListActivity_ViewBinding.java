/*
 * Connects eight view fields of DeviceListActivity to the views with matching ids from a root
 * view. No click handlers are attached, so unbind only nulls the fields and drops the target.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.bradalia.audarwatch.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    target.ll_linkinga = Utils.findRequiredViewAsType(source, R.id.ll_linkinga, "field 'll_linkinga'", LinearLayout.class);
    target.ll_linkingb = Utils.findRequiredViewAsType(source, R.id.ll_linkingb, "field 'll_linkingb'", LinearLayout.class);
    target.devicelist_iv_band = Utils.findRequiredViewAsType(source, R.id.devicelist_iv_band, "field 'devicelist_iv_band'", ImageView.class);
    // The field name and id differ here: mTv_device_hint is bound to tv_device_hint, and on the
    // next line mLv_devices is bound to lv_devices.
    target.mTv_device_hint = Utils.findRequiredViewAsType(source, R.id.tv_device_hint, "field 'mTv_device_hint'", TextView.class);
    target.mLv_devices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'mLv_devices'", ListView.class);
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_nofind_device = Utils.findRequiredViewAsType(source, R.id.tv_nofind_device, "field 'tv_nofind_device'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_linkinga = null;
    target.ll_linkingb = null;
    target.devicelist_iv_band = null;
    target.mTv_device_hint = null;
    target.mLv_devices = null;
    target.mCommonTopBar = null;
    target.tv_nofind_device = null;
    target.tv_search = null;
  }
}
