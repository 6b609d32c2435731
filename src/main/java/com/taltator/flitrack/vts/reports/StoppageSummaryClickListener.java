package com.taltator.flitrack.vts.reports;

/**
 * The StoppageSummary card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener2.
 */
class StoppageSummaryClickListener extends ReportsHomeClickListener2 {

    StoppageSummaryClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
