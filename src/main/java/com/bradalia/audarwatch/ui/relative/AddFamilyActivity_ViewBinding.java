/*
 * Binds AddFamilyActivity's four annotated fields by finding each id in a view tree and casting it
 * to the field's type, and clears them again on unbind.
 */
package com.bradalia.audarwatch.ui.relative;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  private AddFamilyActivity target;

  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }
  

  public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, this throws, and the message names the field.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
    target.imageButtonsearch = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'imageButtonsearch'", ImageButton.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
  }
  
  @Override
  public void unbind() {
    AddFamilyActivity target = this.target;
    // A second unbind throws. The target is dropped first so this binding stops holding the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mCommonTopBar = null;
    target.imageButtonsearch = null;
    target.recy = null;
    target.editText = null;
  }
}
