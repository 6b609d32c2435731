package com.taltator.flitrack.vts.extra;

import android.content.Context;

import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.PoiBean;

/**
 * Every item handed to this renderer must be a FindNearByBean, or the cast in a() throws
 * ClassCastException.
 */
public class VehicleClusterRenderer extends b.e.d.a.a.b.f_2 {
    private IconResolver iconResolver;

    @Override
    protected void a(b.e.d.a.a.b_2 item, com.google.android.gms.maps.model.h markerOptions) {
        FindNearByBean findNearByBean = (FindNearByBean) item;
        // A vehicle item's data must be a LiveTrackingModel. Any other type is treated as a
        // PoiBean.
        if (findNearByBean.getType() == FindNearByBean.TYPE_VEHICLE) {
            LiveTrackingModel liveTrackingModel = (LiveTrackingModel) findNearByBean.getData();
            String vehicleType = liveTrackingModel.getVehicleType();
            String vehicleStatus = liveTrackingModel.getVehicleStatus();
            // This uses the same map_ icon names as IconResolver.getMapIconRes, including its
            // fallbacks.
            markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconResolver.getMapIconRes(vehicleType, vehicleStatus)));
            float angle = liveTrackingModel.getAngle();
            // Special vehicle types get 0 here instead of the reported angle.
            markerOptions.a(AppUtils.isSpecialType(liveTrackingModel.getVehicleType()) ? 0 : angle);
        } else {
            PoiBean poiBean = (PoiBean) findNearByBean.getData();
            markerOptions.a(com.google.android.gms.maps.model.b_2.a(iconResolver.getPoiIconRes(poiBean.getImageid())));
        }
        markerOptions.a(0.5f, 0.5f);

    }

    /**
     * to check if clustering is enabled
     */
    private boolean clusteringEnabled = true;

    public VehicleClusterRenderer(Context context, com.google.android.gms.maps.c_2 map, b.e.d.a.a.d_2 clusterManager) {
        super(context, map, clusterManager);
        // The icon resolver is created only after the superclass constructor has returned.
        iconResolver = new IconResolver(context);
    }

    public void setClusteringEnabled(boolean clusteringEnabled) {
        this.clusteringEnabled = clusteringEnabled;
    }

    @Override
    protected boolean b(b.e.d.a.a.a_2 cluster) {
        // This always returns false while clustering is disabled. Otherwise it returns true only
        // when b() exceeds 4.
        return clusteringEnabled && cluster.b() > 4;
    }
}
