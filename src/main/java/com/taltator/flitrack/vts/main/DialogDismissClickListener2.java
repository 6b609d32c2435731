package com.taltator.flitrack.vts.main;

import android.view.View;

/**
 * The only button handler on this alert. It just closes the alert.
 */
class DialogDismissClickListener2 implements View.OnClickListener {
    final DialogPositiveShowListener owner;

    DialogDismissClickListener2(DialogPositiveShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.alertDialog.dismiss();
    }
}
