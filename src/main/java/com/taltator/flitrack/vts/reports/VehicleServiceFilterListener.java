/*
 * Filter callback that shows or hides VehicleServiceInfo's no-data text from the filtered count.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.Filter;

class VehicleServiceFilterListener implements Filter.FilterListener {
    final VehicleServiceInfo info;

    VehicleServiceFilterListener(VehicleServiceInfo info) {
        this.info = info;
    }

    @Override
    public void onFilterComplete(int i) {
        // Zero matches show the empty text; otherwise the list scrolls to the top so the first
        // match is visible.
        if (i == 0) {
            info.tvNoData.setVisibility(View.VISIBLE);
        } else {
            info.tvNoData.setVisibility(View.GONE);
            info.rvView.scrollToPosition(0);
        }
    }
}
