package com.taltator.flitrack.vts.fragments;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

class LiveTrackingCallback2 implements d_2<c_2> {
  final LiveTracking tracking;

  LiveTrackingCallback2(LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void a(b_2<c_2> call, g.E<c_2> response) {
    try {
      // The loading indicator is hidden for every response before it is parsed; the failure path
      // below does not hide it.
      tracking.showLoading(false);
      c_2 liveBean = response.a();
      if (liveBean != null) {
        if (liveBean.a.equals("SUCCESS")) {
          // The map is fitted only when the list is non-empty; an empty successful result shows
          // the no-data toast instead.
          if (liveBean.b.size() != 0) {
            LiveTracking.fitMapToVehicles(tracking);
          } else
            tracking.showToast(tracking.activity2
                    .getString(R.string.nodata_available));
        } else
          tracking.showToast(tracking.activity2
                  .getString(R.string.oops_something_wrong_server));
      } else
        tracking.showToast(tracking.activity2
                .getString(R.string.oops_something_wrong_server));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void a(b_2<c_2> call, Throwable throwable) {
    tracking.showToast(tracking
            .activity2.getString(R.string.oops_something_wrong_server));
  }
}
