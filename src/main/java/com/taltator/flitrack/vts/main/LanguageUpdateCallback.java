package com.taltator.flitrack.vts.main;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Handles the reply to the language update. The dialog closes only when the server confirms.
 */
class LanguageUpdateCallback implements d_2<c_2> {
    final LanguageDialogShowListener owner;

    LanguageUpdateCallback(LanguageDialogShowListener owner) {
        this.owner = owner;
    }

    public void a(b_2<c_2> call, E<c_2> e) {
        // Hidden first so the spinner clears on every response path.
        this.owner.activity.showProgress(false);
        c_2 body = e.a();
        // Only an exact, case-sensitive "SUCCESS" counts. A null body is treated as a server error
        // and the dialog stays open for a retry.
        if (body == null || !body.a.equals("SUCCESS")) {
            SettingActivity settingActivity = this.owner.activity;
            settingActivity.showMessage(settingActivity.getString(R.string.oops_something_wrong_server));
            return;
        }
        SettingActivity settingActivity = this.owner.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.language_has_been_changed_successfully));
        // The language is applied before the dialog is dismissed.
        this.owner.activity.changeLanguage();
        this.owner.activity.languageDialog.dismiss();
    }

    /**
     * The failure path leaves the dialog open as well.
     */
    public void a(b_2<c_2> call, Throwable throwable) {
        SettingActivity settingActivity = this.owner.activity;
        settingActivity.showMessage(settingActivity.getString(R.string.oops_something_wrong_server));
        this.owner.activity.showProgress(false);
    }
}
