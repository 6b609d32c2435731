/*
 * Map long-press listener for FindNearBy that only hides the soft keyboard for the fragment's
 * toolbar search view; the pressed coordinates are ignored.
 */
package com.taltator.flitrack.vts.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.extra.AppUtils;

class FindNearByMapLongClickListener implements GoogleMap.OnMapLongClickListener {
    final FindNearBy findNearBy;

    FindNearByMapLongClickListener(FindNearBy findNearBy) {

        this.findNearBy = findNearBy;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
            AppUtils.hideKeyboard(findNearBy.getHostActivity(), findNearBy.searchViewToolbar);
    }
}
