/*
 * RxJava observer for the server's reply to a battery display setting change on LiveTracking. On
 * SUCCESS it saves both flags to preferences and shows or hides the percentage and voltage views
 * in both the tvPercentage/tvVoltage pair and the Personal pair. Any other status, or an error,
 * shows the server-error toast and leaves preferences unchanged.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import app.core.network.api.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.globalgps.vts.R;

class TooltipSettingCallback implements Observer {
    final LiveTracking tracking;
    final boolean showPercentage;
    final boolean showVoltage;

    TooltipSettingCallback(LiveTracking tracking, boolean showPercentage, boolean showVoltage) {
        this.tracking = tracking;
        this.showPercentage = showPercentage;
        this.showVoltage = showVoltage;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Loading ends before the status is checked, so it stops on success and failure alike.
        tracking.showLoading(false);
        if ("SUCCESS".equals(response.status)) {
            // A rejected change leaves both the saved flags and the views as they were.
            tracking.getPrefs().setShowBatteryPercentage(showPercentage);
            tracking.getPrefs().setShowBatteryVoltage(showVoltage);

            tracking.tvPercentage.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
            tracking.tvVoltage.setVisibility(showVoltage ? View.VISIBLE : View.GONE);

            tracking.tvPercentagePersonal.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
            tracking.tvVoltagePersonal.setVisibility(showVoltage ? View.VISIBLE : View.GONE);
        } else {
            tracking.showToast(tracking.getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error shows the same toast as a rejected change.
        tracking.showLoading(false);
        Log.e(tracking.logTag, "" + throwable.getMessage());
        tracking.showToast(tracking.getString(R.string.oops_something_wrong_server));
    }

    @Override
    public void onComplete() {

    }
}
