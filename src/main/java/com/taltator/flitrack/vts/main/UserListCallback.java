package com.taltator.flitrack.vts.main;

import b.e.c.z;

import app.data.remote.api.common.BaseBean;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.globalgps.vts.R;

import g.E;
import g.b_2;
import g.d_2;

import java.util.ArrayList;

/**
 * Fills AddDeviceActivity's user spinner from the user-list call.
 */
class UserListCallback implements d_2<BaseBean> {
    final AddDeviceActivity activity;

    UserListCallback(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<BaseBean> call, E<BaseBean> response) {
        try {
            BaseBean baseBean = response.a();
            if (baseBean != null) {
                if (baseBean.status.equals("SUCCESS")) {
                    ArrayList<AddDeviceSpinnerItem> arrayList = new ArrayList<>();
                    // Position 0 is always the "--Select--" placeholder with id 0, so real users
                    // start at position 1. An empty successful list still yields this one entry.
                    arrayList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                    for (int i = 0; i < baseBean.data.size(); i++) {
                        z object = baseBean.data.get(i);
                        int id = object.a("USERID").c();
                        String name = object.a(("USERNAME")).g();
                        arrayList.add(new AddDeviceSpinnerItem(id, name));
                    }
                    activity.userAdapter.setItems(arrayList);
                } else {
                    activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
                }
            } else {
                activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
            }
        } catch (Exception e) {
            activity.showMessage("error");
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<BaseBean> call, Throwable t) {
        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
    }

}
