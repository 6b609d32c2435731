/*
 * Binds the five views of a history row holder by id from the row view, and clears them again on
 * unbind. The constructor fills the holder's fields; unbind nulls them and drops the holder
 * reference, so a second unbind throws IllegalStateException.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not of the given type.
    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_command, "field 'tvCommand'", TextView.class);
    target.imgFrom = Utils.findRequiredViewAsType(source, R.id.img_from, "field 'imgFrom'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvActionBy = Utils.findRequiredViewAsType(source, R.id.tv_action_by, "field 'tvActionBy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommand = null;
    target.imgFrom = null;
    target.tvStatus = null;
    target.tvDateTime = null;
    target.tvActionBy = null;
  }
}
