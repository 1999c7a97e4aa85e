/*
 * Routes clicks on the left_image and smart_bracelet_share views to BloodPressureActivity.onClick
 * through debouncing listeners. These drop further clicks until the first one has been handled.
 * The views are stored so that unbind can remove the listeners and release the activity they
 * capture.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  private View leftImageClickView;

  private View smartBraceletShareClickView;

  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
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
    // Only the target reference is checked and cleared here, because this binding sets no fields
    // on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftImageClickView.setOnClickListener(null);
    leftImageClickView = null;
    smartBraceletShareClickView.setOnClickListener(null);
    smartBraceletShareClickView = null;
  }
}
