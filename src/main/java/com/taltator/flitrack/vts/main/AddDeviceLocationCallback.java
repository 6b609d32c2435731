package com.taltator.flitrack.vts.main;

import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.ArrayList;

class AddDeviceLocationCallback implements d_2<c_2> {
    final AddDeviceActivity activity;

    AddDeviceLocationCallback(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override
    public void a(b_2<c_2> call, E<c_2> response) {
        try {
            c_2 body = response.a();
            if (body == null) {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            } else if (body.a.equals("SUCCESS")) {
                ArrayList branchList = new ArrayList();
                branchList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                branchList.add(new AddDeviceSpinnerItem(0, "Add New"));
                if (body.b.size() > 0) {
                    for (int i = 0; i < body.b.size(); i++) {
                        z item = body.b.get(i);
                        branchList.add(new AddDeviceSpinnerItem(item.a("LOCATIONID").c(), item.a("LOCATIONNAME").g()));
                    }
                }
                this.activity.branchAdapter.setSpinnerItems(branchList);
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
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
