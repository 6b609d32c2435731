// Stand-in for android-maps-utils' ClusterItem (0.5; the library needs the real Maps SDK): an item the
// ClusterManager stand-in places on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
