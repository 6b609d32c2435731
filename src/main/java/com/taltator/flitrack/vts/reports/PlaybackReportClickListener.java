package com.taltator.flitrack.vts.reports;

/**
 * The PlaybackReport card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener6.
 */
class PlaybackReportClickListener extends ReportsHomeClickListener6 {

    PlaybackReportClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
