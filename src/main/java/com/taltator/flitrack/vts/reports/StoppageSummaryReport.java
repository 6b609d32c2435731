/*
 * Shows a fragment that lists per-vehicle stoppage summaries for a date-time range. It has a
 * slide-in filter panel for company, branch and group, and a search box that filters the loaded
 * rows. Company, branch and group lists are fetched on demand through the view model. Their
 * checked rows become selectedCompanyId, selectedBranchId and selectedGroupId, which
 * loadStoppageSummary sends along with the two dates. A company must be chosen before branches or
 * groups can be fetched, and any tap on the company list clears the branch and group ids. Every
 * load except the first one in onCreateView must pass isValidDateRange, and tapping a row opens
 * StopDetail for that vehicle over the same range.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.taltator.flitrack.vts.adapters.StopReportAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.StopReportItem;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerDialog2;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.LoadingDialogAlt;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own listener for taps, list item taps, search text changes and pull-to-refresh, so
 * each callback switches on the view id to find which view fired it.
 */
public class StoppageSummaryReport extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by ButterKnife.bind in onCreateView rather than by findViewById, so they stay null
     * until that call and are set back to null by the binding's unbind.
     */
    ListView lvBranch;
    Button btnBranch;
    private View rootView;
    private ListView reportList;
    private EditText searchEdit;
    Button companyButton, groupButton, applyButton, fromDateButton, toDateButton;
    ListView companyList, groupList;
    private LinearLayout mainLayout;
    ViewGroup filterPanel;
    ImageView overlayImage;
    TextView noDataText;
    StopReportAdapter stopReportAdapter;
    LoadingDialogAlt loadingDialog2;
    ArrayList<StopReportItem> reportItems;
    ArrayAdapter groupAdapter;
    ArrayAdapter<String> itemAdapter;
    /**
     * Built from the user's preferred date format and time format joined by a newline, so each
     * date button shows the date above the time.
     */
    SimpleDateFormat displayDateFormat;
    /**
     * Start and end of the report range; the same two Calendars feed the pickers,
     * isValidDateRange, the summary request and the StopDetail extras.
     */
    Calendar fromDate, toDate;
    private SwipeRefreshLayout swipeRefresh;
    private DatePickerListener fromDateListener, toDateListener;
    /**
     * Comma-separated labels of the checked rows, kept so selectCompanies can restore the ticks
     * when the company list is shown again.
     */
    String checkedCompanyIds = "";
    String checkedGroupIds = "";
    /**
     * vehicleId comes from the fragment arguments; when it is set, every request carries it and
     * the filter menu is not added. The selected ids are sent to the server, and null means
     * nothing is chosen; a null selectedCompanyId blocks fetching branches and groups.
     */
    private String vehicleId,selectedGroupId = null, selectedCompanyId = null,selectedBranchId;
    private SimpleDateFormat dateTimeFormat;
    ArrayList<String> companyItems,branchItems, companyNames, groupItems, groupNames,branchNames;
    private ArrayList<String> groupSelections, companySelections, branchSelections;

    String checkedBranchIds = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.stop_report_fragment, container, false);
        // Must run before lvBranch and btnBranch are used just below, because this call is what
        // assigns them.
        ButterKnife.bind(this, rootView);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.STOPPAGE_SUMMARY);
        companyItems = new ArrayList<>();
        companyNames = new ArrayList<>();
        groupItems = new ArrayList<>();
        groupNames = new ArrayList<>();
        branchSelections=new ArrayList<>();
        branchItems=new ArrayList<>();
        branchNames=new ArrayList<>();
        lvBranch.setOnItemClickListener(this);
        btnBranch.setOnClickListener(this);
        companyButton = rootView.findViewById(R.id.btnCompany);
        groupButton = rootView.findViewById(R.id.btnGroup);
        applyButton = rootView.findViewById(R.id.btnFilterApply);
        companyList = rootView.findViewById(R.id.lvCompany);
        groupList = rootView.findViewById(R.id.lvGroup);
        overlayImage = rootView.findViewById(R.id.iv_overlay);
        companyList.setOnItemClickListener(this);
        groupList.setOnItemClickListener(this);
        companyButton.setOnClickListener(this);
        groupButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        overlayImage.setOnClickListener(this);
        filterPanel = rootView.findViewById(R.id.filterPanel);
        mainLayout = rootView.findViewById(R.id.relativeStoppageMain);
        searchEdit = rootView.findViewById(R.id.edSearch);
        reportItems = new ArrayList<>();
        noDataText = rootView.findViewById(R.id.txtNoDataAvalable);
        fromDateButton = rootView.findViewById(R.id.btnFromDate);
        toDateButton = rootView.findViewById(R.id.btnToDate);
        // Both Calendars start at the current time and only fromDate is moved back, so the default
        // range runs from the start of today to the moment the screen opened.
        fromDate = AppUtils.getCalendar(getHostActivity());
        toDate = AppUtils.getCalendar(getHostActivity());
        dateTimeFormat = AppUtils.getDateFormat(getHostActivity(), "dd-MM-yyyy HH:mm:ss");
        displayDateFormat = AppUtils.getDateFormat(getHostActivity(), getPrefs().getDateFormat()+"\n"+getPrefs().getTimeFormat());
        // The report starts at midnight of the start day
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDateButton.setText(displayDateFormat.format(fromDate.getTime()));
        toDateButton.setText(displayDateFormat.format(toDate.getTime()));
        // Each picker dialog gets its own listener, and both listeners are built around this
        // fragment.
        toDateListener = new StoppageSummaryToDateListener(this);
        fromDateListener = new StoppageSummaryFromDateListener(this);
        reportList = rootView.findViewById(R.id.lv_Stopreportlist);
        stopReportAdapter = new StopReportAdapter(getActivity());
        reportList.setAdapter(stopReportAdapter);
        // applyButton now points to btnApply instead of btnFilterApply; both views still send taps
        // here because each was given this listener while it was referenced.
        applyButton = rootView.findViewById(R.id.btnApply);
        searchEdit.addTextChangedListener(this);
        applyButton.setOnClickListener(this);
        reportList.setOnItemClickListener(this);
        loadingDialog2 = new LoadingDialogAlt(getHostActivity(), R.style.CustomDialogTheme);
        loadingDialog2.show();
        companySelections = new ArrayList<>();
        groupSelections = new ArrayList<>();
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Arguments are present only when the report is opened for one vehicle; otherwise
        // vehicleId stays null.
        if(getArguments() != null) {
            vehicleId = getArguments().getString("vehicleId");
        }
        // The first load uses status Open and skips isValidDateRange; the default range lies
        // within a single day, so it always passes that check anyway.
        if (isNetworkAvailable()) {
            loadStoppageSummary("Open");
        } else {
            loadingDialog2.dismiss();
        }
        return rootView;
    }

    /**
     * Toggles the filter panel: opening it shifts mainLayout left by the panel's width and
     * refetches companies, closing it moves the layout back to 0. Returns false, so the selection
     * is not consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            AppUtils.hideKeyboard(getHostActivity(), searchEdit);
            if(filterPanel.getVisibility() == View.INVISIBLE)
            {
                filterPanel.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                // The shift equals the panel's laid-out width; with a panel 300 px wide, the main
                // layout moves to -300.
                mainLayout.setTranslationX(-filterPanel.getWidth());
                if(companyItems.size()==0)
                {
                    applyButton.setClickable(false);
                }
                // The company and group buttons stop taking taps while the company list is being
                // fetched.
                companyButton.setClickable(false);
                groupButton.setClickable(false);
                loadCompanies();
            }
            else
            {
                filterPanel.setVisibility(View.INVISIBLE);
                overlayImage.setVisibility(View.GONE);
                mainLayout.setTranslationX(0f);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the company list fetches companies if none are loaded yet, closes the group
            // and branch lists, flips the arrows and re-ticks earlier choices from
            // checkedCompanyIds.
            case R.id.btnCompany:
               if (companyItems.size() == 0){
                    loadCompanies();
                }
               if (companyList.getVisibility() == View.VISIBLE) {
                    companyList.setVisibility(View.GONE);
                    companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                } else {
                    companyList.setVisibility(View.VISIBLE);
                    groupList.setVisibility(View.GONE);
                    lvBranch.setVisibility(View.GONE);
                   companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                   groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                   btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                   selectCompanies(checkedCompanyIds, companyList);
                }
                break;
            // If the range fails isValidDateRange, nothing loads and the panel stays open so the
            // dates can be corrected.
            case R.id.btnFilterApply:
                if(isValidDateRange())
                {
                    loadStoppageSummary("Filter");
                    reportItems.clear();
                    if(stopReportAdapter!=null)
                         stopReportAdapter.notifyDataSetChanged();
                    filterPanel.setVisibility(View.INVISIBLE);
                    overlayImage.setVisibility(View.GONE);
                    mainLayout.setTranslationX(0f);
                }
                break;
            // Groups are fetched for the selected company and branch each time the list is opened;
            // the branch id may still be null.
            case R.id.btnGroup:
                if (groupList.getVisibility() == View.VISIBLE) {
                    groupList.setVisibility(View.GONE);
                } else{
                    String companyId = selectedCompanyId;
                    String branchId = selectedBranchId;
                    // Without a company the group request cannot be built, so the company list is
                    // opened instead to prompt a choice.
                    if (companyId != null) {
                        showLoading(true);
                        try {
                            getViewModel().getGroupList("getGroup", getPrefs().getUserId(), companyId,branchId)
                                    .enqueue(new GroupListCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning here skips the arrow reset below, which therefore happens only
                        // when the list is being closed or no company is chosen.
                        return;
                    }
                    else {
                        AppUtils.showToast(getHostActivity(), getHostActivity().getString(R.string.please_select_company));
                        companyList.setVisibility(View.VISIBLE);
                        groupList.setVisibility(View.INVISIBLE);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                    }
                }
                groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                break;
            // Both pickers cap the selectable date at the current moment, so neither end of the
            // range can be in the future.
            case R.id.btnFromDate:
                new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager())
                        .setListener(fromDateListener)
                        .setInitialDate(fromDate.getTime())
                        .setTheme(1)
                        .setIs24HourTime(AppUtils.is24HourFormat(getActivity()))
                        .setMaxDate(AppUtils.getCalendar(getHostActivity()).getTime())
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
            case R.id.btnToDate:
                new DatePickerDialog2.Builder(getActivity().getSupportFragmentManager())
                        .setListener(toDateListener)
                        .setInitialDate(toDate.getTime())
                        .setTheme(1)
                        .setIs24HourTime(AppUtils.is24HourFormat(getActivity()))
                        .setMaxDate(AppUtils.getCalendar(getHostActivity()).getTime())
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;

            // Unlike btnFilterApply, this only reloads and leaves the filter panel and the list
            // contents to loadStoppageSummary.
            case R.id.btnApply:
                if(isValidDateRange())
                {
                    loadStoppageSummary("Filter");
                }
                break;

            // Branches need only a company, so no branch or group choice is required before
            // fetching them.
            case R.id.btn_branch:
                if(lvBranch.getVisibility()==View.VISIBLE)
                {
                    lvBranch.setVisibility(View.GONE);
                    btnBranch.setCompoundDrawablesWithIntrinsicBounds( 0,0,R.drawable.down_arrow,0 );
                } else {
                    String companyId = selectedCompanyId;
                    if(companyId!=null) {
                        showLoading(true);
                        try {
                            getViewModel().getBranchList("getBranch", getPrefs().getUserId(), companyId)
                                    .enqueue(new StoppageBranchListCallback(this));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        AppUtils.showToast(getActivity(), getHostActivity().getString(R.string.please_select_company));
                        companyList.setVisibility(View.VISIBLE);
                        groupList.setVisibility(View.GONE);
                        lvBranch.setVisibility(View.GONE);
                        groupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                        companyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.down_arrow,0);
                    }
                }
                break;

            // Tapping the dim overlay closes an open panel the same way the menu toggle does.
            case R.id.iv_overlay:
                if(filterPanel.getVisibility() == View.VISIBLE)
                {
                    filterPanel.setVisibility(View.INVISIBLE);
                    overlayImage.setVisibility(View.GONE);
                    mainLayout.setTranslationX(0f);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StopReportItem item;
        Intent intent;
        switch (parent.getId()) {
            // Any tap on the company list resets the branch and group ids too, because branches
            // and groups are fetched per company.
            case R.id.lvCompany:
                checkedCompanyIds = "";
                checkedGroupIds = "";
                selectedCompanyId = null;
                selectedGroupId = null;
                selectedBranchId=null;
                // Row 0 acts as select-all. In multiple-choice mode ListView has already toggled
                // the tapped row before this callback, so an unchecked row 0 here means it was
                // just cleared and every row is cleared. A checked row 0 ticks every row, and a
                // tap on any other row clears row 0.
                if (position == 0 && !companyList.isItemChecked(0)) {
                    for (int i = 0; i < companyList.getAdapter().getCount(); i++) {
                        companyList.setItemChecked(i, false);
                    }
                } else if (position == 0) {
                    for (int i = 0; i < companyList.getAdapter().getCount(); i++) {
                        companyList.setItemChecked(i, true);
                    }
                } else {
                    companyList.setItemChecked(0, false);
                }
                // An open group list belongs to the previous company, so it is closed and its
                // items and names are dropped.
                if (groupList.getVisibility() == View.VISIBLE) {
                    groupList.setVisibility(View.GONE);
                    groupItems.clear();
                    groupNames.clear();
                }
                if (companyList.getCheckedItemPositions() != null) {
                    checkedCompanyIds = AppUtils.getCheckedNames(companyList);
                    selectedCompanyId = AppUtils.getCheckedIds(companyList, companyItems);
                }
                // Row 0 is re-ticked only when every other row is checked: with names All, A, B
                // and both A and B ticked, row 0 becomes checked, and unticking B clears it.
                companyList.setItemChecked(0, isAllChecked(companyList, companyNames));
                break;

            // Uses the same select-all handling as the company list, but only the group choice is
            // reset.
            case R.id.lvGroup:
                checkedGroupIds = "";
                selectedGroupId = null;
                if (position == 0 && !groupList.isItemChecked(0)) {
                    for (int i = 0; i < groupList.getAdapter().getCount(); i++) {
                        groupList.setItemChecked(i, false);
                    }
                } else if (position == 0) {
                    for (int i = 0; i < groupList.getAdapter().getCount(); i++) {
                        groupList.setItemChecked(i, true);
                    }
                } else {
                    groupList.setItemChecked(0, false);
                }

                if (groupList.getCheckedItemPositions() != null) {
                    checkedGroupIds = AppUtils.getCheckedNames(groupList);
                    selectedGroupId = AppUtils.getCheckedIds(groupList, groupItems);
                }

                groupList.setItemChecked(0, isAllChecked(groupList, groupNames));

                break;

            // The range is validated again before StopDetail opens, so an invalid range never
            // reaches the detail screen.
            case R.id.lv_Stopreportlist:
                if (isValidDateRange()) {
                    if (isNetworkAvailable()) {
                        try {
                            item = (StopReportItem) stopReportAdapter.getItem(position);
                            intent = new Intent(getActivity(), StopDetail.class);
                            // Resets the stored detail filter to empty before the detail screen
                            // opens.
                            getPrefs().setDetailFilter("");
                            intent.putExtra("fromdate", dateTimeFormat.format(fromDate.getTime()));
                            intent.putExtra("todate", dateTimeFormat.format(toDate.getTime()));
                            intent.putExtra("vehicle_id", item.getVehicleId());
                            intent.putExtra("vehicleNo", item.getVehicle());
                            startActivity(intent,null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        showNoNetwork();
                    }
                }
                break;

            // A new branch choice also drops the group id, since the group request is built from
            // the company and branch.
            case R.id.lv_branch:
                selectedBranchId = null;
                selectedGroupId=null;
                if (position == 0 && !lvBranch.isItemChecked(0)) {
                    for (int i = 0; i < lvBranch.getAdapter().getCount(); i++) {
                        lvBranch.setItemChecked(i, false);
                    }
                }
                else if(position == 0)
                {
                    for (int i = 0; i < lvBranch.getAdapter().getCount(); i++) {
                        lvBranch.setItemChecked(i, true);
                    }
                }
                else
                {
                    lvBranch.setItemChecked(0,false);
                }
                if (lvBranch.getCheckedItemPositions() != null){
                    checkedBranchIds=AppUtils.getCheckedNames(lvBranch);
                    selectedBranchId=AppUtils.getCheckedIds(lvBranch,branchItems);
                }
                lvBranch.setItemChecked(0, isAllChecked(lvBranch,branchNames));
                break;
        }
    }

    /**
     * Clears the search box and the current rows, zeroes the seconds on both ends of the range and
     * requests the summary. status is passed through as the caller gives it: Open, Filter or
     * Reset.
     */
    private void loadStoppageSummary(String status) {
        AppUtils.hideKeyboard(getHostActivity(), searchEdit);
        // Clearing the text fires onTextChanged, which filters on an empty query and may fill and
        // show the no-match text; the check below hides it again.
        searchEdit.setText(null);
        // Seconds are zeroed so both formatted values end in :00.
        fromDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.SECOND, 0);
        String fromDate2 = dateTimeFormat.format(fromDate.getTime());
        String toDate2 = dateTimeFormat.format(toDate.getTime());
        loadingDialog2.show();
        if (noDataText.length() > 0) {
            searchEdit.setText("");
            searchEdit.clearFocus();
            noDataText.setVisibility(View.GONE);
        }

            // Both the backing list and the adapter are emptied so no old rows stay on screen
            // while the request runs.
            if (stopReportAdapter != null) {
                reportItems.clear();
                stopReportAdapter.clearItems();
            }

        try {
            // The selected company, group and branch ids go out as they stand, null when nothing
            // was chosen, and StoppageSummaryCallback is given this fragment.
            getViewModel().getStoppageSummary("getStopPageSummary", getPrefs().getUserId(), fromDate2, toDate2,
                    vehicleId, selectedCompanyId, selectedGroupId, null,selectedBranchId,status,"1217","Overview",0,getPrefs().getProjectId())
                    .enqueue(new StoppageSummaryCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the company list for the current user, handing this fragment to CompanyListCallback;
     * any exception raised while building the call is only printed.
     */
    private void loadCompanies() {
        showLoading(true);
        try {
            getViewModel().getCompanyList("getCompany",getPrefs().getUserId(),null)
                    .enqueue(new CompanyListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Pull-to-refresh reloads with status Reset when the range is valid. The swipe spinner is
     * stopped at once either way, so the loading dialog is the only progress indicator shown.
     */
    @Override
    public void onRefresh() {
       if(isValidDateRange())
       {
           loadStoppageSummary("Reset");
       }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The filter menu is added only when no vehicleId was passed, so a single-vehicle report has
     * no way to open the filter panel.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(vehicleId == null) {
            inflater.inflate(R.menu.menu_livetracking, menu);
        }
    }

    /**
     * Restores ticks from a comma-separated label list: each row is checked exactly when its label
     * is in the list. For example, A,C against rows All, A, B, C ticks A and C only. A null list
     * leaves every row as it is.
     */
    public void selectBranches(String item, ListView list) {
        branchSelections.clear();
        if (item != null) {
            branchSelections.addAll(Arrays.asList(item.split(",")));
            int totalcount = list.getAdapter().getCount();
            for (int i = 0; i < totalcount; i++) {
                String parent = (String) list.getAdapter().getItem(i);
                if (branchSelections.contains(parent)) {
                    list.setItemChecked(i, true);
                } else {
                    list.setItemChecked(i, false);
                }
            }
        }
    }

    /**
     * Same restore as selectBranches, applied to group labels and groupSelections.
     */
    public void selectGroups(String item, ListView list) {
        groupSelections.clear();
        if (item != null) {
            groupSelections.addAll(Arrays.asList(item.split(",")));
            int totalcount = list.getAdapter().getCount();
            for (int i = 0; i < totalcount; i++) {
                String parent = (String) list.getAdapter().getItem(i);
                if (groupSelections.contains(parent)) {
                    list.setItemChecked(i, true);
                } else {
                    list.setItemChecked(i, false);
                }
            }
        }
    }

    /**
     * Returns false for an empty list and for a list holding only row 0, because the loop then
     * never runs; otherwise it stops at the first unchecked row.
     */
    public boolean isAllChecked(ListView listView, ArrayList<String> arrStr){
        boolean result=false;
        if(arrStr.size()>0){
            // Row 0 is the "select all" entry, so checking starts at row 1
            for(int i=1;i<arrStr.size();i++){
                result=listView.isItemChecked(i);
                if(!result){
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Same restore as selectBranches, applied to company labels and companySelections.
     */
    public void selectCompanies(String item, ListView list) {
        companySelections.clear();
        if (item != null) {
            companySelections.addAll(Arrays.asList(item.split(",")));
            int totalcount = list.getAdapter().getCount();
            for (int i = 0; i < totalcount; i++) {
                String parent = (String) list.getAdapter().getItem(i);
                if (companySelections.contains(parent)) {
                    list.setItemChecked(i, true);
                } else {
                    list.setItemChecked(i, false);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try{
            // Jumps back to the top so the filtered results start in view.
            reportList.smoothScrollToPosition(0);
            // The query is lower-cased with the English locale, so case folding does not change
            // with the device language.
            String text = searchEdit.getText().toString().toLowerCase(Locale.ENGLISH);
            stopReportAdapter.filter(text);
            if (stopReportAdapter.getCount() == 0) {
                String s2 = getHostActivity().getString(R.string.no_match_found_for);
                noDataText.setText(s2);
                // Highlights from the end of the prefix to the end of the query. With a
                // 10-character prefix and the query abc, the text is prefix, space, abc and the
                // span runs from 10 to 14, covering the space and abc.
                AppUtils.setHighlightedText(s2 + " " + s.toString(), s2.length(), s.length() + s2.length() + 1, noDataText);
                noDataText.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // The end date may not lie before the start date, and the range may span at most seven days
    public boolean isValidDateRange() {
        long selectedFromDate = fromDate.getTimeInMillis();
        long selectedToDate = toDate.getTimeInMillis();
        long diff = selectedToDate - selectedFromDate;
        long seconds = diff / 1000;
        long minutes = diff / (60 * 1000);
        long hours = (diff / (60 * 60 * 1000));
        // Whole days come from integer division, so the upper limit lets through anything under
        // eight days: 7 days 23 hours gives 7 and passes, while exactly 8 days gives 8 and is
        // rejected.
        long days = (diff / (24 * 60 * 60 * 1000));
        // An end before the start fails first; equal times give a diff of 0 and pass.
        if (diff < 0) {
            Toast.makeText(getActivity(),getHostActivity().getString(R.string.to_date_must_be_grater_then_from_date),Toast.LENGTH_LONG).show();
            return false;
        }else if (days > 7) {
            Toast.makeText(getActivity(),getHostActivity().getString(R.string.date_difference_not_allow_more_then_seven_day),Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Moves the main layout horizontally by x pixels, with 0 being its resting position.
     */
    public void setMainTranslation(float x) {
        mainLayout.setTranslationX(x);
    }

    // Slides the main layout back (0) once StoppageSummaryCallback has closed the filter panel.
    void slideFilterPanel(float x) {
        setMainTranslation(x);
    }

}
