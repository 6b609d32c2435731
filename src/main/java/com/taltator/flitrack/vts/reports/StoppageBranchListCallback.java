/*
 * Retrofit callback that turns a getBranch reply into StoppageSummaryReport's branch filter
 * dropdown and opens it. With branches present it refills branchItems and branchNames, hides the
 * company and group lists, and shows lvBranch with the open arrow. It then restores checks from
 * checkedBranchIds and sets the All row from isAllChecked. With none it shows a toast and empties
 * both lists. Server errors, exceptions and transport failures only hide the loading indicator and
 * show a toast.
 */
package com.taltator.flitrack.vts.reports;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.core.network.api.model.ApiResponse;
import com.google.gson.JsonObject;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills and shows StoppageSummaryReport's branch filter list from getBranch (BranchListCallback
 * does the same for TravelSummaryReport). branchItems (ids) and branchNames (labels) stay
 * index-aligned, with "0" and "All" at index 0.
 */
class StoppageBranchListCallback implements Callback<ApiResponse> {
    final StoppageSummaryReport report;

    StoppageBranchListCallback(StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            report.showLoading(false);
            ApiResponse value = response.body();
            // Anything but a non-null body with status SUCCESS leaves the lists unchanged; the
            // literal-first equals keeps a null status from throwing.
            if (value != null && "SUCCESS".equals(value.status)) {
                if (value.data.size() > 0) {
                    report.branchItems.clear();
                    report.branchNames.clear();
                    report.branchItems.add("0");
                    report.branchNames.add("All");
                    for (int i = 0; i < value.data.size(); i++) {
                        JsonObject branch = value.data.get(i);
                        // Branch keys are lower case, branch_id and branch_name, unlike the
                        // upper-case keys of the company and group replies.
                        String branchId = branch.get("branch_id").getAsString();
                        String branchName = branch.get("branch_name").getAsString();
                        // One trailing space is added to a name already in the list, so its row
                        // text differs while its id keeps the same index.
                        if (report.branchNames.contains(branchName)) {
                            branchName = branchName + " ";
                        }
                        report.branchNames.add(branchName);
                        report.branchItems.add(branchId);
                    }
                    // Only one dropdown is open at a time.
                    report.companyList.setVisibility(View.GONE);
                    report.groupList.setVisibility(View.GONE);
                    report.lvBranch.setVisibility(View.VISIBLE);
                    report.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    // The group button's arrow is reset to closed since its list was just hidden;
                    // the company button's arrow is not changed.
                    report.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    // The adapter lives only in this local variable; the report keeps no field for
                    // it.
                    ArrayAdapter<String> branchAdapter = new ArrayAdapter<>(report.getHostActivity(), R.layout.lay_live_track_filter, android.R.id.text1, report.branchNames);
                    report.lvBranch.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    report.lvBranch.setAdapter(branchAdapter);
                    report.selectBranches(report.checkedBranchIds, report.lvBranch);
                    report.lvBranch.setItemChecked(0, report.isAllChecked(report.lvBranch, report.branchNames));
                } else {
                    Toast toast = Toast.makeText(report.getHostActivity(), report.getHostActivity().getString(R.string.no_branch_available), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.END, 50, 0);
                    toast.show();
                    // Both lists end up empty, with no All entry at index 0, while lvBranch keeps
                    // its previous adapter and visibility.
                    report.branchItems.clear();
                    report.branchNames.clear();
                    report.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
            } else {
                report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        report.showLoading(false);
        report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
