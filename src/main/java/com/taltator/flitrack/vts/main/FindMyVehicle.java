/*
 * Vehicle search screen. onCreate requests the user's live tracking data, and a vehicle list
 * passed to setVehicleList is offered as autocomplete suggestions once three characters are typed.
 * Picking a suggestion, through VehicleSuggestionClickListener, stores its vehicleId and requests
 * that vehicle's tooltip data. Tapping the location text or the find icon opens
 * FindMyVehicleDetail for the stored vehicleId. showLogoutDialog asks for confirmation before
 * logging out, and FindMyVehicleLogoutCallback gets the reply.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.VehicleFindAdapter;
import com.taltator.flitrack.vts.models.TooltipItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindMyVehicle extends BaseActivity implements View.OnClickListener {

    /**
     * tvAutoComplete, tvLocation and ivFindVehicle are assigned twice in onCreate: first through
     * FindMyVehicle_ViewBinding, then by findViewById with the same ids.
     */
    AutoCompleteTextView tvAutoComplete;
    ImageView ivFindVehicle,toolbarRightIcon;
    TextView tvLocation;
    AlertDialog alertDialog;
    /**
     * Set by VehicleSuggestionClickListener when a suggestion is picked. Until something sets it,
     * a tap opens the detail screen with a null extra.
     */
    String vehicleId;
    VehicleFindAdapter vehicleSearchAdapter;
    TooltipItem tooltipItem;

    /**
     * Clears the loading state, gives the list to the adapter and attaches the adapter to the text
     * field.
     */
    void showVehicleSuggestions(ArrayList vehicles) {
        setLoading(false);
        vehicleSearchAdapter.setItems(vehicles);
        tvAutoComplete.setAdapter(vehicleSearchAdapter);
        // suggestions start after three typed characters
        tvAutoComplete.setThreshold(3);
    }

    /**
     * Receives the vehicle list of the live tracking reply and offers it as suggestions.
     */
    void setVehicleList(ArrayList vehicles) {
        showVehicleSuggestions(vehicles);
    }

    /**
     * Called when the vehicle list could not be loaded.
     */
    void showNoData() {
        showMessage(getString(R.string.no_data));
    }

    /**
     * insertedTime is not sent in the request; it is handed to VehicleDetailObserver along with
     * the reply, which is delivered on the main thread.
     */
    public void showVehicleTooltip(String vehicleId,String insertedTime) {

        if (isInternetAvailable()) {
            setLoading(true);
            getApiService().getTooltipItems("getToolTipData",
                    getSession().getUserId(),
                    vehicleId,
                    "VTS")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new VehicleDetailObserver(this,insertedTime));
        } else {
            showNoInternetDialog();
        }
    }

    public void loadLiveTrackingData(String userId) {
        if (isInternetAvailable()) {
            setLoading(true);

            // The request runs on an io thread, and VehicleListObserver receives the result on the
            // main thread.
            getApiService().getLiveTrackingData("getLiveTrackingData",
                    userId,
                    "Open",
                    "2436",
                    "Detail",
                    0,
                    "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new VehicleListObserver(this));
        }else{
            showNoInternetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both tvLocation and ivFindVehicle lead here and open the detail screen for whichever
        // vehicleId is stored at that moment.
        Intent intent = new Intent(FindMyVehicle.this, FindMyVehicleDetail.class);
        intent.putExtra("VehicleId", vehicleId);
        startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_find_my_vehicle);
        ButterKnife.bind(this);
        setStatusBarColor("#000000");
        tvAutoComplete = (AutoCompleteTextView) findViewById(R.id.tvAutoComplete);
        ivFindVehicle = (ImageView) findViewById(R.id.ivFindVehicle);
        toolbarRightIcon = (ImageView) findViewById(R.id.ivToolbarRightIcon);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        // The request starts before vehicleSearchAdapter is created below. Replies delivered
        // through AndroidSchedulers.mainThread() run only after onCreate returns, and by then the
        // adapter exists.
        loadLiveTrackingData(getSession().getUserId());
        vehicleSearchAdapter = new VehicleFindAdapter(FindMyVehicle.this);
        tvLocation.setOnClickListener(this);
        ivFindVehicle.setOnClickListener(this);

        tvAutoComplete.setOnItemClickListener(new VehicleSuggestionClickListener(FindMyVehicle.this));
        toolbarRightIcon.setOnClickListener(new FindMyVehicleClickListener(FindMyVehicle.this));
    }



    public void showLogoutDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);

            builder.setTitle(getString(R.string.log_out));
            builder.setMessage(getString(R.string.are_you_sure_want_to_log_out));

            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

                // Offline, Yes only shows a toast, and the dialog closes without logging out.
                if (isInternetAvailable()) {

                    try {
                        setLoading(true);
                        // The logout call is asynchronous and FindMyVehicleLogoutCallback handles
                        // its reply; setLoading(true) is not undone in this method.
                        getApiService().doLogout("doLogout",
                                getSession().getUserName(),
                                "VTS",
                                getSession().getLoginId(),
                                "Logout",
                                "0",
                                "Overview",
                                0,
                                getSession().getIpAddress())
                                .enqueue(new FindMyVehicleLogoutCallback(FindMyVehicle.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showToast(getString(R.string.no_internet));
                }

            });
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());

            // Any exception while building or showing the dialog is swallowed by the outer catch,
            // so a failure shows nothing.
            alertDialog = builder.create();

            alertDialog.show();

        } catch (Exception e) {
        }
    }
}
