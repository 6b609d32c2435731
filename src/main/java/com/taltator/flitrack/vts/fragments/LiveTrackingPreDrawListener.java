/*
 * Before each draw, copies the tooltip panel's current height into LiveTracking.mapPaddingBottom
 * and lets the draw go ahead.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.ViewTreeObserver;

class LiveTrackingPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	final LiveTracking tracking;

	LiveTrackingPreDrawListener(LiveTracking tracking)
	{
		this.tracking = tracking;
	}

	@Override
	public boolean onPreDraw()
	{
		tracking.mapPaddingBottom = tracking.tooltipPanel.getHeight();
		return true;
	}
}
