/*
 * Connects an AppAlertActivity to its layout through ButterKnife. The constructor looks up the top
 * bar and eight ItemRelativeLayout rows, stores them in the activity's fields, and gives each row
 * a debounced click listener that forwards to the activity's onClick. The same row views are also
 * kept in this object's own fields, so that unbind can null the activity's fields and detach every
 * listener. unbind may be called only once.
 */
package com.bradalia.audarwatch.ui.alert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.het.comres.widget.CommonTopBar;

public class AppAlertActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AppAlertActivity target;

  /**
   * Row views are held here only so unbind can remove their click listeners; the activity's own
   * references are cleared separately.
   */
  private View view2131230913;

  private View view2131230912;

  private View view2131230914;

  private View view2131230910;

  private View view2131230915;

  private View view2131230916;

  private View view2131230911;

  private View view2131230909;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; the content must already be set, or the required lookups below fail.
   */
  public AppAlertActivity_ViewBinding(AppAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent from source or the view has the
   * wrong type, so the layout must contain all nine views.
   */
  public AppAlertActivity_ViewBinding(final AppAlertActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // The view is found first and cast second so that the same View can be assigned to the
    // activity's field and also kept for unbind; the quoted description only feeds the error
    // message.
    view = Utils.findRequiredView(source, R.id.ir_weixin_noti, "field 'ir_weixin_noti' and method 'onClick'");
    target.ir_weixin_noti = Utils.castView(view, R.id.ir_weixin_noti, "field 'ir_weixin_noti'", ItemRelativeLayout.class);
    view2131230913 = view;
    // All eight rows share target.onClick, so the activity must tell them apart by the clicked
    // view's id; the debouncing listener drops further clicks until the main thread has finished
    // handling the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_qq_noti, "field 'ir_qq_noti' and method 'onClick'");
    target.ir_qq_noti = Utils.castView(view, R.id.ir_qq_noti, "field 'ir_qq_noti'", ItemRelativeLayout.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_weibo_noti, "field 'ir_weibo_noti' and method 'onClick'");
    target.ir_weibo_noti = Utils.castView(view, R.id.ir_weibo_noti, "field 'ir_weibo_noti'", ItemRelativeLayout.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_facebook_noti, "field 'ir_facebook_noti' and method 'onClick'");
    target.ir_facebook_noti = Utils.castView(view, R.id.ir_facebook_noti, "field 'ir_facebook_noti'", ItemRelativeLayout.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_twitter_noti, "field 'ir_twitter_noti' and method 'onClick'");
    target.ir_twitter_noti = Utils.castView(view, R.id.ir_twitter_noti, "field 'ir_twitter_noti'", ItemRelativeLayout.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_whatsapp_noti, "field 'ir_whatsapp_noti' and method 'onClick'");
    target.ir_whatsapp_noti = Utils.castView(view, R.id.ir_whatsapp_noti, "field 'ir_whatsapp_noti'", ItemRelativeLayout.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_line, "field 'ir_line' and method 'onClick'");
    target.ir_line = Utils.castView(view, R.id.ir_line, "field 'ir_line'", ItemRelativeLayout.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_kakaotalk, "field 'ir_kakaotalk' and method 'onClick'");
    target.ir_kakaotalk = Utils.castView(view, R.id.ir_kakaotalk, "field 'ir_kakaotalk'", ItemRelativeLayout.class);
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared so the activity's fields can still be nulled
    // afterwards.
    AppAlertActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.ir_weixin_noti = null;
    target.ir_qq_noti = null;
    target.ir_weibo_noti = null;
    target.ir_facebook_noti = null;
    target.ir_twitter_noti = null;
    target.ir_whatsapp_noti = null;
    target.ir_line = null;
    target.ir_kakaotalk = null;

    // Each anonymous listener captures the activity, so a view left with its listener attached
    // would keep the activity reachable.
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}
