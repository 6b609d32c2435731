/*
 * Backs a spinner of AddDeviceSpinnerItem rows, each showing its name in a lay_spinner row.
 * Callers either pass in a whole list or reset the adapter to a fixed placeholder list, and each
 * change calls notifyDataSetChanged so the spinner redraws. Every placeholder entry has id 0, so
 * callers tell them apart by position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class AddDeviceSpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddDeviceSpinnerItem> items;

    /**
     * Leaves exactly two rows: the select prompt at position 0 and the add-new entry at position
     * 1.
     */
    public void resetWithAddNew() {
        items.clear();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        items.add(new AddDeviceSpinnerItem(0, "Add New"));
        notifyDataSetChanged();
    }

    public ArrayList<AddDeviceSpinnerItem> getItems() {
        return items;
    }

    public AddDeviceSpinnerItem getSpinnerItem(int position) {
        return items.get(position);
    }

    public AddDeviceSpinnerItem getItemAt(int position) {
        return items.get(position);
    }

    public AddDeviceSpinnerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy, so the reset methods later clear and refill that
     * same list.
     */
    public void setItems(ArrayList<AddDeviceSpinnerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSpinnerItems(ArrayList<AddDeviceSpinnerItem> items) {
        setItems(items);
    }

    public void resetToSelect() {
        items.clear();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        notifyDataSetChanged();
    }

    public void clearToSelect() {
        items.clear();
        items.add(new AddDeviceSpinnerItem(0, "--Select--"));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AddDeviceSpinnerItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the position, so an id stays with a place in the list, not with an item, when the
     * list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and never reuses convertView.
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.lay_spinner, parent, false);
        TextView title = (TextView) row.findViewById(R.id.tv_spinner);
        title.setText(items.get(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter builds the drop-down row through getView, so this cast needs the root of
        // lay_spinner to be a TextView. The padding is 20px on the left, top and bottom and 2px on
        // the right.
        View v = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) v;
        tv.setPadding(20, 20, 2, 20);
        return v;
    }
}
