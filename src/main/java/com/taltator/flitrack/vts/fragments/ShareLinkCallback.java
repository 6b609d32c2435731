package com.taltator.flitrack.vts.fragments;

import android.view.View;

import b.e.c.z;
import b.h.a.a.c.b_2;

import c.a.g_2;

import com.taltator.globalgps.vts.R;

class ShareLinkCallback implements g_2 {
    final LiveTracking liveTracking;

    ShareLinkCallback(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void a(c.a.b.b_2 disposable) {

    }

    @Override
    public void a(Object o) {
        b_2 response = (b_2)o;
        // A null response gets the server-error toast, while a response that fails d() only asks
        // the user to try again.
        if (response != null) {
            if (response.d()) {
                z jsonObject = (z) response.a();
                String sms = jsonObject.a("SMS").g();
                String email = jsonObject.a("EMAIL").g();
                // share_link is optional. Without it, the previously stored shareLink is shown
                // again.
                if (jsonObject.c("share_link")) {
                    liveTracking.shareLink = " " + jsonObject.a("share_link").g();
                }
                liveTracking.btnSend.setText(liveTracking.getHostActivity().getResources().getString(R.string.share));
                liveTracking.tvShareLink.setText(liveTracking.shareLink);
                int visibility = View.GONE;
                // The link is stored with a leading space, so a length above 1 means there is at
                // least one real character.
                if (liveTracking.tvShareLink.length() > 1) {
                    visibility = View.VISIBLE;
                }
                liveTracking.tvShareLink.setVisibility(visibility);
                liveTracking.showShareLinkOption(sms, email);
            } else {
                liveTracking.showToast(liveTracking.a(R.string.try_again));
            }
        } else {
            liveTracking.showToast(liveTracking.a(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void a(Throwable throwable) {
        liveTracking.showLoading(false);
        liveTracking.showToast(liveTracking.a(R.string.oops_something_wrong_server));
    }

    @Override
    public void a() {

    }
}
