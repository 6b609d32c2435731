/*
 * Handles the plain-text reply to a command sent from the immobilize screen. A reply of "ok",
 * compared ignoring case, disables the button for the command type and asks the activity to
 * refresh its status. Any other text or an error shows a try-again message. A null reply only
 * hides the progress indicator.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import com.taltator.globalgps.vts.R;

class ImmobilizeStatusCallback implements SingleObserver<String> {
    final ImmobilizeActivity activity;
    final String type;

    ImmobilizeStatusCallback(ImmobilizeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(String response) {
        activity.showProgress(false);
        Log.e(ImmobilizeActivity.TAG, "" + response);
        if (response != null) {
            if (response.equalsIgnoreCase("ok")) {
                // Type "I" disables btnImb; every other type value disables btnSec.
                if (type.equals("I")) {
                    activity.btnImb.setEnabled(false);
                } else {
                    activity.btnSec.setEnabled(false);
                }
                // refreshStatus runs only after an "ok" reply, so the screen re-reads the state
                // the command has just changed.
                activity.refreshStatus();
            } else {
                activity.showMessage(activity.getString(R.string.try_again));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.showProgress(false);
        activity.showMessage(activity.getString(R.string.try_again));
        Log.e(ImmobilizeActivity.TAG, "Error : " + e.getMessage());
    }
}
