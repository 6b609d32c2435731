/*
 * Feeds a RecyclerView of driver rows showing vehicle number, name, contact number and photo, and
 * narrows them by search. drivers is the shown list and allDrivers the full one; setDrivers points
 * both at the caller's list. DriverFilter matches against allDrivers, stores the lowercased query
 * and publishes the subset into drivers. onBindViewHolder loads each photo with Picasso and
 * DriverImageCallback, then colours the query match red and bold. Each row's call icon gets a
 * CallClickListener that passes the bound driver to the listener.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.models.DriverBean;
import com.taltator.flitrack.vts.widgets.SimpleCircleTransform;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;
import java.util.Locale;

public class DriverListAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    ArrayList<DriverBean> drivers;
    private ArrayList<DriverBean> allDrivers;
    private final StyleSpan boldSpan;
    OnDriverClickListener listener;
    private String query = "";
    private String baseUrl;
    SimpleCircleTransform imageTransform;

    public DriverListAdapter(Context context,OnDriverClickListener listener) {
        this.context = context;
        drivers = new ArrayList<>();
        allDrivers = new ArrayList<>();
        this.listener = listener;
        boldSpan =  new StyleSpan(Typeface.BOLD);

        // The image URL is built by appending a relative path, so a base URL without a trailing
        // slash gains one here. Because this reads the last character, the stored value must be
        // non-empty.
        baseUrl = AppPreferences.getInstance(context).getBaseUrl();
        if (!String.valueOf(baseUrl.charAt(baseUrl.length() - 1)).equals("/")) {
            baseUrl = baseUrl + "/";
        }
        imageTransform = new SimpleCircleTransform();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriverViewHolder viewHolder = (DriverViewHolder) holder;
        DriverBean driver = drivers.get(position);
        viewHolder.vehicleNoText.setText(driver.getVehicleNo());
        viewHolder.driverNameText.setText(driver.getEmployee());
        viewHolder.driverNoText.setText(driver.getContactNo1());

       // An image id of "" or "0" means no photo. The bundled delivery_man drawable is shown with
       // the circle transform, and the progress bar stays hidden.
       if (driver.getImageOfEmployee().equals("")  || driver.getImageOfEmployee().equals("0")) {
            viewHolder.imageProgress.setVisibility(View.INVISIBLE);
           RequestCreator request = Picasso.with(context).load(R.drawable.delivery_man);
           request.centerCrop();
           request.transform(imageTransform);
           request.fit();
           request.into(viewHolder.messageIcon);

        }
        else {
            // The spinner stays visible until DriverImageCallback hides it; that callback also
            // falls back to delivery_man on error.
            viewHolder.imageProgress.setVisibility(View.VISIBLE);

           RequestCreator request =  Picasso.with(context).load(baseUrl + "jsp/showimage.jsp?imageId=" + driver.getImageOfEmployee());
           // Both cache policies are off, so each bind fetches the photo again rather than serving
           // it from a cache.
           request.memoryPolicy(MemoryPolicy.NO_CACHE);
           request.networkPolicy(NetworkPolicy.NO_CACHE);
           request.fit();
           request.centerCrop();
           request.transform(imageTransform);
           request.into(viewHolder.messageIcon,new DriverImageCallback(this,viewHolder));

        }
        // Matching uses the same default-locale lowercasing as the stored query. With the initial
        // empty query, every row matches at index 0 and receives zero-length spans.
        String tempEmployee = driver.getEmployee().toLowerCase(Locale.getDefault());
        String tempVehicleNo = driver.getVehicleNo().toLowerCase(Locale.getDefault());

        if (tempEmployee.contains(query)){
            int startHighlight = tempEmployee.indexOf(query);
            int endHighlight = startHighlight + query.length();
            // Spans go on a copy of the text just set. Only the first occurrence is highlighted,
            // since indexOf returns the first match.
            Spannable employeeSpannable = Spannable.Factory.getInstance().newSpannable(viewHolder.driverNameText.getText());
            highlightMatch(employeeSpannable,startHighlight,endHighlight,viewHolder.driverNameText);
        }

        if (tempVehicleNo.contains(query)) {
            // For example, vehicle "KA01AB" with query "01" gives start 2 and end 4, so only "01"
            // turns red and bold.
            int startHighlight = tempVehicleNo.indexOf(query);
            int endHighlight = startHighlight + query.length();
            Spannable vehicleNoSpannable = Spannable.Factory.getInstance().newSpannable(viewHolder.vehicleNoText.getText());
            highlightMatch(vehicleNoSpannable,startHighlight,endHighlight,viewHolder.vehicleNoText);
        }

    }

    /**
     * A new red span is made on each call, while the single boldSpan field is reused for every
     * highlight. Setting the text with BufferType.SPANNABLE keeps the spans on the view.
     */
    private void highlightMatch (Spannable spannable, int startHighlight , int endHighlight , TextView view){
        ForegroundColorSpan highlight = new ForegroundColorSpan(Color.RED);
        spannable.setSpan(highlight, startHighlight, endHighlight,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldSpan, startHighlight, endHighlight, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannable, TextView.BufferType.SPANNABLE);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new DriverViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_driver_info, parent, false));
    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }

    /**
     * CallClickListener casts a non-null listener to DriverInfoFragment, so any other
     * implementation fails on the call button.
     */
    public interface OnDriverClickListener {
        void callDriver(DriverBean driver);
    }
    /**
     * No copy is made: both fields hold the caller's list, so an unfiltered clearDrivers empties
     * that list.
     */
    public void setDrivers(ArrayList<DriverBean> drivers) {
        this.drivers = drivers;
        allDrivers = drivers;
        notifyDataSetChanged();
    }
    public class DriverViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNoText;
        private TextView driverNameText;
        private TextView driverNoText;
        ImageView messageIcon;
        private ImageView callIcon;
        ProgressBar imageProgress;

        public DriverViewHolder( View view) {
            super(view);
            vehicleNoText = (TextView) view.findViewById(R.id.tv_vehicle_number);
            driverNameText = (TextView) view.findViewById(R.id.tv_driver_name);
            driverNoText = (TextView) view.findViewById(R.id.tv_driver_no);
            messageIcon = (ImageView) view.findViewById(R.id.img_latter);
            callIcon = (ImageView) view.findViewById(R.id.img_call);
            imageProgress = (ProgressBar) view.findViewById(R.id.pb_image);
            // The listener is attached once per holder and reads the position at click time, so a
            // recycled row calls the driver it currently shows.
            callIcon.setOnClickListener(new CallClickListener(this,DriverListAdapter.this));
        }
    }

    /**
     * Only drivers is cleared. After a filter, that is the results list and allDrivers stays
     * intact; with no filter, it is the same list as allDrivers.
     */
    public void clearDrivers() {
        drivers.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new DriverFilter();
    }

    private class DriverFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The lowercased constraint is kept for highlighting. A null constraint throws here.
            query = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults oReturn = new FilterResults();
            ArrayList<DriverBean> results = new ArrayList<>();
            // Rows are kept when the vehicle number or the employee name contains the constraint.
            // An empty constraint returns allDrivers itself, not a copy.
            if (constraint.length() > 0) {
                String charSequence = constraint.toString().toLowerCase();

                for (int index = 0, length = allDrivers.size(); index < length; index++) {
                    if (allDrivers.get(index).getVehicleNo().toLowerCase().contains(charSequence) ||
                            allDrivers.get(index).getEmployee().toLowerCase().contains(charSequence)) {
                        results.add(allDrivers.get(index));
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
            }
            else {
                oReturn.count = allDrivers.size();
                oReturn.values = allDrivers;

            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // On the UI thread, replacing drivers and notifying redraws the rows with highlights
            // from the stored query.
            drivers = (ArrayList<DriverBean>) results.values;
            notifyDataSetChanged();

        }

    }
}
