/*
 * Binds the report host's frame to frameRoutInfo through ButterKnife and sets it to null on
 * unbind. If frame_rout_info is missing or has the wrong type, the constructor throws. unbind can
 * run only once, because it clears target and throws IllegalStateException on a second call.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class RoutInfoReportsActivity_ViewBinding implements Unbinder {
  private RoutInfoReportsActivity target;

  public RoutInfoReportsActivity_ViewBinding(RoutInfoReportsActivity target, View source) {
    this.target = target;

    target.frameRoutInfo = Utils.findRequiredViewAsType(source, R.id.frame_rout_info, "field 'frameRoutInfo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoutInfoReportsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameRoutInfo = null;
  }
}
