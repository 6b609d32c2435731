/*
 * Stops a camera animation from leaving AdvancePlayBack's dateChanged flag set. Whether the
 * animation finishes or is cancelled, a set flag is cleared and tgPlay is checked.
 */
package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.GoogleMap;

class AnimationCallback implements GoogleMap.CancelableCallback {
    final AdvancePlayBack playBack;

    AnimationCallback(final AdvancePlayBack playBack) { this.playBack = playBack; }

    @Override
    public void onFinish() {
        // Clearing the flag before checking tgPlay means a later animation end does nothing unless
        // dateChanged is set again.
        if (playBack.dateChanged) {
            playBack.dateChanged = false;
            playBack.tgPlay.setChecked(true);
        }
    }

    @Override
    public void onCancel() {
        if (playBack.dateChanged) {
            playBack.dateChanged = false;
            playBack.tgPlay.setChecked(true);
        }
    }
}
