package com.taltator.flitrack.vts.reports;

/**
 * The DistanceSummary card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener1.
 */
class DistanceSummaryClickListener extends ReportsHomeClickListener1 {

    DistanceSummaryClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
