package com.taltator.flitrack.vts.main;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

/**
 * Reloads the company list. Only a response with status "SUCCESS" changes it.
 */
class AddDeviceCompanyCallback implements d_2<c_2> {
  final AddDeviceActivity activity;

  AddDeviceCompanyCallback(AddDeviceActivity activity) {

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
          c_2 adDataResponse = response.a();
          if (adDataResponse != null) {
              if (adDataResponse.a.equals("SUCCESS")) {
                  // The whole b list is passed as text, whereas AddDeviceDataCallback reads only
                  // its first row.
                  String companyData = adDataResponse.b.toString();
                  activity.loadCompany(companyData);

              } else {
                  activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
              }
          } else {
              activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
          }
      }catch (Exception e){
          // Exceptions are only logged with no message. The loader was cleared first, so it does
          // not stay visible.
          e.printStackTrace();
      }
  }
}
