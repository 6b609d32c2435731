/*
 * Installs the button handlers once the language dialog is shown, because AlertDialog buttons can
 * be fetched only after show. Saving sends the selected language to the server, and
 * LanguageUpdateCallback reports the result and closes the dialog on success.
 */
package com.taltator.flitrack.vts.main;

import android.content.DialogInterface;
import android.view.View;

import com.taltator.globalgps.vts.R;

/**
 * Wires the language dialog's buttons when it is shown. The negative button only closes the dialog, and the
 * positive one saves the choice.
 */
class LanguageDialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;

    LanguageDialogShowListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onShow(DialogInterface dialogInterface) {
        this.activity.languageDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissClickListener(this));
        // Replacing the positive button's handler keeps the dialog open until the server reply
        // decides whether to close it.
        this.activity.languageDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onSaveClick);
    }

    /**
     * Without connectivity only a message is shown, and no request is made.
     */
    public final void onSaveClick(View view) {
        if (this.activity.isInternetAvailable()) {
            this.activity.showProgress(true);
            // The user id goes out both as stored and parsed to int, and Integer.parseInt throws
            // NumberFormatException if the stored id is not numeric.
            this.activity.getApiService().updateUserSetting("setUserLanguage", this.activity.getPreferences().getUserId(), this.activity.languageAdapter.getSelectedValue(), "Update", "", "Detail", Integer.parseInt(this.activity.getPreferences().getUserId()), this.activity.getPreferences().getProjectId()).enqueue(new LanguageUpdateCallback(this));
            return;
        }
        SettingActivity settingActivity = this.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.please_turn_on_internet));
    }
}
