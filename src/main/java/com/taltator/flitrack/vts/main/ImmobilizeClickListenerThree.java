package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

/**
 * Passes clicks to the activity's onClick. The binding argument is not kept.
 */
class ImmobilizeClickListenerThree extends b_2 {

  final ImmobilizeActivity activity;

  ImmobilizeClickListenerThree(ImmobilizeActivity_ViewBinding binding,
                               ImmobilizeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onClick(view);
  }
}
