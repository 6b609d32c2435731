/*
 * Connects DistanceFragment's list, empty-text view and progress bar to the views with those ids
 * in the inflated layout, and nulls them again on unbind; ButterKnife.bind creates it and returns
 * it as the fragment's unbinder.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DistanceFragment_ViewBinding implements Unbinder {
  private DistanceFragment target;

  public DistanceFragment_ViewBinding(DistanceFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so a layout mismatch surfaces as soon as
    // onCreateView binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DistanceFragment target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
    target.progressBar = null;
  }
}
