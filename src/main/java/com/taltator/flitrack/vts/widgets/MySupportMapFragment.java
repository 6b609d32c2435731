package com.taltator.flitrack.vts.widgets;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment named in the map layouts (R.id.map). Its users only call getMapAsync, so it adds
 * nothing to SupportMapFragment.
 */
public class MySupportMapFragment extends SupportMapFragment {
}
