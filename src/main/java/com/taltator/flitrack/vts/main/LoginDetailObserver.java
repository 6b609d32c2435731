/*
 * RxJava observer for MainActivity's login-detail request. A SUCCESS response with at least one
 * LoginDetail saves the first entry's screen info to the session and to
 * ReportConstants.selectedReports. It then sets up navigation, loads the drawer items and shows
 * the home fragment, in that order. An empty list shows the server's message and logs out if live
 * tracking is on. A non-success status or a stream error shows the generic server error.
 */
package com.taltator.flitrack.vts.main;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class LoginDetailObserver implements Observer {
    final MainActivity activity;

    /**
     * The Disposable is not kept, so this observer has no handle to cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }


    /**
     * On SUCCESS stores the login detail's screen info and sets up the UI; otherwise shows an error.
     */
    @Override
    public void onNext(Object onNext) {
        ApiResponse response = (ApiResponse) onNext;
        // Calling equalsIgnoreCase on the constant means a null status takes the error branch
        // instead of throwing.
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            ArrayList<LoginDetail> loginDetails = (ArrayList<LoginDetail>) response.getData();
            // The empty check must come before get(0), which would throw IndexOutOfBoundsException
            // on an empty list.
            if (((ArrayList<?>) response.getData()).size() == 0) {
                String errorMessage = response.message;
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
            // The same screen info is also stored in a static field, so it is shared across the
            // process, not only in the session.
            ReportConstants.selectedReports = loginDetail.getScreenInfo();
            activity.setupNavigation();
            activity.loadDrawerItems();
            activity.showHomeFragment();

        } else {
            activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        // Errors dismiss the loader and show a message.
        activity.dismissLoader();
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }

    LoginDetailObserver(final MainActivity activity) {
        this.activity = activity;
    }
}
