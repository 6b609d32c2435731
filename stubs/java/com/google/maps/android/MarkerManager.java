// Stand-in for android-maps-utils' MarkerManager (0.5; the library needs the real Maps SDK): groups
// the map's markers into collections and hands a marker click to the listener of the marker's collection.
package com.google.maps.android;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes only marker clicks; the library's MarkerManager also hands info-window clicks, marker
 * drags and info-window views to the marker's collection, and has its own remove(marker).
 */
public class MarkerManager implements GoogleMap.OnMarkerClickListener {

    private final GoogleMap map;
    private final Map<Marker, Collection> allMarkers = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = allMarkers.get(marker);
        return collection != null && collection.markerClickListener != null
                && collection.markerClickListener.onMarkerClick(marker);
    }

    public class Collection {

        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.OnMarkerClickListener markerClickListener;

        public Collection() {
        }

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            allMarkers.put(marker, this);
            return marker;
        }

        public boolean remove(Marker marker) {
            if (markers.remove(marker)) {
                allMarkers.remove(marker);
                marker.remove();
                return true;
            }
            return false;
        }

        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
                allMarkers.remove(marker);
            }
            markers.clear();
        }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener markerClickListener) {
            this.markerClickListener = markerClickListener;
        }
    }
}
