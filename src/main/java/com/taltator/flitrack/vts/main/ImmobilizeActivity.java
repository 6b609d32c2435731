/*
 * Screen that shows and toggles two remote vehicle features for the vehicle named by the intent
 * extras: an immobilizer panel (type "I") and a security panel (type "S"). onCreate reads those
 * extras, hides any panel that is switched off, and starts a ten-second interval that feeds an
 * ImmobilizeTimerObserver. refreshStatus asks the server for command status, and the result goes
 * to CommandStatusCallback. updatePanel renders imbStatus or secStatus into its panel, and onClick
 * routes the panel buttons to sendCommand, which posts a comma-separated command to the tracking
 * server. History for either type loads into a bottom-sheet list through loadHistory.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.app.remote.api.client.ApiService;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.HistoryAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.StatusCommandBean;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImmobilizeActivity extends BaseActivity {

    static String TAG = "IMB";
    /**
     * When true, refreshStatus shows the loading indicator before its request; when false, the
     * status request runs without it.
     */
    boolean showProgress = true;
    /**
     * Latest status of each feature. Both start null; while one is null, updatePanel skips that
     * panel, and while imbStatus is null sendCommand shows try_again.
     */
    StatusCommandBean.Status imbStatus, secStatus;
    private String imeiNo, vehicleId;
    private Context context;
    /**
     * Built lazily on the first sendCommand and reused for the life of this activity, so the
     * server host read from prefs at that moment stays as its base URL.
     */
    private Retrofit retrofit;
    /**
     * Lenient Gson shared by every instance of this activity and created once, on first need.
     */
    private static Gson client;

    /**
     * The view fields from panelHistory through swipeRefreshLayout are assigned by
     * ImmobilizeActivity_ViewBinding when ButterKnife.bind runs, and are nulled again by its
     * unbind.
     */
    ViewGroup panelHistory;

    TextView tvNoData;

    Button btnImb;

    TextView tvImbInactive;

    TextView tvImmobilize;

    TextView tvImbLastSendCommand;

    TextView tvImbMsg;

    ViewGroup panelImbLastActivity;

    Button btnSec;

    TextView tvSecInactive;

    TextView tvSecurity;

    TextView tvSecLastSendCommand;

    TextView tvSecMsg;

    ViewGroup panelSecLastActivity;

    ViewGroup panelIMB;

    ViewGroup panelSEC;

    RecyclerView rvHistory;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Drives panelHistory as a bottom sheet; both onBackPressed and the close icon collapse it.
     */
    BottomSheetBehavior historyBehavior;
    HistoryAdapter historyAdapter;
    Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activation_immobilize);
        // Binding must come after setContentView so the views exist, and before any use of the
        // view fields, such as BottomSheetBehavior.from(panelHistory) below.
        ButterKnife.bind(this);
        context = this;
        initViews();
        initListeners();

        // Extras are read as strings. isImmobilize and isSecurity are compared case-insensitively
        // with "FALSE", so any other value, such as "true" or "0", keeps that panel visible.
        imeiNo = getIntent().getStringExtra("imeiNo");
        vehicleId = getIntent().getStringExtra("vehicleId");
        String vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        String isImmobilize = getIntent().getStringExtra("isImmobilize");
        String isSecurity = getIntent().getStringExtra("isSecurity");

        historyBehavior = BottomSheetBehavior.from(panelHistory);

        historyAdapter = new HistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvHistory.setAdapter(historyAdapter);

        // The layout's own spinner is cleared at once; refreshStatus shows the activity's loading
        // indicator instead when showProgress is set.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            refreshStatus();
        });



        setVehicleNumber(vehicleNumber);
        if (isImmobilize.equalsIgnoreCase("FALSE")) {
            panelIMB.setVisibility(View.GONE);
        }
        if (isSecurity.equalsIgnoreCase("FALSE")) {
            panelSEC.setVisibility(View.GONE);
        }

        // timer ticking every 10 seconds, starting immediately
        Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImmobilizeTimerObserver(this));

    }


    /**
     * The layout's toolbar becomes the action bar, which carries the vehicle number as its
     * subtitle (setVehicleNumber) and the way back.
     */
    @Override
    public void initViews() {
        setupToolbar();
        showBackButton();
    }

    /**
     * Requests getCommandStatus for the current user and vehicleId on a new thread and delivers
     * the result to CommandStatusCallback on the main thread. With no network connection it does
     * nothing and shows no error, unlike loadHistory.
     */
    final void refreshStatus() {
        if (showProgress && isNetworkAvailable()) {
            setLoading(true);
        }
        if (isNetworkAvailable()) {
            getApiService().request("getCommandStatus", getPrefs().getUserId(), vehicleId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommandStatusCallback(this));
        }
    }

    /**
     * Loads the history of one feature, "I" or "S", from getImmobilizeAndSecurityHistory, and
     * ImmobilizeHistoryObserver receives the results on the main thread. With no network it shows
     * the network error instead.
     */
    private void loadHistory(String type) {
        if (isNetworkAvailable()) {
            setLoading(true);
            getApiService().request("getImmobilizeAndSecurityHistory", getPrefs().getUserId(), vehicleId, type)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImmobilizeHistoryObserver(this));
        } else {
            showNetworkError();
        }
    }


    /**
     * Renders one feature's stored status into its panel. "I" selects imbStatus and the
     * immobilizer views; any other value selects secStatus and the security views. A null status
     * leaves the panel untouched.
     */
    @SuppressLint("SetTextI18n")
    final void updatePanel(final String type) {
        if (type.equals("I")) {
            if (imbStatus == null) return;

            tvImbMsg.setText(getString(R.string.status) + " - " + imbStatus.getMessage());
            tvImmobilize.setText(getString(R.string.immobilize) + " " + AppUtils.toOnOffText(context, imbStatus.getCurrentStatus()));
            tvImbLastSendCommand.setText(getString(R.string.command_sent) + " - " + getString(R.string.immobilize) + " " + AppUtils.toOnOffText(context, imbStatus.getLastAction()));
            btnImb.setText(getString(R.string.turn) + " " + AppUtils.toOnOffText(context, imbStatus.sendNewCommandStatus()) + " " + getString(R.string.immobilize));
            btnImb.setEnabled(imbStatus.isSwitchEnable());

            // An inactive status replaces the message line with the inactive text. No later branch
            // matches "inactive", so the method returns at the final else and the button keeps
            // whatever visibility it had.
            if (imbStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvImbInactive.setVisibility(View.VISIBLE);
                tvImbInactive.setText(imbStatus.getMessage());
                tvImbMsg.setVisibility(View.GONE);
                panelImbLastActivity.setVisibility(View.GONE);
            } else {
                tvImbMsg.setVisibility(View.VISIBLE);
                tvImbInactive.setVisibility(View.GONE);
            }

            // Status "ok" hides the button: GONE here, while the security panel uses INVISIBLE,
            // which keeps the button's space in the layout. The other handled statuses fall
            // through and make the button visible. An unknown status returns with the button's
            // visibility unchanged.
            if (imbStatus.getStatus().equalsIgnoreCase("ok")) {
                panelImbLastActivity.setVisibility(View.VISIBLE);
                tvImbMsg.setVisibility(View.VISIBLE);

                btnImb.setVisibility(View.GONE);
                return;

            } else if (imbStatus.getStatus().equalsIgnoreCase("success") || imbStatus.getStatus().equalsIgnoreCase("fail") || imbStatus.getStatus().equalsIgnoreCase("send")) {
                panelImbLastActivity.setVisibility(View.VISIBLE);
                tvImbMsg.setVisibility(View.VISIBLE);
            } else if (imbStatus.getStatus().equalsIgnoreCase("--")) {
                panelImbLastActivity.setVisibility(View.GONE);
                tvImbMsg.setVisibility(View.GONE);

            } else return;
            btnImb.setVisibility(View.VISIBLE);
        } else {
            if (secStatus == null) return;

            tvSecMsg.setText(getString(R.string.status) + " - " + secStatus.getMessage());
            tvSecurity.setText(getString(R.string.security) + " " + AppUtils.toOnOffText(context, secStatus.getCurrentStatus()));
            tvSecLastSendCommand.setText(getString(R.string.command_sent) + " - " + getString(R.string.security) + " " + AppUtils.toOnOffText(context, secStatus.getLastAction()));
            btnSec.setText(getString(R.string.turn) + " " + AppUtils.toOnOffText(context, secStatus.sendNewCommandStatus()) + " " + getString(R.string.security));
            btnSec.setEnabled(secStatus.isSwitchEnable());

            if (secStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvSecInactive.setVisibility(View.VISIBLE);
                tvSecInactive.setText(secStatus.getMessage());
                tvSecMsg.setVisibility(View.GONE);
                panelSecLastActivity.setVisibility(View.GONE);
            } else {
                tvSecMsg.setVisibility(View.VISIBLE);
                tvSecInactive.setVisibility(View.GONE);
            }

            if (secStatus.getStatus().equalsIgnoreCase("ok")) {
                panelSecLastActivity.setVisibility(View.VISIBLE);
                tvSecMsg.setVisibility(View.VISIBLE);

                btnSec.setVisibility(View.INVISIBLE);
                return;
            } else if (secStatus.getStatus().equalsIgnoreCase("success") || secStatus.getStatus().equalsIgnoreCase("fail") || secStatus.getStatus().equalsIgnoreCase("send")) {
                panelSecLastActivity.setVisibility(View.VISIBLE);
                tvSecMsg.setVisibility(View.VISIBLE);
            } else if (secStatus.getStatus().equalsIgnoreCase("--")) {
                panelSecLastActivity.setVisibility(View.GONE);
                tvSecMsg.setVisibility(View.GONE);

            } else return;
            btnSec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded history sheet is collapsed first, so Back leaves the screen only once the
        // sheet is down.
        if (historyBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            historyBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clicks on btn_imb and btn_sec send a command only when online; offline they break out of the
     * switch and reach showNetworkError. The history icons go to loadHistory, which handles its
     * own offline case, and the close icon collapses the sheet. These, and any unknown id, return
     * before the error.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_imb:
                if (isNetworkAvailable()) {
                    sendCommand("I");
                    return;
                }
                break;
            case R.id.img_imb_history:
                loadHistory("I");
                return;
            case R.id.btn_sec:
                if (isNetworkAvailable()) {
                    sendCommand("S");
                    return;
                }
                break;
            case R.id.img_sec_history:
                loadHistory("S");
                return;
            case R.id.img_close_history:
                historyBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            default:
                return;
        }
        showNetworkError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the subscription held in disposable, if there is one, once the activity is gone.
        if (disposable != null) disposable.dispose();
    }


    /**
     * Sends one toggle command for type "I" or "S", using the new state that the current status
     * gives. Without imbStatus it shows try_again and sends nothing.
     */
    private void sendCommand(final String type) {
        if (imbStatus != null) {
            setLoading(true);
            String status = type.equalsIgnoreCase("I")
                    ? imbStatus.sendNewCommandStatus() :
                    secStatus.sendNewCommandStatus();
            // The command layout is imei,type,newState,M,userId. For example, imeiNo "123", type
            // "I" and user "7" give "123,I,<newState>,M,7", where newState is whatever
            // sendNewCommandStatus returns.
            final String command = imeiNo + "," +
                    type + "," +
                    status + "," +
                    "M," + getPrefs().getUserId();
            Log.e(TAG, command);

            // The prefs server host plus the fixed port form the base URL; this value is used only
            // when retrofit is still null.
            final String baseUrl = "http://" + getPrefs().getServerHost() + ":" + 2131;
            if (retrofit == null) {
                if (client == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setLenient();
                    client = gsonBuilder.create();
                }

                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                // Sixty-second read and connect timeouts bound how long a command request can wait
                // on the server.
                httpClient.readTimeout(60L, TimeUnit.SECONDS);
                httpClient.connectTimeout(60L, TimeUnit.SECONDS);

                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);
                builder.addConverterFactory(GsonConverterFactory.create(client));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder.client(httpClient.build());

                retrofit = builder.build();
            }
            // ImmobilizeStatusCallback receives the response on the main thread, along with the
            // same type.
            ApiService service = retrofit.create(ApiService.class);
            service.sendCommand(command)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImmobilizeStatusCallback(this, type));
        } else {
            showMessage(getString(R.string.try_again));
        }
    }

}
