/*
 * Draws vehicles on a Google map through the maps-utils clustering library. Each unclustered item
 * becomes a flat marker whose bitmap IconResolver builds from vehicle type, status, number and
 * heading. Groups of two or more become clusters labelled with their exact size.
 * setClusteringEnabled turns clusters off so every vehicle is drawn on its own. Items are cast to
 * LiveTrackingModel, so the cluster manager must hold only that type.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.LiveTrackingModel;

public class VehicleClusterRenderer extends DefaultClusterRenderer {

    private IconResolver iconProvider;
    private boolean clusteringEnabled = true;

    @Override
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Any other ClusterItem type fails this cast with a ClassCastException.
        LiveTrackingModel model = (LiveTrackingModel) item;
        String vehicleType = model.getVehicleType();
        String vehicleStatus = model.getVehicleStatus();
        String vNo = model.getVehicleNo();
        float bearing = model.getAngle();
        // these vehicle types are drawn without rotation
        if(AppUtils.isSpecialType(model.getVehicleType())) {
            bearing = 0f;
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconProvider.createMarkerBitmap(vehicleType, vehicleStatus,vNo, bearing)));
        // Flat markers lie on the map surface and turn with it, so the drawn heading stays
        // relative to the map.
        markerOptions.flat(true);
    }

    public VehicleClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        iconProvider = new IconResolver(context);
    }

    @Override
    protected int getBucket(Cluster cluster) {
        // The exact item count is used as the bucket, so a cluster of 57 gets bucket 57 instead of
        // one of the library's rounded buckets.
        return cluster.getItems().size();
    }

    @Override
    protected String getClusterText(int bucket) {
        // show the exact count without the "+" suffix
        return super.getClusterText(bucket).replace("+", "");
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Single-item groups are always drawn as vehicle markers. With clustering disabled, every
        // group is.
        return (clusteringEnabled && cluster.getSize() > 1);
    }

    public void setClusteringEnabled(boolean clusteringEnabled) {
        // The flag is read only in shouldRenderAsCluster, so the change takes effect the next time
        // the clusters are rendered.
        this.clusteringEnabled = clusteringEnabled;
    }

}
