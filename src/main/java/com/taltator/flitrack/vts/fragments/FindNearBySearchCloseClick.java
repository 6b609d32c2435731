package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.view.View;

class FindNearBySearchCloseClick implements View.OnClickListener {
  final FindNearBy this$0;

  FindNearBySearchCloseClick(FindNearBy findNearBy) {
    this.this$0 = findNearBy;
  }

  @Override
  public void onClick(View v) {
    // Passing false clears the query without submitting it. The selection flag is reset after
    // that.
    this.this$0.searchViewToolbar.setQuery(null, false);
    Log.e(FindNearBy.TAG, "OnClose click");
    this.this$0.itemSelected = false;
    this.this$0.map.clear();
  }
}
