/*
 * Butter Knife binder for HomeFragment. The constructor looks up the top bar and the seven home
 * summary views and stores them in the fragment's fields. It also wires the left_click view to the
 * fragment's onClick. unbind reverses both steps and can run only once.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.home.HomeBloodOxygenView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeBloodPressureView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeEcgView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeHeartRateView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeSleepView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeStepCountView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeTiredView;
import com.het.comres.widget.CommonTopBar;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener. The fragment holds no field for this view.
   */
  private View leftClickView;

  /**
   * Each findRequiredViewAsType fails with an error naming the field if the id is missing or has
   * the wrong type. The layout must therefore contain every one of these views.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.home_step_count_view = Utils.findRequiredViewAsType(source, R.id.home_step_count_view, "field 'home_step_count_view'", HomeStepCountView.class);
    target.home_sleep_view = Utils.findRequiredViewAsType(source, R.id.home_sleep_view, "field 'home_sleep_view'", HomeSleepView.class);
    target.home_heart_rate_view = Utils.findRequiredViewAsType(source, R.id.home_heart_rate_view, "field 'home_heart_rate_view'", HomeHeartRateView.class);
    target.home_blood_pressure_view = Utils.findRequiredViewAsType(source, R.id.home_blood_pressure_view, "field 'home_blood_pressure_view'", HomeBloodPressureView.class);
    target.home_blood_oxygen_view = Utils.findRequiredViewAsType(source, R.id.home_blood_oxygen_view, "field 'home_blood_oxygen_view'", HomeBloodOxygenView.class);
    target.home_tired_view = Utils.findRequiredViewAsType(source, R.id.home_tired_view, "field 'home_tired_view'", HomeTiredView.class);
    // The layout id home_ecg binds to the field home_ecgview; the two names differ.
    target.home_ecgview = Utils.findRequiredViewAsType(source, R.id.home_ecg, "field 'home_ecgview'", HomeEcgView.class);
    View view = Utils.findRequiredView(source, R.id.left_click, "method 'onClick'");
    leftClickView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so rapid double taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.home_step_count_view = null;
    target.home_sleep_view = null;
    target.home_heart_rate_view = null;
    target.home_blood_pressure_view = null;
    target.home_blood_oxygen_view = null;
    target.home_tired_view = null;
    target.home_ecgview = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
