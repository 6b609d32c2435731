/*
 * Hosts one report fragment in a single frame, chosen by the "ScreenName" extra of the starting
 * intent. After binding views and setting up the toolbar, onCreate fills the frame with the
 * stoppage summary, vehicle service info, driver info or dashboard detail fragment. Only the
 * stoppage summary receives an argument, the optional "vehicleId" extra. onPause hides the soft
 * keyboard, using the bound frame.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.fragments.DriverInfoFragment;
import com.taltator.flitrack.vts.reports.DashboardDetailFragment;
import com.taltator.flitrack.vts.reports.StoppageSummaryReport;
import com.taltator.flitrack.vts.reports.VehicleServiceInfo;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

public class RoutInfoReportsActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate; its only use here is as the view passed to hideKeyboard in
     * onPause.
     */
    FrameLayout frameRoutInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_info_reports);
        ButterKnife.bind(this);
        setupToolbar();
        setupBackButton();
        // A switch on a null string throws NullPointerException, so the intent must carry
        // "ScreenName". A value that matches no case leaves the frame empty.
        switch (getIntent().getStringExtra("ScreenName")) {
            case "stoppageSummary":
                Fragment fragment = new StoppageSummaryReport();
                Bundle bundle = new Bundle();
                // The bundle is attached even when vehicleId is absent, so the fragment always
                // receives arguments, which may be empty.
                if(getIntent().getStringExtra("vehicleId") != null){
                    bundle.putString("vehicleId",getIntent().getStringExtra("vehicleId"));
                }
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // replace removes any fragment already in the frame, including one restored after
                // recreation, so only one report is shown.
                fragmentTransaction.replace(R.id.frame_rout_info, fragment);
                fragmentTransaction.commit();

                break;
            case "vehicleInfo":
                FragmentTransaction vehicleTransaction = getSupportFragmentManager().beginTransaction();
                vehicleTransaction.replace(R.id.frame_rout_info, new VehicleServiceInfo());
                vehicleTransaction.commit();
                break;

            case "driverInfo":
                FragmentTransaction driverTransaction = getSupportFragmentManager().beginTransaction();
                driverTransaction.replace(R.id.frame_rout_info, new DriverInfoFragment());
                driverTransaction.commit();
                break;

            case "playback":
                FragmentTransaction playbackTransaction = getSupportFragmentManager().beginTransaction();
                playbackTransaction.replace(R.id.frame_rout_info, new DashboardDetailFragment());
                playbackTransaction.commit();
                break;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause stops it from staying open over the screen that comes next.
        AppUtils.hideKeyboard(getApplicationContext(), frameRoutInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
