/*
 * RxJava SingleObserver for a one-shot vehicle detail request. It reads SPEED from the first data
 * row and either shows it right away with the activity's speed unit or, while data collection is
 * enabled, may queue the row in vehicleJsonList. RefreshIntervalObserver later shows a queued
 * row's speed when the marker finishes the matching leg.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import app.core.network.api.model.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import com.taltator.globalgps.vts.R;

import org.json.JSONObject;

class ToolTipObserver implements SingleObserver {
    final MainActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object onNext) {
        ApiResponse model = (ApiResponse) onNext;
        try {
            // A null model or a non-SUCCESS status shows the server error message. A SUCCESS
            // response with no rows changes nothing.
            if (model != null && "SUCCESS".equals(model.status)) {
                if (model.data.size() > 0) {
                    JSONObject jsonObject = new JSONObject(model.data.get(0).toString());
                    String speed = jsonObject.getString("SPEED");

                    if (activity.collectDataEnabled) {
                        // While collecting, a row is queued unless lastStopPosition equals
                        // previousPosition. In that case nothing is queued, and the speed is shown
                        // only while vehicleList holds fewer than 3 positions.
                        if (activity.lastStopPosition != null) {
                            if (activity.lastStopPosition
                                    .equals(activity.previousPosition)) {
                                if (activity.vehicleList.size() < 3) {
                                    activity.tvVehicleSpeed.setText(speed
                                            .concat(" ")
                                            .concat(activity.speedUnit));
                                }
                            } else {
                                activity.vehicleJsonList.add(jsonObject);
                            }
                        } else {
                            activity.vehicleJsonList.add(jsonObject);
                        }
                        // The speed is written at once only when no leg waits after the one being
                        // animated, that is, when vehicleList has at most totalCount + 1 entries.
                        if (activity.vehicleList.size() > activity.totalCount + 1) {
                            Log.e("", "");
                        } else {
                            activity.tvVehicleSpeed.setText(speed
                                    .concat(" ")
                                    .concat(activity.speedUnit));
                        }
                    } else {
                        activity.tvVehicleSpeed.setText(speed
                                .concat(" ")
                                .concat(activity.speedUnit));
                    }
                }
            } else {
                activity.showMessage(activity.context.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            Log.e("error", "", e);
            activity.showMessage("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.showMessage(activity.context.getString(R.string.oops_something_wrong_server));
    }

    ToolTipObserver(final MainActivity activity) { this.activity = activity; }
}
