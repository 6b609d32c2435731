/*
 * Retrofit callback that turns a getGroup reply into TravelSummaryReport's group filter dropdown
 * and opens it. With groups present it refills groupItems and groupLabels, hides the company and
 * branch lists, and shows the group list with the open arrow. It then re-checks rows via
 * checkGroups and sets the All row from allItemsChecked. With none, it clears both lists and shows
 * a toast. No path here changes button clickability.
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
 * Fills and shows TravelSummaryReport's group filter list from getGroup. groupItems (ids) and
 * groupLabels (labels) stay index-aligned, with "0" and "All" at index 0.
 */
class GroupLoadListener implements Callback<ApiResponse> {
    final TravelSummaryReport report;

    GroupLoadListener(TravelSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // Hiding the indicator before parsing means a later exception still leaves it hidden.
            report.showLoading(false);
            ApiResponse value = response.body();
            if (value != null && "SUCCESS".equals(value.status)) {
                if (value.data.size() > 0) {
                    report.groupItems.clear();
                    report.groupLabels.clear();
                    report.groupItems.add("0");
                    report.groupLabels.add("All");
                    for (int i = 0; i < value.data.size(); i++) {
                        JsonObject group = value.data.get(i);
                        String groupId = group.get("GROUPID").getAsString();
                        String groupName = group.get("GROUPNAME").getAsString();
                        // Spaces are added until no earlier label matches; for labels B, B, B the
                        // result is "B", "B " and "B  ", while ids stay at matching indexes.
                        while (report.groupLabels.contains(groupName)) {
                            groupName = groupName + " ";
                        }
                        report.groupLabels.add(groupName);
                        report.groupItems.add(groupId);
                    }
                    // Only one dropdown is open at a time.
                    report.companyList.setVisibility(View.GONE);
                    report.lvBranch.setVisibility(View.GONE);
                    report.groupList.setVisibility(View.VISIBLE);
                    report.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    // This overwrites the same filterAdapter field that CompanyLoadListener sets,
                    // so it points at the group list after this runs.
                    report.filterAdapter = new ArrayAdapter<>(report.getHostActivity(), R.layout.lay_live_track_filter, android.R.id.text1, report.groupLabels);
                    report.groupList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    report.groupList.setAdapter(report.filterAdapter);
                    // Checks are taken from report.groupNames, a separate list from groupLabels,
                    // and applied after setAdapter because setting an adapter clears prior check
                    // states.
                    report.checkGroups(report.groupNames, report.groupList);
                    report.groupList.setItemChecked(0, report.allItemsChecked(report.groupList, report.groupLabels));
                } else {
                    Toast toast = Toast.makeText(report.getHostActivity(), report.getHostActivity().getString(R.string.no_group_available), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.END, 50, 0);
                    toast.show();
                    // After this both lists are empty, with no All entry at index 0; the group
                    // list keeps its old adapter and visibility.
                    report.groupItems.clear();
                    report.groupLabels.clear();
                    report.groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }
            } else {
                report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The lists may be partly refilled here, since they were cleared before the loop that
            // threw.
            report.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        report.showLoading(false);
        report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
    }
}
