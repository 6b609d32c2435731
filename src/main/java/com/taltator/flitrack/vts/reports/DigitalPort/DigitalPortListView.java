/*
 * A summary row for one digital port that inflates its own layout into itself and binds the child
 * views with ButterKnife. bind fills them from a DigitalPortSummaryItem.Ports: the port name, the
 * open and close counts shown after their localized labels, the two durations and an icon from
 * IconResolver chosen by port number.
 */
package com.taltator.flitrack.vts.reports.DigitalPort;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.globalgps.vts.R;

public class DigitalPortListView extends LinearLayout {

    private Context context;

    private IconResolver iconResolver;

    AppCompatTextView tvPortName;

    ImageView ivPort;

    TextView tvClose;

    TextView tvOpen;

    TextView tvCloseDuration;

    TextView tvOpenDuration;


    public DigitalPortListView(Context context) {
        super(context);
        this.context = context;
        // With this as root, inflate attaches the layout's children and returns this, so
        // ButterKnife binds against the row itself.
        View view = inflate(context, R.layout.lay_digital_port_summry_item, this);
        iconResolver = new IconResolver(this.context);
        ButterKnife.bind(this, view);
    }

    public void bind(DigitalPortSummaryItem.Ports port) {
        tvPortName.setText(port.getPort());
        // The label comes from resources and the count is added in parentheses; for example, with
        // a label "Close" and 3 closes it reads "Close (3)".
        tvClose.setText(context.getString(R.string.close).concat(
                new StringBuilder(" (")
                        .append(port.getNoOfClose())
                        .append(")")
                        .toString()));
        tvOpen.setText(context.getString(R.string.open).concat(
                new StringBuilder(" (")
                        .append(port.getNoOfOpen())
                        .append(")")
                        .toString()));
        ivPort.setImageResource(iconResolver.getPortIconRes(port.getPortNo()));
        tvCloseDuration.setText(port.getCloseDuration());
        tvOpenDuration.setText(port.getOpenDuration());
    }
}
