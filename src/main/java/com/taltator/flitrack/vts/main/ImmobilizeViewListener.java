package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

class ImmobilizeViewListener extends b_2 {
    final ImmobilizeActivity activity;

    ImmobilizeViewListener(ImmobilizeActivity_ViewBinding viewBinding, ImmobilizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        this.activity.onClick(view);
    }
}
