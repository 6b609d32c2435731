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

import b.e.c.q;
import b.e.c.r;
import b.f.a.a.a.g_2;
import b.h.a.a.c.e_2;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.adapters.HistoryAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.StatusCommandBean;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import g.G;

import java.util.concurrent.TimeUnit;

public class ImmobilizeActivity extends BaseActivity {

    static String TAG = "IMB";
    boolean showProgress = true;
    StatusCommandBean.Status imbStatus, secStatus;
    private String imeiNo, vehicleId;
    private Context context;
    private G retrofit;
    private static q client;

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

    BottomSheetBehavior historyBehavior;
    HistoryAdapter historyAdapter;
    c.a.b.b_2 disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activation_immobilize);
        ButterKnife.a(this);
        context = this;
        initViews();
        initListeners();

        imeiNo = getIntent().getStringExtra("imeiNo");
        vehicleId = getIntent().getStringExtra("vehicleId");
        String vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        String isImmobilize = getIntent().getStringExtra("isImmobilize");
        String isSecurity = getIntent().getStringExtra("isSecurity");

        historyBehavior = BottomSheetBehavior.b(panelHistory);

        historyAdapter = new HistoryAdapter(this);
        rvHistory.a(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvHistory.a(historyAdapter);

        swipeRefreshLayout.a(() -> {
            swipeRefreshLayout.a(false);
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
        c.a.e_2.a(0L, 10L, TimeUnit.SECONDS)
                .b(c.a.h.b_2.b())
                .a(c.a.a.b.b_2.a())
                .a(new ImmobilizeTimerObserver(this));

    }


    final void refreshStatus() {
        if (showProgress) {
            setLoading(true);
        }
        if (isNetworkAvailable()) {
            getApiService().request("getCommandStatus", getPrefs().getUserId(), vehicleId)
                    .b(c.a.h.b_2.c())
                    .a(c.a.a.b.b_2.a())
                    .a(new ImmobilizeStatusCallback2(this));
        }
    }

    private void loadHistory(String type) {
        if (isNetworkAvailable()) {
            setLoading(true);
            getApiService().request("getImmobilizeAndSecurityHistory", getPrefs().getUserId(), vehicleId, type)
                    .b(c.a.h.b_2.c())
                    .a(c.a.a.b.b_2.a())
                    .a(new ImmobilizeHistoryObserver(this));
        } else {
            showNetworkError();
        }
    }


    @SuppressLint("SetTextI18n")
    final void updatePanel(final String type) {
        if (type.equals("I")) {
            if (imbStatus == null) return;

            tvImbMsg.setText(getString(R.string.status) + " - " + imbStatus.getMessage());
            tvImmobilize.setText(getString(R.string.immobilize) + " " + AppUtils.toOnOffText(context, imbStatus.getCurrentStatus()));
            tvImbLastSendCommand.setText(getString(R.string.command_sent) + " - " + getString(R.string.immobilize) + " " + AppUtils.toOnOffText(context, imbStatus.getLastAction()));
            btnImb.setText(getString(R.string.turn) + " " + AppUtils.toOnOffText(context, imbStatus.sendNewCommandStatus()) + " " + getString(R.string.immobilize));
            btnImb.setEnabled(imbStatus.isSwitchEnable());

            if (imbStatus.getStatus().equalsIgnoreCase("inactive")) {
                tvImbInactive.setVisibility(View.VISIBLE);
                tvImbInactive.setText(imbStatus.getMessage());
                tvImbMsg.setVisibility(View.GONE);
                panelImbLastActivity.setVisibility(View.GONE);
            } else {
                tvImbMsg.setVisibility(View.VISIBLE);
                tvImbInactive.setVisibility(View.GONE);
            }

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
        if (historyBehavior.c() == BottomSheetBehavior.STATE_EXPANDED) {
            historyBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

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
                historyBehavior.c(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            default:
                return;
        }
        showNetworkError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }


    private void sendCommand(final String type) {
        if (imbStatus != null) {
            setLoading(true);
            String status = type.equalsIgnoreCase("I")
                    ? imbStatus.sendNewCommandStatus() :
                    secStatus.sendNewCommandStatus();
            final String command = imeiNo + "," +
                    type + "," +
                    status + "," +
                    "M," + getPrefs().getUserId();
            Log.e(TAG, command);

            final String baseUrl = "http://" + getPrefs().getServerHost() + ":" + 2131;
            if (retrofit == null) {
                if (client == null) {
                    r gsonBuilder = new r();
                    gsonBuilder.b();
                    client = gsonBuilder.a();
                }

                d.G.a_2 httpClient = new d.G.a_2();
                httpClient.b(60L, TimeUnit.SECONDS);
                httpClient.a(60L, TimeUnit.SECONDS);

                G.a_2 builder = new G.a_2();
                builder.a(baseUrl);
                builder.a(g.a.a.a_2.a(client));
                builder.a(g_2.a());
                builder.a(httpClient.a());

                retrofit = builder.a();
            }
            e_2 service = retrofit.a(e_2.class);
            service.b(command)
                    .b(c.a.h.b_2.c())
                    .a(c.a.a.b.b_2.a())
                    .a(new ImmobilizeStatusCallback(this, type));
        } else {
            showMessage(getString(R.string.try_again));
        }
    }

}
