/*
 * Fragment that shows a machine summary list. onCreateView inflates the layout and binds rvMachine
 * and tvNoData through the generated binding. It then gives the RecyclerView a MachineAdapter and
 * a section-header decoration driven by MachineReportSectionCallback. fetchReport sends a report
 * request for one vehicle over a time range and runs it on an IO thread. MachineReportObserver
 * receives the results on the main thread. The options menu adds a search box whose colours are
 * set to white and whose query listener is cleared.
 */
package com.taltator.flitrack.vts.reports;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.MachineAdapter;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.SectionHeaderDecoration;
import com.taltator.globalgps.vts.R;

import java.util.Calendar;

/**
 * Depends on BaseFragment for the network check, API service, preferences and loading UI.
 */
public class MachineReport extends BaseFragment {
    /**
     * Assigned by MachineReport_ViewBinding during ButterKnife.bind; it is null before
     * onCreateView and after unbind, together with tvNoData.
     */
    RecyclerView rvMachine;

    MachineAdapter adapter;

    TextView tvNoData;

    private SearchView searchView;

    public MachineReport() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_machine_report, container, false);
        // Binding must come before rvMachine is used below, since the field stays null until then.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.MACHINE_SUMMARY);
        // Without this flag the fragment's onCreateOptionsMenu is not called, and the search item
        // never appears.
        setHasOptionsMenu(true);
        adapter = new MachineAdapter(getActivity());
        rvMachine.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMachine.setAdapter(adapter);

        // The header height is taken from a dimension resource and converted to whole pixels.
        SectionHeaderDecoration sectionItemDecoration =
                new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_50), true,
                        new MachineReportSectionCallback(this));
        rvMachine.addItemDecoration(sectionItemDecoration);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);

        searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint(getHostActivity().getString(R.string.enter_vehicle_number));

        // Passing null removes any query listener, so typing in the box triggers nothing in this
        // fragment.
        searchView.setOnQueryTextListener(null);
        // Finds the support SearchView's inner text field by its appcompat id so the query and
        // hint text can be coloured white; the cast assumes the support widget layout.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchAutoComplete.setTextColor(Color.WHITE);
        searchAutoComplete.setHintTextColor(Color.WHITE);
    }

    /**
     * Both calendars are sent as epoch milliseconds exactly as given, with vehicleNo and the user
     * and project ids from preferences. When offline, only the no-internet message appears and no
     * request is made.
     */
    public void fetchReport(Calendar fromCalendar, Calendar toCalendar, String vehicleNo) {
        if (isNetworkAvailable()) {
            showLoading(true);
            getApiService().getReportByMillis("getVehicleReportSatcop", getPrefs().getUserId(),
                    fromCalendar.getTimeInMillis(), toCalendar.getTimeInMillis(),
                    vehicleNo, "9999", "Overview", 0, getPrefs().getProjectId())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new MachineReportObserver(this));
        } else
            showNoInternetMessage();
    }
}
