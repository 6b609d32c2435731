/*
 * Handles the reply to a branch-list request for a TravelSummaryReport. It rebuilds the report's
 * two parallel lists, branch ids and branch labels, and the multi-choice branch ListView, and it
 * reads and writes the report's fields directly. A SUCCESS reply with rows puts an "All" entry in
 * front, hides the company and group lists and re-checks saved branches. An empty reply shows a
 * toast and clears both lists. A null body, a non-SUCCESS status, a transport failure or an
 * exception while reading rows each ends in a toast.
 */
package com.taltator.flitrack.vts.reports;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.taltator.globalgps.vts.R;

class BranchListCallback implements retrofit2.Callback<app.core.network.api.model.ApiResponse> {
    /**
     * Report whose lists, views and adapter this callback replaces.
     */
    final TravelSummaryReport report;

    BranchListCallback(TravelSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(retrofit2.Call<app.core.network.api.model.ApiResponse> call, retrofit2.Response<app.core.network.api.model.ApiResponse> response) {
        try {
            // Retrofit gives a null body for non-2xx HTTP replies, which falls through to the
            // server-error toast below.
            app.core.network.api.model.ApiResponse item = response.body();
            report.showLoading(false);
            if (item != null) {
                if ("SUCCESS".equals(item.status)) {
                    // If data is null, the size call throws and the catch shows the "error" toast.
                    if (item.data.size() > 0) {
                        // Both lists are cleared together because they run in parallel: the id at
                        // index i in branchItems belongs to the label at index i in branchLabels,
                        // and ListView positions follow the labels.
                        report.branchItems.clear();
                        report.branchLabels.clear();

                        // Position 0 is the synthetic All entry with id "0", so real branches
                        // start at position 1; the setItemChecked(0, ...) call at the end depends
                        // on this.
                        report.branchItems.add("0");
                        report.branchLabels.add("All");
                        for (int i = 0; i < item.data.size(); i++) {
                            com.google.gson.JsonObject deviceObject = item.data.get(i);
                            // If a row lacks branch_id or branch_name, Gson's get returns null and
                            // getAsString throws. The catch then shows "error", and the lists stay
                            // partly filled.
                            String branchId = deviceObject.get("branch_id").getAsString();
                            String branchName = deviceObject.get("branch_name").getAsString();
                            // These visibility and arrow-drawable settings repeat unchanged for
                            // every row. They swap the company and group lists for the branch
                            // list.
                            report.companyList.setVisibility(View.GONE);
                            report.groupList.setVisibility(View.GONE);
                            // A repeated name gets one trailing space so the labels differ. For
                            // example, two rows named Main become "Main" and "Main ".
                            if (report.branchLabels.contains(branchName))
                                branchName = branchName + " ";
                            report.branchLabels.add(branchName);
                            report.branchItems.add(branchId);

                            report.lvBranch.setVisibility(View.VISIBLE);
                            report.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                            report.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        }
                        // The adapter wraps branchLabels itself, so the ListView shows exactly the
                        // labels built above.
                        report.branchAdapter = new ArrayAdapter<>(report.activity, R.layout.lay_live_track_filter, android.R.id.text1, report.branchLabels);
                        report.lvBranch.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        report.lvBranch.setAdapter(report.branchAdapter);
                        // Previously chosen branches, held in report.branchNames, are re-checked
                        // only when report.companyNames is non-null.
                        if (report.companyNames != null) {
                            String selectedBranches = report.branchNames;
                            report.checkBranches(selectedBranches, report.lvBranch);
                        }
                        // The All row's check state follows report.allItemsChecked for this list,
                        // after any re-checking above.
                        report.lvBranch.setItemChecked(0, report.allItemsChecked(report.lvBranch, report.branchLabels));
                    } else {
                        // An empty data array shows a short toast at the end edge with a 50 px
                        // horizontal offset and drops all stored branches.
                        Toast toast = Toast.makeText(report.activity, report.activity.getString(R.string.no_branch_available), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.END, 50, 0);
                        toast.show();
                        report.branchItems.clear();
                        report.branchLabels.clear();
                        report.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    }
                } else
                    report.showToast(report.activity.getString(R.string.oops_something_wrong_server));
            } else
                report.showToast(report.activity.getString(R.string.oops_something_wrong_server));

        } catch (Exception e) {
            // Any exception while reading the reply is logged and reported with a plain "error"
            // toast.
            e.printStackTrace();
            report.showToast("error");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<app.core.network.api.model.ApiResponse> call, Throwable t) {
        // Network or conversion failure: the loading indicator is hidden and the stored branch
        // lists are left unchanged.
        report.showLoading(false);
        report.showToast(report.activity.getString(R.string.oops_something_wrong_server));
    }
}
