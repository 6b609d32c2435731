/*
 * Volley listener for a FindNearBy request tied to one marker bean. It logs the string reply and
 * passes it, with that bean, to the fragment's drawRoute.
 */
package com.taltator.flitrack.vts.fragments;

import android.util.Log;

import com.android.volley.Response;

import com.taltator.flitrack.vts.models.FindNearByBean;

class FindNearByVolleyResponseListener implements Response.Listener<String> {
    final FindNearBy findNearBy;
    final FindNearByBean bean;

    FindNearByVolleyResponseListener(FindNearBy findNearBy, FindNearByBean bean) {

        this.findNearBy = findNearBy;
        this.bean = bean;
    }

    @Override
    public void onResponse(String response) {
        Log.e("Volley", response);
        // The loader is hidden only after drawRoute returns, and only for a non-null reply.
        if (response != null) {
            findNearBy.drawRoute(response, bean);
            findNearBy.showLoading(false);
        }
    }
}
