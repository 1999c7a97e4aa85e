/*
 * Binds the sleep screen's views into a SleepActivity and wires five clickable views (back, share,
 * day, week, month) to its onClick. Each clickable view is kept in its own field so unbind can
 * detach its listener later. The listeners are Butter Knife debouncing listeners: after one click,
 * they ignore clicks on any debounced view until a posted re-enable step has run on the main
 * thread. Each listener passes the clicked view on, so onClick can switch on its id. unbind clears
 * the fields and the listeners and may run only once.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  private View backView;

  private View shareView;

  private View dayView;

  private View weekView;

  private View monthView;

  public SleepActivity_ViewBinding(SleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call onClick on it.
   */
  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    View view;
    // Looked up once as a plain View, so the same reference can be cast into mBack, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.left_image, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.smart_bracelet_share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.sleep_content, "field 'mRootView'");
    target.lin_view = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin_view'", LinearLayout.class);
    // The three tab labels are only kept here for listener removal. The activity finds them itself
    // with findViewById.
    view = Utils.findRequiredView(source, R.id.tv_day, "method 'onClick'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onClick'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.mTitle = null;
    target.mBack = null;
    target.mShare = null;
    target.mRootView = null;
    target.lin_view = null;

    // Removing each listener breaks the link from the view back to the activity. All five view
    // fields are set by the constructor, which would have thrown otherwise, so none is null here
    // on the first call.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
