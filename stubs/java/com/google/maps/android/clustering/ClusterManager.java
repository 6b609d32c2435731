// Stand-in for android-maps-utils' ClusterManager (0.5; the library needs the real Maps SDK): keeps the
// items, groups those close together at the map's zoom (the library's distance-based grouping: items
// within 100 px at 256 px per world width at zoom 0) and hands the groups to its renderer; as the map's
// marker click and camera idle listener it forwards marker clicks and re-groups when the zoom changes.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    private static final double MAX_DISTANCE_AT_ZOOM = 100;

    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private CameraPosition previousCameraPosition;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.map = map;
        this.markerManager = markerManager;
        this.clusterMarkers = markerManager.newCollection();
        this.markers = markerManager.newCollection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
        this.renderer.onAdd();
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void setRenderer(ClusterRenderer<T> view) {
        renderer.setOnClusterClickListener(null);
        renderer.setOnClusterItemClickListener(null);
        clusterMarkers.clear();
        markers.clear();
        renderer.onRemove();
        renderer = view;
        renderer.onAdd();
        renderer.setOnClusterClickListener(onClusterClickListener);
        renderer.setOnClusterItemClickListener(onClusterItemClickListener);
        cluster();
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(T myItem) {
        items.add(myItem);
    }

    /** Groups the items at the current zoom and has the renderer draw the groups (at once). */
    public void cluster() {
        // The library computes the clusters on a background task and passes them to the renderer
        // later. In this stub, the renderer has them before cluster() returns.
        renderer.onClustersChanged(clusters(map.getCameraPosition().zoom));
    }

    @Override
    public void onCameraIdle() {
        if (renderer instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) renderer).onCameraIdle();
        }
        // Only a zoom change regroups.
        CameraPosition position = map.getCameraPosition();
        if (previousCameraPosition != null && previousCameraPosition.zoom == position.zoom) {
            return;
        }
        previousCameraPosition = position;
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return getMarkerManager().onMarkerClick(marker);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
        renderer.setOnClusterItemClickListener(listener);
    }

    /**
     * The library's non-hierarchical distance-based grouping: each item not yet taken starts a cluster
     * at its position and takes the items within a square of the zoom's span around it, unless they
     * already sit closer to another cluster's centre.
     */
    private Set<Cluster<T>> clusters(float zoom) {
        // The library finds each candidate's neighbours through a quad tree and caches the result
        // per zoom. In this stub, every call compares each item with every other item, so the cost
        // grows with the square of the item count.
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, (int) zoom) / 256;
        Set<Cluster<T>> results = new LinkedHashSet<>();
        Map<T, Double> distanceToCluster = new HashMap<>();
        Map<T, StaticCluster<T>> itemToCluster = new HashMap<>();
        Set<T> visited = new java.util.HashSet<>();
        for (T candidate : items) {
            if (visited.contains(candidate)) {
                continue;
            }
            double[] c = point(candidate.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            results.add(cluster);
            for (T item : items) {
                double[] p = point(item.getPosition());
                if (Math.abs(p[0] - c[0]) > span / 2 || Math.abs(p[1] - c[1]) > span / 2) {
                    continue;
                }
                double distance = (p[0] - c[0]) * (p[0] - c[0]) + (p[1] - c[1]) * (p[1] - c[1]);
                Double existing = distanceToCluster.get(item);
                if (existing != null) {
                    if (existing < distance) {
                        continue;
                    }
                    itemToCluster.get(item).items.remove(item);
                }
                distanceToCluster.put(item, distance);
                cluster.items.add(item);
                itemToCluster.put(item, cluster);
                visited.add(item);
            }
        }
        return results;
    }

    /** Spherical Mercator point in a world one unit wide. */
    private static double[] point(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5;
        return new double[]{x, y};
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {

        private final LatLng center;
        private final List<T> items = new ArrayList<>();

        StaticCluster(LatLng center) {
            this.center = center;
        }

        @Override
        public LatLng getPosition() {
            return center;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public String toString() {
            return "StaticCluster{center=" + center + ", items.size=" + items.size() + "}";
        }
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
