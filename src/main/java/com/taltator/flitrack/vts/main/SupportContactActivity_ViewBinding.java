/*
 * Binds the support screen's WebView, swipe layout and toolbar from the layout. Each lookup fails
 * with the field name if its id is missing, and unbind sets all three fields to null.
 */
package com.taltator.flitrack.vts.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class SupportContactActivity_ViewBinding implements Unbinder {
  private SupportContactActivity target;

  public SupportContactActivity_ViewBinding(SupportContactActivity target, View source) {
    // These fields must be bound before SupportContactActivity's onCreate goes on, since it uses
    // the toolbar and WebView right after binding.
    this.target = target;

    target.wvSupportContact = Utils.findRequiredViewAsType(source, R.id.wvSupportContact, "field 'wvSupportContact'", WebView.class);
    target.swipeSupportContact = Utils.findRequiredViewAsType(source, R.id.swipe_support_contact, "field 'swipeSupportContact'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SupportContactActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvSupportContact = null;
    target.swipeSupportContact = null;
    target.toolbar = null;
  }
}
