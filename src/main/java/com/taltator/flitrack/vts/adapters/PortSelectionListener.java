/*
 * Records a port picked in a row's spinner into the adapter's portEntries map, keyed by the row's
 * property name. A real port stores an entry with mode "U" for an already-checked item or "I" for
 * an unchecked one, after scanning the other entries for the same port name. Picking the
 * "--Select--" entry removes the row's entry for an unchecked item, or stores a "D" entry for a
 * checked one.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;

import java.util.ArrayList;
import java.util.List;

class PortSelectionListener implements AdapterView.OnItemSelectedListener {
    final AddDeviceSpinnerAdapter spinnerAdapter;
    final PortAllocationAdapter.PortHolder holder;
    final PortAllocationItem item;
    final PortAllocationAdapter adapter;

    PortSelectionListener(PortAllocationAdapter adapter, AddDeviceSpinnerAdapter spinnerAdapter, PortAllocationAdapter.PortHolder holder, PortAllocationItem item) {
        this.adapter = adapter;
        this.spinnerAdapter = spinnerAdapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner item comes from the spinner's current selection rather than the position
        // argument.
        AddDeviceSpinnerItem spinnerItem = spinnerAdapter.getItem(holder.spPort.getSelectedItemPosition());
        String string = spinnerItem.getName();
        // The keys are copied into a list so the loop can pair the index i with a key.
        List<String> itemKeys = new ArrayList<>(adapter.portEntries.keySet());
        if (!string.equals("--Select--")) {
            // Scans the other properties' entries for the same port name. Example: if property A
            // holds "P1" and "P1" is picked for B, key A differs from B and the names match, so
            // the spinner resets to 0 and a toast is shown; the loop stops at the first clash.
            for (int i = 0; i < adapter.portEntries.size(); i++) {
                PortAllocationAdapter.PortAllocationEntry itemName = adapter.portEntries.get(itemKeys.get(i));
                String name = itemName.getSpinnerItem().getName();
                if (!itemKeys.get(i).equals(item.getPropertyName()) && name.equals(string)) {
                    holder.spPort.setSelection(0);
                    AppUtils.showToast(adapter.context, "This port already selected");
                    break;
                }
            }
            PortAllocationAdapter.PortAllocationEntry entry = adapter.new PortAllocationEntry(item, spinnerItem);
            // The put replaces any existing entry under this item's property name.
            entry.setMode(item.isChecked() ? "U" : "I");
            adapter.portEntries.put(item.getPropertyName(), entry);
        } else {
            // An unchecked item returning to the placeholder simply leaves the map.
            if (!item.isChecked()) {
                adapter.portEntries.remove(item.getPropertyName());
                return;
            }
            PortAllocationAdapter.PortAllocationEntry entry = adapter.new PortAllocationEntry(item, spinnerItem);
            entry.setMode("D");
            adapter.portEntries.put(item.getPropertyName(), entry);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
