/*
 * Backs a ListView of dashboard vehicles that can be filtered by vehicle number or location.
 * setData reads port names from preferences, drops SEATBELT, keeps the rest in visiblePorts and
 * points items and allItems at the given list. VehicleFilter copies allItems under its lock,
 * stores the lowercased query in searchText and publishes the matches into items. getView binds
 * the texts, highlights searchText and picks the vehicle icon. It then fills one of three row
 * shapes: temperature in temperature mode, battery, GPS and power for personal trackers, or up to
 * four port icons otherwise.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.widgets.RightMarginImageView;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class VehicleDetailAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<DashboardDetailItem> items;
    private ArrayList<DashboardDetailItem> allItems;
    private final StyleSpan boldSpan;
    private VehicleFilter filter;
    private String searchText = "";
    /**
     * Fixed at construction. When true, getView shows temperature and leaves the port and personal
     * panels as they were.
     */
    private boolean temperatureMode;
    private VehicleViewHolder holder;
    /**
     * Port names to draw as icons, in preference order; an array holding only "" means none.
     */
    private String[] visiblePorts;

    private IconResolver iconHelper;
    public VehicleDetailAdapter(Context context ,  boolean temperatureMode) {
        this.context = context;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
        boldSpan =  new StyleSpan(Typeface.BOLD);
        this.temperatureMode = temperatureMode;
        iconHelper = new IconResolver(context);
    }

    public void clear() {
        // The lock is whatever list allItems refers to at this moment, and VehicleFilter copies
        // under the same monitor. Since setData puts one list in both fields, items.clear()
        // already empties it.
        synchronized (allItems) {
            items.clear();
            allItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<DashboardDetailItem> items) {
        String ports = AppPreferences.getInstance(context).getPorts();
        // Example: stored ports "IGNITION,SEATBELT,AC" build "IGNITION,AC,", and after the
        // trailing comma is cut, visiblePorts becomes [IGNITION, AC]. An empty setting, or
        // SEATBELT alone, ends as [""], which getView checks before drawing icons.
        String[] splitedPorts = ports.split(",");
        StringBuilder portBuilder = new StringBuilder();
        for (String port: splitedPorts){
            if (!port.equalsIgnoreCase("SEATBELT")){
               portBuilder.append(port).append(",");
            }
        }
        if (portBuilder.length() > 0 &&
                Character.valueOf(portBuilder.charAt(portBuilder.length() - 1)).equals(',')) {
            portBuilder = new StringBuilder(portBuilder.substring(0, portBuilder.length() - 1));
        }
        visiblePorts = portBuilder.toString().split(",");
        this.items = items;
        allItems = items;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<DashboardDetailItem> items) {
        setData(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused for later calls.
        if (filter == null) {
            filter = new VehicleFilter();
        }
        return filter;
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
        // Rows are recycled through convertView, with the holder stored as the view tag, so every
        // field set below must be set again on each bind.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lay_vehicle_detail, parent, false);
            holder = new VehicleViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.imgVehicle);
            holder.vehicleNumberText = (TextView) view.findViewById(R.id.txtV_No);
            holder.locationText = (TextView) view.findViewById(R.id.txtLocation);
            holder.dateTimeText = (TextView) view.findViewById(R.id.tvDateTime);
            holder.speedText = (TextView) view.findViewById(R.id.tvspeed);
            holder.durationText = (TextView) view.findViewById(R.id.tv_duration);
            holder.personalBatteryText =  (TextView) view.findViewById(R.id.tv_battery_percent_personal);
            holder.batteryText = (TextView) view.findViewById(R.id.tv_battery_percent);
            holder.temperatureText = (TextView)  view.findViewById(R.id.tv_temperature);
            holder.portsPanel =  (ViewGroup) view.findViewById(R.id.panel_ports);
            holder.personalPanel = (ViewGroup) view.findViewById(R.id.panel_personal_tracker);
            holder.gpsIcon =  (AppCompatImageView) view.findViewById(R.id.img_gps_personal);
            holder.powerIcon =  (AppCompatImageView) view.findViewById(R.id.img_pwr_personal);
            holder.dateSpeedPanel = (ViewGroup) view.findViewById(R.id.panel_date_speed);


            view.setTag(holder);
        } else {
            holder = (VehicleViewHolder) view.getTag();
        }
        DashboardDetailItem item = items.get(position);
        try {
            holder.vehicleNumberText.setText(item.getVehicleNumber());
            holder.locationText.setText(item.getLocation());
            holder.dateTimeText.setText(item.getDataReceiveTime());
            holder.speedText.setText(item.getSpeed());
            // findViewById returns null when the layout has no tv_duration, so duration is set
            // only when that view exists.
            if (holder.durationText != null) {
                holder.durationText.setText(item.getDuration());
            }

            // Lowercased with Locale.ENGLISH to match searchText. With an empty search, every row
            // matches at index 0 and gets zero-length spans; with "ka" and vehicle "KA01", the
            // span covers indexes 0 to 2.
            String vehicleNumber = item.getVehicleNumber().toLowerCase(Locale.ENGLISH);
            String location = item.getLocation().toLowerCase(Locale.ENGLISH);


            if (vehicleNumber.contains(searchText)) {
                int seartIndex = vehicleNumber.indexOf(searchText);
                int endIndex = seartIndex + searchText.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.vehicleNumberText.getText());
                // A new bold span is made for the vehicle number, while the location below reuses
                // the shared boldSpan field.
                StyleSpan vehicleBoldSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan  highlight = new ForegroundColorSpan(Color.RED);
                spannable.setSpan(highlight, seartIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(vehicleBoldSpan, seartIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.vehicleNumberText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            if (location.contains(searchText)) {

                int seartIndex = location.indexOf(searchText);
                int endIndex = seartIndex + searchText.length();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.locationText.getText());
                ForegroundColorSpan  highlight = new ForegroundColorSpan(Color.RED);
                spannable.setSpan(highlight, seartIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(boldSpan, seartIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.locationText.setText(spannable);
            }
        } catch (Exception ex) {
            // A failure while binding the texts is printed, and the icon and panels below are
            // still set.
            ex.printStackTrace();
        }

        // The icon drawable depends on both vehicle type and vehicle status, resolved through
        // IconResolver.
        Drawable drawable = ContextCompat.getDrawable(context,iconHelper.getVehicleIconRes(item.getVehicleType(),item.getVehicleStatus()));
        holder.icon.setImageDrawable(drawable);

        if (!temperatureMode){
            holder.temperatureText.setVisibility(View.GONE);
            // for personal tracker , visibility of its panel will be made visible for rest of cases it will be GONE
            if (item.getVehicleType().equals("Male") || item.getVehicleType().equals("Female")){
                // The type match on "Male" and "Female" is case-sensitive.
                holder.personalPanel.setVisibility(View.VISIBLE);
                holder.portsPanel.setVisibility(View.GONE);
                holder.dateSpeedPanel.setVisibility(View.VISIBLE);
                // The percentage label is the battery status plus "%" and is hidden when the
                // status is "NA". The other batteryText is hidden for these rows.
                holder.personalBatteryText.setText(item.getBatteryStatus().concat("%"));
                holder. personalBatteryText.setVisibility(item.getBatteryStatus().equals("NA") ?
                        View.GONE : View.VISIBLE);

                holder.gpsIcon.setImageResource(iconHelper.getPortIconRes("gps",item.getGpsPort()));

                holder.powerIcon.setImageResource(iconHelper.getPortIconRes("power",item.getPwrPort()));
                holder.batteryText.setVisibility(View.GONE);
                // For NODATA, the personal panel is hidden again after being shown, while date and
                // speed stay visible.
                if (item.getVehicleStatus().equalsIgnoreCase("NODATA")){
                    holder.personalPanel.setVisibility(View.GONE);
                }
            }
            else {

                holder.personalPanel.setVisibility(View.GONE);
                holder.portsPanel.setVisibility(View.VISIBLE);

                // Old icons are removed because a recycled row would otherwise keep the previous
                // vehicle's ports.
                holder.portsPanel.removeAllViews();
                if (item.getVehicleStatus().equalsIgnoreCase("NODATA")){
                    holder.dateSpeedPanel.setVisibility(View.GONE);
                }
                else {
                    try {
                        holder.dateSpeedPanel.setVisibility(View.VISIBLE);
                        // for normal tracker visibility of personal panel will be made GONE
                        if (!visiblePorts[0].equals("")) {
                            // At most four icons are added. FUEL is shown, and counted, only when
                            // ReportConstants.selectedReports contains "1449". Example: ports
                            // [IGNITION, FUEL, AC, POWER, DOOR, GPS] without that entry give
                            // IGNITION, AC, POWER and DOOR, and GPS is cut off by the limit.
                            int count = 0;
                            for (String port: visiblePorts) {
                                if (count == 4) break;
                                if (port.equalsIgnoreCase("FUEL"))  {
                                    if (ReportConstants.selectedReports.contains("1449")) {
                                        AppCompatImageView img = new RightMarginImageView(context);
                                        // Each icon depends on the port name and on that port's
                                        // state from getPortName.
                                        img.setImageResource(iconHelper.getPortIconRes(port,getPortName(port,item)));
                                        holder.portsPanel.addView(img);
                                        count++;
                                    }
                                }
                                else {
                                    AppCompatImageView img = new RightMarginImageView(context);
                                    img.setImageResource(iconHelper.getPortIconRes(port,getPortName(port,item)));
                                    holder.portsPanel.addView(img);
                                    count++;
                                }

                            }
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                }

            }
        }
        else {
            try {
                // In temperature mode, a NODATA row only hides the date and speed panel.
                if (item.getVehicleStatus().equalsIgnoreCase("NODATA")){
                    holder.dateSpeedPanel.setVisibility(View.GONE);
                }
                else {
                    holder.dateSpeedPanel.setVisibility(View.VISIBLE);
                    holder.temperatureText.setVisibility(View.VISIBLE);
                    // A missing or non-numeric temperature throws here and goes to the catch
                    // below, so no icon or text is set for this bind.
                    double temperature = Double.parseDouble(item.getTemperature());
                    // Bands: up to 20 is green, above 20 up to 40 is yellow, above 40 is red. For
                    // example, 25.5 gives yellow and the text "25.5 ℃" when the unit is C; any
                    // unit other than C, in either case, shows ℉.
                    if (temperature <= 20) {
                        holder.temperatureText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.temperature_green,0,0);
                    }
                    else if (temperature > 20 && temperature <= 40) {
                        holder.temperatureText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.temperature_yellow,0,0);
                    }
                    else if (temperature > 40) {
                        holder.temperatureText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.temperature_red,0,0);
                    }
                    if (item.getTemperatureUnit().equalsIgnoreCase("C")){
                        holder.temperatureText.setText("" + temperature + " ℃");
                    }
                    else {
                        holder.temperatureText.setText("" + temperature + " ℉");
                    }
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }


        return view;
    }

    /**
     * Maps a port name, in any case, to that port's value on the item; for example, "AC" returns
     * getAcPort(). Names outside the six listed, such as "SEATBELT", give "na".
     */
    private String getPortName(String port , DashboardDetailItem item){
       switch (port.toLowerCase()){
           case "ignition": return item.getIgnPort();
           case "ac" :return item.getAcPort();
           case "fuel" :return item.getFuelPort();
           case "power" :return item.getPwrPort();
           case "door" :return item.getDoorPort();
           case "gps" :return item.getGpsPort();
           default: return "na";
       }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class VehicleViewHolder {

        ImageView icon;
        TextView vehicleNumberText;
        TextView locationText;
        TextView dateTimeText;
        TextView speedText;
        TextView durationText;
        TextView personalBatteryText;
        TextView batteryText;
        TextView temperatureText;
        ViewGroup portsPanel;
        ViewGroup personalPanel;
        ViewGroup dateSpeedPanel;
        AppCompatImageView gpsIcon;
        AppCompatImageView powerIcon;


    }

    private class VehicleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is stored lowercased for getView's highlighting before it is lowercased
            // for matching.
            searchText = constraint.toString().toLowerCase(Locale.ENGLISH);
            final FilterResults oReturn = new FilterResults();
            final ArrayList<DashboardDetailItem> results = new ArrayList<>();
            // A non-empty constraint keeps rows whose vehicle number or location contains it. An
            // empty one returns allItems itself, read without the lock and not copied.
            if (constraint.length() > 0) {
                // Matching lowercases with the default locale, while searchText for highlighting
                // uses Locale.ENGLISH.
                constraint = constraint.toString().toLowerCase();
                ArrayList<DashboardDetailItem> snapshot;
                // performFiltering runs on a worker thread, so allItems is copied under its lock,
                // and the loop works on that copy while clear() may run on the UI thread.
                synchronized (allItems) {
                    snapshot = new ArrayList<>(allItems);
                }
                int length = snapshot.size();
                for (int index = 0; index < length; index++) {
                    if (snapshot.get(index).getVehicleNumber().toLowerCase().contains(constraint) || snapshot.get(index).getLocation().toLowerCase().contains(constraint)) {
                        results.add(snapshot.get(index));
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
            }
            else {
                oReturn.count = allItems.size();
                oReturn.values = allItems;

            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // On the UI thread, swapping items and notifying redraws the list with the new
            // searchText highlights.
            items = (ArrayList<DashboardDetailItem>) results.values;
            notifyDataSetChanged();

        }
    }
}
