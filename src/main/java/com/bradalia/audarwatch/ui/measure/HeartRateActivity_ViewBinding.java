/*
 * Sends clicks on the left_image and smart_bracelet_share views in a HeartRateActivity's layout to
 * its onClick, using debouncing listeners, and binds no fields. unbind removes both listeners and
 * may be called once; a second call throws IllegalStateException.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class HeartRateActivity_ViewBinding implements Unbinder {
  private HeartRateActivity target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View view2131755180;

  private View view2131755184;

  public HeartRateActivity_ViewBinding(HeartRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing from source, so both views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
    view2131755180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "method 'onClick'");
    view2131755184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755180.setOnClickListener(null);
    view2131755180 = null;
    view2131755184.setOnClickListener(null);
    view2131755184 = null;
  }
}
