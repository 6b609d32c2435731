/*
 * Retrofit callback that turns a getCompany reply into StoppageSummaryReport's company filter
 * list. On a non-empty success it refills both lists, puts a multi-choice adapter over
 * companyNames, re-checks rows from checkedCompanyIds and then sets the All row from isAllChecked.
 * Each outcome (success, server error, parse exception or transport failure) makes the company,
 * group and apply buttons clickable again.
 */
package com.taltator.flitrack.vts.reports;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.core.network.api.model.ApiResponse;
import com.google.gson.JsonObject;
import com.taltator.globalgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills StoppageSummaryReport's company filter list from getCompany. companyItems (ids) and
 * companyNames (labels) stay index-aligned, with "0" and "All" at index 0. An empty list leaves
 * the previous entries untouched.
 */
class CompanyListCallback implements Callback<ApiResponse> {
    final StoppageSummaryReport report;

    CompanyListCallback(StoppageSummaryReport report) {
        this.report = report;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            // Hidden before parsing, so the indicator is already gone if parsing throws.
            report.showLoading(false);
            ApiResponse value = response.body();
            // A null body or any status other than SUCCESS counts as a server error; calling
            // equals on the literal keeps a null status from throwing.
            if (value != null && "SUCCESS".equals(value.status)) {
                if (value.data.size() > 0) {
                    // The lists are cleared and refilled in step, so index i names the same
                    // company in both; adding to only one would shift every later id.
                    report.companyItems.clear();
                    report.companyNames.clear();
                    report.companyItems.add("0");
                    report.companyNames.add("All");
                    for (int i = 0; i < value.data.size(); i++) {
                        JsonObject company = value.data.get(i);
                        // A missing COMPANYID or COMPANYNAME key throws here, landing in the catch
                        // with the lists only partly refilled.
                        String companyId = company.get("COMPANYID").getAsString();
                        String companyName = company.get("COMPANYNAME").getAsString();
                        // A repeated name gets a trailing space so its row differs, while its id
                        // keeps the same index.
                        if (report.companyNames.contains(companyName)) {
                            companyName = companyName + " ";
                        }
                        report.companyNames.add(companyName);
                        report.companyItems.add(companyId);
                    }
                    report.itemAdapter = new ArrayAdapter<>(report.getHostActivity(), R.layout.lay_live_track_filter, android.R.id.text1, report.companyNames);
                    report.companyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    report.companyList.setAdapter(report.itemAdapter);
                    // Checks are restored only after setAdapter, since setting a new adapter
                    // clears a list's existing check states.
                    report.selectCompanies(report.checkedCompanyIds, report.companyList);
                    report.companyList.setItemChecked(0, report.isAllChecked(report.companyList, report.companyNames));
                }
                // The filter panel disabled these while the companies were requested.
                report.companyButton.setClickable(true);
                report.groupButton.setClickable(true);
                report.applyButton.setClickable(true);
            } else {
                enableFilterButtons();
                report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            enableFilterButtons();
            report.showToast("error");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        report.showLoading(false);
        enableFilterButtons();
        report.showToast(report.getHostActivity().getString(R.string.oops_something_wrong_server));
    }

    private void enableFilterButtons() {
        report.companyButton.setClickable(true);
        report.groupButton.setClickable(true);
        report.applyButton.setClickable(true);
    }
}
