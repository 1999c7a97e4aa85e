/*
 * Binds sixteen view fields of EcgDetailActivity and sends clicks on six views to its single
 * onClick method through debouncing listeners. Views that are both fields and click targets are
 * looked up once with findRequiredView and then cast to their field type. unbind nulls every field
 * and removes every listener, and a second unbind throws IllegalStateException.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.zjw.zhbraceletsdk.ui.EcgView;

public class EcgDetailActivity_ViewBinding implements Unbinder {
  private EcgDetailActivity target;

  /**
   * Each click view is kept here apart from the activity fields, so unbind can still detach its
   * listener after the target's fields are cleared.
   */
  private View smartBraceletShareClickView;

  private View reportClickView;

  private View healthReportClickView;

  private View butClickView;

  private View leftImageClickView;

  private View playbackClickView;

  public EcgDetailActivity_ViewBinding(EcgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgDetailActivity_ViewBinding(final EcgDetailActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'commonTopBar'", RelativeLayout.class);
    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // says what depends on it.
    view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "field 'iv_share' and method 'onClick'");
    // The cast is done after the lookup so the same view object serves as the typed field and as
    // the click source.
    target.iv_share = Utils.castView(view, R.id.smart_bracelet_share, "field 'iv_share'", ImageView.class);
    smartBraceletShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
    // The report button id is stored in butreport and also listened to through reportClickView.
    view = Utils.findRequiredView(source, R.id.butreport, "field 'butreport' and method 'onClick'");
    target.butreport = Utils.castView(view, R.id.butreport, "field 'butreport'", Button.class);
    reportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The healthreport id fills the field buthealthreport; the field name differs from the id.
    view = Utils.findRequiredView(source, R.id.healthreport, "field 'buthealthreport' and method 'onClick'");
    target.buthealthreport = Utils.castView(view, R.id.healthreport, "field 'buthealthreport'", Button.class);
    healthReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onClick'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are plain fields with no click handling.
    target.ecgView = Utils.findRequiredViewAsType(source, R.id.input_ecg_view, "field 'ecgView'", EcgView.class);
    target.textshow = Utils.findRequiredViewAsType(source, R.id.textviewshow, "field 'textshow'", TextView.class);
    target.texttuoluo = Utils.findRequiredViewAsType(source, R.id.android_tuoluo, "field 'texttuoluo'", TextView.class);
    target.android_guide = Utils.findRequiredViewAsType(source, R.id.android_guide, "field 'android_guide'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'linearLayout'", LinearLayout.class);
    target.imagepos = Utils.findRequiredViewAsType(source, R.id.iamge_pointer, "field 'imagepos'", ImageView.class);
    target.tv_hrvindex = Utils.findRequiredViewAsType(source, R.id.tv_hrvindex, "field 'tv_hrvindex'", TextView.class);
    target.relat_layout = Utils.findRequiredViewAsType(source, R.id.relat_layout, "field 'relat_layout'", RelativeLayout.class);
    target.lin_view = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin_view'", LinearLayout.class);
    target.tv5secends = Utils.findRequiredViewAsType(source, R.id.tv5secends, "field 'tv5secends'", TextView.class);
    // left_image and but_playback only get click listeners; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
    leftImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_playback, "method 'onClick'");
    playbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and the null check
    // turns a second unbind into an exception.
    EcgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBar = null;
    target.iv_share = null;
    target.mTitle = null;
    target.butreport = null;
    target.buthealthreport = null;
    target.but = null;
    target.ecgView = null;
    target.textshow = null;
    target.texttuoluo = null;
    target.android_guide = null;
    target.linearLayout = null;
    target.imagepos = null;
    target.tv_hrvindex = null;
    target.relat_layout = null;
    target.lin_view = null;
    target.tv5secends = null;

    // All six listeners are removed, because each anonymous listener captures the activity.
    smartBraceletShareClickView.setOnClickListener(null);
    smartBraceletShareClickView = null;
    reportClickView.setOnClickListener(null);
    reportClickView = null;
    healthReportClickView.setOnClickListener(null);
    healthReportClickView = null;
    butClickView.setOnClickListener(null);
    butClickView = null;
    leftImageClickView.setOnClickListener(null);
    leftImageClickView = null;
    playbackClickView.setOnClickListener(null);
    playbackClickView = null;
  }
}
