package com.taltator.flitrack.vts.main;

import android.util.Log;

import b.e.c.t;
import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.PlayPathItem;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Handles the playback data response: parses the path and stoppage items and draws the playback.
 */
class PlaybackDataCallback implements d_2<c_2> {

    final AdvancePlayBack playBack;

    PlaybackDataCallback(final AdvancePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public void a(b_2<c_2> call, final E<c_2> response) {
        try {
            playBack.showProgress(false);
            final c_2 baseModel = response.a();
            if (baseModel != null) {
                if (baseModel.a.equals("SUCCESS")) {
                    // Old path, stops, marker and overlays are cleared only when a previous path
                    // exists, so a first load skips the map clearing.
                    if (playBack.pathItems.size() > 0) {
                        playBack.pathItems.clear();
                        playBack.stopItems.clear();
                        playBack.currentMarker = null;
                        playBack.clearOverlays();
                    }
                    // Only the first data element is read, and its keys, VECHICLEINFO included,
                    // must match the response exactly.
                    if (baseModel.b.size() > 0) {
                        z json = baseModel.b.get(0);
                        t pathArray = json.b("PATH");
                        t stopArray = json.b("STOPPAGE");
                        String vehicleNumber = json.b("VECHICLEINFO").get(0).e().a("VehicleNumber").g();
                        // The vehicle number is set before the path check, so it shows even when
                        // no playback follows.
                        playBack.setVehicleNumber(vehicleNumber);
                        // At least two path points are needed to draw, so a single point counts as
                        // no data.
                        if (pathArray.size() > 1) {
                            for (int i = 0; i < pathArray.size(); i++) {
                                PlayPathItem item = playBack.dataClient.a(pathArray.get(i).toString(), PlayPathItem.class);
                                playBack.pathItems.add(item);
                            }
                            if (stopArray.size() > 0) {
                                for (int i2 = 0; i2 < stopArray.size(); i2++) {
                                    PlayStopItem stopItem = playBack.dataClient.a(stopArray.get(i2).toString(), PlayStopItem.class);
                                    // Stops are keyed by their millis, so two stops with the same
                                    // time keep only the last one.
                                    playBack.stopItems.put(stopItem.getMillis(), stopItem);
                                }
                            }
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
            // Any missing key or bad item ends up here with a generic "error" message.
            e.printStackTrace();
            playBack.showMessage("error");
            Log.e("e", "error in get playback data " + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        playBack.showProgress(false);
        playBack.showMessage(playBack.getString(R.string.oops_something_wrong_server));
    }
}
