/*
 * Passes clicks on its bound view straight to ImmobilizeActivity.onClick; the debouncing base
 * class drops a second tap that comes too soon after the first.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImmobilizeClickListenerThree extends DebouncingOnClickListener {

  final ImmobilizeActivity activity;

  ImmobilizeClickListenerThree(ImmobilizeActivity_ViewBinding binding,
                               ImmobilizeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
