package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v7.app.a_2;
import android.widget.Toast;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.NetworkUtils;
import com.taltator.globalgps.vts.R;

/**
 * Base for fragments that need preferences, a loading dialog, toasts and network checks tied to
 * the host activity.
 */
public abstract class BaseFragment extends Fragment {

    private AppPreferences prefs;
    private LoadingDialog pDialog;

    public m activity;

    @Override
    public void onAttach(Context context) {
        // The host context must be an m, or this cast throws ClassCastException.
        activity = (m) context;
        prefs = new AppPreferences(f());
        new PleaseWaitDialog(f());
        // A fresh dialog is built on every attach, themed by CustomDialogTheme and tied to the
        // host activity.
        pDialog = new LoadingDialog(getHostActivity(), R.style.CustomDialogTheme);
        super.onAttach(context);
    }

    public void showToast(String infoMsg){
        try {
            Toast.makeText(activity, infoMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setActionBarTitle(String title){
        if (f()==null)return;
        a_2 actionBar = ((android.support.v7.app.m) f()).j();
        if (actionBar!=null) actionBar.b(title);
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    public void showLoading(boolean showLoading) {
        try {
            // Both branches check isShowing, so repeating the same flag does nothing.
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

    public m getHostActivity() {
        return activity;
    }

    public b.h.a.a.c.e_2 getViewModel() {
        return b.h.a.a.c.d_2.a(f()).a(b.h.a.a.c.e_2.class);
    }

    public boolean isNetworkAvailable(){
        return NetworkUtils.isNetworkAvailable(activity);
    }

    public void showServerError() {
        b.a.a.a.a_2.a(this, R.string.oops_something_wrong_server);
    }

    public void showNoNetwork(){
        NetworkUtils.showNoNetwork(activity);
    }
}
