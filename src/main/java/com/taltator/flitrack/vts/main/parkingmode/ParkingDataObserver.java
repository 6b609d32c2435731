/*
 * Applies one parking-data response to ParkingMapActivity. It hides the progress indicator,
 * replaces the clustered markers and the list data, picks clustering from the current zoom, and
 * fits the camera to the objects only on the first filled response. Each loadParkingData call
 * passes in a fresh bounds builder, so the bounds cover only this response's positions.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.google.android.gms.maps.model.LatLngBounds;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

import java.util.ArrayList;
import io.reactivex.disposables.Disposable;

class ParkingDataObserver implements Observer {
    final ParkingMapActivity activity;
    final LatLngBounds.Builder bounds;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        // The spinner is hidden before the error is shown, so a failed request does not leave it
        // visible.
        activity.showProgress(false);
        activity.showServerError();
    }

    @Override
    public void onComplete() {

    }

    ParkingDataObserver(ParkingMapActivity activity, LatLngBounds.Builder bounds) {
        this.activity = activity;
        this.bounds = bounds;
    }

    // Refreshes the map markers and the object list from the response
    @Override
    public void onNext(Object next) {
        ApiResponse response = (ApiResponse) next;
        activity.showProgress(false);
        if (response.isSuccess()) {
            // An empty list changes nothing: the markers, the list and the camera keep their
            // earlier state.
            if (((ArrayList) response.getData()).size() > 0) {
                if (activity.clusterManager != null) activity.clusterManager.clearItems();
                for (ParkingObjectBean objectBean : (ArrayList<ParkingObjectBean>) response.getData()) {
                    bounds.include(objectBean.getPosition());
                    activity.clusterManager.addItem(objectBean);
                }
                activity.parkingObjects = (ArrayList<ParkingObjectBean>) response.getData();
                activity.objectAdapter.setData(activity.parkingObjects, activity.violationObjectIds, activity.searchQuery);

                // This is the same threshold the camera-idle listener uses. For example, zoom 12
                // groups the markers into clusters, while zoom 15 shows each object on its own.
                boolean isZoomLevel = activity.googleMap.getCameraPosition().zoom <= 14.6;
                activity.mapZoomHelper.setClusteringEnabled(isZoomLevel);
                activity.clusterManager.cluster();

                if (!activity.hasFitBounds) {
                    activity.hasFitBounds = true;
                    // The padding is 100 px. The builder can't be empty here, because at least one
                    // position was included above.
                    activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
                }
            }
        } else activity.showServerError();
    }
}
