/*
 * Wires an inflated dashboard layout to EyeslineDashboard. The constructor assigns the chart, the
 * count text views and the swipe layout into the fragment's fields, and attaches debounced click
 * listeners to seven clickable areas: six call onViewClicked and the alert row calls onCLickAlert.
 * unbind undoes all of this once, nulling the fields and removing the listeners, and throws if it
 * is called again. ButterKnife.bind in onCreateView creates the instance, and the Unbinder it
 * returns is kept for onDestroyView.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.globalgps.vts.R;

public class EyeslineDashboard_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the marker that the bindings have already been
     * cleared.
     */
    private EyeslineDashboard target;

    /**
     * These clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewIdle;
    private View viewInActive;
    private View viewRunning;
    private View viewStop;
    private View viewAlert;
    private View viewTotal;
    private View viewNoData;

    public EyeslineDashboard_ViewBinding(final EyeslineDashboard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that quotes the description string when the
        // id is missing from the layout or the view has another type.
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
        target.tvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvRunning'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.vg_running, "field 'vgRunning' and method 'onViewClicked'");
        // The return value is discarded; the call only checks that the view is a ViewGroup and
        // fails if it is not.
        Utils.castView(view, R.id.vg_running, "field 'vgRunning'", ViewGroup.class);
        viewRunning = view;
        // Each anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vg_stop, "field 'vgStop' and method 'onViewClicked'");
        Utils.castView(view, R.id.vg_stop, "field 'vgStop'", ViewGroup.class);
        viewStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tv_idle, "field 'tvIdle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vg_idle, "field 'vgIdle' and method 'onViewClicked'");
        Utils.castView(view, R.id.vg_idle, "field 'vgIdle'", ViewGroup.class);
        viewIdle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInactive = Utils.findRequiredViewAsType(source, R.id.tv_inactive, "field 'tvInactive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vg_in_active, "field 'vgInActive' and method 'onViewClicked'");
        Utils.castView(view, R.id.vg_in_active, "field 'vgInActive'", ViewGroup.class);
        viewInActive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // The alert row is the only area routed to onCLickAlert instead of onViewClicked.
        view = Utils.findRequiredView(source, R.id.vg_alert, "field 'vgAlert' and method 'onCLickAlert'");
        Utils.castView(view, R.id.vg_alert, "field 'vgAlert'", ViewGroup.class);
        viewAlert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAlert(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_no_data, "field 'vgNoData' and method 'onViewClicked'");
        Utils.castView(view, R.id.vg_no_data, "field 'vgNoData'", ViewGroup.class);
        viewNoData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_total, "field 'imgTotal' and method 'onViewClicked'");
        // The Total area is checked as an ImageView, unlike the ViewGroup status rows.
        Utils.castView(view, R.id.img_total, "field 'imgTotal'", ImageView.class);
        viewTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The swipe layout is bound last; onCreateView adds its refresh listener only after bind
        // returns.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EyeslineDashboard target = this.target;
        // A second unbind ends here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields are nulled, so a re-entrant call also fails the
        // check above.
        this.target = null;

        target.pieChart = null;
        target.tvAlert = null;
        target.tvRunning = null;
        target.tvStop = null;
        target.tvIdle = null;
        target.tvInactive = null;
        target.tvNoData = null;
        target.swipeRefresh = null;

        // Removing each listener drops the captured fragment reference held by the view.
        viewRunning.setOnClickListener(null);
        viewRunning = null;
        viewStop.setOnClickListener(null);
        viewStop = null;
        viewIdle.setOnClickListener(null);
        viewIdle = null;
        viewInActive.setOnClickListener(null);
        viewInActive = null;
        viewAlert.setOnClickListener(null);
        viewAlert = null;
        viewNoData.setOnClickListener(null);
        viewNoData = null;
        viewTotal.setOnClickListener(null);
        viewTotal = null;
    }
}
