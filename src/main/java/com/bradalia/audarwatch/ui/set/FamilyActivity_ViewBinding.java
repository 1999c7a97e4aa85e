/*
 * Looks up FamilyActivity's top bar, both lists and the add button in a view tree and assigns them
 * to the activity's fields. Add-button clicks go through a debouncing listener to the activity's
 * onClick, and unbind clears those fields and the listener.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  private View butAddpersonView;

  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.rc_family = Utils.findRequiredViewAsType(source, R.id.rv_familylist, "field 'rc_family'", SwipeRecyclerView.class);
    target.rc_apply = Utils.findRequiredViewAsType(source, R.id.rv_applylist, "field 'rc_apply'", SwipeRecyclerView.class);
    // The view is fetched once as a plain View so that it can be cast into addView and also kept,
    // letting unbind clear its listener.
    View view = Utils.findRequiredView(source, R.id.but_addperson, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.but_addperson, "field 'addView'", ImageView.class);
    butAddpersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.rc_family = null;
    target.rc_apply = null;
    target.addView = null;

    butAddpersonView.setOnClickListener(null);
    butAddpersonView = null;
  }
}
