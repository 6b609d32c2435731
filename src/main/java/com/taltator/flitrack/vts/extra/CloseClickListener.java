/*
 * Stateless dialog button listener that only dismisses the dialog it was clicked in; the private
 * constructor makes INSTANCE the one shared copy.
 */
package com.taltator.flitrack.vts.extra;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
  public static final CloseClickListener INSTANCE = new CloseClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private CloseClickListener() {
  }
}
