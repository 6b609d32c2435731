package com.taltator.flitrack.vts.fragments;

/**
 * Dashboard variant chosen by MainActivity for dashboard index 6. It shows the vehicle status
 * tiles of AmbicaDashboard, with the same requests, layout and tile navigation.
 */
public class StatusDashboard extends AmbicaDashboard {

    public StatusDashboard() {
    }
}
