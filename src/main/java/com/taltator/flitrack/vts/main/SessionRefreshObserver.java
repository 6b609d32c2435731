package com.taltator.flitrack.vts.main;

import b.h.a.a.c.b_2;

import c.a.g_2;

import com.taltator.flitrack.vts.extra.AppUtils;

class SessionRefreshObserver implements g_2<b_2> {
    final MainActivity mainActivity;

    @Override
    public void a() {
    }

    @Override
    public void a(c.a.b.b_2 disposable) {
    }

    SessionRefreshObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(b_2 response) {
        if (response != null) {
            if (!response.c().equalsIgnoreCase("SUCCESS")) {
                String message = response.b;
                if (!(response.d == null || response.d == null)) {
                    this.mainActivity.language = response.d;
                }
                if (this.mainActivity.language.equals("en")) {
                    this.mainActivity.showAlert(message);
                } else if (AppUtils.isLocaleAvailable(this.mainActivity.language)) {
                    if (response.e != null) {
                        message = response.e;
                    }
                    this.mainActivity.showAlert(message);
                }
                if (this.mainActivity.refreshTimer != null) {
                    this.mainActivity.refreshTimer.cancel();
                }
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
    public void a(Throwable th) {
        this.mainActivity.handleSessionError();
    }
}
