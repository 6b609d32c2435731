package com.taltator.flitrack.vts.main;

import android.view.View;

import butterknife.a.b_2;

class AddDeviceExpireDateListener extends b_2 {
    final AddDeviceActivity activity;

    AddDeviceExpireDateListener(AddDeviceActivity_ViewBinding viewBinding, AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        this.activity.onClickExpireDate(view);
    }
}
