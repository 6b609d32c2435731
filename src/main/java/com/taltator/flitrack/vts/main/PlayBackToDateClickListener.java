/*
 * Debounced click handler that forwards the clicked view to AdvancePlayBack.onClickPlayBackPanel.
 * The view-binding argument is not kept.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayBackToDateClickListener extends DebouncingOnClickListener {
    final AdvancePlayBack playBack;

    PlayBackToDateClickListener(AdvancePlayBack_ViewBinding advancePlayBack_ViewBinding, AdvancePlayBack advancePlayBack) {
        this.playBack = advancePlayBack;
    }

    @Override
    public void doClick(View view) {
        this.playBack.onClickPlayBackPanel(view);
    }
}
