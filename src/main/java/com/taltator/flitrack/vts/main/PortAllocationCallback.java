package com.taltator.flitrack.vts.main;

import b.e.c.t;
import b.e.c.z;
import b.h.a.a.c.c_2;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.ArrayList;

class PortAllocationCallback implements d_2<c_2> {
    final AddDeviceActivity activity;

    PortAllocationCallback(AddDeviceActivity addDeviceActivity) {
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
                if (body.b.size() > 0) {
                    if (this.activity.portAllocationItems.size() > 0) {
                        this.activity.portAllocationItems.clear();
                        this.activity.portAllocationAdapter.d();
                    }
                    for (int i = 0; i < body.b.size(); i++) {
                        z item = body.b.get(i);
                        int specificationId = item.a("MODELPORTSPECIFICATIONID").c();
                        String propertyName = item.a("PROPERTYNAME").g();
                        String propertyCategory = item.a("PROPERTYCATEGORY").g();
                        ArrayList portList = new ArrayList();
                        portList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                        t portData = item.a("PORTALLOCATIONDATA").d();
                        for (int i2 = 0; i2 < portData.size(); i2++) {
                            z port = portData.get(i2).e();
                            portList.add(new AddDeviceSpinnerItem(port.a("PORTALLOCATIONID").c(), port.a("PORTNAME").g()));
                        }
                        this.activity.portAllocationItems.add(new PortAllocationItem(specificationId, propertyName, propertyCategory, portList));
                    }
                    AddDeviceActivity.setPortSheetVisible(this.activity, true);
                    this.activity.portAllocationAdapter.setPortAllocationItems(this.activity.portAllocationItems);
                    this.activity.portSheetBehavior.c(3);
                }
            } else {
                this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e3) {
            this.activity.showMessage("error");
            e3.printStackTrace();
        }
    }

    @Override
    public void a(b_2<c_2> call, Throwable th) {
        this.activity.showProgress(false);
        this.activity.showMessage(this.activity.getString(R.string.oops_something_wrong_server));
    }
}
