/*
 * Wires a port-setting row's name label, checkbox and port icon into its holder by looking each
 * one up by id and casting it, and nulls them again on unbind, which throws if called a second
 * time.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class PortSettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PortSettingAdapter.ItemViewHolder target;

  public PortSettingAdapter$ItemViewHolder_ViewBinding(PortSettingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvName'", TextView.class);
    // The drag handle is looked up only so a layout without it fails at bind time; it is kept in a
    // local, so unbind has nothing to clear for it.
    ImageView handleView = Utils.findRequiredViewAsType(source, R.id.handleView, "field 'handleView'", ImageView.class);
    // This id resolves through the app's R class.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.imgPort = Utils.findRequiredViewAsType(source, R.id.imgPort, "field 'imgPort'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortSettingAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.checkbox = null;
    target.imgPort = null;
  }
}
