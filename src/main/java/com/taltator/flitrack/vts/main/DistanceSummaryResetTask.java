/*
 * Runnable that re-selects the first page of a DistanceSummary by calling its page-selected
 * handler with index 0.
 */
package com.taltator.flitrack.vts.main;

class DistanceSummaryResetTask implements Runnable {
    final DistanceSummary summary;

    DistanceSummaryResetTask(DistanceSummary distanceSummary) {
        this.summary = distanceSummary;
    }

    public void run() {
        this.summary.onPageSelected(0);
    }
}
