/*
 * Fills LiveTracking's branch filter from a branch-list response and shows it as a multi-choice
 * list. On a SUCCESS body with rows, it rebuilds the parallel lists branchOptions (ids) and
 * branchItems (labels), each starting with "0"/"All" at index 0. It then installs a new adapter on
 * lvBranch, restores a saved selection if a company filter is set, and checks the "All" row when
 * every branch is checked. An empty result shows a toast and clears both lists. A null body, a
 * non-SUCCESS status, a transport failure or an exception during handling each end in an error
 * toast, and both callbacks hide pbFilter first.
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

class BranchListCallback implements Callback<ApiResponse> {
  final LiveTracking tracking;

  BranchListCallback(final LiveTracking tracking) {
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
            // Index 0 of both lists is the "All" entry, so the branch id at index i+1 pairs with
            // the label at index i+1.
            tracking.branchOptions.clear();
            tracking.branchItems.clear();
            tracking.branchOptions.add("0");
            tracking.branchItems.add("All");
            for (int i = 0; i < response.body().data.size(); i++) {
              com.google.gson.JsonObject jsonObject = response.body().data.get(i);
              String temp = jsonObject.get("branch_id").getAsString();
              String temp1 = jsonObject.get("branch_name").getAsString();
              // These visibility and icon updates run once per row, but repeating them has the
              // same effect as running them once.
              tracking.companyList.setVisibility(View.GONE);
              tracking.groupList.setVisibility(View.GONE);
              // A name already in the list gets one trailing space so the adapter rows differ; for
              // example, two "North" rows become "North" and "North ". The ids stay aligned by
              // index.
              if (tracking.branchItems.contains(temp1)) {
                temp1 += " ";
              }
              tracking.branchItems.add(temp1);
              tracking.branchOptions.add(temp);
              tracking.lvBranch.setVisibility(View.VISIBLE);
              tracking.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
            }
            // The new adapter is stored in companyAdapter and reads branchItems directly.
            tracking.companyAdapter = new ArrayAdapter<String>(tracking.activity2, R.layout.lay_live_track_filter, android.R.id.text1, tracking.branchItems);
            tracking.lvBranch.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tracking.lvBranch.setAdapter(tracking.companyAdapter);
            // A saved branchSelection is reapplied only when a company filter is already set.
            if (tracking.companyFilter != null) {

              String vehicleSelection = tracking.branchSelection;
              tracking.restoreVehicleSelection(vehicleSelection, tracking.lvBranch);
            }
            // This runs after any restore, so row 0 shows whether all branches ended up checked.
            tracking.lvBranch.setItemChecked(0, tracking.allItemsChecked(tracking.lvBranch, tracking.branchItems));
          } else {
            Toast toast = Toast.makeText(tracking.activity2, tracking.activity2.getString(R.string.no_branch_available), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.END, 50, 0);
            toast.show();
            // Both lists are left empty, without even the "All" entry, and the arrow icon goes
            // back to down_arrow.
            tracking.branchOptions.clear();
            tracking.branchItems.clear();
            tracking.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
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
