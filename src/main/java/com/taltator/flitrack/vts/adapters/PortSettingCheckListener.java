/*
 * Mirrors the checked state of a port setting switch into its PortSettingModel through
 * setIsSelect.
 */
package com.taltator.flitrack.vts.adapters;

import android.widget.CompoundButton;

import com.taltator.flitrack.vts.models.PortSettingModel;

class PortSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PortSettingModel model;

    PortSettingCheckListener(PortSettingAdapter portSettingAdapter, PortSettingModel portSettingModel) {
        model = portSettingModel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked sets the selection to true, and unchecked sets it to false.
        if (b)
            model.setIsSelect(true);
        else
            model.setIsSelect(false);
    }
}
