/*
 * Shows the drivers for the stored user id, with pull-to-refresh, live text filtering and a
 * tap-to-dial action. onCreateView wires the views and starts loadDriverInfo, which subscribes
 * DriverInfoCallback on a new thread and delivers the result on the main thread. That callback
 * fills driverAdapter and stores the Disposable that onDestroyView cancels. Each keystroke runs
 * the adapter's filter, and SearchFilterListener then calls highlightText or hides noDataView.
 * Several fields are package-visible because those helper classes read and write them directly.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltator.flitrack.vts.adapters.DriverListAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.DriverBean;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

public class DriverInfoFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, TextWatcher, DriverListAdapter.OnDriverClickListener {
    EditText searchBox;
    ProgressBar progressBar;
    TextView noDataView;
    SwipeRefreshLayout swipeRefresh;
    DriverListAdapter driverAdapter;
    private FragmentActivity activity3;
    private DriverBean selectedDriver;
    private int driverId;
    /**
     * Set by DriverInfoCallback.onSubscribe and null until the first request is subscribed.
     */
    io.reactivex.disposables.Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View alertDriverInfoFragment = layoutInflater.inflate(R.layout.driver_info_fragment, container, false);
        driverAdapter = new DriverListAdapter(getActivity(), this);

        RecyclerView recyclerView = (RecyclerView) alertDriverInfoFragment.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(driverAdapter);
        // The stored user id must be numeric text, since parseInt throws NumberFormatException
        // otherwise.
        driverId = Integer.parseInt(getPrefs().getUserId());
        progressBar = (ProgressBar) alertDriverInfoFragment.findViewById(R.id.pbList);
        swipeRefresh = (SwipeRefreshLayout) alertDriverInfoFragment.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.red);
        swipeRefresh.setOnRefreshListener(this);
        searchBox = (EditText) alertDriverInfoFragment.findViewById(R.id.edSearch);
        noDataView = (TextView) alertDriverInfoFragment.findViewById(R.id.tv_no_data);
        searchBox.addTextChangedListener(this);
        setActionBarTitle(getString(R.string.driver_info));
        loadDriverInfo();
        return alertDriverInfoFragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the only one handled. A grant re-runs the call for the driver
        // remembered in selectedDriver, and a denial or an empty result shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (selectedDriver != null) {
                    callDriver(selectedDriver);
                }
            } else {
                showToast(getString(R.string.permission_application));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A fresh listener per keystroke captures that keystroke's text, so the no-match decision
        // is made against the query that produced the result count.
        driverAdapter.getFilter().filter(charSequence.toString(), new SearchFilterListener(this, charSequence));
    }

    /**
     * Colours start..end red and bold inside the whole message. For the query "abc",
     * SearchFilterListener passes 19 and 22, so the span covers just the query after the
     * 19-character prefix.
     */
    void highlightText(String text, int start, int end) {
        Spannable str = Spannable.Factory.getInstance().newSpannable(text);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        str.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(boldStyle, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noDataView.setText(str, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void callDriver(DriverBean driver) {
        // Hides the soft keyboard before leaving for the dialer.
        activity3.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String number = driver.getContactNo1();
        // Both an empty string and "--" count as no number.
        if (number.equals("") || number.equals("--")) {
            showToast(getString(R.string.no_number_found));
        } else {
            Context context = activity3;
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + driver.getContactNo1()));
            context.startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        // onRefresh reloads only once this is set.
        activity3 = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an in-flight request so DriverInfoCallback does not touch views after they are
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.INVISIBLE);
        }
        if (activity3 != null) {
            loadDriverInfo();
        }
    }

    private void loadDriverInfo() {
        if (isNetworkAvailable()) {
            // Clearing first means the list stays empty if the response carries no drivers.
            driverAdapter.clearDrivers();
            AppUtils.hideKeyboard(activity3, searchBox);
            // Clearing the search makes the new list show unfiltered. The change also fires
            // onTextChanged with an empty query, which hides noDataView.
            if (searchBox.getText().length() > 0) {
                searchBox.setText("");
                searchBox.clearFocus();
                noDataView.setVisibility(View.INVISIBLE);
            }
            // During a pull-to-refresh the swipe spinner already shows progress, so the bar
            // appears only for other loads.
            if (!swipeRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            Log.e("driver", "getDriverInfoFleetGraud\t" + driverId + true);
            // The request runs on a new thread and its result is observed on the main thread,
            // which DriverInfoCallback needs because it updates views.
            getViewModel().getDriverInfo("getDriverInfoFleetGraud", driverId, true)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DriverInfoCallback(DriverInfoFragment.this));

        } else {
            showNoNetwork();
        }
    }
}
