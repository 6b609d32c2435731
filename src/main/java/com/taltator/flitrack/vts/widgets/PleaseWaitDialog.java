/*
 * Non-cancelable platform ProgressDialog preset with the please_wait string as its message;
 * callers show and dismiss it themselves.
 */
package com.taltator.flitrack.vts.widgets;

import android.app.ProgressDialog;
import android.content.Context;

import com.taltator.globalgps.vts.R;

public class PleaseWaitDialog extends ProgressDialog {

    public PleaseWaitDialog(Context context) {
        super(context);
        setCancelable(false);
        setMessage(context.getString(R.string.please_wait));
    }

}
