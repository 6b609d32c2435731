/*
 * Opens the given marker's info window once a map camera animation finishes. A cancelled animation
 * does nothing, and the StoppageMap argument is not kept.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class StoppageMapCallback implements GoogleMap.CancelableCallback {

    final Marker target;

    StoppageMapCallback(StoppageMap stoppageMap, Marker target) {
        this.target = target;
    }


    @Override
    public void onFinish() {
        target.showInfoWindow();
    }

    @Override
    public void onCancel() {
    }
}
