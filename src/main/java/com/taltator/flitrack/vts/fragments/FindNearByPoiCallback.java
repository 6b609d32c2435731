/*
 * RxJava observer for the point-of-interest request of FindNearBy. It stores its subscription in
 * the fragment's disposable field. On a SUCCESS reply it adds each POI, and then the selected
 * vehicle, as markers in the fragment's cluster manager and extends the shared bounds builder with
 * each POI position. It then sets the renderer, clusters and zooms. A status other than SUCCESS
 * and a stream error both end in showServerError.
 */
package com.taltator.flitrack.vts.fragments;

import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.PoiBean;

import java.util.ArrayList;

class FindNearByPoiCallback implements Observer<ApiResponse<ArrayList<PoiBean>>> {
    final FindNearBy findNearBy;

    FindNearByPoiCallback(FindNearBy findNearBy) {

        this.findNearBy = findNearBy;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each new subscription overwrites the reference held by the fragment.
        findNearBy.disposable = d;
    }

    @Override
    public void onNext(ApiResponse<ArrayList<PoiBean>> response) {
        findNearBy.showLoading(false);

        if ("SUCCESS".equals(response.getStatus())) {
            for (PoiBean poiBean : (ArrayList<PoiBean>) response.getData()) {
                findNearBy.clusterManager.addItem(new FindNearByBean(poiBean.getPosition(), FindNearByBean.TYPE_POI, poiBean));
                findNearBy.boundsBuilder.include(poiBean.getPosition());
            }

            // Example: 99 POIs are drawn as single markers, while 100 or more are clustered. An
            // empty list leaves the current clustering setting unchanged.
            if (((ArrayList) response.getData()).size() > 0) {
                if (((ArrayList) response.getData()).size() < 100) {
                    findNearBy.markerHelper.setClusteringEnabled(false);
                } else {
                    findNearBy.markerHelper.setClusteringEnabled(true);
                }
            }

            // The selected vehicle gets a marker, but its position is not added to boundsBuilder
            // here.
            if (findNearBy.selectedVehicle != null) {
                findNearBy.clusterManager.addItem(new FindNearByBean(findNearBy.selectedVehicle.getPosition(), FindNearByBean.TYPE_VEHICLE, findNearBy.selectedVehicle));
            }

            findNearBy.clusterManager.setRenderer(findNearBy.markerHelper);

            findNearBy.clusterManager.cluster();

            findNearBy.setZoom();
        } else {
            findNearBy.showServerError();
        }
    }

    @Override
    public void onError(Throwable e) {
        findNearBy.showServerError();
        findNearBy.showLoading(false);
    }

    /**
     * Nothing to do here; the loading indicator is already hidden in onNext or onError.
     */
    @Override
    public void onComplete() {
    }
}
