/*
 * Filters the adapter's original items by a text query and hands the matches to the adapter for
 * display. An empty query yields a copy of every original item. Otherwise an item is kept when any
 * formatter's text contains the query, ignoring case, and a non-empty query with null formatters
 * throws.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 *  Filter logic
 */
class TableFilter extends Filter {
    final TableAdapter<?> tableAdapter;

    TableFilter(TableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        List filteredResults = new ArrayList<>();
        FilterResults charFilterResult = new FilterResults();
        if (charSequence.length() == 0) {
            filteredResults = new ArrayList(tableAdapter.originalItems);
        } else {
            if (tableAdapter.formatters == null) {
                throw new IllegalArgumentException("You didn't provide filter criteria. Please use setFilterConsumer method. ");
            }
            for (Object inputEntity : tableAdapter.originalItems) {
                for (TableAdapter.CellFormatter cellFormatter : tableAdapter.formatters) {
                    // With query "Ab" and formatter text "Cab", both are lowercased and "cab"
                    // contains "ab", so the item is kept.
                    if (cellFormatter.apply(inputEntity).toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredResults.add(inputEntity);
                        // Stopping at the first matching formatter adds each item at most once.
                        break;
                    }
                }
            }

        }
        charFilterResult.count = filteredResults.size();
        charFilterResult.values = filteredResults;
        return charFilterResult;
    }
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filteredResults) {
        tableAdapter.updateDisplayedQuery((ArrayList) filteredResults.values);
    }
}
