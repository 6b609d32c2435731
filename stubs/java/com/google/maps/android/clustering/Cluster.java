// Stand-in for android-maps-utils' Cluster (0.5; the library needs the real Maps SDK): a group of
// nearby items.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
