/*
 * Dismisses whichever dialog its button belongs to and ignores which button was pressed; the
 * private constructor makes INSTANCE the only instance to pass around.
 */
package com.taltator.flitrack.vts.extra;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissClickListener() {
    }
}
