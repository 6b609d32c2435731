/*
 * Binds ImmobilizeActivity's view fields to the views in its layout and wires click listeners,
 * following ButterKnife's binding pattern. The constructor looks up each required view by id and
 * assigns it to the activity's field. It also attaches a listener object to each of the five
 * clickable views and keeps those views in private fields. unbind reverses this: it clears the
 * activity's fields and detaches and drops the five listeners, and it may run only once per
 * binding.
 */
package com.taltator.flitrack.vts.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class ImmobilizeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ImmobilizeActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View imgCloseHistoryView;
    private View btnImbView;
    private View imgImbHistoryView;
    private View btnSecView;
    private View imgSecHistoryView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw an exception naming the description
     * string when an id is missing or a view has the wrong type. So a layout change that drops any
     * of these ids fails at ButterKnife.bind in onCreate.
     */
    public ImmobilizeActivity_ViewBinding(ImmobilizeActivity target, View source) {
        this.target = target;

        target.panelHistory = Utils.findRequiredViewAsType(source, R.id.panel_history, "field 'panelHistory'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_close_history, "field 'imgHistory' and method 'onClick'");
        // The cast result is not stored; the cast only checks that the close icon is an ImageView,
        // as the later history-icon casts do.
        ImageView imgHistory = Utils.castView(view, R.id.img_close_history, "field 'imgHistory'", ImageView.class);
        imgCloseHistoryView = view;
        // Each clickable view gets its own listener class, which holds both this binding and the
        // target activity.
        view.setOnClickListener(new ImmobilizeClickListenerOne(this, target));
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_imb, "field 'btnImb' and method 'onClick'");
        target.btnImb = Utils.castView(view, R.id.btn_imb, "field 'btnImb'", Button.class);
        btnImbView = view;
        view.setOnClickListener(new ImmobilizeClickListenerTwo(this, target));
        target.tvImbInactive = Utils.findRequiredViewAsType(source, R.id.tv_imb_inactive, "field 'tvImbInactive'", TextView.class);
        target.tvImmobilize = Utils.findRequiredViewAsType(source, R.id.tv_immobilize, "field 'tvImmobilize'", TextView.class);
        target.tvImbLastSendCommand = Utils.findRequiredViewAsType(source, R.id.tv_imb_last_send_command, "field 'tvImbLastSendCommand'", TextView.class);
        target.tvImbMsg = Utils.findRequiredViewAsType(source, R.id.tv_imb_msg, "field 'tvImbMsg'", TextView.class);
        target.panelImbLastActivity = Utils.findRequiredViewAsType(source, R.id.panel_imb_last_activity, "field 'panelImbLastActivity'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.img_imb_history, "field 'imgImbHistory' and method 'onClick'");
        ImageView imgImbHistory = Utils.castView(view, R.id.img_imb_history, "field 'imgImbHistory'", ImageView.class);
        imgImbHistoryView = view;
        view.setOnClickListener(new ImmobilizeClickListenerThree(this, target));
        view = Utils.findRequiredView(source, R.id.btn_sec, "field 'btnSec' and method 'onClick'");
        target.btnSec = Utils.castView(view, R.id.btn_sec, "field 'btnSec'", Button.class);
        btnSecView = view;
        view.setOnClickListener(new ImmobilizeButtonListener(this, target));
        target.tvSecInactive = Utils.findRequiredViewAsType(source, R.id.tv_sec_inactive, "field 'tvSecInactive'", TextView.class);
        target.tvSecurity = Utils.findRequiredViewAsType(source, R.id.tv_security, "field 'tvSecurity'", TextView.class);
        target.tvSecLastSendCommand = Utils.findRequiredViewAsType(source, R.id.tv_sec_last_send_command, "field 'tvSecLastSendCommand'", TextView.class);
        target.tvSecMsg = Utils.findRequiredViewAsType(source, R.id.tv_sec_msg, "field 'tvSecMsg'", TextView.class);
        target.panelSecLastActivity = Utils.findRequiredViewAsType(source, R.id.panel_sec_last_activity, "field 'panelSecLastActivity'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.img_sec_history, "field 'imgSecHistory' and method 'onClick'");
        ImageView imgSecHistory = Utils.castView(view, R.id.img_sec_history, "field 'imgSecHistory'", ImageView.class);
        imgSecHistoryView = view;
        view.setOnClickListener(new ImmobilizeViewListener(this, target));
        target.panelIMB = Utils.findRequiredViewAsType(source, R.id.panel_IMB, "field 'panelIMB'", ViewGroup.class);
        target.panelSEC = Utils.findRequiredViewAsType(source, R.id.panel_SEC, "field 'panelSEC'", ViewGroup.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ImmobilizeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, the activity must not touch its view fields again.
        target.panelHistory = null;
        target.tvNoData = null;
        target.btnImb = null;
        target.tvImbInactive = null;
        target.tvImmobilize = null;
        target.tvImbLastSendCommand = null;
        target.tvImbMsg = null;
        target.panelImbLastActivity = null;
        target.btnSec = null;
        target.tvSecInactive = null;
        target.tvSecurity = null;
        target.tvSecLastSendCommand = null;
        target.tvSecMsg = null;
        target.panelSecLastActivity = null;
        target.panelIMB = null;
        target.panelSEC = null;
        target.rvHistory = null;
        target.swipeRefreshLayout = null;

        // Removing each listener before dropping its view releases the listener objects, which
        // reference both this binding and the activity.
        imgCloseHistoryView.setOnClickListener(null);
        imgCloseHistoryView = null;
        btnImbView.setOnClickListener(null);
        btnImbView = null;
        imgImbHistoryView.setOnClickListener(null);
        imgImbHistoryView = null;
        btnSecView.setOnClickListener(null);
        btnSecView = null;
        imgSecHistoryView.setOnClickListener(null);
        imgSecHistoryView = null;
    }
}
