/*
 * Handles the share-link response for LiveTracking. A successful body yields SMS and EMAIL strings
 * and an optional link. These update the send button, the link text view and the share options
 * shown by showShareLinkOption. Failed bodies, null bodies and stream errors end in toasts.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;

import com.google.gson.JsonObject;
import com.webservice.api.common.model.ApiResponse;

import io.reactivex.Observer;

import com.taltator.globalgps.vts.R;

class ShareLinkCallback implements Observer {
    final LiveTracking liveTracking;

    ShareLinkCallback(LiveTracking liveTracking) {
        this.liveTracking = liveTracking;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        ApiResponse response = (ApiResponse)o;
        if (response != null) {
            if (response.isSuccess()) {
                JsonObject jsonObject = (JsonObject) response.getData();
                // SMS and EMAIL must be present, unlike share_link.
                String sms = jsonObject.get("SMS").getAsString();
                String email = jsonObject.get("EMAIL").getAsString();
                if (jsonObject.has("share_link")) {
                    // Without share_link, the previously stored link is kept and shown again.
                    liveTracking.shareLink = " " + jsonObject.get("share_link").getAsString();
                }
                liveTracking.btnSend.setText(liveTracking.getHostActivity().getResources().getString(R.string.share));
                liveTracking.tvShareLink.setText(liveTracking.shareLink);
                int visibility = View.GONE;
                // The link is stored with a leading space, so a length of 1 means an empty link:
                // share_link "" gives " ", and the view is hidden.
                if (liveTracking.tvShareLink.length() > 1) {
                    visibility = View.VISIBLE;
                }
                liveTracking.tvShareLink.setVisibility(visibility);
                liveTracking.showShareLinkOption(sms, email);
            } else {
                liveTracking.showToast(liveTracking.getString(R.string.try_again));
            }
        } else {
            liveTracking.showToast(liveTracking.getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        liveTracking.showLoading(false);
        liveTracking.showToast(liveTracking.getString(R.string.oops_something_wrong_server));
    }

    @Override
    public void onComplete() {

    }
}
