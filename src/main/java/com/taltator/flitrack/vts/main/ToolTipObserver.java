package com.taltator.flitrack.vts.main;

import android.util.Log;

import b.h.a.a.c.c_2;

import c.a.b.b_2;
import c.a.j;

import com.taltator.globalgps.vts.R;

import org.json.JSONObject;

class ToolTipObserver implements j {
    final MainActivity activity;

    @Override
    public void a(b_2 d) {
    }

    @Override
    public void a(Object onNext) {
        c_2 model = (c_2) onNext;
        try {
            if (model != null && model.a.equals("SUCCESS")) {
                if (model.b.size() > 0) {
                    // Only the first entry is read, and a missing SPEED key throws into the catch.
                    JSONObject jsonObject = new JSONObject(model.b.get(0).toString());
                    String speed = jsonObject.getString("SPEED");

                    // While collecting data, a reading for a moved vehicle is queued, and the
                    // timer shows it when the marker reaches that point.
                    if (activity.collectDataEnabled) {
                        if (activity.lastStopPosition != null) {
                            if (activity.lastStopPosition
                                    .equals(activity.previousPosition)) {
                                // For an unmoved vehicle the speed is shown directly only while
                                // fewer than three positions are queued.
                                if (activity.vehicleList.size() < 3) {
                                    activity.tvVehicleSpeed.setText(speed
                                            .concat(" ")
                                            .concat(activity.speedUnit));
                                }
                            } else {
                                activity.vehicleJsonList.add(jsonObject);
                            }
                        } else {
                            activity.vehicleJsonList.add(jsonObject);
                        }
                        // While queued positions are still ahead of the animation, the label is
                        // left for the timer; otherwise the speed is shown now.
                        if (activity.vehicleList.size() > activity.totalCount + 1) {
                            Log.e("", "");
                        } else {
                            activity.tvVehicleSpeed.setText(speed
                                    .concat(" ")
                                    .concat(activity.speedUnit));
                        }
                    } else {
                        activity.tvVehicleSpeed.setText(speed
                                .concat(" ")
                                .concat(activity.speedUnit));
                    }
                }
            } else {
                activity.showMessage(activity.context.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            Log.e("error", "", e);
            activity.showMessage("error");
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable e) {
        // On failure the speed label keeps its last value.
        activity.showMessage(activity.context.getString(R.string.oops_something_wrong_server));
    }

    ToolTipObserver(final MainActivity activity) { this.activity = activity; }
}
