/*
 * Shows the reports home screen as report cards and opens the matching report screen when a card
 * is tapped. onCreateView inflates the layout, binds the card fields through ButterKnife, and sets
 * each card's visibility from the ids in ReportConstants.selectedReports. onDestroyView releases
 * that binding. onViewClicked picks the activity by the tapped card's id.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.DistanceSummary;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class ReportsHome extends BaseFragment {

    CardView cvDistanceSummary;
    CardView cvStoppageSummary;
    CardView cvVehicleInfo;
    CardView cvDriverInfo;
    CardView cvAlertReport;
    CardView cvPlaybackReport;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        setActionBarTitle(getHostActivity().getString(R.string.reports));
        // The playback card starts hidden and appears only when either of two ids is present, the
        // reverse of the other cards, which start visible and are hidden when their id is missing.
        cvPlaybackReport.setVisibility(View.GONE);

        // each report card is shown only when its report id is in the selected list
        if (!ReportConstants.selectedReports.contains("1228")) {
            cvDistanceSummary.setVisibility(View.GONE);
        }

        if (!ReportConstants.selectedReports.contains("1217")) {
            cvStoppageSummary.setVisibility(View.GONE);
        }

        if (ReportConstants.selectedReports.contains("1475")
                || ReportConstants.selectedReports.contains("2032")) {
            cvPlaybackReport.setVisibility(View.VISIBLE);
        }

        if (!ReportConstants.selectedReports.contains("1212")) {
            cvAlertReport.setVisibility(View.GONE);
        }

        // A single id controls both the vehicle-info and the driver-info cards.
        if (!ReportConstants.selectedReports.contains("1243")) {
            cvVehicleInfo.setVisibility(View.GONE);
            cvDriverInfo.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the card fields to null, so they must not be touched after this; a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // Without a network nothing is started and the no-network message is shown instead.
        if (isNetworkAvailable()) {
            Intent intent;
            // An id not listed in the cases matches nothing and the tap has no effect.
            switch (view.getId()) {
                case R.id.cv_distance_summary:
                    intent = new Intent(getHostActivity(), DistanceSummary.class);
                    startActivity(intent);
                    break;
                case R.id.cv_stoppage_summary:
                    // Stoppage summary, vehicle info, driver info and playback all open
                    // RoutInfoReportsActivity and differ only in the ScreenName extra.
                    intent = new Intent(getHostActivity(), RoutInfoReportsActivity.class)
                            .putExtra("ScreenName", "stoppageSummary");
                    startActivity(intent);
                    break;
                case R.id.cv_vehicle_info:
                    intent = new Intent(getHostActivity(), RoutInfoReportsActivity.class)
                            .putExtra("ScreenName", "vehicleInfo");
                    startActivity(intent);
                    break;
                case R.id.cv_driver_info:
                    intent = new Intent(getHostActivity(), RoutInfoReportsActivity.class)
                            .putExtra("ScreenName", "driverInfo");
                    startActivity(intent);
                    break;
                case R.id.cv_alert_report:
                    intent = new Intent(getHostActivity(), AlertReport.class);
                    startActivity(intent);
                    break;
                case R.id.cv_playback_report:
                    intent = new Intent(getHostActivity(), RoutInfoReportsActivity.class)
                            .putExtra("ScreenName", "playback");
                    startActivity(intent);
                    break;
            }
        } else {
            showNoNetwork();
        }
    }

}
