/*
 * Binds UserInfoActivity's views from its layout. Ten views are only assigned to fields, and
 * sixteen also get a click listener that forwards the clicked view to the activity's single
 * onClick. Each clickable view is also kept in a private field here, because unbind needs it to
 * remove the listener after the activity's fields are nulled. Binding must happen after the layout
 * is set, since each lookup requires its view to exist with the named type. unbind undoes all of
 * it exactly once.
 */
package com.bradalia.audarwatch.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.ItemRelativeLayout;
import com.bradalia.audarwatch.ui.widget.SegmentButton;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;

/**
 * Holds target from construction until unbind, where a null target marks the bindings as cleared.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Raw references to the sixteen clickable views, kept only so unbind can detach their listeners.
   */
  private View birthdayView;
  private View weightView;
  private View heightView;
  private View diastolicView;
  private View systalticView;
  private View sexView;
  private View handsView;
  private View manView;
  private View womanView;
  private View rightHandView;
  private View leftHandView;
  private View stepLengthView;
  private View fallAsleepView;
  private View wakeUpTimeView;
  private View bloodPressReferenceView;
  private View changeNameView;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call its onClick.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    // Reused for each clickable view: found as a plain View, cast to the field's type, stored
    // here, then given a listener.
    View view;
    // The description string is used in the exception thrown when this id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.item_userinfo_birthday, "field 'mLayoutBirthday' and method 'onClick'");
    // castView throws if the found view is not an ItemLinearLayout, so a changed widget type fails
    // here rather than later.
    target.mLayoutBirthday = Utils.castView(view, R.id.item_userinfo_birthday, "field 'mLayoutBirthday'", ItemLinearLayout.class);
    birthdayView = view;
    // DebouncingOnClickListener ignores clicks on any such listener until the re-enable it posts
    // has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Weight and height rows repeat the birthday pattern with their own ids and the same shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.item_userinfo_weight, "field 'mLayoutWeight' and method 'onClick'");
    target.mLayoutWeight = Utils.castView(view, R.id.item_userinfo_weight, "field 'mLayoutWeight'", ItemLinearLayout.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_userinfo_height, "field 'mLayoutHeight' and method 'onClick'");
    target.mLayoutHeight = Utils.castView(view, R.id.item_userinfo_height, "field 'mLayoutHeight'", ItemLinearLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Diastolic and systolic rows also share the one onClick, which gets only the clicked view to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.item_userinfo_diastolic_pressure, "field 'mLayoutDiatolic' and method 'onClick'");
    target.mLayoutDiatolic = Utils.castView(view, R.id.item_userinfo_diastolic_pressure, "field 'mLayoutDiatolic'", ItemLinearLayout.class);
    diastolicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_userinfo_systaltic_pressure, "field 'mLayoutSystaltic' and method 'onClick'");
    target.mLayoutSystaltic = Utils.castView(view, R.id.item_userinfo_systaltic_pressure, "field 'mLayoutSystaltic'", ItemLinearLayout.class);
    systalticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvTip has no listener, so it needs no private copy and unbind only nulls the field.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'mItemSex' and method 'onClick'");
    target.mItemSex = Utils.castView(view, R.id.item_sex, "field 'mItemSex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hands, "field 'mItemHands' and method 'onClick'");
    target.mItemHands = Utils.castView(view, R.id.item_hands, "field 'mItemHands'", RelativeLayout.class);
    handsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex and hand options are bound separately from their parent rows item_sex and
    // item_hands, and the four options and both parents all forward to onClick.
    view = Utils.findRequiredView(source, R.id.item_sex_man, "field 'mCheckboxMan' and method 'onClick'");
    target.mCheckboxMan = Utils.castView(view, R.id.item_sex_man, "field 'mCheckboxMan'", TextView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sex_woman, "field 'mCheckboxWoman' and method 'onClick'");
    target.mCheckboxWoman = Utils.castView(view, R.id.item_sex_woman, "field 'mCheckboxWoman'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hands_right, "field 'mRightHand' and method 'onClick'");
    target.mRightHand = Utils.castView(view, R.id.item_hands_right, "field 'mRightHand'", TextView.class);
    rightHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hands_left, "field 'mLeftHand' and method 'onClick'");
    target.mLeftHand = Utils.castView(view, R.id.item_hands_left, "field 'mLeftHand'", TextView.class);
    leftHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three SegmentButtons are only assigned; no listener is attached to them here.
    target.sb_distance = Utils.findRequiredViewAsType(source, R.id.sb_distance, "field 'sb_distance'", SegmentButton.class);
    target.sb_height = Utils.findRequiredViewAsType(source, R.id.sb_height, "field 'sb_height'", SegmentButton.class);
    target.sb_weight = Utils.findRequiredViewAsType(source, R.id.sb_weight, "field 'sb_weight'", SegmentButton.class);
    view = Utils.findRequiredView(source, R.id.item_step_length, "field 'mLayoutStepLength' and method 'onClick'");
    target.mLayoutStepLength = Utils.castView(view, R.id.item_step_length, "field 'mLayoutStepLength'", ItemLinearLayout.class);
    stepLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fall-asleep and wake-up rows route to the same onClick.
    view = Utils.findRequiredView(source, R.id.item_fall_asleep, "field 'mLayoutFallSleep' and method 'onClick'");
    target.mLayoutFallSleep = Utils.castView(view, R.id.item_fall_asleep, "field 'mLayoutFallSleep'", ItemLinearLayout.class);
    fallAsleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wake_up_time, "field 'mLayoutWakeUpTime' and method 'onClick'");
    target.mLayoutWakeUpTime = Utils.castView(view, R.id.item_wake_up_time, "field 'mLayoutWakeUpTime'", ItemLinearLayout.class);
    wakeUpTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both containers are plain field assignments with no listener.
    target.ll_sleep_time_set = Utils.findRequiredViewAsType(source, R.id.ll_sleep_time_set, "field 'll_sleep_time_set'", LinearLayout.class);
    target.ll_bp = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'll_bp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ir_bloodpress_reference, "field 'ir_bloodpress_reference' and method 'onClick'");
    // This row is cast to ItemRelativeLayout, unlike the ItemLinearLayout rows above, and castView
    // checks that type.
    target.ir_bloodpress_reference = Utils.castView(view, R.id.ir_bloodpress_reference, "field 'ir_bloodpress_reference'", ItemRelativeLayout.class);
    bloodPressReferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name is only assigned, while the separate changename image receives the click.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.textname, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changename, "field 'iv_changename' and method 'onClick'");
    target.iv_changename = Utils.castView(view, R.id.changename, "field 'iv_changename'", ImageView.class);
    changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two bindings, rel_time and sb_time, are plain field assignments with no listener.
    target.rel_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'rel_time'", RelativeLayout.class);
    target.sb_time = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sb_time'", SegmentButton.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Makes a second unbind throw instead of running on cleared fields, since target is set to
    // null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 bound activity fields are nulled so the activity keeps no references to the layout
    // views.
    target.mCommonTopBar = null;
    target.mLayoutBirthday = null;
    target.mLayoutWeight = null;
    target.mLayoutHeight = null;
    target.mLayoutDiatolic = null;
    target.mLayoutSystaltic = null;
    target.mTvTip = null;
    target.mItemSex = null;
    target.mItemHands = null;
    target.mCheckboxMan = null;
    target.mCheckboxWoman = null;
    target.mRightHand = null;
    target.mLeftHand = null;
    target.sb_distance = null;
    target.sb_height = null;
    target.sb_weight = null;
    target.mLayoutStepLength = null;
    target.mLayoutFallSleep = null;
    target.mLayoutWakeUpTime = null;
    target.ll_sleep_time_set = null;
    target.ll_bp = null;
    target.ir_bloodpress_reference = null;
    target.tv_name = null;
    target.iv_changename = null;
    target.rel_time = null;
    target.sb_time = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners or, through them, the activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    diastolicView.setOnClickListener(null);
    diastolicView = null;
    systalticView.setOnClickListener(null);
    systalticView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    handsView.setOnClickListener(null);
    handsView = null;
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    rightHandView.setOnClickListener(null);
    rightHandView = null;
    leftHandView.setOnClickListener(null);
    leftHandView = null;
    stepLengthView.setOnClickListener(null);
    stepLengthView = null;
    fallAsleepView.setOnClickListener(null);
    fallAsleepView = null;
    wakeUpTimeView.setOnClickListener(null);
    wakeUpTimeView = null;
    bloodPressReferenceView.setOnClickListener(null);
    bloodPressReferenceView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
  }
}
