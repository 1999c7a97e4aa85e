/*
 * Binds the top bar and countdown text of RunStartActivity into its fields by searching a view
 * tree; unbind nulls them and drops the target, so it can run only once.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class RunStartActivity_ViewBinding implements Unbinder {
  private RunStartActivity target;

  public RunStartActivity_ViewBinding(RunStartActivity target) {
    // Searches from the decor view, so the layout must be set before this.
    this(target, target.getWindow().getDecorView());
  }

  public RunStartActivity_ViewBinding(RunStartActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    RunStartActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.tv_countdown = null;
  }
}
