/*
 * Binds the scan view, back icon and album text of ScanActivity by finding them in a view tree and
 * writing them into the activity's fields; unbind sets all three back to null and drops the
 * target, so it works once.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

import me.devilsen.czxing.view.ScanView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // Without a given view, lookup starts at the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scanView'", ScanView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;
    target.iv_back = null;
    target.tv_album = null;
  }
}
