/*
 * Reacts to a row checkbox in the port allocation list. Checking enables the row's port spinner
 * and ticks its property box. Unchecking clears the box, disables the spinner, updates the
 * adapter's shared portEntries map, and then resets the spinner to its first entry. Entries are
 * keyed by property name and carry a mode letter; PortSelectionListener writes the same map.
 */
package com.taltator.flitrack.vts.adapters;

import android.widget.CompoundButton;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;

class PortCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PortAllocationAdapter adapter;
    final PortAllocationAdapter.PortHolder holder;
    final AddDeviceSpinnerAdapter spinnerAdapter;
    final PortAllocationItem item;

    PortCheckListener(PortAllocationAdapter adapter, PortAllocationAdapter.PortHolder holder, AddDeviceSpinnerAdapter spinnerAdapter, PortAllocationItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.spinnerAdapter = spinnerAdapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            holder.spPort.setEnabled(true);
            holder.chProperty.setChecked(true);
        } else {
            holder.chProperty.setChecked(false);
            holder.spPort.setEnabled(false);

            // The lookup below uses the currently selected port name as the key, while the writes
            // use the item's property name.
            AddDeviceSpinnerItem spinnerItem = spinnerAdapter.getItem(holder.spPort.getSelectedItemPosition());
            String name = spinnerItem.getName();

            if (adapter.portEntries.containsKey(name)) {
                // An item already marked checked gets a "D" entry, which replaces any earlier
                // entry under its property name; otherwise its entry is removed.
                if (item.isChecked()) {
                    spinnerItem = spinnerAdapter.getItem(holder.spPort.getSelectedItemPosition());
                    PortAllocationAdapter.PortAllocationEntry entry = adapter.new PortAllocationEntry(item, spinnerItem);
                    entry.setMode("D");
                    adapter.portEntries.put(item.getPropertyName(), entry);
                } else {
                    adapter.portEntries.remove(item.getPropertyName());
                }
            }
            // Selecting index 0 can trigger the spinner's item-selected callback if the position
            // changes.
            holder.spPort.setSelection(0);
        }
    }
}
