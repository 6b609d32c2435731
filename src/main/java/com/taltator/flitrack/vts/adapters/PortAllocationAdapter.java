/*
 * Shows a list of port-allocation items, each row pairing a checkbox for a property with a spinner
 * of the ports it can use. Binding a row restores its checked state and, when the adapter was
 * built to show saved choices, the spinner selection. It then attaches selection, check and
 * spinner-open listeners that each receive this adapter. The portEntries table holds one entry per
 * chosen port with a mode string; setItems empties it, and toJson and countActivePorts read it to
 * build the request body and count ports not marked for removal.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortAllocationAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<PortAllocationItem> items;
    private boolean showSelectedPort;
    /**
     * Keyed by string; values are read in the table's own iteration order, not in list order, so
     * toJson output order is not the row order.
     */
    Hashtable<String, PortAllocationEntry> portEntries = new Hashtable<>();

    public PortAllocationAdapter(Context context, boolean showSelectedPort) {
        this.showSelectedPort = showSelectedPort;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_port_allocation, parent, false);
        return new PortHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PortHolder portHolder = ((PortHolder) holder);
        // A recycled holder may come from a checked row, so the spinner starts disabled and is
        // enabled again only in the checked branch below.
        portHolder.spPort.setEnabled(false);
        // Detached before setChecked so that restoring this row's state cannot call the listener
        // left from the row the holder last showed; a fresh one is attached at the end.
        portHolder.chProperty.setOnCheckedChangeListener(null);
        final PortAllocationItem item = items.get(position);
        portHolder.chProperty.setText(item.getPropertyName());

        // Each bind builds a new spinner adapter over the item's own port list, so rows never
        // share spinner data.
        final AddDeviceSpinnerAdapter adapter = new AddDeviceSpinnerAdapter(context);
        ArrayList<AddDeviceSpinnerItem> alMP = item.getAlPortData();
        adapter.setItems(alMP);
        portHolder.spPort.setAdapter(adapter);
        portHolder.spinnnerLayout.setOnClickListener(new SpinnerOpenListener(this,portHolder));
        if (showSelectedPort) {
            Log.e("SELECTEDPORT_NAME", item.getSelectedPortName());
            // Picks the first port whose name equals the saved name; if none matches, the spinner
            // keeps its default position.
            for (int i = 0; i < alMP.size(); i++) {
                AddDeviceSpinnerItem spinnerItem = alMP.get(i);
                if (item.getSelectedPortName().equals(spinnerItem.getName())) {
                    portHolder.spPort.setSelection(i);
                    break;
                }
            }
        }

        portHolder.spPort.setOnItemSelectedListener(new PortSelectionListener(this,adapter,portHolder,item));

        if (item.isChecked()) {
            portHolder.chProperty.setChecked(true);
            portHolder.spPort.setEnabled(true);
            portHolder.spinnnerLayout.setClickable(true);
        } else {
            portHolder.chProperty.setChecked(false);
            portHolder.spinnnerLayout.setClickable(false);
        }

        portHolder.chProperty.setOnCheckedChangeListener(new PortCheckListener(this,portHolder,adapter,item));
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the caller's list itself, so clearItems later empties that list too; old entries are
     * cleared so toJson never mixes in choices from a previous list.
     */
    public void setItems(ArrayList<PortAllocationItem> alPortAllocation) {
        this.portEntries.clear();
        this.items = alPortAllocation;
        notifyDataSetChanged();
    }

    public void setPortAllocationItems(ArrayList<PortAllocationItem> alPortAllocation) {
        setItems(alPortAllocation);
    }

    class PortHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox chProperty;
        AppCompatSpinner spPort;
        RelativeLayout spinnnerLayout;

        PortHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds {"port_data":[...]} with one object per entry in portEntries, taking ids and names
     * from the row item and the port id and name from the chosen spinner item. An empty table
     * gives an empty array; a JSONException is printed and, because port_data is added only after
     * the loop, the result is then "{}".
     */
    public String toJson() {

        JSONArray jArr = new JSONArray();
        ArrayList<PortAllocationEntry> Entries = new ArrayList<>(portEntries.values());

        JSONObject jsonPort = new JSONObject();
        try {
            for (int i = 0; i < Entries.size(); i++) {

                JSONObject jObj = new JSONObject();
                PortAllocationEntry updateEntry = Entries.get(i);
                PortAllocationItem pItem1 = updateEntry.getItem();
                AddDeviceSpinnerItem sItem = updateEntry.getSpinnerItem();
                jObj.put("MODELPORTSPECIFICATIONID", pItem1.getPropertyId());
                jObj.put("PROPERTYCATEGORY", pItem1.getPropertyCategory());
                jObj.put("PROPERTYNAME", pItem1.getPropertyName());
                jObj.put("DEVICEPORTSPECIFICATIONID", pItem1.getDevicePortSpeciId());
                jObj.put("MODE", updateEntry.getMode());
                jObj.put("PORTALLOCATIONID", sItem.getId());
                jObj.put("PORTNAME", sItem.getName());
                jArr.put(jObj);
            }
            jsonPort.put("port_data", jArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonPort.toString();
    }

    /**
     * Pairs a row item with the port chosen for it; mode stays null until setMode is called.
     */
    class PortAllocationEntry {

        private PortAllocationItem item;
        private AddDeviceSpinnerItem spinnerItem;
        private String mode;

        PortAllocationEntry(PortAllocationItem item, AddDeviceSpinnerItem spinnerItem) {
            this.item = item;
            this.spinnerItem = spinnerItem;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        PortAllocationItem getItem() {
            return item;
        }

        AddDeviceSpinnerItem getSpinnerItem() {
            return spinnerItem;
        }
    }

    public int countActivePorts() {
        // Example: three entries with one in mode "D" give 2.
        int count=0;
        ArrayList<PortAllocationEntry> arrEntries = new ArrayList<>(portEntries.values());
        for(int i=0;i<arrEntries.size();i++){
            PortAllocationEntry entry = arrEntries.get(i);
            // "D" marks an entry whose port is being removed
            if(!entry.getMode().equals("D")){
                count++;
            }
        }
        return count;
    }

}
