package com.taltator.flitrack.vts.reports;

import android.view.View;

import java.util.ArrayList;

/**
 * Shows the vehicle service result in the info screen and keeps the subscription handle there.
 */
class VehicleServiceObserver implements c.a.g_2 {
    final VehicleServiceInfo info;

    @Override
    public void a() {

    }

    VehicleServiceObserver(VehicleServiceInfo info) {
        this.info = info;
    }

    @Override
    public void a(c.a.b.b_2 d) {
        info.disposable = d;
    }

    @Override
    public void a(Object o) {
        b.h.a.a.c.b_2 item = (b.h.a.a.c.b_2) o;
        // A null item or data that is not a list throws inside the try and ends in the same server
        // error as a non-SUCCESS status.
        try {
            info.progressBar.setVisibility(View.INVISIBLE);
            // Status is compared case-sensitively here, unlike the ignore-case check in
            // TravelSummaryObserver.
            if (item.c().equals("SUCCESS")) {

                ArrayList data = (ArrayList) item.a();
                if (data.size() > 0) {
                    info.tvNoData.setVisibility(View.GONE);
                    info.adapter.setItems(data);
                } else
                    info.tvNoData.setVisibility(View.VISIBLE);
            } else {
                info.showServerError();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            info.showServerError();
        }
    }

    @Override
    public void a(Throwable e) {
        info.showServerError();
    }
}
