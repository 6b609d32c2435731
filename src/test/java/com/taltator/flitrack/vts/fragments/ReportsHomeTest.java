/*
 * Checks the reports home screen: which report cards an account sees, and that each card opens its
 * report. home swaps the ReportsHome fragment into the main screen and reads which cards are
 * visible. tapCard follows the hand-off to RoutInfoReportsActivity, and shown then checks the
 * fragment that activity displays.
 */
package com.taltator.flitrack.vts.fragments;

import static org.junit.Assert.*;

import android.view.View;

import com.taltator.flitrack.vts.main.DistanceSummary;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.reports.DashboardDetailFragment;
import com.taltator.flitrack.vts.reports.ReportTest;
import com.taltator.flitrack.vts.reports.StoppageSummaryReport;
import com.taltator.flitrack.vts.reports.VehicleServiceInfo;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportsHomeTest extends ReportTest {

    /**
     * The cards in order; home keeps this order, so the cards it returns can be compared as a
     * list.
     */
    private static final Integer[] CARDS = {R.id.cv_distance_summary, R.id.cv_stoppage_summary, R.id.cv_vehicle_info,
            R.id.cv_driver_info, R.id.cv_alert_report, R.id.cv_playback_report};

    /** Shows the reports home (the drawer row of the routeinfotech build) and returns its cards shown. */
    private static List<Integer> home(MainActivity main) {
        // commitNow applies the replacement at once, so card visibility can be read right after
        // it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ReportsHome()).commitNow();
        List<Integer> shown = new ArrayList<>();
        for (int id : CARDS) if (main.findViewById(id).getVisibility() == View.VISIBLE) shown.add(id);
        return shown;
    }

    private static RoutInfoReportsActivity tapCard(MainActivity main, int card) {
        click(main.findViewById(card));
        // Waits up to 3 seconds for the activity the card starts.
        return follow(main, RoutInfoReportsActivity.class, 3000);
    }

    @Test
    public void eachCardOpensItsReport() {
        MainActivity main = loginAs("admin", "admin123");
        // The admin account sees all six cards.
        assertEquals(Arrays.asList(CARDS), home(main));
        // The distance summary and alert report cards open activities of their own, not the shared
        // reports activity.
        click(main.findViewById(R.id.cv_distance_summary));
        follow(main, DistanceSummary.class, 3000);
        click(main.findViewById(R.id.cv_alert_report));
        follow(main, AlertReport.class, 3000);
        // The other four cards all open RoutInfoReportsActivity, each showing a different
        // fragment.
        shown(tapCard(main, R.id.cv_stoppage_summary), StoppageSummaryReport.class);
        shown(tapCard(main, R.id.cv_vehicle_info), VehicleServiceInfo.class);
        shown(tapCard(main, R.id.cv_driver_info), DriverInfoFragment.class);
        shown(tapCard(main, R.id.cv_playback_report), DashboardDetailFragment.class);
    }

    @Test
    public void cardsFollowTheAccountsRights() {
        // clerk holds 1228 (distance) and 1475 (playback) only
        assertEquals(Arrays.asList(R.id.cv_distance_summary, R.id.cv_playback_report), home(loginAs("clerk", "clerk123")));
    }
}
