/*
 * Connects PermissionSetActivity's thirteen @BindView fields to the views with matching ids and
 * clears them again on unbind. The constructor looks up each id under a root view and assigns it;
 * unbind nulls the same fields. The dialog views and the switches array are not set here; the
 * activity fills those itself.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.RoundCornerImageView;
import com.het.comres.widget.CommonTopBar;

public class PermissionSetActivity_ViewBinding implements Unbinder {
  private PermissionSetActivity target;

  public PermissionSetActivity_ViewBinding(PermissionSetActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSetActivity_ViewBinding(PermissionSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundCornerImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.but_setnickname = Utils.findRequiredViewAsType(source, R.id.but_setnickname, "field 'but_setnickname'", ImageButton.class);
    target.aSwitchall = Utils.findRequiredViewAsType(source, R.id.switchall, "field 'aSwitchall'", Switch.class);
    target.switchstep = Utils.findRequiredViewAsType(source, R.id.switchstep, "field 'switchstep'", Switch.class);
    target.switbp = Utils.findRequiredViewAsType(source, R.id.switbp, "field 'switbp'", Switch.class);
    target.swithr = Utils.findRequiredViewAsType(source, R.id.swithr, "field 'swithr'", Switch.class);
    target.switchsleep = Utils.findRequiredViewAsType(source, R.id.switchsleep, "field 'switchsleep'", Switch.class);
    target.switchtried = Utils.findRequiredViewAsType(source, R.id.switchtried, "field 'switchtried'", Switch.class);
    target.switchhrv = Utils.findRequiredViewAsType(source, R.id.switchhrv, "field 'switchhrv'", Switch.class);
    target.switchox = Utils.findRequiredViewAsType(source, R.id.switchox, "field 'switchox'", Switch.class);
    target.but_complete = Utils.findRequiredViewAsType(source, R.id.but_complete, "field 'but_complete'", Button.class);
  }

  @Override
  public void unbind() {
    PermissionSetActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.but_setnickname = null;
    target.aSwitchall = null;
    target.switchstep = null;
    target.switbp = null;
    target.swithr = null;
    target.switchsleep = null;
    target.switchtried = null;
    target.switchhrv = null;
    target.switchox = null;
    target.but_complete = null;
  }
}
