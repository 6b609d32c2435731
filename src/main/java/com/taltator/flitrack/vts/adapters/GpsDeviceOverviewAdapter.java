/*
 * Shows GPS devices in an expandable list. Each group row shows the vehicle number and name with a
 * status dot and an arrow for expand state, and its single child row shows the device details with
 * an edit button. Group and child both read items.get(groupPosition). items is what is shown and
 * may be a filter result; allItems collects every list passed to setItems and is the lock the
 * filter copies under. DeviceFilter matches vehicle number or location, then stores the query in
 * filterQuery, which getGroupView uses to highlight the match in the title.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class GpsDeviceOverviewAdapter extends BaseExpandableListAdapter implements Filterable {
    private Context context;
    private ArrayList<GpsDeviceItem> items;
    /**
     * Final so it can serve as the lock object; the filter never replaces it, only reads a copy.
     */
    private final ArrayList<GpsDeviceItem> allItems;
    private String filterQuery = "";
    /**
     * Created on first getFilter call and reused afterwards.
     */
    private DeviceFilter filter;
    DeviceListener listener;
    /**
     * Overwritten by every getGroupView call, so these hold only the values from the last group
     * drawn.
     */
    Spannable highlightedText;
    int matchStart, matchEnd;
    /**
     * Both hold only the most recently bound title view and child holder.
     */
    private TextView groupTitle;
    private MyChildViewHolder childHolder;

    public GpsDeviceOverviewAdapter(Context context, DeviceListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    public void clear() {
        synchronized (allItems) {
            items.clear();
            allItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * allItems is appended to, not replaced. Example: two setItems calls with 3 devices each leave
     * 3 shown but 6 in allItems, and an empty filter then shows all 6. Calling clear first keeps
     * the two lists in step.
     */
    public void setItems(ArrayList<GpsDeviceItem> items) {
        this.items = items;
        synchronized (allItems) {
            allItems.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void setData(ArrayList<GpsDeviceItem> items) {
        setItems(items);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Standard view reuse: the holder is stored as the view's tag and read back when a
        // convertView is passed in.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.lay_child_gps_device, parent, false);
            this.childHolder = new MyChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            this.childHolder = (MyChildViewHolder) convertView.getTag();
        }
        GpsDeviceItem item = items.get(groupPosition);
        childHolder.tvVehicleNumber.setText(":  " + item.getVehicleNo());
        childHolder.tvVehicleName.setText(":  " + item.getVehicleName());
        childHolder.tvSimNumber.setText(":  " + item.getSimNumber());
        childHolder.tvCreatedDate.setText(":  " + item.getCreatedDate());
        childHolder.tvActivateDate.setText(":  " + item.getActivationDate());
        childHolder.tvTotalPort.setText(":  " + item.getTotalPort());
        childHolder.tvCompany.setText(":  " + item.getCompany());
        childHolder.tvLocation.setText(":  " + item.getLocation());
        childHolder.tvDeviceModel.setText(":  " + item.getDeviceModel());
        childHolder.tvImeiNumber.setText(":  " + item.getImeiNumber());
        // A new listener bound to this adapter and the current item is set on every bind, so a
        // reused view never keeps the previous device's handler.
        childHolder.fabEdit.setOnClickListener(new GpsDeviceClickListener(this, item));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new DeviceFilter();
        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated on every call; convertView is not reused here.
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.lay_group_gps_device, parent, false);
        groupTitle = convertView.findViewById(R.id.tv_group);
        ImageView imgStatus = convertView.findViewById(R.id.img_status);
        ImageView imgIndicator = convertView.findViewById(R.id.img_indicator);
        GpsDeviceItem item = items.get(groupPosition);
        groupTitle.setText(item.getVehicleNo() + " - " + item.getVehicleName());
        String vNo = items.get(groupPosition).getVehicleNo().toLowerCase(Locale.ENGLISH);
        // Example: query "ab" and title "MH12AB - Truck" give start 4 and end 6, so "AB" is
        // coloured. The indices fit the title because it begins with the vehicle number. An empty
        // query gives 0 to 0 and marks nothing.
        if (vNo.contains(filterQuery)) {
            matchStart = vNo.indexOf(filterQuery);
            matchEnd = matchStart + filterQuery.length();
            highlightedText = Spannable.Factory.getInstance().newSpannable(groupTitle.getText());
            highlightedText.setSpan(new ForegroundColorSpan(Color.RED), matchStart, matchEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightedText.setSpan(new StyleSpan(Typeface.BOLD), matchStart, matchEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            groupTitle.setText(this.highlightedText, TextView.BufferType.SPANNABLE);
        }
        // any status other than "true" is shown as inactive
        switch (item.getStatus()) {
            case "true":
                imgStatus.setImageResource(R.drawable.green_dot);
                break;
            case "false":
            default:
                imgStatus.setImageResource(R.drawable.red_dot);
                break;
        }
        // The arrow points up while the group is expanded and down while it is collapsed.
        imgIndicator.setImageResource(isExpanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across filtering.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the list view.
        return true;
    }

    public interface DeviceListener {

    }

    /**
     * Kept as the child view's tag. Its fields are filled by the generated ViewBinding through
     * ButterKnife.bind.
     */
    static class MyChildViewHolder {
        FloatingActionButton fabEdit;

        TextView tvVehicleNumber;

        TextView tvVehicleName;

        TextView tvSimNumber;

        TextView tvCreatedDate;

        TextView tvActivateDate;

        TextView tvTotalPort;

        TextView tvCompany;

        TextView tvLocation;

        TextView tvDeviceModel;

        TextView tvImeiNumber;

        MyChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class DeviceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread; filterQuery is updated when the results are
            // published so rows bound after publishing highlight the new query.
            ArrayList<GpsDeviceItem> snapshot;
            // Copied under the lock so a concurrent clear or setItems cannot change the list while
            // the loop reads it.
            synchronized (allItems) {
                snapshot = new ArrayList<>(allItems);
            }
            FilterResults filterResults = new FilterResults();
            if (constraint.length() > 0) {
                String filterString = constraint.toString().toLowerCase();
                int count = snapshot.size();
                ArrayList<GpsDeviceItem> filteredItems = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Case-insensitive substring match on either field. Example: "yard" matches a
                    // device whose location is "North Yard" even when its number has no such text.
                    if (snapshot.get(i).getVehicleNo().toLowerCase().contains(filterString) ||
                            snapshot.get(i).getLocation().toLowerCase().contains(filterString))
                        filteredItems.add(snapshot.get(i));
                }
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            } else {
                filterResults.count = snapshot.size();
                // allItems itself is returned, so after publishing, items and allItems are the
                // same list object.
                filterResults.values = allItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. The query is stored only now, together with the new list, so
            // the highlight and the rows change at the same time.
            filterQuery = charSequence.toString().toLowerCase();
            items = (ArrayList<GpsDeviceItem>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
