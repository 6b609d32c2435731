/*
 * Connects a filter row's radio button to its holder and releases it again. The constructor finds
 * the button by id in the row view and stores it in the holder's rb field, and unbind clears that
 * field.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class PetrolManFilterAdapter$VHolder_ViewBinding implements Unbinder {
  private PetrolManFilterAdapter.VHolder target;

  public PetrolManFilterAdapter$VHolder_ViewBinding(PetrolManFilterAdapter.VHolder target,
      View source) {
    this.target = target;

    target.rb = Utils.findRequiredViewAsType(source, R.id.rb_petrol_man_filter, "field 'rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PetrolManFilterAdapter.VHolder target = this.target;
    // Because target is nulled on the first call, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb = null;
  }
}
