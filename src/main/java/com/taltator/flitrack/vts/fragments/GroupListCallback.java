/*
 * Fills LiveTracking's group filter from a group-list response. On a SUCCESS body with rows, it
 * rebuilds the parallel lists groupOptions (ids) and groupItems (labels) with "0"/"All" at index
 * 0, hides the company list, and shows groupList as a multi-choice list on a new adapter. It
 * restores the saved groupSelection when a company filter is set, then checks "All" when every
 * group is checked. An empty result shows a toast and clears both lists; other outcomes show an
 * error toast, and pbFilter is hidden first in both callbacks.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.core.network.api.model.ApiResponse;

import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;

class GroupListCallback implements Callback<ApiResponse> {
  final LiveTracking tracking;

  GroupListCallback(final LiveTracking tracking) {
    this.tracking = tracking;
  }

  @Override
  public void onResponse(
      Call<ApiResponse> call,
      retrofit2.Response<ApiResponse> response) {
    try {
      tracking.pbFilter.setVisibility(View.INVISIBLE);

      if (response.body() != null) {
        if ("SUCCESS".equals(response.body().status)) {
          if (response.body().data.size() > 0) {
            // Both lists are cleared before refilling, so repeated responses replace the previous
            // entries instead of appending to them.
            tracking.groupOptions.clear();
            tracking.groupItems.clear();
            tracking.groupOptions.add("0");
            tracking.groupItems.add("All");
            for (int i = 0; i < response.body().data.size(); i++) {
              com.google.gson.JsonObject jsonObject = response.body().data.get(i);
              String temp = jsonObject.get("GROUPID").getAsString();
              String temp1 = jsonObject.get("GROUPNAME").getAsString();
              tracking.companyList.setVisibility(View.GONE);
              // A repeated name gets trailing spaces until its label differs, while its id keeps
              // the same index.
              while (tracking.groupItems.contains(temp1)) {
                temp1 += " ";
              }
              tracking.groupItems.add(temp1);
              tracking.groupOptions.add(temp);
              tracking.groupList.setVisibility(View.VISIBLE);
              tracking.groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
            }
            tracking.groupAdapter = new ArrayAdapter<String>(tracking.activity2, R.layout.lay_live_track_filter, android.R.id.text1, tracking.groupItems);
            tracking.groupList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tracking.groupList.setAdapter(tracking.groupAdapter);
            String vehicleSelection = tracking.groupSelection;
            // Both branches make the same call, so the group selection is restored whenever
            // companyFilter is non-null, whatever branchSelection holds.
            if (tracking.companyFilter != null && tracking.branchSelection != null) {
              tracking.restoreGroupSelection(vehicleSelection, tracking.groupList);
            } else if (tracking.companyFilter != null) {
              tracking.restoreGroupSelection(vehicleSelection, tracking.groupList);
            }
            // This is evaluated after the restore, so row 0 ends up checked only if
            // allItemsChecked finds every group row checked.
            tracking.groupList.setItemChecked(0, tracking.allItemsChecked(tracking.groupList, tracking.groupItems));
          } else {
            Toast toast = Toast.makeText(tracking.activity2, tracking.activity2.getString(R.string.no_group_available), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.END, 50, 0);
            toast.show();
            // Both lists are emptied, including the "All" row, and the toggle arrow goes back to
            // down_arrow.
            tracking.groupOptions.clear();
            tracking.groupItems.clear();
            tracking.groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          }
        } else {
          tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
        }
      } else {
        tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
      }
    } catch (Exception e) {
      e.printStackTrace();
      tracking.showToast("error");
    }

  }

  @Override
  public void onFailure(
      Call<ApiResponse> call,
      Throwable t) {
    tracking.pbFilter.setVisibility(View.INVISIBLE);
    tracking.showToast(tracking.activity2.getString(R.string.oops_something_wrong_server));
  }
}
