package com.taltator.flitrack.vts.main;

import com.google.android.gms.maps.c_2;

class AnimationCallback implements c_2.a_2 {
    final AdvancePlayBack playBack;

    AnimationCallback(final AdvancePlayBack playBack) { this.playBack = playBack; }

    @Override
    public void a() {
        // Whether the animation ends or is cancelled, a pending date change resumes playback once
        // and clears the flag.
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
