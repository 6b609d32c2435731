package com.taltator.flitrack.vts.reports;

/**
 * The VehicleInfo card's listener that ReportsHome_ViewBinding (the unused reports copy of the screen;
 * fragments.ReportsHome is the one shown) attaches. Same as ReportsHomeClickListener3.
 */
class VehicleInfoClickListener extends ReportsHomeClickListener3 {

    VehicleInfoClickListener(ReportsHome_ViewBinding binding) {
        super(binding);
    }
}
