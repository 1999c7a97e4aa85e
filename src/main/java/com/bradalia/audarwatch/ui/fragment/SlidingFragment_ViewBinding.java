/*
 * The constructor finds fifteen drawer views by id and stores them in SlidingFragment's fields.
 * Ten of them, plus the run entry, also get a debouncing listener, and each of those eleven views
 * is kept in a private field for unbind. The run entry has no field on the fragment, so it is
 * reachable only through its listener. The name, photo, connection state, battery text and battery
 * bar are display-only. unbind clears the fragment's fields, then the eleven listeners, and throws
 * if the bindings were already cleared.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

/**
 * Binds the drawer's views and sends the clicks of its entries to SlidingFragment.onClick.
 */
public class SlidingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private SlidingFragment target;

  /**
   * One reference per clickable entry, kept so unbind can detach each listener. The last one
   * belongs to the run entry, which has no fragment field.
   */
  private View viewTvHealthNews;
  private View viewTvPersonalInfo;
  private View viewTvDeviceManage;
  private View viewTvTakephoto;
  private View viewTvFamilyInfo;
  private View viewTvSlidingSetting;
  private View viewTvSlidingAbout;
  private View viewTvSlidingExit;
  private View viewTvSlidingLoginin;
  private View viewTvDisconnectBand;
  private View viewTvRun;

  /**
   * source must be the fragment's inflated drawer layout. Each lookup is required and throws
   * IllegalStateException naming the quoted field or method if the id is missing. The casting
   * lookups also throw if the view has another type.
   */
  public SlidingFragment_ViewBinding(final SlidingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_health_news, "field 'tv_health_news' and method 'onClick'");
    target.tv_health_news = Utils.castView(view, R.id.tv_health_news, "field 'tv_health_news'", TextView.class);
    viewTvHealthNews = view;
    // All eleven listeners call the same onClick, so that method has to branch on the view id. The
    // debouncing base ignores a click that arrives before the reset it posted after the previous
    // click has run, so a double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The field is image_photo but the layout id is im_photo, so renaming either one means
    // updating this lookup.
    target.image_photo = Utils.findRequiredViewAsType(source, R.id.im_photo, "field 'image_photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'tv_personal_info' and method 'onClick'");
    target.tv_personal_info = Utils.castView(view, R.id.tv_personal_info, "field 'tv_personal_info'", TextView.class);
    viewTvPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_manage, "field 'tv_device_manage' and method 'onClick'");
    target.tv_device_manage = Utils.castView(view, R.id.tv_device_manage, "field 'tv_device_manage'", TextView.class);
    viewTvDeviceManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takephoto, "field 'tv_takephoto' and method 'onClick'");
    target.tv_takephoto = Utils.castView(view, R.id.tv_takephoto, "field 'tv_takephoto'", TextView.class);
    viewTvTakephoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_info, "field 'tv_family_info' and method 'onClick'");
    target.tv_family_info = Utils.castView(view, R.id.tv_family_info, "field 'tv_family_info'", TextView.class);
    viewTvFamilyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_setting, "field 'tv_sliding_setting' and method 'onClick'");
    target.tv_sliding_setting = Utils.castView(view, R.id.tv_sliding_setting, "field 'tv_sliding_setting'", TextView.class);
    viewTvSlidingSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_about, "field 'tv_sliding_about' and method 'onClick'");
    target.tv_sliding_about = Utils.castView(view, R.id.tv_sliding_about, "field 'tv_sliding_about'", TextView.class);
    viewTvSlidingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_exit, "field 'tv_sliding_exit' and method 'onClick'");
    target.tv_sliding_exit = Utils.castView(view, R.id.tv_sliding_exit, "field 'tv_sliding_exit'", TextView.class);
    viewTvSlidingExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_loginin, "field 'tv_sliding_loginin' and method 'onClick'");
    target.tv_sliding_loginin = Utils.castView(view, R.id.tv_sliding_loginin, "field 'tv_sliding_loginin'", TextView.class);
    viewTvSlidingLoginin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three display-only views get no listener and no private reference, so unbind only
    // nulls their fields.
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_battery_percent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tv_battery_percent'", TextView.class);
    target.pb_battery_progress = Utils.findRequiredViewAsType(source, R.id.pb_battery_progress, "field 'pb_battery_progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_disconnect_band, "field 'tv_disconnect_band' and method 'onClick'");
    target.tv_disconnect_band = Utils.castView(view, R.id.tv_disconnect_band, "field 'tv_disconnect_band'", TextView.class);
    viewTvDisconnectBand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is wanted here, so the view is neither cast nor stored on the fragment. Its
    // description string names just the method, for the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_run, "method 'onClick'");
    viewTvRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SlidingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fifteen fragment fields are cleared here. The run entry has none, so it appears
    // only in the listener cleanup below.
    target.tv_health_news = null;
    target.tv_name = null;
    target.image_photo = null;
    target.tv_personal_info = null;
    target.tv_device_manage = null;
    target.tv_takephoto = null;
    target.tv_family_info = null;
    target.tv_sliding_setting = null;
    target.tv_sliding_about = null;
    target.tv_sliding_exit = null;
    target.tv_sliding_loginin = null;
    target.tv_connect_state = null;
    target.tv_battery_percent = null;
    target.pb_battery_progress = null;
    target.tv_disconnect_band = null;

    // Each listener holds the fragment, so detaching all eleven lets the fragment be collected
    // even if a drawer view is still referenced somewhere.
    viewTvHealthNews.setOnClickListener(null);
    viewTvHealthNews = null;
    viewTvPersonalInfo.setOnClickListener(null);
    viewTvPersonalInfo = null;
    viewTvDeviceManage.setOnClickListener(null);
    viewTvDeviceManage = null;
    viewTvTakephoto.setOnClickListener(null);
    viewTvTakephoto = null;
    viewTvFamilyInfo.setOnClickListener(null);
    viewTvFamilyInfo = null;
    viewTvSlidingSetting.setOnClickListener(null);
    viewTvSlidingSetting = null;
    viewTvSlidingAbout.setOnClickListener(null);
    viewTvSlidingAbout = null;
    viewTvSlidingExit.setOnClickListener(null);
    viewTvSlidingExit = null;
    viewTvSlidingLoginin.setOnClickListener(null);
    viewTvSlidingLoginin = null;
    viewTvDisconnectBand.setOnClickListener(null);
    viewTvDisconnectBand = null;
    viewTvRun.setOnClickListener(null);
    viewTvRun = null;
  }
}
