/*
 * Small view that inflates lay_port_live_tracking into itself and binds its icon and label through
 * the generated ButterKnife binding. setPortData shows a port's icon with a localized name,
 * matching the name case-insensitively to a string resource. Unknown names show an empty label.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.globalgps.vts.R;

public class TooltipPortView extends RelativeLayout {

    ImageView imgPort;
    TextView tvPortName;

    private Context context;

    public TooltipPortView(Context context) {
        super(context);
        this.context = context;
        View v = View.inflate(context, R.layout.lay_port_live_tracking, this);
        ButterKnife.bind(this, v);
    }

    public void setPortData(String portName, Drawable icon){
        // Any exception, including a null portName reaching toLowerCase, is caught and printed; in
        // that case neither the label nor the icon is set.
        try{
            tvPortName.setText(getPortLabel(portName));
            imgPort.setImageDrawable(icon);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private String getPortLabel(String portName){
        // Matching lowercases the name first, so "GPS" and "gps" both give the gps string.
        switch (portName.toLowerCase()){
            case "gps": return context.getString(R.string.gps);
            case "power": return context.getString(R.string.power);
            case "ignition": return context.getString(R.string.ignition);
            case "ac": return context.getString(R.string.ac);
            case "door": return context.getString(R.string.door);
            case "fuel": return context.getString(R.string.fuel);
            case "seatbelt": return context.getString(R.string.seatbelt);
            default: return "";
        }
    }

}
