/*
 * Retrofit callback for LiveTracking's vehicle list request, which writes straight into that
 * fragment's fields. A reply first unlocks the filter controls and hides both progress bars. A
 * SUCCESS reply with rows rebuilds the parallel name and id lists behind a leading "All"/"0" pair,
 * shows them as a multiple-choice list with the group and branch lists collapsed, and restores
 * earlier selections. A missing body, a non-success status or an empty data list ends in a single
 * toast, and a network failure unlocks the same toggles and toasts a server error.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.ArrayAdapter;

import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import app.core.network.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;

class LiveTrackingCallback implements Callback<ApiResponse> {
    /**
     * The fragment whose views and lists are changed; its views must still exist when the reply
     * arrives.
     */
    final LiveTracking liveTracking;

    LiveTrackingCallback(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> rp) {
        String msg;
        BaseFragment baseFragment;
        try {
            // The controls are unlocked before parsing, so the UI is usable again even if parsing
            // later throws into the catch.
            liveTracking.pbFilter.setVisibility(View.INVISIBLE);
            liveTracking.liveTrackingProgress.setVisibility(View.INVISIBLE);
            liveTracking.companyToggle.setClickable(true);
            liveTracking.groupToggle.setClickable(true);
            liveTracking.btnBranch.setClickable(true);
            liveTracking.vehicleToggle.setClickable(true);
            // doneButton is re-enabled only when the app package matches this one value.
            if (liveTracking.getPrefs().getAppPackage().equals("com.taltator.gpsdeskretail.vts")) {
                liveTracking.doneButton.setClickable(true);
            }
            liveTracking.filterPanel.setVisibility(View.VISIBLE);
            liveTracking.imgBack.setVisibility(View.VISIBLE);
            // Retrofit returns a null body for unsuccessful HTTP responses, and that case takes
            // the server-error branch below.
            ApiResponse root = rp.body();
            if (root != null) {
                // Both lists are emptied before the status is checked, so a failed or empty reply
                // leaves them empty.
                liveTracking.vehicleItems.clear();
                liveTracking.vehicleOptions.clear();
                if ("SUCCESS".equals(root.status)) {
                    // A null data list throws here and ends in the "error" toast from the catch.
                    if (root.data.size() > 0) {
                        // vehicleItems and vehicleOptions stay index-aligned. With two rows, items
                        // become ["All", noA, noB] and options ["0", idA, idB], so list position i
                        // maps to the id at i.
                        liveTracking.vehicleOptions.add("0");
                        liveTracking.vehicleItems.add("All");
                        for (int i = 0; i < root.data.size(); i++) {
                            com.google.gson.JsonObject action = root.data.get(i);
                            // A row missing either key throws and is handled by the catch, leaving
                            // the lists partly filled.
                            String id = action.get("VEHICLEID").getAsString();
                            String message = action.get("VEHICLENO").getAsString();
                            liveTracking.vehicleItems.add(message);
                            liveTracking.vehicleOptions.add(id);
                        }
                        liveTracking.groupList.setVisibility(View.GONE);
                        // The collapsed group and branch toggles get the down arrow, and the open
                        // vehicle toggle gets the rotated drawable.
                        liveTracking.groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        liveTracking.lvBranch.setVisibility(View.GONE);
                        liveTracking.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        liveTracking.vehicleList.setVisibility(View.VISIBLE);
                        liveTracking.vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                        // The branchAdapter field is reused for the vehicle list, and the adapter
                        // is backed directly by vehicleItems.
                        liveTracking.branchAdapter = new ArrayAdapter<>(liveTracking.activity2, R.layout.lay_live_track_filter, android.R.id.text1, liveTracking.vehicleItems);
                        // Choice mode 2 is ListView.CHOICE_MODE_MULTIPLE, which lets several
                        // vehicles be checked at once.
                        liveTracking.vehicleList.setChoiceMode(2);
                        liveTracking.vehicleList.setAdapter(liveTracking.branchAdapter);
                        // When company, branch and group are all set, row 0 ("All") is updated
                        // before returning early.
                        if (liveTracking.companyFilter != null && liveTracking.branchFilter != null && liveTracking.groupFilter != null) {
                            liveTracking.setCheckedItems(liveTracking.selectedVehicles, liveTracking.vehicleList);
                            liveTracking.vehicleList.setItemChecked(0, liveTracking.areAllItemsChecked(liveTracking.vehicleList, liveTracking.vehicleItems));
                            return;
                        } else if (liveTracking.companyFilter != null && liveTracking.branchFilter != null) {
                            liveTracking.setCheckedItems(liveTracking.selectedVehicles, liveTracking.vehicleList);
                        } else if (liveTracking.companyFilter != null) {
                            liveTracking.setCheckedItems(liveTracking.selectedVehicles, liveTracking.vehicleList);
                        }
                        // Row 0 is the "All" entry
                        liveTracking.vehicleList.setItemChecked(0, liveTracking.areAllItemsChecked(liveTracking.vehicleList, liveTracking.vehicleItems));
                        return;
                    }
                    // Reached only for a SUCCESS reply whose data list is empty.
                    baseFragment = liveTracking;
                    msg = liveTracking.activity2.getString(R.string.no_data);
                } else {
                    baseFragment = liveTracking;
                    msg = liveTracking.activity2.getString(R.string.oops_something_wrong_server);
                }
            } else {
                baseFragment = liveTracking;
                msg = liveTracking.activity2.getString(R.string.oops_something_wrong_server);
            }
            // One toast covers all three unsuccessful outcomes chosen above.
            baseFragment.showToast(msg);
        } catch (Exception e) {
            // Any exception from view updates or parsing ends in this generic toast.
            liveTracking.showToast("error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable throwable) {
        // On failure both progress bars are hidden and the toggles are made clickable again.
        liveTracking.pbFilter.setVisibility(View.INVISIBLE);
        liveTracking.liveTrackingProgress.setVisibility(View.INVISIBLE);
        liveTracking.companyToggle.setClickable(true);
        liveTracking.groupToggle.setClickable(true);
        liveTracking.btnBranch.setClickable(true);
        liveTracking.vehicleToggle.setClickable(true);
        // The server-error toast is shown whatever the failure was, network or otherwise.
        liveTracking.showToast(liveTracking.activity2.getString(R.string.oops_something_wrong_server));
    }
}
