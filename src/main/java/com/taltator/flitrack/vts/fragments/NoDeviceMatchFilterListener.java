/*
 * After the device filter runs, shows a "no match" label with the typed text highlighted if
 * nothing matched a nonempty query. Otherwise it hides the label.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.Filter;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.globalgps.vts.R;

class NoDeviceMatchFilterListener implements Filter.FilterListener {
  final GpsDeviceOverview overview;

  final CharSequence filterText;

  NoDeviceMatchFilterListener(
    GpsDeviceOverview overview, CharSequence filterText) {
    this.overview = overview;
    this.filterText = filterText;
  }

  @Override
  public void onFilterComplete(int count) {
    if (count == 0 && !filterText.toString().equals("")) {
      String string = overview.getHostActivity().getString(R.string.no_match_found_for);
      overview.tvNoDataAvailableDevice.setText(string);
      String fullText = string + " " + filterText.toString();
      int start = string.length();
      int length = filterText.length();
      // The highlight runs from the end of the label through the joining space and the query. For
      // example, a 10-character label and the query "abc" give 14 characters of text and a span
      // from 10 to 14.
      AppUtils.highlightText(fullText, start, string.length() + length + 1, overview.tvNoDataAvailableDevice);
      overview.tvNoDataAvailableDevice.setVisibility(View.VISIBLE);
    } else {
      overview.tvNoDataAvailableDevice.setVisibility(View.GONE);
    }
  }
}
