/*
 * Binds three FindMyVehicle views when ButterKnife.bind runs: the autocomplete field, the location
 * text and the find icon. It sets no click bindings; unbind nulls the three fields and throws if
 * called a second time.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class FindMyVehicle_ViewBinding implements Unbinder {
  private FindMyVehicle target;

  public FindMyVehicle_ViewBinding(FindMyVehicle target, View source) {
    this.target = target;

    // Fails at bind time if any of the three ids is missing from the content view or has another
    // type.
    target.tvAutoComplete = Utils.findRequiredViewAsType(source, R.id.tvAutoComplete, "field 'tvAutoComplete'", AutoCompleteTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.ivFindVehicle = Utils.findRequiredViewAsType(source, R.id.ivFindVehicle, "field 'ivFindVehicle'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindMyVehicle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAutoComplete = null;
    target.tvLocation = null;
    target.ivFindVehicle = null;
  }
}
