/*
 * Connectivity helpers: a static check of the active network, a dialog that can send the user to
 * system settings, an instance DNS-based reachability check, a non-cancelable no-internet dialog
 * and a short toast. The dialogs close through the shared CloseClickListener and
 * DismissClickListener instances.
 */
package com.taltator.flitrack.vts.extra;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taltator.globalgps.vts.R;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
    // Only link state is checked, so a connected network without internet access still returns
    // true; no active network returns false.
    return networkInfo != null && networkInfo.isConnected();
  }

  public static void showNetworkSettingsDialog(final Context context) {
    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,
        R.style.MyDialogStyle);
    alertDialog.setTitle(context.getString(R.string.network_connection));
    alertDialog.setMessage(context.getString(
        R.string.internet_connection_not_available));
    // On pressing Settings button

    alertDialog.setPositiveButton(context.getString(R.string.settings), (dialog, which) -> {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      // NEW_TASK lets the settings screen start even when the given context is not an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    });
    // on pressing OK button
    alertDialog.setNegativeButton(context.getString(R.string.ok), CloseClickListener.INSTANCE);
    final Dialog alert = alertDialog.create();
    // The window exists only after create, so its size is set between create and show.
    alert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Showing Alert Message
    alert.show();
  }

  /**
   * Resolves a host name over DNS, so it blocks the calling thread on network I/O; a failed lookup
   * (UnknownHostException) gives false.
   */
  public boolean hasInternetAccess() {
    try {
      if (InetAddress.getByName("www.google.com").equals("")) {
        return false;
      } else {
        return true;
      }
    } catch (UnknownHostException e) {
      return false;
    }
  }
  public void showNoInternetDialog(Context context) {
    try {

      AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,
          R.style.MyDialogStyle);
      // The user can only leave by pressing OK.
      alertDialog.setCancelable(false);
      alertDialog.setTitle(
          context.getString(R.string.network_connection));
      alertDialog.setIcon(R.drawable.alert_licence);
      alertDialog.setMessage(context.getString(
          R.string.no_internet_access));

      // On pressing OK button
      alertDialog.setPositiveButton(context.getString(R.string.ok), DismissClickListener.INSTANCE);
      alertDialog.create().show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showNoNetwork(Context context) {
    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
  }
}
