/*
 * Backs a suggestion list of user names that narrows as the user types. setItems shares one list
 * between the visible items and the full filteredItems. AutoCorrectFilter searches the full list
 * by case-insensitive substring and publishes the matches as the visible list. getView binds each
 * name into a simple one-line text row.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltator.flitrack.vts.models.AutoCorrectItem;

import java.util.ArrayList;

public class AutoCorrectAdapter extends BaseAdapter implements Filterable{

    /**
     * items is the list shown on screen; filteredItems is the full set that the filter searches.
     */
    private ArrayList<AutoCorrectItem> items, filteredItems;
    private final Context context;


    public AutoCorrectAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
    }

    public void setItems(final ArrayList<AutoCorrectItem> items) {
        this.items = items;
        // Unlike the filter, this method does not call notifyDataSetChanged, so the view is not
        // notified of the new list.
        this.filteredItems = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on every call; the filter keeps no state and reads the adapter's
        // lists.
        return new AutoCorrectFilter();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCorrectViewHolder viewHolder;
        // The item is fetched before the view is bound so the same entry feeds the row.
        AutoCorrectItem item = items.get(position);
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new AutoCorrectViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AutoCorrectViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.getUserName());
        // The text color is forced to black on every bind, including on recycled rows.
        viewHolder.nameView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(context.getResources(), android.R.color.black, null));
        return convertView;
    }

    public class AutoCorrectFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint falls through to the else branch and shows the full list.
            if(constraint != null && constraint.length() > 0){
                ArrayList<AutoCorrectItem> list = new ArrayList<>();
                for (int i=0; i<filteredItems.size();i++){
                    // Both sides are lowercased, so "ann" matches "Anna".
                    if(filteredItems.get(i).getUserName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        list.add(filteredItems.get(i));
                    }
                }
                filterResults.count = list.size();
                filterResults.values = list;
            }else{
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the visible list changes; filteredItems still holds every entry for the next
            // query.
            items = (ArrayList<AutoCorrectItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class AutoCorrectViewHolder{
        TextView nameView;
    }
}
