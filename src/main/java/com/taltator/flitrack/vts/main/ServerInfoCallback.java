/*
 * Resolves a server name entered on the activation screen into server details and, on success,
 * moves on to login. A "SUCCESS" body supplies the server name, IP address, optional sender id and
 * URL from its first data object. The URL becomes both SessionHelper's base URL and the saved base
 * URL, the cached API service is dropped, the details are saved, and LoginActivity replaces this
 * screen. Any other status either reports an invalid name or retries the lookup through each
 * address in ServerUrls.urls until the list runs out.
 */
package com.taltator.flitrack.vts.main;

import com.google.gson.JsonObject;

import app.data.remote.api.ServerUrls;
import app.core.network.api.model.ApiResponse;
import app.data.remote.api.common.SessionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.taltator.globalgps.vts.R;

class ServerInfoCallback implements Observer<ApiResponse> {
    final Activation activity;
    final String name;

    ServerInfoCallback(Activation activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse baseBean) {
        if (baseBean != null) {
            if ("SUCCESS".equals(baseBean.status)) {
                activity.showProgress(false);
                // Only the first data element is read; an empty data array makes get(0) throw
                // inside onNext.
                JsonObject object = baseBean.data.get(0);
                String serverName = object.get(("SERVERNAME")).getAsString();
                String SERVERIP = object.get(("IPADDRESS")).getAsString();
                String senderId;
                // SENDERID is optional in the response; when it is absent, a fixed placeholder
                // sender id is stored instead.
                if (object.has("SENDERID")) {
                    senderId = object.get(("SENDERID")).getAsString();
                } else {
                    senderId = "YOUR_SENDER_ID";
                }
                SessionHelper.baseUrl = object.get(("SERVERURL")).getAsString();
                activity.getPreferenceHelper().setBaseUrl(object.get(("SERVERURL")).getAsString());
                SessionHelper.apiService = null;
                // The entered name is trimmed before saving, so spaces typed around it are not
                // stored.
                activity.getPreferenceHelper().saveServerDetails(this.name.trim(), serverName, SERVERIP, senderId);
                activity.openActivity(LoginActivity.class);
                activity.finish();
            } else {
                SessionHelper.apiService = null;
                // When isRetryable is false, the lookup stops at once with the invalid-server-name
                // message; otherwise the next address is tried.
                if (!baseBean.isRetryable()) {
                    activity.showProgress(false);
                    SessionHelper.resetApiService(Activation.instance);
                    activity.showMessage(activity.getString(R.string.invalid_server_name));
                } else {
                    // Try the next known server address before giving up.
                    if (activity.retryCount < ServerUrls.urls.length) {
                        // retryCount indexes ServerUrls.urls and is increased after each use. With
                        // three URLs, the lookup runs on urls[0], urls[1] and urls[2], and the
                        // next retryable failure takes the else branch.
                        activity.getPreferenceHelper().setBaseUrl(ServerUrls.urls[activity.retryCount]);
                        activity.retryCount++;
                        activity.changeUrlAndReadData(activity.serverName);
                    } else {
                        activity.showProgress(false);
                        // retryCount goes back to zero so a later attempt starts again from the
                        // first address.
                        activity.retryCount = 0;
                        SessionHelper.resetApiService(Activation.instance);
                        activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
                    }

                }
            }
        } else {
            activity.showProgress(false);
            activity.showMessage(activity.getString(R.string.oops_something_wrong_server));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
