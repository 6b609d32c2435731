/*
 * Lists map type names from the item_map_type string array, one row each, coloring the first four
 * rows blue, red, green and yellow by position.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.globalgps.vts.R;

public class MapTypeAdapter extends BaseAdapter {

    private Context context;
    private String[] mapTypeNames;

    public MapTypeAdapter(Context context) {
        this.context = context;
        mapTypeNames = context.getResources().getStringArray(R.array.item_map_type);
    }

    @Override
    public int getCount() {
        return mapTypeNames.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers identify a
        // choice by its position in the names array.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_map_type, parent, false);
        TextView tvMapName = view.findViewById(R.id.mapName);
        tvMapName.setText(mapTypeNames[position]);
        // Positions 0 to 3 each get one color; rows from position 4 on keep the layout's own
        // background.
        if (position == 0) {
            tvMapName.setBackgroundColor(ContextCompat.getColor(context, R.color.mapBlue));
        }
        if (position == 1) {
            tvMapName.setBackgroundColor(ContextCompat.getColor(context, R.color.mapRed));
        }
        if (position == 2) {
            tvMapName.setBackgroundColor(ContextCompat.getColor(context, R.color.mapGreen));
        }
        if (position == 3) {
            tvMapName.setBackgroundColor(ContextCompat.getColor(context, R.color.mapYellow));
        }
        return view;
    }
}
