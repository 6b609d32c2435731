/*
 * Image view that sets its own wrap-content LinearLayout parameters with a right margin of
 * AppUtils.dpToPx(context, 3) pixels. Because these are LinearLayout parameters, they take effect
 * as given when the view is added to a LinearLayout.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltator.flitrack.vts.extra.AppUtils;

public class RightMarginImageView extends AppCompatImageView {

    public RightMarginImageView(Context context) {
        super(context, null, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, AppUtils.dpToPx(context, 3), 0);
        setLayoutParams(params);
    }
}
