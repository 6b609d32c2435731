/*
 * On click, refreshes LiveTracking's data when a network is available; otherwise shows
 * LiveTracking's no-network message.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

class ToggleRefreshClickListener implements View.OnClickListener{
    final DialogShowListener host;

    ToggleRefreshClickListener(DialogShowListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.liveTracking.isNetworkAvailable()) {
            host.liveTracking.refreshData();
        } else {
            host.liveTracking.showNoNetwork();
        }
    }
}
