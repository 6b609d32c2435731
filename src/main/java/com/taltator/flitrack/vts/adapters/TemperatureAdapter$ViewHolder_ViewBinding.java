/*
 * Fills the tvTemp and tvTempPort fields of a TemperatureAdapter.ViewHolder from its row view, and
 * clears them on unbind. findRequiredViewAsType fails, naming the field, if the row lacks either
 * id or the view there is not a TextView.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class TemperatureAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TemperatureAdapter.ViewHolder holder;

    public TemperatureAdapter$ViewHolder_ViewBinding(TemperatureAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvTemp = Utils.findRequiredViewAsType(view, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        holder.tvTempPort = Utils.findRequiredViewAsType(view, R.id.tv_temp_port, "field 'tvTempPort'", TextView.class);
    }

    @Override
    public void unbind() {
        TemperatureAdapter.ViewHolder target = this.holder;
        // A second unbind call finds the holder already cleared and throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.tvTemp = null;
        target.tvTempPort = null;
    }
}
