/*
 * Base class for support-library fragments that caches the host activity, a preferences object and
 * a non-cancelable loading dialog when attached. It also offers shared helpers for toasts, the
 * action bar title, network checks and the API service. onAttach must run before showToast,
 * showLoading, getPrefs, isNetworkAvailable or showNoNetwork, since those read fields set only
 * there. The alias methods at the end each forward to one helper above them, so changing a helper
 * also changes its alias.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import app.data.remote.api.common.SessionHelper;

import com.app.remote.api.client.ApiService;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.globalgps.vts.R;

import util.Utils;

public abstract class BaseFragment extends Fragment {

    private AppPreferences prefs;
    /**
     * Built in onAttach with the custom dialog theme; showLoading shows and hides this single
     * instance.
     */
    private LoadingDialog pDialog;

    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        // The host context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        prefs = new AppPreferences(getActivity());
        new PleaseWaitDialog(getActivity());
        // Uses the activity stored from the context above, so the dialog's window belongs to the
        // host activity.
        pDialog = new LoadingDialog(getHostActivity(), R.style.CustomDialogTheme);
        super.onAttach(context);
    }

    public void showToast(String infoMsg){
        // Any exception from building or showing the toast is caught and printed rather than
        // passed to the caller.
        try {
            Toast.makeText(activity, infoMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setActionBarTitle(String title){
        // Returns quietly when detached; the cast below assumes the host is an AppCompatActivity
        // and throws ClassCastException otherwise.
        if (getActivity()==null)return;
        ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar!=null) actionBar.setTitle(title);
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    /**
     * True shows the dialog only if it is hidden and false dismisses it only if it is showing, so
     * repeated calls with the same value do nothing. Called before onAttach, the null dialog's
     * NullPointerException is caught and printed.
     */
    public void showLoading(boolean showLoading) {
        try {
            if (showLoading) {
                if (!pDialog.isShowing()) {
                    pDialog.show();
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }

    /**
     * Asks SessionHelper for the API service on every call, using the current activity; nothing is
     * cached here.
     */
    public ApiService getViewModel() {
        return SessionHelper.getApiService(getActivity());
    }

    public boolean isNetworkAvailable(){
        return NetworkUtils.isNetworkAvailable(activity);
    }

    public void showServerError() {
        Utils.showToast(this, R.string.oops_something_wrong_server);
    }

    public void showNoNetwork(){
        NetworkUtils.showNoNetwork(activity);
    }

    // Names the screens use for the members above.
    public ApiService getApiService() {
        return getViewModel();
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(title);
    }

    public void showNoInternetMessage() {
        showNoNetwork();
    }

    public AppPreferences prefs() {
        return getPrefs();
    }

    public AppPreferences getSession() {
        return getPrefs();
    }

    public void showProgress(boolean show) {
        showLoading(show);
    }

    public FragmentActivity getHostContext() {
        return getHostActivity();
    }

    public void showError(String message) {
        showToast(message);
    }
}
