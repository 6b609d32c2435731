/*
 * Non-cancelable dialog built the same way as LoadingDialog: it inflates lay_progress, binds it
 * with ButterKnife and makes the window background transparent. Because back presses and outside
 * taps cannot close it, whoever shows it must call dismiss.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.taltator.globalgps.vts.R;

public class LoadingDialogAlt extends AppCompatDialog {

    public LoadingDialogAlt(Context context, int themeResId) {
        super(context,themeResId);
        View v = LayoutInflater.from(context).inflate(R.layout.lay_progress, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        setCancelable(false);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }
}
