/*
 * Binds the playback screen's views into an AdvancePlayBack activity. The constructor fills its
 * play toggle, tooltip panels, text readouts, spinners and scroll view from source, and attaches
 * click listeners to four controls. Those four views are kept in this binding so that unbind can
 * detach their listeners after it nulls every activity field it set. Unbind may be called once; a
 * second call throws.
 */
package com.taltator.flitrack.vts.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class AdvancePlayBack_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private AdvancePlayBack target;

  /**
   * This field and the next three hold the from-date, to-date, route and setting controls. They
   * are kept only so that their click listeners can be removed in unbind.
   */
  private View viewFromDate;

  private View viewToDate;

  private View viewRoute;

  private View viewSetting;

  public AdvancePlayBack_ViewBinding(final AdvancePlayBack target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from its description
    // string, if the id is missing from source or the view is not of the given class. Every bound
    // field is therefore non-null once the constructor returns.
    target.tgPlay = Utils.findRequiredViewAsType(source, R.id.tg_play, "field 'tgPlay'", AppCompatCheckBox.class);
    target.panelTopToolTip = Utils.findRequiredViewAsType(source, R.id.panel_top_tool_tip, "field 'panelTopToolTip'", ViewGroup.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.spMapType = Utils.findRequiredViewAsType(source, R.id.sp_map_type, "field 'spMapType'", Spinner.class);
    target.imgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'imgStop'", ImageView.class);
    target.panelTooltip = Utils.findRequiredViewAsType(source, R.id.panel_tooltip, "field 'panelTooltip'", ViewGroup.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvArrTime = Utils.findRequiredViewAsType(source, R.id.tv_arr_time, "field 'tvArrTime'", TextView.class);
    target.tvDepTime = Utils.findRequiredViewAsType(source, R.id.tv_dep_time, "field 'tvDepTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tv_avg_speed, "field 'tvAvgSpeed'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
    // The from-date control is found by the img_from_date id but checked as a ViewGroup, not an
    // ImageView, so the layout must hold a container at that id. The typed result is dropped and
    // only the untyped view is kept.
    view = Utils.findRequiredView(source, R.id.img_from_date, "field 'imgFromDate' and method 'onClickPlayBackPanel'");
    Utils.castView(view, R.id.img_from_date, "field 'imgFromDate'", ViewGroup.class);
    viewFromDate = view;
    // Both date controls and the route control are described as bound to onClickPlayBackPanel.
    // Each one still gets its own listener object, built from this binding and the activity.
    view.setOnClickListener(new PlayBackFromDateClickListener(this, target));
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_to_date, "field 'imgToDate' and method 'onClickPlayBackPanel'");
    // As with from-date, the to-date id must point at a ViewGroup, or the constructor throws.
    Utils.castView(view, R.id.img_to_date, "field 'imgToDate'", ViewGroup.class);
    viewToDate = view;
    view.setOnClickListener(new PlayBackToDateClickListener(this, target));
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_route, "field 'imgRoute' and method 'onClickPlayBackPanel'");
    Utils.castView(view, R.id.img_route, "field 'imgRoute'", ImageView.class);
    viewRoute = view;
    view.setOnClickListener(new PlayBackRouteClickListener(this, target));
    // Despite its prefix, sbSpeed must be a Spinner in the layout. Any other widget type makes the
    // constructor throw.
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sbSpeed'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onSettingClick'");
    Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new PlayBackSettingClickListener(this, target));
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.nsvTooltip = Utils.findRequiredViewAsType(source, R.id.nsv_tooltip, "field 'nsvTooltip'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AdvancePlayBack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the fields assigned in the constructor are nulled; the four controls whose typed
    // lookup was dropped have no activity field to clear.
    target.tgPlay = null;
    target.panelTopToolTip = null;
    target.tvKm = null;
    target.tvDateTime = null;
    target.tvSpeed = null;
    target.spMapType = null;
    target.imgStop = null;
    target.panelTooltip = null;
    target.tvLocation = null;
    target.tvArrTime = null;
    target.tvDepTime = null;
    target.tvDuration = null;
    target.tvDistance = null;
    target.tvAvgSpeed = null;
    target.tvAlert = null;
    target.tvParking = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.sbSpeed = null;
    target.tvTotalDistance = null;
    target.tvTotalDuration = null;
    target.nsvTooltip = null;

    // Setting each click listener to null breaks the link from the views to the listener objects,
    // which were constructed with the activity.
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
    viewRoute.setOnClickListener(null);
    viewRoute = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
