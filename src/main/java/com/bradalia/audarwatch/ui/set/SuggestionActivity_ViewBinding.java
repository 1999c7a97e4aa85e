/*
 * Binds the fields of SuggestionActivity to views looked up by ID in a source view, and clears
 * those fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup goes through ButterKnife's required-view helper, which throws if a
 * view is absent or has another type, so a layout must contain all nine IDs. The quoted field name
 * only feeds that exception message.
 */
package com.bradalia.audarwatch.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.het.comres.widget.CommonTopBar;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  /**
   * Binding against the decor view requires the activity to have set its content view already, or
   * the lookups find nothing and throw.
   */
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(SuggestionActivity target, View source) {
    this.target = target;

    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'commonTopBar'", CommonTopBar.class);
    target.radioBracelet = Utils.findRequiredViewAsType(source, R.id.radio_Bracelet, "field 'radioBracelet'", RadioButton.class);
    target.radioAppSuggestion = Utils.findRequiredViewAsType(source, R.id.radio_app_suggestion, "field 'radioAppSuggestion'", RadioButton.class);
    target.radioAppError = Utils.findRequiredViewAsType(source, R.id.radio_app_error, "field 'radioAppError'", RadioButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.suggestEditext = Utils.findRequiredViewAsType(source, R.id.suggest_editext, "field 'suggestEditext'", EditText.class);
    target.contentEmpty = Utils.findRequiredViewAsType(source, R.id.content_empty, "field 'contentEmpty'", TextView.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields lets this binder no longer hold the
    // activity alive.
    this.target = null;

    target.commonTopBar = null;
    target.radioBracelet = null;
    target.radioAppSuggestion = null;
    target.radioAppError = null;
    target.button2 = null;
    target.radioGroup = null;
    target.suggestEditext = null;
    target.contentEmpty = null;
    target.contactEdit = null;
  }
}
