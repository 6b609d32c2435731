/*
 * Binds the permission screen's RecyclerView to its field through ButterKnife and clears it on
 * unbind. The constructor throws if the view is missing from the layout. unbind clears target on
 * its first call, so a second call throws IllegalStateException.
 */
package com.taltator.flitrack.vts.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    target.rvPermissionList = Utils.findRequiredViewAsType(source, R.id.rv_permission_list, "field 'rvPermissionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPermissionList = null;
  }
}
