/*
 * Renders map markers for FindNearByBean items. Vehicles get a status map icon rotated by heading,
 * and anything else is treated as a point of interest with its own icon. Groups are drawn as
 * clusters only when clustering is enabled and a group holds more than four items.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;

import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.PoiBean;

public class VehicleClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {
    private IconResolver iconResolver;

    @Override
    protected void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
        FindNearByBean findNearByBean = (FindNearByBean) item;
        if (findNearByBean.getType() == FindNearByBean.TYPE_VEHICLE) {
            LiveTrackingModel liveTrackingModel = (LiveTrackingModel) findNearByBean.getData();
            String vehicleType = liveTrackingModel.getVehicleType();
            String vehicleStatus = liveTrackingModel.getVehicleStatus();
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(iconResolver.getMapIconRes(vehicleType, vehicleStatus)));
            float angle = liveTrackingModel.getAngle();
            // Types reported special by AppUtils stay upright at 0 degrees; others rotate by their
            // angle.
            markerOptions.rotation(AppUtils.isSpecialType(liveTrackingModel.getVehicleType()) ? 0 : angle);
        } else {
            PoiBean poiBean = (PoiBean) findNearByBean.getData();
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(iconResolver.getPoiIconRes(poiBean.getImageid())));
        }
        // The centre anchor keeps the rotation pivot and the map position on the icon's middle.
        markerOptions.anchor(0.5f, 0.5f);

    }

    /**
     * to check if clustering is enabled
     */
    private boolean clusteringEnabled = true;

    public VehicleClusterRenderer(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager clusterManager) {
        super(context, map, clusterManager);
        iconResolver = new IconResolver(context);
    }

    public void setClusteringEnabled(boolean clusteringEnabled) {
        this.clusteringEnabled = clusteringEnabled;
    }

    @Override
    protected boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster cluster) {
        // Size must exceed 4: five items draw as one cluster, four draw as separate markers.
        return clusteringEnabled && cluster.getSize() > 4;
    }
}
