/*
 * Fills CareMeActivity's top bar, list and empty-text fields by finding their ids under a root
 * view, and requires each view to be present with the expected type; unbind clears them.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class CareMeActivity_ViewBinding implements Unbinder {
  private CareMeActivity target;

  public CareMeActivity_ViewBinding(CareMeActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CareMeActivity_ViewBinding(CareMeActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.textshow = Utils.findRequiredViewAsType(source, R.id.textshow, "field 'textshow'", TextView.class);
  }

  @Override
  public void unbind() {
    CareMeActivity target = this.target;
    // A second unbind throws, because the first one cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.recy = null;
    target.textshow = null;
  }
}
