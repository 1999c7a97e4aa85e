/*
 * Routes clicks on the left_image and smart_bracelet_share views to BloodOxActivity.onClick
 * through debouncing listeners. These drop further clicks until the first one has been handled.
 * Both views are kept so that unbind can detach their listeners.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class BloodOxActivity_ViewBinding implements Unbinder {
  private BloodOxActivity target;

  private View leftImageClickView;

  private View smartBraceletShareClickView;

  public BloodOxActivity_ViewBinding(BloodOxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodOxActivity_ViewBinding(final BloodOxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
    leftImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "method 'onClick'");
    smartBraceletShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity captured as
    // target.
    leftImageClickView.setOnClickListener(null);
    leftImageClickView = null;
    smartBraceletShareClickView.setOnClickListener(null);
    smartBraceletShareClickView = null;
  }
}
