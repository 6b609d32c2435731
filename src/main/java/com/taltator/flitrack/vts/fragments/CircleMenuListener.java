/*
 * Turns a tap on the dashboard's circle menu into navigation. Menu positions 0 to 4 map to the
 * statuses RUNNING, STOP, IDLE, INACTIVE and NODATA. When the owner's checkHasData accepts that
 * status's count, a fresh Bundle carries the status and the from-dashboard flag, and the
 * vehicle-status screen is opened through MainActivity.instance.
 */
package com.taltator.flitrack.vts.fragments;

import android.os.Bundle;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.widgets.circleMenu.CircleMenuView;

class CircleMenuListener extends CircleMenuView.MenuListener {
    final DashboardFragment owner;

    CircleMenuListener(DashboardFragment dashboard) {
        super();
        owner = dashboard;
    }

    @Override
    public void onItemClick(CircleMenuView view, int index) {
        Bundle argument = new Bundle();
        // Positions follow the menu's item order, and any index outside 0 to 4 matches no case and
        // does nothing. Example: index 2 checks idleCount and, if it is accepted, opens the screen
        // with status IDLE.
        switch (index) {
            case 0:
                // When the check fails, the break leaves the switch before anything is put in the
                // Bundle, so no screen opens.
                if (!owner.checkHasData(owner.runningCount))
                    break;
                argument.putString("status", "RUNNING");
                argument.putBoolean(ReportConstants.openFromDashBoard, true);
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
            case 1:
                if (!owner.checkHasData(owner.stopCount))
                    break;
                argument.putString("status", "STOP");
                argument.putBoolean(ReportConstants.openFromDashBoard, true);
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
            case 2:
                if (!owner.checkHasData(owner.idleCount))
                    break;
                argument.putString("status", "IDLE");
                argument.putBoolean(ReportConstants.openFromDashBoard, true);
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
            case 3:
                if (!owner.checkHasData(owner.inactiveCount))
                    break;
                argument.putString("status", "INACTIVE");
                argument.putBoolean(ReportConstants.openFromDashBoard, true);
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
            case 4:
                if (!owner.checkHasData(owner.noDataCount))
                    break;
                argument.putString("status", "NODATA");
                argument.putBoolean(ReportConstants.openFromDashBoard, true);
                MainActivity.instance.openFragment(ReportConstants.vehicleStatus, argument, true);
                break;
        }
    }
}
