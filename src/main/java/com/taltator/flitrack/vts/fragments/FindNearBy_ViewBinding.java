/*
 * Fills FindNearBy's view fields from the inflated layout and sets the plus and minus click
 * listeners; unbind clears those fields and listeners and may run only once.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FindNearBy_ViewBinding implements Unbinder {
  private FindNearBy target;

  private View viewImgPlus;

  private View viewImgMinus;

  public FindNearBy_ViewBinding(final FindNearBy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the string only names the field in that error.
    target.sbRadius = Utils.findRequiredViewAsType(source, R.id.sb_radius, "field 'sbRadius'", AppCompatSeekBar.class);
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tvRadius'", TextView.class);
    target.sg = Utils.findRequiredViewAsType(source, R.id.sg, "field 'sg'", SegmentedGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchViewToolbar = Utils.findRequiredViewAsType(source, R.id.search_view_toolbar, "field 'searchViewToolbar'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.img_plus, "field 'imgPlus' and method 'onCLickPlusMinus'");
    ImageView imgPlus = Utils.castView(view, R.id.img_plus, "field 'imgPlus'", ImageView.class);
    // The raw view is kept so unbind can remove its listener.
    viewImgPlus = view;
    // Plus and minus clicks go to the fragment through FindNearByPlusClick and
    // FindNearByMinusClick.
    view.setOnClickListener(new FindNearByPlusClick(this, target));
    view = Utils.findRequiredView(source, R.id.img_minus, "field 'imgMinus' and method 'onCLickPlusMinus'");
    ImageView imgMinus = Utils.castView(view, R.id.img_minus, "field 'imgMinus'", ImageView.class);
    viewImgMinus = view;
    view.setOnClickListener(new FindNearByMinusClick(this, target));
  }

  @Override
  public void unbind() {
    FindNearBy target = this.target;
    // target is cleared first, so a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbRadius = null;
    target.tvRadius = null;
    target.sg = null;
    target.toolbar = null;
    target.searchViewToolbar = null;

    // Removing the listeners means the views no longer keep a reference to the fragment through
    // them.
    viewImgPlus.setOnClickListener(null);
    viewImgPlus = null;
    viewImgMinus.setOnClickListener(null);
    viewImgMinus = null;
  }
}
