/*
 * Handles a WeaponTracking position reply: on success it clears the map, adds one marker per
 * vehicle, widens the shared bounds builder and, for the followed vehicle, draws a blue segment
 * from its previous position. It then fits the camera to the bounds, or, when pendingUpdate is set
 * and a vehicle is selected, recentres on that vehicle at the current zoom. It reads and writes
 * WeaponTracking fields directly (markerSelected, vehicleId, lastPosition, markerModels,
 * mapOverlays), so their values carry over from one reply to the next.
 */
package com.taltator.flitrack.vts.fragments;

import android.graphics.Color;

import app.core.network.api.model.ApiResponse;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class WeaponTrackingCallback implements Callback<ApiResponse>
{
	final WeaponTracking tracking;

	WeaponTrackingCallback(WeaponTracking tracking)
	{
		this.tracking = tracking;
	}

	@Override
	public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response)
	{
		try
		{
			ApiResponse ireports = response.body();
			if (ireports != null)
			{
				if ("SUCCESS".equals(ireports.status))
				{
					tracking.clearMap();
					// An empty data list leaves the map cleared with no camera move.
					if (ireports.data.size() > 0)
					{
						int count = ireports.data.size();
						tracking.sessionManager.setVehicleCount(count);

						for (int i = 0; i < count; i++)
						{
							com.google.gson.JsonObject object = ireports.data.get(i);
							int vehicleId = object.get("VEHICLE_ID").getAsInt();
							String status = object.get("VEHICLESTATUS").getAsString();
							String type = object.get("VEHICLETYPE").getAsString();
							tracking.vehicleNo = object.get("VEHICLE_NUMBER").getAsString();
							double lat = object.get("LAT").getAsDouble();
							double lng = object.get("LON").getAsDouble();
							LatLng position = new LatLng(lat, lng);

							LiveTrackingModel model;
							model = new LiveTrackingModel(vehicleId, tracking.vehicleNo, status, type, position);
							tracking.boundsBuilder.include(position);

							// The already selected vehicle gets the selected marker style;
							// markerModels maps each new marker to its model.
							if ((tracking.markerSelected && tracking.vehicleId == vehicleId))
								tracking.markerModels.put(tracking.addSelectedMarker(model), model);
							else
								tracking.markerModels.put(tracking.addMarker(model), model);

							// With exactly one vehicle it becomes the followed one, so
							// lastPosition is set now and its trail starts with the next reply.
							if (count == 1)
							{
								tracking.vehicleId = vehicleId;
								tracking.markerSelected = true;
							}

							if (tracking.markerSelected && tracking.vehicleId != 0)
							{
								if (tracking.vehicleId == vehicleId)
								{
									// Draw the trail from the previous position of the followed vehicle
									if (tracking.lastPosition != null)
									{
										tracking.addPolyline(true);
										PolylineOptions options = new PolylineOptions();
										options.add(tracking.lastPosition, position);
										options.width(5.0f);
										options.color(Color.BLUE);
										Polyline polyline = tracking.map.addPolyline(options);
										tracking.mapOverlays.add(polyline);
									}

									tracking.lastPosition = position;
								}
							}
						}

						// The bounds cover every position included into boundsBuilder, which this
						// method does not reset.
						LatLngBounds bounds = tracking.boundsBuilder.build();
						if (!tracking.pendingUpdate)
							tracking.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 50), new CameraAnimationCallback(this));
						else
						{
							if (tracking.markerSelected)
							{
								// Only the centre moves, to lastPosition; the current zoom is
								// kept.
								tracking.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(tracking.lastPosition, tracking.map.getCameraPosition().zoom));
							}
						}
					}
				}
				else
					tracking.showToast(tracking.getHostActivity().getString(R.string.oops_something_wrong_server));
			}
			else
				tracking.showToast(tracking.getHostActivity().getString(R.string.oops_something_wrong_server));
		}
		catch (Exception e)
		{
			// Any exception, such as a missing JSON key, shows a generic toast, and the markers
			// already added stay on the map.
			AppUtils.showToast(tracking.getActivity(), "error");
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call<ApiResponse> call, Throwable t)
	{
		// A network or conversion failure shows the same server-error toast as a failed status.
		tracking.showToast(tracking.getHostActivity().getString(R.string.oops_something_wrong_server));
	}
}
