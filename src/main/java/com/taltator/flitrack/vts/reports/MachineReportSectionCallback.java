/*
 * Tells the section header decoration where MachineReport's list starts a new day and what title
 * to show there. Position 0 always starts a section, and a later item starts one when its date,
 * formatted as yyyyMMdd, differs from the date of the item before it.
 */
package com.taltator.flitrack.vts.reports;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.SectionHeaderDecoration;

class MachineReportSectionCallback implements SectionHeaderDecoration.SectionCallbacks {
    final MachineReport machineReport;

    MachineReportSectionCallback(MachineReport machinereport) {
        machineReport = machinereport;
    }

    @Override
    public CharSequence getSectionTitle(int i) {

        return AppUtils.formatTime(" dd MMM yyyy", machineReport.adapter.getItem(i).getDateMillies());
    }

    @Override
    public boolean isSectionHeader(int i) {
        // Example: items at 23:50 on the 4th and 00:10 on the 5th give different day strings, so
        // the second item gets a header; the time of day is ignored.
        return i == 0 || !AppUtils.formatTime( "yyyyMMdd", machineReport.adapter.getItem(i).getDateMillies()).equals(AppUtils.formatTime("yyyyMMdd", machineReport.adapter.getItem(i - 1).getDateMillies()));
    }
}
