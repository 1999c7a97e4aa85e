/*
 * Butter Knife view binder for ScreenChangeActivity. It assigns the top bar and the seek bar from
 * the view tree, and unbind clears those fields again.
 */
package com.bradalia.audarwatch.ui.device;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class ScreenChangeActivity_ViewBinding implements Unbinder {
  private ScreenChangeActivity target;

  public ScreenChangeActivity_ViewBinding(ScreenChangeActivity target) {
    // With no view given, it binds against the activity window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenChangeActivity_ViewBinding(ScreenChangeActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ScreenChangeActivity target = this.target;
    // A second unbind on the same binder throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.seekBar = null;
  }
}
