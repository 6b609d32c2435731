/*
 * Runs when a LiveTracking refresh stream completes. It first reclusters the map markers, with
 * cluster animation off above zoom 14.6 and on otherwise. It then restores a vehicle selection
 * from either a window id or a vehicle-status launch, and resets that path's flags so it runs
 * once.
 */
package com.taltator.flitrack.vts.fragments;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.taltator.flitrack.vts.models.LiveTrackingModel;

class LiveTrackingRefreshCallback implements Observer {

    final LiveTracking tracking;

    LiveTrackingRefreshCallback(LiveTracking liveHolder) {
        tracking = liveHolder;
    }

    @Override
    public void onComplete() {
        if (tracking.googleMap.getCameraPosition().zoom > 14.6) {
            tracking.clusterRenderer.setAnimation(false);
        } else {
            tracking.clusterRenderer.setAnimation(true);
        }
        tracking.clusterManager.cluster();

        if (tracking.openFromWindow) {
            if (tracking.windowId != null) {
                // windowId must parse as an integer to find the model, and the model's vehicle id
                // is then compared with it again as text, ignoring case.
                LiveTrackingModel model = (LiveTrackingModel) tracking.modelsById.get(Integer.valueOf(tracking.windowId));
                if (model != null && tracking.windowId.equalsIgnoreCase(""
                        + model.getVehicleId())) {
                    tracking.selectedModel = model;
                    tracking.selectedVehicleId = "" + model.getVehicleId();
                    // The posted task runs after this callback returns, while the flags below are
                    // reset at once.
                    new Handler().post(() -> {
                        tracking.showFollowedVehicle(tracking.mainActivity.getSelectedVehicle(),
                                Integer.valueOf(tracking.mainActivity.getVehicleId()),
                                tracking.mainActivity.getVehicleList(), tracking.mainActivity.getVehicleJsonList());
                    });
                    tracking.pendingSheetOpen = true;
                    tracking.windowId = "0";
                    tracking.openFromWindow = false;
                }
            }
        } else {
            if (tracking.vehicleStatusLaunch) {
                tracking.showLoading(true);
                tracking.applySelectedModel(tracking.selectedModel);
                // The selection handler runs only when the main activity has no vehicle ("0") or a
                // different one from selectedVehicleId, so a vehicle that is already selected is
                // not picked again.
                if (tracking.mainActivity.getVehicleId().equalsIgnoreCase("0")
                        || !tracking.mainActivity.getVehicleId().equalsIgnoreCase(tracking.selectedVehicleId)) {
                    if (tracking.selectedModel != null) {
                        tracking.onVehicleSelected(tracking.selectedModel);
                    }
                }
                tracking.vehicleStatusLaunch = false;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        Boolean data = (Boolean) value;
    }

    @Override
    public void onError(Throwable e) {

    }
}
