/*
 * Found by name when ButterKnife.bind is called for GpsDeviceOverview. It assigns the list, search
 * field, no-data label and progress bar to the fragment's fields and gives the add button an
 * AddDeviceClickListener. findRequiredView throws if any of these ids is missing from the inflated
 * layout. unbind undoes the binding and may run only once.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class GpsDeviceOverview_ViewBinding implements Unbinder {
  private GpsDeviceOverview target;

  /**
   * Kept only so unbind can detach the button's click listener.
   */
  private View viewFabAddDevice;

  public GpsDeviceOverview_ViewBinding(final GpsDeviceOverview target, View source) {
    this.target = target;

    View view;
    target.exLvGpsDevice = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'exLvGpsDevice'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_device, "field 'fabAddDevice' and method 'onCLickAddDevice'");
    FloatingActionButton fabAddDevice = Utils.castView(view, R.id.fab_add_device, "field 'fabAddDevice'", FloatingActionButton.class);
    viewFabAddDevice = view;
    view.setOnClickListener(new AddDeviceClickListener(this, target));
    target.edSearchVehicle = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchVehicle'", EditText.class);
    target.tvNoDataAvailableDevice = Utils.findRequiredViewAsType(source, R.id.tvNoDataAvailableDevice, "field 'tvNoDataAvailableDevice'", TextView.class);
    target.pbReport = Utils.findRequiredViewAsType(source, R.id.pb_report, "field 'pbReport'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GpsDeviceOverview target = this.target;
    // target is nulled right after this check, so a second unbind throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exLvGpsDevice = null;
    target.edSearchVehicle = null;
    target.tvNoDataAvailableDevice = null;
    target.pbReport = null;

    // The listener holds the fragment, so it is removed to stop the button from reaching a
    // fragment whose views have been released.
    viewFabAddDevice.setOnClickListener(null);
    viewFabAddDevice = null;
  }
}
