/*
 * Sends each click on its view to the SettingActivity's onClickLanguage. Unlike the edit-device
 * listeners, it does not pass the clicked view on.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingLanguageClickListener extends DebouncingOnClickListener {
  final SettingActivity activity;

  SettingLanguageClickListener(SettingActivity_ViewBinding viewBinding, SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClickLanguage();
  }
}
