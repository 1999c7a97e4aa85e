/*
 * Binds WeiXinSportActivity's title bar, QR image and two text views by ID, and clears them on
 * unbind. Lookups go through ButterKnife's required-view helper, so any missing or wrongly typed
 * view throws while binding.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class WeiXinSportActivity_ViewBinding implements Unbinder {
  private WeiXinSportActivity target;

  /**
   * Uses the window's decor view, so the content view must already be set.
   */
  public WeiXinSportActivity_ViewBinding(WeiXinSportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeiXinSportActivity_ViewBinding(WeiXinSportActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_creating_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_creating_qrcode, "field 'tv_creating_qrcode'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    WeiXinSportActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.tv_creating_qrcode = null;
    target.iv_qrcode = null;
    target.tv_hint = null;
  }
}
