package com.taltator.flitrack.vts.fragments;

/**
 * Dashboard variant chosen by MainActivity for dashboard index 67. It shows the summary of
 * vehicle counts per status with each count's share of the total, as MarutiDashboard does.
 */
public class SummaryDashboard extends MarutiDashboard {

    public SummaryDashboard() {
    }
}
