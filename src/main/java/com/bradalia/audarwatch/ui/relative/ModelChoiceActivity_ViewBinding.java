/*
 * Binds ModelChoiceActivity's two mode buttons by id and clears them in unbind. The lookups are
 * required, so a missing or wrongly typed view fails at bind time. The user button's id is
 * but_but_iamuser, which differs from its field name.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class ModelChoiceActivity_ViewBinding implements Unbinder {
  private ModelChoiceActivity target;

  @UiThread
  public ModelChoiceActivity_ViewBinding(ModelChoiceActivity target) {
    // Searches the whole window from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelChoiceActivity_ViewBinding(ModelChoiceActivity target, View source) {
    this.target = target;

    target.but_iamcare = Utils.findRequiredViewAsType(source, R.id.but_iamcare, "field 'but_iamcare'", Button.class);
    target.but_iamuser = Utils.findRequiredViewAsType(source, R.id.but_but_iamuser, "field 'but_iamuser'", Button.class);
  }

  @Override
  public void unbind() {
    ModelChoiceActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.but_iamcare = null;
    target.but_iamuser = null;
  }
}
