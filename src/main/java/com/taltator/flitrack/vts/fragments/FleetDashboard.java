package com.taltator.flitrack.vts.fragments;

/**
 * Dashboard variant chosen by MainActivity for dashboard index 66. It shows the fleet's status
 * counts as tiles and as a pie chart of each status's share, as AnsDashboard does.
 */
public class FleetDashboard extends AnsDashboard {

    public FleetDashboard() {
    }
}
