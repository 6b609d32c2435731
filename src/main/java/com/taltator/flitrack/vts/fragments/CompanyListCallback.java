package com.taltator.flitrack.vts.fragments;

import android.view.View;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.b_2;
import g.d_2;

/**
 * Fills LiveTracking's company filter lists. companyItems and companyOptions stay index-aligned,
 * with "All" and "0" at index 0.
 */
class CompanyListCallback implements d_2<c_2> {
  final LiveTracking tracking;

  CompanyListCallback(final LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void a(
      b_2<c_2> call,
      g.E<c_2> response) {
    try {
      tracking.filterProgress.setVisibility(View.INVISIBLE);
      tracking.filterPanel.setVisibility(View.VISIBLE);
      tracking.imgBack.setVisibility(View.VISIBLE);
      if (response.a() != null) {
        if (response.a().a.equals("SUCCESS")) {
          // An empty list leaves the previous entries untouched.
          if (response.a().b.size() > 0) {
            tracking.companyItems.clear();
            tracking.companyOptions.clear();
            tracking.companyOptions.add("0");
            tracking.companyItems.add("All");
            for (int i = 0; i < response.a().b.size(); i++) {
              b.e.c.z jsonObject = response.a().b.get(i);
              String temp = jsonObject.a("COMPANYID").g();
              String temp1 = jsonObject.a("COMPANYNAME").g();
              // A repeated name gets one trailing space so its label differs, while its id still
              // sits at the same index.
              if (tracking.companyItems.contains(temp1)) {
                temp1 += " ";
              }
              tracking.companyItems.add(temp1);
              tracking.companyOptions.add(temp);
            }
          }
        } else {
          tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
        }
      } else {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      tracking.showToast("error");
      e.printStackTrace();
    }

  }

  @Override
  public void a(
      b_2<c_2> call,
      Throwable t) {
    // On failure only the progress view is hidden. The filter panel and back image keep their
    // current visibility.
    tracking.filterProgress.setVisibility(View.INVISIBLE);
    tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
  }
}
