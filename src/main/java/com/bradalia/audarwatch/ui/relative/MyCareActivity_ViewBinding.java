/*
 * Looks up the activity's top bar, list and empty-state label by id and stores them in its fields,
 * searching the window's decor view unless a source view is given. unbind clears those fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class MyCareActivity_ViewBinding implements Unbinder {
  private MyCareActivity target;

  public MyCareActivity_ViewBinding(MyCareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCareActivity_ViewBinding(MyCareActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.textshow = Utils.findRequiredViewAsType(source, R.id.textshow, "field 'textshow'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCareActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.recy = null;
    target.textshow = null;
  }
}
