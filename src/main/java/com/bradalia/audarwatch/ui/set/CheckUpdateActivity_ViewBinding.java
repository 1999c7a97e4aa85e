/*
 * Binds the views of the check-update screen to fields of CheckUpdateActivity and wires its update
 * button. The constructor looks up each view by id in the source view and casts it to the field's
 * type; a missing or wrongly typed view fails at bind time rather than later. Clicks on the update
 * button go to the activity's onClick. unbind() clears every field and the button's listener, and
 * may run only once.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.het.comres.widget.CommonTopBar;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private CheckUpdateActivity target;

  /**
   * Kept separately because unbind() nulls target.mtv_update before it removes the click listener.
   */
  private View btUpdateView;

  public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckUpdateActivity_ViewBinding(final CheckUpdateActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.mTv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTv_current_version'", TextView.class);
    target.mTv_latest_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTv_latest_version'", TextView.class);
    target.tv_version_state = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'tv_version_state'", TextView.class);
    target.rl_latest_version = Utils.findRequiredViewAsType(source, R.id.rl_latest_version, "field 'rl_latest_version'", RelativeLayout.class);
    View view;
    // Fetched as a plain View first so the same instance can serve both as the typed field and as
    // the listener holder.
    view = Utils.findRequiredView(source, R.id.bt_update, "field 'mtv_update' and method 'onClick'");
    target.mtv_update = Utils.castView(view, R.id.bt_update, "field 'mtv_update'", Button.class);
    btUpdateView = view;
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // onClick is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_update_warn = Utils.findRequiredViewAsType(source, R.id.tv_update_warn, "field 'tv_update_warn'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.pb_update = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pb_update'", CircleView.class);
    target.mTextPercentage = Utils.findRequiredViewAsType(source, R.id.textviewProgress, "field 'mTextPercentage'", TextView.class);
    target.mTextUploading = Utils.findRequiredViewAsType(source, R.id.textviewUploading, "field 'mTextUploading'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_file, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CheckUpdateActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.tv_version_name = null;
    target.mTv_current_version = null;
    target.mTv_latest_version = null;
    target.tv_version_state = null;
    target.rl_latest_version = null;
    target.mtv_update = null;
    target.tv_update_warn = null;
    target.view2 = null;
    target.pb_update = null;
    target.mTextPercentage = null;
    target.mTextUploading = null;
    target.mProgressBar = null;

    // Removing the listener drops the button's reference to the activity.
    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
  }
}
