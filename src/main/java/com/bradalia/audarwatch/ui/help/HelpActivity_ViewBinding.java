/*
 * Binds HelpActivity's top bar field to the common_top_bar view and clears it again on unbind; a
 * second unbind throws.
 */
package com.bradalia.audarwatch.ui.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.mCommonTop = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTop'", CommonTopBar.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTop = null;
  }
}
