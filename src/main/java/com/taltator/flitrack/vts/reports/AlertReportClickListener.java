package com.taltator.flitrack.vts.reports;

/**
 * The AlertReport card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener5.
 */
class AlertReportClickListener extends ReportsHomeClickListener5 {

    AlertReportClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
