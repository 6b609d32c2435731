/*
 * Debounced click listener that passes the clicked view to AdvancePlayBack.onSettingClick.
 * DebouncingOnClickListener calls doClick only for clicks that are not rapid repeats.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayBackSettingClickListener extends DebouncingOnClickListener {
    final AdvancePlayBack playBack;

    PlayBackSettingClickListener(AdvancePlayBack_ViewBinding advancePlayBack_ViewBinding, AdvancePlayBack advancePlayBack) {
        this.playBack = advancePlayBack;
    }

    @Override
    public void doClick(View view) {
        this.playBack.onSettingClick(view);
    }
}
