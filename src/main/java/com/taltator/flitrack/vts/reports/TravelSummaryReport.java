/*
 * Shows a per-vehicle travel summary for a chosen date range and lets the user narrow it with a
 * slide-in panel of company, group and branch lists. onCreateView sets the range from midnight of
 * the zoned day to the zoned calendar's time and requests the first report. fetchSummary sends the
 * dates and the companyIds, branchIds and groupIds strings to getTravelSummary, and
 * TravelSummaryObserver receives the results on the main thread. Group and branch lists can be
 * requested only after companyIds is set, and changing the company selection clears the group ids.
 * Search text filters the loaded rows locally, and tapping a row opens TravelDetail for that
 * vehicle and range.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltator.flitrack.vts.adapters.TravelSummaryAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.TravelSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.LoadingDialogAlt;
import com.taltator.flitrack.vts.widgets.PleaseWaitDialog;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment is its own click, list-item and text listener, so onClick and onItemClick dispatch
 * on the view id of the source.
 */
public class TravelSummaryReport extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher
{
    private View rootView;
   ViewGroup filterPanel;
    Button companyButton,groupButton,filterApplyButton;
    /**
     * The *Items lists are passed to AppUtils.getCheckedLabels to build the id strings, and the
     * size of each *Labels list bounds the allItemsChecked scan.
     */
    ArrayList<String> companyLabels, companyItems, groupItems, groupLabels, branchItems, branchLabels;
    private ListView travelList;
    ListView companyList, lvBranch;
    /**
     * Null means nothing is selected. The group and branch buttons refuse to load while companyIds
     * is null.
     */
    private String companyIds, groupIds, branchIds;
    /**
     * The report range. Both calendars are changed in place and read by validateDateRange,
     * fetchSummary and the TravelDetail intent.
     */
    Calendar fromDate, toDate;
    /**
     * Used only for button text, built from the user's date and time formats joined by a newline.
     */
    SimpleDateFormat displayDateFormat;
    /**
     * The fixed "dd-MM-yyyy HH:mm:ss" wire format used for the request dates and the intent
     * extras.
     */
    private SimpleDateFormat dateFormat;
    ArrayAdapter filterAdapter;
    ArrayAdapter<String>  branchAdapter;
    Button fromDateButton, toDateButton,btnBranch;
    private EditText searchEdit;
    TextView noDataText;
    private DatePickerListener fromDateListener;
    private DatePickerListener toDateListener;
    TravelSummaryAdapter travelAdapter;
    /**
     * Comma-separated selections, split by the check* methods to restore check marks when a list
     * is reopened.
     */
    String companyNames = "", groupNames = "", branchNames = "";
    ListView groupList;
    /**
     * These are tested only for null before the name and id strings are rebuilt.
     */
    private SparseBooleanArray companyChecked, groupChecked, branchChecked;
    /**
     * Scratch lists that each check* method clears and refills on every call.
     */
    private ArrayList<String> selectedCompanies, selectedGroups, selectedBranches;
    ImageView overlayView;
    LoadingDialogAlt loadingDialog3;
    private LinearLayout reportLayout;
    /**
     * Disposed in onDestroyView when it is non-null.
     */
    io.reactivex.disposables.Disposable subscription;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.travel_summary_fragment, container, false);

        // Must run before the setOnItemClickListener and setOnClickListener calls on lvBranch and
        // btnBranch below, because those two fields are assigned only by this binding.
        unbinder = ButterKnife.bind(this, rootView);

        PleaseWaitDialog pleaseWaitDialog = new PleaseWaitDialog(getActivity());
        selectedCompanies = new ArrayList<>();
        selectedGroups = new ArrayList<>();
        selectedBranches = new ArrayList<>();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.TRAVEL_SUMMARY);
        reportLayout = rootView.findViewById(R.id.travelReportMain);
        filterPanel = rootView.findViewById(R.id.filterPanel);
        companyLabels = new ArrayList<>();
        companyItems = new ArrayList<>();
        groupItems = new ArrayList<>();
        groupLabels = new ArrayList<>();
        noDataText = rootView.findViewById(R.id.txtNoDataAvalable);
        searchEdit = rootView.findViewById(R.id.edSearch);
        fromDateButton = rootView.findViewById(R.id.btnFromDate);
        toDateButton = rootView.findViewById(R.id.btnToDate);
        travelList = rootView.findViewById(R.id.travelList);
        Button searchButton = rootView.findViewById(R.id.btnApply);
        searchEdit.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
        // Shown at once and shown again by fetchSummary.
        loadingDialog3 = new LoadingDialogAlt(getHostActivity(), R.style.CustomDialogTheme);
        loadingDialog3.show();
        companyButton = rootView.findViewById(R.id.btnCompany);
        groupButton = rootView.findViewById(R.id.btnGroup);
        filterApplyButton = rootView.findViewById(R.id.btnFilterApply);
        companyList = rootView.findViewById(R.id.lvCompany);
        groupList = rootView.findViewById(R.id.lvGroup);
        overlayView = rootView.findViewById(R.id.iv_overlay);
        companyList.setOnItemClickListener(this);
        groupList.setOnItemClickListener(this);
        companyButton.setOnClickListener(this);
        groupButton.setOnClickListener(this);
        filterApplyButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        branchItems = new ArrayList<>();
        branchLabels = new ArrayList<>();
        lvBranch.setOnItemClickListener(this);
        btnBranch.setOnClickListener(this);
        AppPreferences prefs = AppPreferences.getInstance(getActivity());
        String userId = prefs.getUserId();
        fromDate = AppUtils.getZonedCalendar(getHostActivity());
        toDate = AppUtils.getZonedCalendar(getHostActivity());
        // Both formats take the zone from AppUtils, so request strings and display text agree with
        // the zoned calendars.
        dateFormat = AppUtils.createZonedFormat(getHostActivity(),"dd-MM-yyyy HH:mm:ss");

        displayDateFormat = AppUtils.createZonedFormat(getHostActivity(), getPrefs().getDateFormat() + "\n" + getPrefs().getTimeFormat());

        // Moves the start of the range to 00:00:00 of its day. toDate keeps the time it was
        // created with.
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDateButton.setText(displayDateFormat.format(fromDate.getTime()));

        toDateButton.setText(displayDateFormat.format(toDate.getTime()));
        toDateListener = new ToDateListener(this);
        fromDateListener = new FromDateListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        travelList.setOnItemClickListener(this);
        travelAdapter = new TravelSummaryAdapter(getActivity());
        travelList.setAdapter(travelAdapter);
        // The first load sends "Open" as the filter argument, while both apply buttons send
        // "Filter".
        fetchSummary("Open");
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter menu item toggles the panel. INVISIBLE is treated as closed, and any other
        // visibility closes it.
        if (item.getItemId() == R.id.menu_filter) {
            AppUtils.hideKeyboard(getHostActivity(), searchEdit);
            ViewGroup panel = filterPanel;
            if (panel.getVisibility() == View.INVISIBLE)
            { panel.setVisibility(View.VISIBLE);

                overlayView.setVisibility(View.VISIBLE);

                // Slides the report content left by the panel's full width. Closing the panel
                // resets the translation to 0.
                float moveBy = -panel.getWidth();
                reportLayout.setTranslationX(moveBy);

                // Only the company button depends on this check. The group and apply buttons are
                // made unclickable whatever the list size.
                if (companyItems.size() == 0)
                    companyButton.setClickable(false);

                groupButton.setClickable(false);

                filterApplyButton.setClickable(false);
                showLoading(true);

//        Subscribe to fetch companyList

                try {
                    // Each opening of the panel requests the company list again.
                    // CompanyLoadListener receives the result, and failures to enqueue are only
                    // printed.
                    getViewModel().getCompanyList("getCompany", getPrefs().getUserId(), null)
                            .enqueue(new CompanyLoadListener(TravelSummaryReport.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {

                panel.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.GONE);
                reportLayout.setTranslationX(0);
            }

        }
        // Every path returns false, so normal menu handling carries on after this method.
        return false;
    }



    @Override
    public void onClick(View v)
    {
        // Opening one of the three lists sets the rotatedrawable arrow on its button and
        // down_arrow on the others. Closing it restores down_arrow.
        switch (v.getId())
        {
            case R.id.btnCompany:
                if (companyList.getVisibility() != View.VISIBLE) {
                    companyList.setVisibility(View.VISIBLE);
                    groupList.setVisibility(View.GONE);
                    lvBranch.setVisibility(View.GONE);
                    companyButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.rotatedrawable,0);
                    groupButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                    btnBranch.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                    // Reapplies the check marks saved in companyNames, because the list rows may
                    // have been reset since the last selection.
                    checkCompanies(companyNames, companyList);
                } else {
                    companyList.setVisibility(View.GONE);
                    companyButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                }
                break;

            case R.id.btnGroup:

                // The group list is fetched each time it is opened, not cached. The request is
                // filtered by the selected companies and by branchIds, which may be null.
                if (groupList.getVisibility() != View.VISIBLE)
                {
                    String compIds = companyIds;
                    String branch = branchIds;
                    if (compIds != null) {
                        showLoading(true);
                        try {
                            getViewModel().getGroupList("getGroup", getPrefs().getUserId(), compIds,
                                    branch)
                                    .enqueue(new GroupLoadListener(TravelSummaryReport.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no company chosen, the company list is opened instead so the user
                        // can pick one first.
                        AppUtils.showTopToast(getActivity(), getHostActivity().getString(R.string.please_select_company));
                        companyList.setVisibility(View.VISIBLE);
                        groupList.setVisibility(View.GONE);
                        lvBranch.setVisibility(View.GONE);
                        groupButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.rotatedrawable,0);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                    }
                }else {
                    groupList.setVisibility(View.GONE);
                    groupButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.down_arrow,0);
                }
                break;
            // Reloads with the current panel selections and closes the panel, like tapping the
            // overlay.
            case R.id.btnFilterApply:
                fetchSummary("Filter");
                if (travelAdapter != null)travelAdapter.notifyDataSetChanged();
                filterPanel.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.GONE);
                reportLayout.setTranslationX(0);
                break;
            case R.id.btnApply:
                // Reloads only when the range passes validateDateRange.
                if (validateDateRange()) {
                    AppUtils.hideKeyboard(getHostActivity(), searchEdit);
                    fetchSummary("Filter");
                }
                break;

            // Tapping the dimmed overlay closes the panel without reloading.
            case R.id.iv_overlay:
                filterPanel.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.GONE);
                reportLayout.setTranslationX(0);
                break;
            case R.id.btnFromDate:
                // The picker starts at the current fromDate and cannot go past the zoned
                // calendar's time. fromDateListener receives the chosen value.
                new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager()).setListener(fromDateListener)
                        .setInitialDate(fromDate.getTime()).setTheme(1).setIs24HourTime(AppUtils.is24HourFormat(getActivity()))
                        .setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime())
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build().show();
                break;
            case R.id.btnToDate:
                new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager()).setListener(toDateListener)
                        .setInitialDate(toDate.getTime())
                        .setTheme(1).setIs24HourTime(AppUtils.is24HourFormat(getActivity()))
                        .setMaxDate(AppUtils.getZonedCalendar(getHostActivity()).getTime())
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build().show();
                break;
            // Branches are requested with companyIds alone, and BranchListCallback receives the
            // result.
            case R.id.btn_branch:
                if (lvBranch.getVisibility() != View.VISIBLE)
                {
                    String compId = companyIds;
                    if (compId != null) {
                        showLoading(true);
                        try {
                            getViewModel().getBranchList("getBranch",getPrefs().getUserId(), compId)
                                    .enqueue(new BranchListCallback(this));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showTopToast(getActivity(), getHostActivity().getString(R.string.please_select_company));
                        companyList.setVisibility(View.VISIBLE);
                        lvBranch.setVisibility(View.GONE);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.down_arrow,0);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.rotatedrawable,0);
                    }

                } else
                {
                    lvBranch.setVisibility(View.GONE);
                    btnBranch.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.down_arrow,0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        switch (adapterView.getId())
        {
            // Opening a detail needs a valid range and a network connection. Any exception while
            // building the intent is printed and the tap is ignored.
            case R.id.travelList:
                if (validateDateRange())
                {
                    if (isNetworkAvailable())
                    {
                        try
                        {
                            TravelSummaryItem travelSummaryItem = (TravelSummaryItem) travelAdapter.getItem(i);
                            // Clears the stored sub-action before leaving, because fetchSummary
                            // also sends getSubAction with each request.
                            getPrefs().setSubAction("");

                            // The distance unit is the part of the speed unit before "/". For
                            // example, "km/h" splits into ["km","h"] and gives "km", and a null
                            // speed unit leaves "".
                            String distUnit = "";
                            if (travelSummaryItem.getSpeedunit() != null)
                            {
                                if (travelSummaryItem.getSpeedunit().split("/").length > 0)
                                    distUnit = travelSummaryItem.getSpeedunit().split("/")[0];
                            }

                            Intent travelDetail = new Intent(getActivity(), TravelDetail.class);
                            // The detail screen gets the same range in the wire format, so it
                            // reports the period shown here.
                            travelDetail.putExtra("fromdate", dateFormat.format((fromDate.getTime())));
                            travelDetail.putExtra("todate", dateFormat.format((toDate.getTime())));
                            travelDetail.putExtra("vehicle_id", travelSummaryItem.getVehicleId());
                            travelDetail.putExtra("vehicleNo", travelSummaryItem.getVehicleNumber());
                            travelDetail.putExtra(ReportConstants.distanceUnit, distUnit);
                            startActivity(travelDetail, null);
                        }catch (Exception e){e.printStackTrace();}
                    }
                    else
                    {
                        showNoNetwork();
                    }
                }
                break;
            // Any company change drops the group names and ids, because groups were loaded for the
            // earlier companies.
            case R.id.lvCompany:
                companyNames = "";
                groupNames = "";
                companyIds = null;
                groupIds = null;
                boolean allChecked = false;
                // Row 0 is the "Select All" row. Tapping it copies its new state to every row, and
                // tapping any other row unchecks it until allItemsChecked decides below.
                if (i == 0 && !companyList.isItemChecked(0))//if "Select All" is unChecked
                {
                    for (int posn = 0; posn < companyList.getAdapter().getCount(); posn++)
                        companyList.setItemChecked(posn, false);
                }
                else if (i == 0)//if "Select All" is Checked
                {
                    for (int posn = 0; posn < companyList.getAdapter().getCount(); posn++)
                        companyList.setItemChecked(posn, true);
                }
                else
                {
                    companyList.setItemChecked(0, false);
                }

                // An open group list is hidden and emptied, because its contents belong to the old
                // company selection.
                if (groupList.getVisibility() == View.VISIBLE) {
                    groupList.setVisibility(View.GONE);
                    groupItems.clear();
                    groupLabels.clear();

                }
                companyChecked = companyList.getCheckedItemPositions();
                if (companyChecked != null) {
                    companyNames = AppUtils.getCheckedItems(companyList);
                    companyIds = AppUtils.getCheckedLabels(companyList, companyItems);
                }
                // Rechecks row 0 when every real row is checked. For example, with four labels
                // (Select All plus three), rows 1 to 3 checked gives true.
                allChecked = allItemsChecked(companyList, companyLabels);
                companyList.setItemChecked(0, allChecked);
                break;
            // Uses the same Select All handling as the company list, but it leaves companies and
            // branches unchanged.
            case R.id.lvGroup:

                groupIds = null;
                allChecked = false;
                if (i == 0 && !groupList.isItemChecked(0))//if "Select All" is unChecked
                {
                    for (int posn = 0; posn < groupList.getAdapter().getCount(); posn++)
                        groupList.setItemChecked(posn, false);
                }
                else if (i == 0)//if "Select All" is Checked
                {
                    for (int posn = 0; posn < groupList.getAdapter().getCount(); posn++)
                        groupList.setItemChecked(posn, true);
                }
                else
                {
                    groupList.setItemChecked(0, false);
                }
                groupChecked = groupList.getCheckedItemPositions();
                if (groupChecked != null)
                {
                    groupNames = AppUtils.getCheckedItems(groupList);
                    groupIds = AppUtils.getCheckedLabels(groupList, groupItems);
                }
                allChecked = allItemsChecked(groupList, groupLabels);
                groupList.setItemChecked(0, allChecked);
                break;

            case R.id.lv_branch:
                branchIds = null;
                // The group ids are cleared as well, because groups are requested with branchIds
                // as a filter.
                groupIds = null;
                allChecked = false;

                if (i == 0 && !lvBranch.isItemChecked(0))//if "Select All" is unChecked
                {
                    for (int posn = 0; posn < lvBranch.getAdapter().getCount(); posn++)
                        lvBranch.setItemChecked(posn, false);
                } else if (i == 0)//if "Select All" is Checked
                {
                    for (int posn = 0; posn < lvBranch.getAdapter().getCount(); posn++)
                        lvBranch.setItemChecked(posn, true);
                } else {
                    lvBranch.setItemChecked(0, false);
                }
                branchChecked = lvBranch.getCheckedItemPositions();
                if (branchChecked != null) {
                    branchNames = AppUtils.getCheckedItems(lvBranch);
                    branchIds = AppUtils.getCheckedLabels(lvBranch, branchItems);
                }
                allChecked = allItemsChecked(lvBranch, branchLabels);
                lvBranch.setItemChecked(0, allChecked);
                break;

        }
    }


    private void fetchSummary(String filter) {


        // Clearing the search fires onTextChanged, which reapplies an empty filter to the adapter.
        searchEdit.setText(null);
        // Both ends drop their seconds so the wire strings end in ":00".
        fromDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.SECOND, 0);
        String fromDateString = dateFormat.format(fromDate.getTime());
        String toDateString = dateFormat.format(toDate.getTime());
        loadingDialog3.show();

        // Hides any leftover "no match" message when the text view holds text.
        if (noDataText.length() > 0) {
            searchEdit.setText("");
            searchEdit.clearFocus();
            noDataText.setVisibility(View.GONE);
        }
        // Empties the list before the request, so rows from the earlier range are not shown during
        // loading.
        if (travelAdapter != null) travelAdapter.clearAll();
        // Null ids are passed unchanged. The call runs on a new thread and delivers its results on
        // the Android main thread.
        getViewModel().getTravelSummary("getTravelSummary", getPrefs().getUserId(), fromDateString,
                toDateString, companyIds, branchIds,
                groupIds, filter, "1228", "Overview", 0, getPrefs().getSubAction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TravelSummaryObserver(TravelSummaryReport.this));
    }

    /**
     * Scans from index 1 to skip the Select All row. An empty or one-element label list never
     * enters the check and returns false.
     */
    public boolean allItemsChecked(ListView listView, ArrayList<String> labelList) {
        boolean allItemsChecked = false;
        if (labelList.size() > 0) {
            for (int i = 1; i < labelList.size(); i++) {
                if (listView.isItemChecked(i)) {
                    allItemsChecked = true;
                } else {
                    allItemsChecked = false;
                    break;
                }
            }
        }
        return allItemsChecked;
    }

    /**
     *
     * methods checks if from date is greater than to date which is not accepted.
     * @return boolean
     */
    public boolean validateDateRange() {
        long a = fromDate.getTimeInMillis();
        long b = toDate.getTimeInMillis();
        // A positive diff means toDate is after fromDate, and equal times give 0, which passes.
        long diff = b - a;

        long dseconds = diff / 1000;
        long dminutes = diff / (60 * 1000);
        long dhours = diff / (60 * 60 * 1000);
        // Whole days by integer division. A range of 7 days 23 hours gives 7 and passes, while 8
        // days (691,200,000 ms) gives 8 and is rejected.
        long ddays = diff / (24 * 60 * 60 * 1000);

        if (diff < 0) {
            Log.e("dhours", dhours + "\t from millie" + a + "\tto millies" + b);
            Toast.makeText(getActivity(), getHostActivity().getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
        } else if (ddays > 7) {
            Toast.makeText(getActivity(), getHostActivity().getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
        }
        else return true;
            return false;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // After this runs, btnBranch and lvBranch are null, and unbinding a second time
            // throws.
            unbinder.unbind();
            if(subscription!=null)
                subscription.dispose();
        }
    /**
     * Applies the same content shift that opening and closing the panel apply to reportLayout.
     */
    public void setContentTranslationX(float translateByX) {
        reportLayout.setTranslationX(translateByX);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu must hold menu_filter for the panel toggle in onOptionsItemSelected to
        // respond.
        inflater.inflate(R.menu.menu_livetracking, menu);
    }
    /**
     * Checks each row whose adapter item exactly matches one of the comma-separated values. A null
     * string leaves every check mark as it was.
     */
    public void checkBranches(String vehicles, ListView listView) {
        selectedBranches.clear();
        if (vehicles != null) {
            selectedBranches.addAll(Arrays.asList(vehicles.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                // The cast requires the adapter to hold String items.
                String vehicleId = (String) listView.getAdapter().getItem(i);
                if (selectedBranches.contains(vehicleId)) {
                    listView.setItemChecked(i, true);
                } else {
                    listView.setItemChecked(i, false);
                }
            }
        }
    }

    /**
     * Same matching as checkBranches. For example, "A,B" checks rows "A" and "B" and unchecks
     * every other row.
     */
    public void checkCompanies(String vehicles, ListView listView) {
        selectedCompanies.clear();
        if (vehicles != null) {
            selectedCompanies.addAll(Arrays.asList(vehicles.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String vehicleId = (String) listView.getAdapter().getItem(i);
                if (selectedCompanies.contains(vehicleId)) {
                    listView.setItemChecked(i, true);
                } else {
                    listView.setItemChecked(i, false);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }
    /**
     * Same matching as checkCompanies, but it works on selectedGroups.
     */
    public void checkGroups(String vehicles, ListView listView) {
        selectedGroups.clear();
        if (vehicles != null) {
            selectedGroups.addAll(Arrays.asList(vehicles.split(",")));
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                String vehicleId = (String) listView.getAdapter().getItem(i);
                if (selectedGroups.contains(vehicleId)) {
                    listView.setItemChecked(i, true);
                } else {
                    listView.setItemChecked(i, false);
                }
            }
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Filters the loaded rows on each keystroke using the lowercased text, and scrolls to the top
     * so the first matches are visible.
     */
    @Override
    public void onTextChanged(CharSequence searchText, int i, int i1, int i2) {
        try {
            travelList.smoothScrollToPosition(0);
            String filterString = searchEdit.getText().toString().toLowerCase(Locale.ENGLISH);
            travelAdapter.applyFilter(filterString);

            // When nothing matches, the message is followed by a space and the typed text, and the
            // highlight runs from the message length to the end. For example, a 17-character
            // message with "ab" highlights positions 17 to 20, which include the space.
            if (travelAdapter.getCount() == 0) {
                String noReportFound = getHostActivity().getString(R.string.no_match_found_for);
                noDataText.setText(noReportFound);
                String textToHighlight = noReportFound + " " + searchText.toString();
                AppUtils.highlightText(textToHighlight, noReportFound.length(),
                        searchText.length() + noReportFound.length() + 1, noDataText);
                noDataText.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
