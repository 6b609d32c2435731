/*
 * Closes the playback dialog on a click: it hides the keyboard tied to the over-speed field, then
 * dismisses the dialog if it is still showing.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import com.taltator.flitrack.vts.extra.AppUtils;

class PlaybackDialogDismissClickListener implements View.OnClickListener {
    final LiveTracking liveTracking;

    PlaybackDialogDismissClickListener(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onClick(View view) {
        // A failure to hide the keyboard is printed and ignored so the dialog still closes.
        try {
            AppUtils.hideKeyboard(liveTracking.getActivity(), liveTracking.etOverSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (liveTracking.playbackDialog.isShowing()) {
            liveTracking.playbackDialog.dismiss();
        }
    }
}
