/*
 * Handles the answer to a session check for MainActivity. A SUCCESS status, matched ignoring case,
 * changes nothing. Any other status shows the server's message, stops the refresh timer and ends
 * the session. A null answer and a failed request both go to handleSessionError. The observer
 * keeps no state of its own beyond the activity it writes to.
 */
package com.taltator.flitrack.vts.main;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.extra.AppUtils;
import io.reactivex.disposables.Disposable;

class SessionRefreshObserver implements Observer<ApiResponse> {
    final MainActivity mainActivity;

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    SessionRefreshObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNext(ApiResponse response) {
        if (response != null) {
            if (!"SUCCESS".equalsIgnoreCase(response.getStatus())) {
                String message = response.message;
                // A language sent with the answer replaces the activity's stored language before
                // the message is chosen.
                if (!(response.language == null || response.language == null)) {
                    this.mainActivity.language = response.language;
                }
                if (this.mainActivity.language.equals("en")) {
                    this.mainActivity.showAlert(message);
                } else if (AppUtils.isLocaleAvailable(this.mainActivity.language)) {
                    // A local message replaces the default one only for a language other than "en"
                    // that the app has a locale for, and only when one was sent.
                    if (response.localMessage != null) {
                        message = response.localMessage;
                    }
                    this.mainActivity.showAlert(message);
                } else {
                    this.mainActivity.showAlert(message);
                }
                if (this.mainActivity.refreshTimer != null) {
                    this.mainActivity.refreshTimer.cancel();
                }
                // A logged-in user goes through logout; otherwise the stored session is cleared by
                // hand and the login screen is opened.
                if (this.mainActivity.isLoggedIn()) {
                    this.mainActivity.logout();
                } else {
                    this.mainActivity.preferences().clearSession();
                    this.mainActivity.openActivity(LoginActivity.class);
                }
            }
            return;
        }
        this.mainActivity.handleSessionError();
    }

    @Override
    public void onError(Throwable th) {
        this.mainActivity.handleSessionError();
    }
}
