package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

import b.a.a.a.a_2;
import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.DistanceSummaryItem;
import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

/**
 * Fills the list in DistanceFragment from a "SUCCESS" reply and shows a no-data message when that
 * reply has no rows.
 */
class DistanceCallback implements d_2<c_2> {
    final DistanceFragment fragment;

    DistanceCallback(DistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<c_2> call, g.E<c_2> response) {
        try {
            // The saved filter is cleared and the progress bar hidden before the reply is checked,
            // so both also happen on error replies.
            fragment.getPrefs().setFilter("");
            if (fragment.progressBar != null)
                fragment.progressBar.setVisibility(View.INVISIBLE);
            c_2 apiResponse = response.a();
            if (apiResponse != null) {
                if (apiResponse.a.equals("SUCCESS")) {

                    int dataLength = apiResponse.b.size();
                    if (dataLength > 0) {
                        try {
                            fragment.tvNoData.setVisibility(View.GONE);
                            // A row that fails to read ends the loop. Rows added before it stay in
                            // fragment.items, but addItems is not reached.
                            for (int i = 0; i < apiResponse.b.size(); i++) {
                                b.e.c.z object = apiResponse.b.get(i);
                                String vehicleNumber = object.a("VEHICLE_NUMBER").g();
                                String runningDistance = object.a("RUNNINGDISTANCE").g();
                                int vid = object.a("VEHICLE_ID").c();
                                String type = object.a("VEHICLE_TYPE").g();
                                String distanceUnit = object.a("DISTANCEUNIT").g();
                                DistanceSummaryItem item = new DistanceSummaryItem(vid, vehicleNumber, type, runningDistance, distanceUnit);
                                fragment.items.add(item);
                            }
                            // The whole items list is passed on, not only the rows from this
                            // reply.
                            fragment.adapter.addItems(fragment.items);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.tvNoData.setText(fragment.getHostActivity().getString(R.string.no_data));
                        fragment.tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
                }
            } else {
                fragment.showToast(fragment.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            // Any exception in this handler shows a plain "error" toast and is logged.
            fragment.showToast("error");
            e.printStackTrace();
            Log.e("ERROR", "excption", e);
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable t) {
        // The server error appears only when both checks pass; otherwise the progress bar is left
        // as it is.
        if (fragment.I() && !call.i()) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            a_2.a(fragment, R.string.oops_something_wrong_server);
        }
    }
}
