/*
 * Retrofit callback that turns a playback API response into AdvancePlayBack state. On a SUCCESS
 * body it first clears any earlier path items, stops, current marker and overlays. It then reads
 * the PATH, STOPPAGE and VECHICLEINFO arrays of the first data object, sets the vehicle number,
 * fills pathItems and stopItems through dataClient, and calls drawPlayback. A missing body, a
 * non-success status, empty data or fewer than two path points each show a message instead of
 * drawing.
 */
package com.taltator.flitrack.vts.main;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.core.network.api.model.ApiResponse;

import com.taltator.flitrack.vts.models.PlayPathItem;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.globalgps.vts.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the playback data response: parses the path and stoppage items and draws the playback.
 */
class PlaybackDataCallback implements Callback<ApiResponse> {

    final AdvancePlayBack playBack;

    PlaybackDataCallback(final AdvancePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, final Response<ApiResponse> response) {
        try {
            // Progress is hidden before any parsing, so it is never left showing when a branch
            // returns early or throws.
            playBack.showProgress(false);
            final ApiResponse baseModel = response.body();
            if (baseModel != null) {
                if ("SUCCESS".equals(baseModel.status)) {
                    // The reset runs only when an earlier path was loaded, so old and new items
                    // and overlays never mix.
                    if (playBack.pathItems.size() > 0) {
                        playBack.pathItems.clear();
                        playBack.stopItems.clear();
                        playBack.currentMarker = null;
                        playBack.clearOverlays();
                    }
                    if (baseModel.data.size() > 0) {
                        JsonObject json = baseModel.data.get(0);
                        JsonArray pathArray = json.getAsJsonArray("PATH");
                        JsonArray stopArray = json.getAsJsonArray("STOPPAGE");
                        // A missing key or an empty array throws (NullPointerException or
                        // IndexOutOfBoundsException) and ends in the catch block below.
                        String vehicleNumber = json.getAsJsonArray("VECHICLEINFO").get(0).getAsJsonObject().get("VehicleNumber").getAsString();
                        playBack.setVehicleNumber(vehicleNumber);
                        // A playable path needs at least two points. A single point counts as no
                        // data: size 1 shows the not-available message.
                        if (pathArray.size() > 1) {
                            for (int i = 0; i < pathArray.size(); i++) {
                                PlayPathItem item = playBack.dataClient.fromJson(pathArray.get(i).toString(), PlayPathItem.class);
                                playBack.pathItems.add(item);
                            }
                            if (stopArray.size() > 0) {
                                for (int i2 = 0; i2 < stopArray.size(); i2++) {
                                    PlayStopItem stopItem = playBack.dataClient.fromJson(stopArray.get(i2).toString(), PlayStopItem.class);
                                    // Stops are keyed by getMillis, so a later stop with equal
                                    // millis replaces the earlier one.
                                    playBack.stopItems.put(stopItem.getMillis(), stopItem);
                                }
                            }
                            // Drawing runs only after both collections are filled.
                            playBack.drawPlayback();
                        } else {
                            playBack.showMessage(playBack.getString(R.string.playback_data_is_not_available));
                        }
                    } else {
                        playBack.showMessage(playBack.getString(R.string.playback_data_is_not_available));
                    }
                } else {
                    playBack.showMessage(playBack.getString(R.string.oops_something_wrong_server));
                }
            } else {
                playBack.showMessage(playBack.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            playBack.showMessage("error");
            Log.e("e", "error in get playback data " + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A transport failure clears the progress indicator and shows the same server error as a
        // bad body.
        playBack.showProgress(false);
        playBack.showMessage(playBack.getString(R.string.oops_something_wrong_server));
    }
}
