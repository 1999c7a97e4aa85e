/*
 * Binds RunHistoryActivity's top bar, swipe list and progress bar by view id, and clears those
 * fields on unbind, keeping the target only until then.
 */
package com.bradalia.audarwatch.ui.run;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.het.comres.widget.CommonTopBar;

public class RunHistoryActivity_ViewBinding implements Unbinder {
  private RunHistoryActivity target;

  public RunHistoryActivity_ViewBinding(RunHistoryActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RunHistoryActivity_ViewBinding(RunHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.swipemenulistview = Utils.findRequiredViewAsType(source, R.id.swipemenulistview, "field 'swipemenulistview'", SwipeMenuListView.class);
    target.progress_bar_history = Utils.findRequiredViewAsType(source, R.id.progress_bar_history, "field 'progress_bar_history'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RunHistoryActivity target = this.target;
    // A second unbind call throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.swipemenulistview = null;
    target.progress_bar_history = null;
  }
}
