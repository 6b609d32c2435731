/*
 * Handles the close button of the FindNearBy search: it empties the query without submitting it,
 * clears the item-selected flag and removes everything drawn on the map.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

class FindNearBySearchCloseClick implements View.OnClickListener {
  final FindNearBy findNearBy;

  FindNearBySearchCloseClick(FindNearBy findNearBy) {
    this.findNearBy = findNearBy;
  }

  @Override
  public void onClick(View v) {
    findNearBy.searchViewToolbar.setQuery(null, false);
    Log.e(FindNearBy.TAG, "OnClose click");
    findNearBy.itemSelected = false;
    findNearBy.map.clear();
  }
}
