/*
 * Text watcher that calls ShowHidePasswordEditText.updateToggleVisibility on every change, passing
 * true while the field holds text and false once it is empty. The before and after callbacks do
 * nothing.
 */
package com.taltator.flitrack.vts.widgets;

import android.text.Editable;
import android.text.TextWatcher;

class ShowHidePasswordTextWatcher implements TextWatcher {
    final ShowHidePasswordEditText editText;

    ShowHidePasswordTextWatcher(ShowHidePasswordEditText showHidePasswordEditText) {
        this.editText = showHidePasswordEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the first character passes true, and deleting the last one passes false.
        if(s.length() > 0) {
            ShowHidePasswordEditText.updateToggleVisibility(editText, true);
        } else {
            ShowHidePasswordEditText.updateToggleVisibility(editText, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
