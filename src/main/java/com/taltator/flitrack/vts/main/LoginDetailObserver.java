package com.taltator.flitrack.vts.main;

import b.h.a.a.c.b_2;

import c.a.g_2;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

/**
 * Loads the login detail after login and builds the screen from its screen info.
 */
class LoginDetailObserver implements g_2 {
    final MainActivity activity;

    @Override
    public void a(c.a.b.b_2 d) {
    }


    /**
     * On SUCCESS stores the login detail's screen info and sets up the UI; otherwise shows an error.
     */
    @Override
    public void a(Object onNext) {
        b_2 response = (b_2) onNext;
        // The status is compared ignoring case here.
        if (response.c().equalsIgnoreCase("SUCCESS")) {
            ArrayList<LoginDetail> loginDetails = (ArrayList<LoginDetail>) response.a();
            // An empty list under SUCCESS counts as an error: the server message is shown and,
            // during live tracking, the user is logged out.
            if (((ArrayList<?>) response.a()).size() == 0) {
                String errorMessage = response.b;
                activity.showError(errorMessage);
                if (activity.isLiveTracking()) {
                    activity.logout();
                }
                return;
            }
            LoginDetail loginDetail = loginDetails.get(0);
            activity.loadUserData();

            // store the screen info in the session
            activity.getSessionManager().saveScreenInfo(loginDetail.getScreenInfo());
            // The screen info is set before the navigation and drawer are built below.
            ReportConstants.selectedReports = loginDetail.getScreenInfo();
            activity.setupNavigation();
            activity.loadDrawerItems();
            activity.showHomeFragment();

        } else {
            activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Throwable t) {
        // Errors only dismiss the loader, with no message.
        activity.dismissLoader();
    }

    LoginDetailObserver(final MainActivity activity) {
        this.activity = activity;
    }
}
