/*
 * ButterKnife binding that fills TooltipPortView's imgPort and tvPortName from the inflated view
 * by id, failing with a descriptive exception if either view is missing or of the wrong type.
 * unbind clears both fields and works only once; a second call throws IllegalStateException.
 */
package com.taltator.flitrack.vts.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taltator.globalgps.vts.R;

public class TooltipPortView_ViewBinding implements Unbinder {
  private TooltipPortView target;

  public TooltipPortView_ViewBinding(TooltipPortView target, View source) {
    this.target = target;

    target.imgPort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_port, "field 'imgPort'", ImageView.class);
    target.tvPortName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
  }

  @Override
  public void unbind() {
    TooltipPortView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPort = null;
    target.tvPortName = null;
  }
}
