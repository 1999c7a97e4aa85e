/*
 * Binds the top bar and the phone and name inputs of AddFamilyPersonActivity from a source view,
 * and clears them again in unbind; no click listeners are attached here.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class AddFamilyPersonActivity_ViewBinding implements Unbinder {
  private AddFamilyPersonActivity target;

  public AddFamilyPersonActivity_ViewBinding(AddFamilyPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyPersonActivity_ViewBinding(AddFamilyPersonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so a missing input fails at bind time.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
  }

  @Override
  public void unbind() {
    AddFamilyPersonActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTopBar = null;
    target.ed_phone = null;
    target.ed_name = null;
  }
}
