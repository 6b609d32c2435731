/*
 * Shows the vehicle service list in a RecyclerView, with search and pull to refresh. onCreateView
 * binds the views through ButterKnife, sets up the adapter and calls fetchVehicleService.
 * fetchVehicleService clears the search box and the list, then subscribes VehicleServiceObserver
 * to a request that runs on the io scheduler and is delivered on the main thread. Text typed in
 * edSearch reaches onSearch through the binding class and filters the adapter. onDestroyView
 * releases the bindings and disposes disposable when it is set.
 */
package com.taltator.flitrack.vts.reports;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.adapters.VehicleServiceAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VehicleServiceInfo extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    ProgressBar progressBar;
    EditText edSearch;
    TextView tvNoData;
    RecyclerView rvView;
    SwipeRefreshLayout swipeRefresh;

    Unbinder unbinder;
    VehicleServiceAdapter adapter;

    Disposable disposable;

    /**
     * Runs on every text change, including the one caused when fetchVehicleService clears the box;
     * the text is logged before filtering.
     */
    void onSearch(CharSequence cs){
        Log.e("Search", "" + cs);
        adapter.getFilter().filter(cs, new VehicleServiceFilterListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called a second time, so each view must be bound exactly once, in
        // onCreateView.
        unbinder.unbind();
        if (disposable!=null)
            disposable.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_service_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new VehicleServiceAdapter(getHostActivity());
        rvView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rvView.setAdapter(adapter);
        setActionBarTitle(getHostActivity().getString(R.string.vehicle_info));
        swipeRefresh.setOnRefreshListener(this);
        fetchVehicleService();
        return view;
    }

    private void fetchVehicleService(){
        if (isNetworkAvailable()) {
            edSearch.setText(null);
            adapter.clear();
            progressBar.setVisibility(View.VISIBLE);
            getViewModel().getVehicleService("getVehicleService", getPrefs().getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VehicleServiceObserver(this));
        } else
            showNoNetwork();
    }

    @Override
    public void onRefresh() {
        AppUtils.hideKeyboard(getHostActivity(), edSearch);
        // The swipe indicator is stopped at once; when the network is available, progressBar shows
        // the reload instead.
        swipeRefresh.setRefreshing(false);
        fetchVehicleService();
    }
}
