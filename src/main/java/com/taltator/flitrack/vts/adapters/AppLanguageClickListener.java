/*
 * Handles a click on one language row by passing that row's language code to the adapter and
 * asking the adapter to apply the selection.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;

import com.taltator.flitrack.vts.models.AppLanguageItem;

class AppLanguageClickListener implements View.OnClickListener {
    final AppLanguageItem item;
    final AppLanguageAdapter adapter;

    AppLanguageClickListener(AppLanguageAdapter adapter,AppLanguageItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The field is set before the call so the adapter already holds the new code when it
        // applies it.
        adapter.selectedLanguageCode = item.getLanguageCode();
        adapter.applySelectedLanguage();
    }
}
