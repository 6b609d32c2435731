/*
 * Fills the Google Maps info window of a FindNearBy marker with an inflated layout. It shows the
 * target's name and the distance and duration fixed at construction. The map's default window
 * frame is kept, and only its inner contents are replaced.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.PoiBean;
import com.taltator.globalgps.vts.R;

class FindNearByInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
  final FindNearBy findNearBy;
  final FindNearByBean bean;
  final String distance;
  final String duration;

  FindNearByInfoWindowAdapter(FindNearBy findNearBy, FindNearByBean findNearByBean, String distance, String duration) {
    this.findNearBy = findNearBy;
    this.bean = findNearByBean;
    this.distance = distance;
    this.duration = duration;
  }

  @Override
  public View getInfoWindow(Marker marker) {
    // Returning null tells GoogleMap to draw its default frame and then call getInfoContents for
    // the inner view.
    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    TextView tvDetail;
    View v = LayoutInflater.from(findNearBy.getHostActivity()).inflate(R.layout.info_loading, null);
    tvDetail = (TextView) v.findViewById(R.id.tv_detail);
    TextView tvTarget = (TextView) v.findViewById(R.id.tv_target);
    try {
      // A vehicle target shows its vehicle number, and any other type is read as a POI and shows
      // its name. If the data object is not of the expected class, the cast throws and the catch
      // leaves both texts unset, but the view is still returned.
      tvTarget.setText(bean.getType() == FindNearByBean.TYPE_VEHICLE ? ((LiveTrackingModel) bean.getData()).getVehicleNo() : ((PoiBean) bean.getData()).getPoiName());
      // For example, distance "2 km" and duration "5 mins" give "2 km - 5 mins " followed by the
      // away-from-target string.
      tvDetail.setText(distance + " - " + duration + " " + findNearBy.getHostActivity().getString(R.string.away_from_target));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return v;
  }
}
