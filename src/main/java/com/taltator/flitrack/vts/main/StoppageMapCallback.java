package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.g_2;

/**
 * Map animation callback. onFinish calls f on target, and a cancelled animation does nothing. The
 * StoppageMap argument is unused.
 */
class StoppageMapCallback implements GoogleMap.CancelableCallback {

    final g_2 target;

    StoppageMapCallback(StoppageMap stoppageMap, g_2 target) {
        this.target = target;
    }


    @Override
    public void onFinish() {
        target.f();
    }

    @Override
    public void onCancel() {
    }
}
