/*
 * Fills one EasySecureDashboard.IncludedLayout with the text view and circle image found inside
 * the panel it is bound to, and nulls them on unbind; EasySecureDashboard binds one holder to each
 * of its five status panels.
 */
package com.taltator.flitrack.vts.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class EasySecureDashboard$IncludedLayout_ViewBinding implements Unbinder {
  private EasySecureDashboard.IncludedLayout target;

  public EasySecureDashboard$IncludedLayout_ViewBinding(EasySecureDashboard.IncludedLayout target, View source) {
    this.target = target;

    // The ids are looked up only inside the given panel, which lets every status panel reuse the
    // same tv_data and iv_2_circle ids.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.iv2Circle = Utils.findRequiredViewAsType(source, R.id.iv_2_circle, "field 'iv2Circle'", ImageView.class);
  }

  @Override
  public void unbind() {
    EasySecureDashboard.IncludedLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
    target.iv2Circle = null;
  }
}
