package com.taltator.flitrack.vts.main;

import b.h.a.a.c.c_2;

import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

class AddDeviceResultCallback implements d_2<c_2> {
    final AddDeviceActivity activity;

    AddDeviceResultCallback(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        this.activity.showProgress(false);
        try {
            c_2 body = response.a();
            if (body == null) {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            } else if (body.a.equals("SUCCESS")) {
                String jsonElement = body.b.toString();
                AddDeviceActivity.handleAddDeviceResponse(this.activity, jsonElement);
            } else {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e2) {
            this.activity.showMessage("error");
            e2.printStackTrace();
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable th) {
        this.activity.showProgress(false);
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
