/*
 * Click listener that makes the clicked view act as back by calling the activity's onBackPressed.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

class SupportContactBackListener implements View.OnClickListener {
  final SupportContactActivity activity;

  SupportContactBackListener( SupportContactActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
