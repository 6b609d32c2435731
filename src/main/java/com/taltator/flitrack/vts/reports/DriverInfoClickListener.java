package com.taltator.flitrack.vts.reports;

/**
 * The DriverInfo card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener4.
 */
class DriverInfoClickListener extends ReportsHomeClickListener4 {

    DriverInfoClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
