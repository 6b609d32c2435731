/*
 * Click handler bound to one GpsDeviceItem. When the adapter's listener is set, it casts that
 * listener to GpsDeviceOverview and calls openEditDevice with the item; a null listener makes the
 * click do nothing.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;

import com.taltator.flitrack.vts.fragments.GpsDeviceOverview;
import com.taltator.flitrack.vts.models.GpsDeviceItem;

class GpsDeviceClickListener implements View.OnClickListener {
    final GpsDeviceOverviewAdapter adapter;
    final GpsDeviceItem item;

    GpsDeviceClickListener(final GpsDeviceOverviewAdapter adapter, GpsDeviceItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            ((GpsDeviceOverview) adapter.listener).openEditDevice(item);
        }
    }
}
