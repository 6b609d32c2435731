// Stand-in for android-maps-utils' DefaultClusterRenderer (0.5; the library needs the real Maps SDK):
// puts each cluster on the map as one numbered marker, or each of its items as its own marker, through
// the same overridable steps as the library (without animation).
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};
    private static final int MIN_CLUSTER_SIZE = 4;

    private final GoogleMap map;
    private final ClusterManager<T> clusterManager;
    private final IconGenerator iconGenerator;
    private final SparseArray<BitmapDescriptor> icons = new SparseArray<>();
    private boolean animate = true;

    private Map<T, Marker> itemToMarker = new HashMap<>();
    private Map<Marker, T> markerToItem = new HashMap<>();
    private Map<Marker, Cluster<T>> markerToCluster = new HashMap<>();
    private Map<Cluster<T>, Marker> clusterToMarker = new HashMap<>();

    private ClusterManager.OnClusterClickListener<T> clickListener;
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        this.clusterManager = clusterManager;
        this.iconGenerator = new IconGenerator(context);
    }

    @Override
    public void onAdd() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return itemClickListener != null && itemClickListener.onClusterItemClick(markerToItem.get(marker));
            }
        });
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return clickListener != null && clickListener.onClusterClick(markerToCluster.get(marker));
            }
        });
    }

    @Override
    public void onRemove() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(null);
        // The manager has taken this renderer's markers off the map.
        itemToMarker.clear();
        markerToItem.clear();
        markerToCluster.clear();
        clusterToMarker.clear();
    }

    /**
     * Draws the clusters: a cluster that shouldRenderAsCluster becomes one marker, otherwise each of
     * its items gets a marker (an item keeps the marker it already has while that is on the map). Markers left over go.
     */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // The library renders on a background thread, posts marker changes to the main thread and
        // can animate them. In this stub, all markers are added, moved and removed before this
        // method returns.
        Map<T, Marker> oldItemMarkers = itemToMarker;
        Map<Cluster<T>, Marker> oldClusterMarkers = clusterToMarker;
        itemToMarker = new HashMap<>();
        markerToItem = new HashMap<>();
        clusterToMarker = new HashMap<>();
        markerToCluster = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions markerOptions = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, markerOptions);
                Marker marker = clusterManager.getClusterMarkerCollection().addMarker(markerOptions);
                clusterToMarker.put(cluster, marker);
                markerToCluster.put(marker, cluster);
                onClusterRendered(cluster, marker);
            } else {
                for (T item : cluster.getItems()) {
                    Marker marker = oldItemMarkers.remove(item);
                    if (marker != null && !map.getMarkers().contains(marker)) {
                        // taken off by GoogleMap.clear()
                        clusterManager.getMarkerCollection().remove(marker);
                        marker = null;
                    }
                    if (marker == null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                        if (item.getTitle() != null && item.getSnippet() != null) {
                            markerOptions.title(item.getTitle());
                            markerOptions.snippet(item.getSnippet());
                        } else if (item.getSnippet() != null) {
                            markerOptions.title(item.getSnippet());
                        } else if (item.getTitle() != null) {
                            markerOptions.title(item.getTitle());
                        }
                        onBeforeClusterItemRendered(item, markerOptions);
                        marker = clusterManager.getMarkerCollection().addMarker(markerOptions);
                    } else {
                        marker.setPosition(item.getPosition());
                    }
                    itemToMarker.put(item, marker);
                    markerToItem.put(marker, item);
                    onClusterItemRendered(item, marker);
                }
            }
        }
        for (Marker marker : oldItemMarkers.values()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
        for (Marker marker : oldClusterMarkers.values()) {
            clusterManager.getClusterMarkerCollection().remove(marker);
        }
    }

    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clickListener = listener;
    }

    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** Kept only; this stand-in never animates. */
    public void setAnimation(boolean animate) {
        this.animate = animate;
    }

    public Marker getMarker(T clusterItem) {
        return itemToMarker.get(clusterItem);
    }

    public T getClusterItem(Marker marker) {
        return markerToItem.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return markerToCluster.get(marker);
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > MIN_CLUSTER_SIZE;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * The library's cluster icon is a coloured circle with a white outline behind the count. In
     * this stub, the count sits on a plain rectangle filled with the bucket's colour.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        int bucket = getBucket(cluster);
        BitmapDescriptor descriptor = icons.get(bucket);
        if (descriptor == null) {
            iconGenerator.setColor(getColor(bucket));
            descriptor = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterText(bucket)));
            icons.put(bucket, descriptor);
        }
        markerOptions.icon(descriptor);
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    protected int getColor(int clusterSize) {
        float hueRange = 220;
        float sizeRange = 300;
        float size = Math.min(clusterSize, sizeRange);
        float hue = (sizeRange - size) * (sizeRange - size) / (sizeRange * sizeRange) * hueRange;
        return Color.HSVToColor(new float[]{hue, 1f, .6f});
    }

    protected String getClusterText(int bucket) {
        if (bucket < BUCKETS[0]) {
            return String.valueOf(bucket);
        }
        return bucket + "+";
    }

    protected int getBucket(Cluster<T> cluster) {
        int size = cluster.getSize();
        if (size <= BUCKETS[0]) {
            return size;
        }
        for (int i = 0; i < BUCKETS.length - 1; i++) {
            if (size < BUCKETS[i + 1]) {
                return BUCKETS[i];
            }
        }
        return BUCKETS[BUCKETS.length - 1];
    }
}
