/*
 * Connects an EcgDetailReportActivity to the views in a root view: it looks up each required view,
 * stores it in the activity's fields, and sends clicks on the share and left image views to
 * target.onClick. The constructor does all the lookups and listener setup, and unbind reverses it.
 * unbind clears the fields and listeners and can succeed only once per binding.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class EcgDetailReportActivity_ViewBinding implements Unbinder {
  private EcgDetailReportActivity target;

  /**
   * Holds the left_image view only so that unbind can remove its click listener; no activity field
   * points to it.
   */
  private View view2131755180;

  /**
   * Holds the smart_bracelet_share view, which is both the iv_share field and a click source, so
   * that unbind can remove its listener.
   */
  private View view2131755184;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found by
   * id.
   */
  public EcgDetailReportActivity_ViewBinding(EcgDetailReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws if the id is missing from source or has the wrong type, so the
   * layout must contain every id used here before the activity can bind.
   */
  public EcgDetailReportActivity_ViewBinding(final EcgDetailReportActivity target, View source) {
    this.target = target;

    View view;
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    // The share view is looked up once and used twice: it is cast into iv_share and it receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.smart_bracelet_share, "field 'iv_share'", ImageView.class);
    view2131755184 = view;
    // ButterKnife's debouncing listener ignores a rapid second click, so one tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_pointer = Utils.findRequiredViewAsType(source, R.id.iamge_pointer, "field 'iv_pointer'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.imagebiao, "field 'iv'", ImageView.class);
    target.tv_lastshow = Utils.findRequiredViewAsType(source, R.id.textshow, "field 'tv_lastshow'", TextView.class);
    target.tv_hrvindex = Utils.findRequiredViewAsType(source, R.id.tv_hrvindex, "field 'tv_hrvindex'", TextView.class);
    target.tv_fatrue = Utils.findRequiredViewAsType(source, R.id.tv_fatrue, "field 'tv_fatrue'", TextView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.tv_heart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tv_heart'", TextView.class);
    target.rel_view = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel_view'", RelativeLayout.class);
    // No field is bound for left_image; only its click listener is attached and recorded.
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
    view2131755180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EcgDetailReportActivity target = this.target;
    // Clearing target before clearing the fields makes any later unbind call throw instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.mTitle = null;
    target.iv_share = null;
    target.iv_pointer = null;
    target.iv = null;
    target.tv_lastshow = null;
    target.tv_hrvindex = null;
    target.tv_fatrue = null;
    target.tv_load = null;
    target.tv_body = null;
    target.tv_heart = null;
    target.rel_view = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131755184.setOnClickListener(null);
    view2131755184 = null;
    view2131755180.setOnClickListener(null);
    view2131755180 = null;
  }
}
