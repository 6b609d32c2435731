/*
 * Draws parking objects on a Google map through the clustering library. Each item becomes a flat
 * marker whose icon depends on its type and status and whose rotation comes from its angle. Groups
 * of more than three items show as a single cluster marker labeled with the exact count, and
 * clustering can be turned off at runtime.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

public class ParkingMarkerRenderer extends DefaultClusterRenderer {

    private IconResolver iconResolver;
    private boolean isClusteringEnabled=true;


    public ParkingMarkerRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.iconResolver = new IconResolver(context);
        }

    @Override
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Assumes every item given to this renderer is a ParkingObjectBean; any other ClusterItem
        // throws ClassCastException.
        ParkingObjectBean objectBean = (ParkingObjectBean) item;

        String category = objectBean.getObjectType();
        String status = objectBean.getObjectStatus();
        float pAngle = objectBean.getAngle();

        // Special object types are drawn without rotation.
        markerOptions.rotation(AppUtils.isSpecialType(category)?0:pAngle);

        int drawableRes = iconResolver.getMapIconRes(category, status);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(drawableRes));
        // Flat markers lie on the map surface, so the rotation set above turns with the map
        // instead of facing the screen.
        markerOptions.flat(true);

    }

    @Override
    protected int getBucket(Cluster cluster) {
        // Uses the exact item count as the bucket, so a cluster of 7 is labeled 7 rather than a
        // rounded band.
        return cluster.getItems().size();
    }



    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Four or more items form a cluster and three or fewer are drawn one by one. The flag is
        // read on each render pass, so a change applies from the next pass.
        return isClusteringEnabled && cluster.getSize() > 3;
    }

    @Override
    protected String getClusterText(int i) {
        String value = super.getClusterText(i);
        return value.replace("+", "");
    }

    public void setClusteringEnabled(boolean enabled) {
        this.isClusteringEnabled = enabled;
    }
}
