/*
 * Connects FriendsApplyActivity's top bar, request list and empty-state text to their views by id,
 * and clears them again in unbind. Each lookup is required, so a view missing from the layout
 * makes the constructor throw instead of leaving a null field.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class FriendsApplyActivity_ViewBinding implements Unbinder {
  private FriendsApplyActivity target;

  @UiThread
  public FriendsApplyActivity_ViewBinding(FriendsApplyActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsApplyActivity_ViewBinding(FriendsApplyActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.textshow = Utils.findRequiredViewAsType(source, R.id.textshow, "field 'textshow'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsApplyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.recy = null;
    target.textshow = null;
  }
}
