/*
 * Volley error listener for FindNearBy requests. It logs the error text, using String.valueOf so a
 * null message is logged as "null", then hides the loading indicator and shows a fixed retry
 * toast.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FindNearByVolleyErrorListener implements Response.ErrorListener {
    final FindNearBy findNearBy;

    FindNearByVolleyErrorListener(FindNearBy findNearBy) {

        this.findNearBy = findNearBy;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", String.valueOf(error.getMessage()));
        findNearBy.showLoading(false);
        Toast.makeText(findNearBy.getHostActivity(), "Please try again later.", Toast.LENGTH_SHORT).show();
    }
}
