/*
 * Handles the FindNearBy toolbar navigation click: it first hides the soft keyboard opened by the
 * search view, then opens the main activity's drawer from the start edge through the static
 * MainActivity.instance.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.view.GravityCompat;
import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.main.MainActivity;

class FindNearByNavigationClick implements View.OnClickListener {
  final FindNearBy findNearBy;

  FindNearByNavigationClick(FindNearBy findNearBy) {
    this.findNearBy = findNearBy;
  }

  @Override
  public void onClick(View v) {
    AppUtils.hideKeyboard(findNearBy.getHostActivity(), findNearBy.searchViewToolbar);
    MainActivity.instance.drawerLayout.openDrawer(GravityCompat.START);
  }
}
