package com.taltator.flitrack.vts.main;

import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Handles the add-device response. Success closes the screen, and anything else shows the server's
 * message.
 */
class AddDeviceCallback implements d_2<c_2> {

  final AddDeviceActivity activity;

  AddDeviceCallback(AddDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(b_2<c_2> call, Throwable t) {
    activity.setLoading(false);
    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
  }

  @Override
  public void a(b_2<c_2> call, E<c_2> response) {
    try {
      activity.setLoading(false);
      c_2 deviceResponse = response.a();
      if (deviceResponse != null) {
        if (deviceResponse.c != null) {
          // The language must be stored before the message choice below reads it.
          activity.language = deviceResponse.c;
        }
        // The comparison is exact and case-sensitive. Exceptions are only logged, after the loader
        // was already cleared.
        if (deviceResponse.a.equals("SUCCESS")) {
          activity.showMessage(activity.getString(R.string.success));
          activity.finish();
        } else {
          String message = deviceResponse.d;
          // Message e replaces d only when the locale is available and e is present.
          if (AppUtils.isLocaleAvailable(activity.language) && deviceResponse.e != null) {
            message = deviceResponse.e;
          }
          activity.showMessage(message);
        }
      } else {
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
