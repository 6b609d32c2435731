/*
 * Closes the settings activity's language dialog from its negative button. This is needed because
 * the replaced button handler no longer dismisses the dialog.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final LanguageDialogShowListener owner;

    DialogDismissClickListener(LanguageDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.languageDialog.dismiss();
    }
}
