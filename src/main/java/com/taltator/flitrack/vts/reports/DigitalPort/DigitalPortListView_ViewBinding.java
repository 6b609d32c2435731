/*
 * Fills the view fields of a DigitalPortListView from a source view, looking each one up by its
 * resource id and its expected type. unbind later clears those fields and the binding's own
 * reference to the target. The two calls are meant to pair: one binding per target, and unbind at
 * most once.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taltator.globalgps.vts.R;

public class DigitalPortListView_ViewBinding implements Unbinder {
  private DigitalPortListView target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or the view has the
   * wrong type, so the layout must hold all seven ids.
   */
  public DigitalPortListView_ViewBinding(DigitalPortListView target, View source) {
    this.target = target;

    target.tvPortName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", AppCompatTextView.class);
    butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvOpen = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvOpenDuration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_open_duration, "field 'tvOpenDuration'", TextView.class);
    target.tvCloseDuration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_close_duration, "field 'tvCloseDuration'", TextView.class);
    target.ivPort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_port, "field 'ivPort'", ImageView.class);
  }

  @Override
  public void unbind() {
    DigitalPortListView target = this.target;
    // A second unbind finds target already null and throws, which keeps a repeated call from
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // view owner once unbind returns.
    this.target = null;

    // Nulling each field releases the views, so the target must not touch them after unbind.
    target.tvPortName = null;
    target.tvOpen = null;
    target.tvClose = null;
    target.tvOpenDuration = null;
    target.tvCloseDuration = null;
    target.ivPort = null;
  }
}
