/*
 * Connects QRCodeActivity's six bound view fields to the views with matching ids under a root view
 * and nulls them on unbind. A second unbind throws, because target is cleared first.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.ivcode = Utils.findRequiredViewAsType(source, R.id.ivcode, "field 'ivcode'", ImageView.class);
    target.ivuserpic = Utils.findRequiredViewAsType(source, R.id.userpic, "field 'ivuserpic'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.but_share = Utils.findRequiredViewAsType(source, R.id.but_share, "field 'but_share'", Button.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.ivcode = null;
    target.ivuserpic = null;
    target.username = null;
    target.but_share = null;
    target.cardview = null;
  }
}
