/*
 * Links AlertReport's panelDateFromTo and edSearch fields to views found by id in the given root
 * view. findRequiredViewAsType throws when a view is missing or of the wrong type, and puts the
 * quoted field name in the message. unbind nulls both fields and drops the target. A second call
 * finds the target null and throws IllegalStateException.
 */
package com.taltator.flitrack.vts.reports;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.taltator.globalgps.vts.R;

public class AlertReport_ViewBinding implements Unbinder {
  private AlertReport target;

  public AlertReport_ViewBinding(AlertReport target, View source) {
    this.target = target;

    target.panelDateFromTo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.panel_date_from_to, "field 'panelDateFromTo'", LinearLayout.class);
    target.edSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AlertReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelDateFromTo = null;
    target.edSearch = null;
  }
}
