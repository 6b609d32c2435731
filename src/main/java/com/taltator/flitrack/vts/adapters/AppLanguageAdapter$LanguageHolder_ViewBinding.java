/*
 * Butter Knife binding for the language row holder: the constructor looks up the required radio
 * button by id into rbLanguage, and unbind clears that field.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class AppLanguageAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private AppLanguageAdapter.LanguageHolder target;

  public AppLanguageAdapter$LanguageHolder_ViewBinding(AppLanguageAdapter.LanguageHolder target,
      View source) {
    this.target = target;

    target.rbLanguage = Utils.findRequiredViewAsType(source, R.id.rb_language, "field 'rbLanguage'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    AppLanguageAdapter.LanguageHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the field makes a second unbind call hit the exception above
    // instead of running again.
    this.target = null;

    target.rbLanguage = null;
  }
}
