/*
 * Map screen that finds vehicles or points of interest within a chosen radius of a selected
 * vehicle. The user first picks a vehicle from the toolbar search suggestions, which sets
 * vehicleId, currentPosition and itemSelected. The seek bar, the plus and minus buttons and the
 * vehicle/POI segment then call loadNearByData, which clears the map and sends a request whose
 * result goes to a callback class holding this fragment. Tapping a cluster item asks the
 * Directions web service for a driving route, then decodes and draws it, keeping one polyline per
 * item. The map, clusterManager and markerHelper exist only after onMapReady runs, so the loading
 * and tap paths depend on the map being ready.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.maps.android.clustering.ClusterManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.adapters.DashboardDetailAdapter;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.VehicleClusterRenderer;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.models.FindNearByBean;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.globalgps.vts.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindNearBy extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        OnMapReadyCallback, ClusterManager.OnClusterClickListener<FindNearByBean>,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, ClusterManager.OnClusterItemClickListener<FindNearByBean> {

    static String TAG = "FindNearBy";
    AppCompatSeekBar sbRadius;
    TextView tvRadius;
    SegmentedGroup sg;
    Toolbar toolbar;
    SearchView searchViewToolbar;
    /**
     * Set true once a search suggestion is picked; loadNearByData shows a toast and sends no query
     * until then.
     */
    boolean itemSelected;
    /**
     * Seek bar progress in kilometres: 0 means only clear the map, and the text and circles use
     * radius * 1000 metres.
     */
    int radius = 0;
    Unbinder unbinder;
    DashboardDetailAdapter adapter;
    GoogleMap map;
    LatLngBounds.Builder boundsBuilder;
    ClusterManager<FindNearByBean> clusterManager;
    VehicleClusterRenderer markerHelper;
    io.reactivex.disposables.Disposable disposable;
    /**
     * Every circle added by drawRadiusCircles; created in onCreateView so it exists before any
     * result arrives.
     */
    ArrayList<Circle> circles;
    /**
     * Position of the selected vehicle; a latitude of exactly 0 is treated throughout as having no
     * location.
     */
    LatLng currentPosition;
    /**
     * Route drawn for each tapped item; a second tap on the same item toggles that line instead of
     * sending a new request.
     */
    private Hashtable<FindNearByBean, Polyline> polylines;
    LiveTrackingModel selectedVehicle;
    /**
     * 0 means no vehicle picked yet; the radius and segment listeners check this before loading.
     */
    private int vehicleId = 0;
    private SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * Built on the first directions request; stopped and cleared in onDestroy.
     */
    private RequestQueue directionsQueue;

    // Draws the search radius circle(s) around the selected position and fits the camera to them.
    void drawRadiusCircles() {
        // Kilometres to metres, e.g. radius 5 gives 5000.0.
        Double radiusMeters = (double) (radius * 1000);
        LatLng center = currentPosition;
        double distance = radiusMeters;
        // Corners sqrt(2)*r away at bearings 225 and 45 form a square with half-side r, which
        // encloses the circle; for r = 5000 m each corner lies about 7071 m from the centre.
        LatLng southWest = com.google.maps.android.SphericalUtil.computeOffset(center, Math.sqrt(2.0) * distance, 225.0);
        LatLng northEast = com.google.maps.android.SphericalUtil.computeOffset(center, Math.sqrt(2.0) * distance, 45.0);
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        // The maximum-radius branch reads colors[0] to colors[4], so this array needs at least
        // five entries.
        int[] colors = getHostActivity().getResources().getIntArray(R.array.circle_color);
        try {
            // At the seek bar maximum, five rings of 100, 200, 300, 400 and 500 km are drawn, each
            // with its own colour; any other radius gets one grey-filled red circle.
            if (radius == sbRadius.getMax()) {
                for (int index = 1; index < 6; index++) {
                    CircleOptions options = new CircleOptions();
                    options.center(currentPosition);
                    options.radius((double) (index * 100 * 1000));
                    options.strokeColor(colors[index - 1]);
                    options.strokeWidth(4.0F);
                    Circle circle = map.addCircle(options);
                    circles.add(circle);
                }
            } else {
                CircleOptions options = new CircleOptions();
                options.center(currentPosition);
                options.radius(radiusMeters.doubleValue());
                options.fillColor(Color.argb(70, 61, 61, 61));
                options.strokeColor(Color.RED);
                options.strokeWidth(4.0F);
                Circle circle = map.addCircle(options);
                circles.add(circle);
            }
            // The camera fits the bounds computed from radius with 10 px padding; any exception
            // from the camera update or the circles is caught below and only printed.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called by the result callbacks once the markers are added
    void setZoom() {
        drawRadiusCircles();
    }

    String getMessage(int resId) {
        return getString(resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps queued direction requests from being sent after the fragment is
        // destroyed; clearing the field lets a later request build a new queue.
        if (directionsQueue != null) {
            directionsQueue.stop();
            directionsQueue = null;
        }
        // Undoes the setDrawerIndicatorEnabled(true) made in onCreateView.
        MainActivity.instance.setDrawerIndicatorEnabled(false);
    }

    /**
     * Only the first route and its first leg are used; distance and duration come from their
     * "text" fields and are passed to the info window.
     */
    public void drawRoute(String str, FindNearByBean avm) {

        try {
            JSONObject jObject = new JSONObject(str);

            JSONArray jRoutes = jObject.getJSONArray("routes");
            JSONObject jPolylines = jRoutes.getJSONObject(0).getJSONObject("overview_polyline");
            String jLegs = jRoutes.getJSONObject(0).getString("legs");
            JSONArray jLegsArray = new JSONArray(jLegs);

            JSONObject route = jLegsArray.getJSONObject(0);
            // Distance and duration are read as strings and then parsed again as JSON objects to
            // reach their "text" values.
            String jDist = route.getString("distance");
            String jDuration = route.getString("duration");
            JSONObject jObjDist = new JSONObject(jDist);
            JSONObject jObjDuration = new JSONObject(jDuration);

            String dist = jObjDist.getString("text");
            String duration = jObjDuration.getString("text");
            String startAddress = route.getString("start_address");
            Log.e("legs1", "" + jLegs);
            String encodedString = jPolylines.getString("points");

            // Decode the encoded overview polyline into coordinates
            List<LatLng> list = new ArrayList<>();
            int len = encodedString.length();
            int index = 0;
            int lat = 0, lng = 0;

            // Decodes the standard encoded polyline: each character minus 63 gives 5 data bits,
            // and bit 0x20 means another chunk follows. The values are deltas added to the running
            // lat and lng.
            while (index < len) {
                int b, shift = 0, result = 0;
                do {
                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag sign: an odd result is negative, e.g. char 'A' gives 2, so delta +1; char
                // '@' gives 1, so ~0 = -1.
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                // Coordinates use five decimal places, so an accumulated lat of 3850000 becomes
                // 38.5 degrees.
                LatLng p = new LatLng((((double) lat * 1e-5)),
                        (((double) lng * 1e-5)));
                list.add(p);
            }
            // Appending the item's own position makes the line end exactly at its marker.
            list.add(avm.getPosition());
            PolylineOptions polylineOptions = new PolylineOptions().addAll(list).width(10.0F).color(Color.parseColor("#05b1fb")).clickable(true);
            Polyline polyline = map.addPolyline(polylineOptions);
            // Stored so that onClusterItemClick toggles this line on the next tap rather than
            // requesting it again.
            polylines.put(avm, polyline);

            // The adapter is set for the whole map, so info windows show the distance and duration
            // of the most recent route.
            map.setInfoWindowAdapter(new FindNearByInfoWindowAdapter(FindNearBy.this, avm, dist, duration));
            rotateMarker(avm);
        } catch (Exception e) {
            Log.e("Json exception", e.getMessage(), e);
        }
    }

    /**
     * Calls share one request queue, built on first use, with a disk cache in the "volley" subfolder of the
     * app cache. Results go to the response and error listener classes.
     */
    public void requestDirections(String url, FindNearByBean avm) {
        Context context = getHostActivity();
        int sdkVersion = Build.VERSION.SDK_INT;
        RequestQueue queue1 = directionsQueue;
        if (queue1 == null) {
            // BasicNetwork over HurlStack sends the requests with HttpURLConnection.
            com.android.volley.toolbox.BasicNetwork stack = new com.android.volley.toolbox.BasicNetwork(new HurlStack());
            File cacheDir = new File(context.getCacheDir(), "volley");
            com.android.volley.toolbox.DiskBasedCache cache1 = new com.android.volley.toolbox.DiskBasedCache(cacheDir);
            queue1 = new RequestQueue(cache1, stack);
            queue1.start();
            directionsQueue = queue1;
        }
        // Method 0 is GET in Volley.
        Request<String> request = new com.android.volley.toolbox.StringRequest(0, url, new FindNearByVolleyResponseListener(
                FindNearBy.this, avm), new FindNearByVolleyErrorListener(FindNearBy.this));
        // 30 s timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits 30 s.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0F));
        queue1.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(getHostActivity(), searchViewToolbar);
        itemSelected = true;
        Log.e(TAG, position + "itemSelcted");
        DashboardDetailItem selectedItem = adapter.getItem(position);

        vehicleId = selectedItem.getVehicleId();

        currentPosition = selectedItem.getPosition();
        selectedVehicle = new LiveTrackingModel(selectedItem.getVehicleId(),
                selectedItem.getVehicleNumber(), selectedItem.getVehicleStatus(),
                selectedItem.getVehicleType(), selectedItem.getPosition());

        // Puts the chosen vehicle number into the search box.
        if (searchAutoComplete != null) {
            searchAutoComplete.setText(selectedItem.getVehicleNumber());
        }

        // A vehicle reporting latitude 0 is treated as having no position: the query is cleared
        // and a non-cancelable dialog naming the vehicle is shown.
        if (currentPosition.latitude != 0d) {
            if (isNetworkAvailable()) {
                // With radius 0, loadNearByData only clears the map.
                loadNearByData();
            } else {
                showNoNetwork();
                searchViewToolbar.setQuery(null, false);
            }
        } else {
            searchViewToolbar.setQuery(null, false);
            String vehicleNumber = selectedItem.getVehicleNumber();
            android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getHostActivity());
            alert.setCancelable(false);
            alert.setMessage(getHostActivity().getString(R.string.no_data_available) + " " + vehicleNumber);
            alert.setPositiveButton(getHostActivity().getString(R.string.ok),
                    new FindNearByDialogDismissListener(FindNearBy.this));
            alert.create().show();
        }
    }

    @Override
    public boolean onClusterItemClick(FindNearByBean item) {
        FindNearByBean avm = (FindNearByBean) item;
        Log.e("MODEL", "" + avm.getType());
        float zoom = map.getCameraPosition().zoom;
        // scale is 2^zoom. At zoom 10 the latitude shifts by 90/1024, about 0.088 degrees, so the
        // camera centres north of the marker and the marker sits below the screen centre.
        double scale = 1 << (int) zoom;
        double lng = avm.getPosition().longitude;
        double lat = avm.getPosition().latitude + (90 / scale);
        LatLng zoomPoint = new LatLng(lat, lng);
        // The zoom is cut to an int, so zoom 10.7 animates to 10.
        CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(zoomPoint, (int) zoom);
        map.animateCamera(cam);

        // An already routed item only toggles its line; the info window is reopened when the line
        // becomes visible, and the tap is consumed.
        if (polylines.containsKey(avm)) {
            Polyline polyline = polylines.get(avm);
            polyline.setVisible(!polyline.isVisible());
            if (polyline.isVisible()) {
                rotateMarker(avm);
            }
            return true;
        } else {
            // For vehicles, a tap on the selected vehicle itself, or with no known position, or
            // with radius 0, is consumed without a request.
            if (avm.getType() == FindNearByBean.TYPE_VEHICLE) {
                LiveTrackingModel selectedItem = ((LiveTrackingModel) avm.getData());
                if (vehicleId == selectedItem.getVehicleId()) {
                    return true;
                } else {
                    if (currentPosition.latitude != 0d) {
                        if (radius > 0) {
                            String url = buildDirectionsUrl(currentPosition.latitude, currentPosition.longitude,
                                    avm.getPosition().latitude, avm.getPosition().longitude);
                            showLoading(true);
                            requestDirections(url, avm);
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                // Other item types request a route with no position or radius check.
                String url = buildDirectionsUrl(currentPosition.latitude, currentPosition.longitude,
                        avm.getPosition().latitude, avm.getPosition().longitude);
                showLoading(true);
                requestDirections(url, avm);
            }
        }
        // After a request starts, returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.find_near_by, container, false);
        // Binding must come first because sg, toolbar, sbRadius and tvRadius are set here.
        unbinder = ButterKnife.bind(FindNearBy.this, view);
        MainActivity.instance.setDrawerIndicatorEnabled(true);
        sg.setTintColor(android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.white),
                android.support.v4.content.ContextCompat.getColor(getHostActivity(), R.color.ActionBar));
        toolbar.setNavigationOnClickListener(new FindNearByNavigationClick(FindNearBy.this));
        setActionBarTitle(getHostActivity().getString(R.string.near_by_vehicle));
        // Both collections are created before the map or any result can use them.
        circles = new ArrayList<>();
        polylines = new Hashtable<>();
        sbRadius.setOnSeekBarChangeListener(this);
        sg.setOnCheckedChangeListener(this);
        adapter = new DashboardDetailAdapter(getHostActivity());
        // radius starts from the seek bar's current progress so the label matches the bar.
        radius = sbRadius.getProgress();
        updateRadiusText();
        // The map loads asynchronously; map, clusterManager and markerHelper stay null until
        // onMapReady, and loadNearByData and resetMapOverlays use them.
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.getMapAsync(FindNearBy.this);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getHostActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map_container, fragment);
        fragmentTransaction.commit();

        if (isNetworkAvailable()) {
            // Any exception thrown while building or queuing the dashboard request is only
            // printed.
            try {
                getViewModel()
                        .getDashboardData("getDashboardData", getPrefs().getUserId(),
                                "TOTAL",
                                false,
                                "Open", getPrefs().getProjectId(),
                                "Overview",
                                0, getPrefs().getLanguageCode())
                        .enqueue(new FindNearByDashboardCallback(FindNearBy.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoNetwork();
        }
        // Also run again from onCreateOptionsMenu.
        setupSearchView();

        return view;
    }

    private void loadNearByData() {

        // radius 0 only clears the map. Otherwise the checks go in order: network, a picked
        // vehicle, then the checked segment; if neither segment is checked, nothing happens.
        if (radius == 0) {
            map.clear();
        } else {
            if (isNetworkAvailable()) {
                if (itemSelected) {
                    if (sg.getCheckedRadioButtonId() == R.id.rb_vehicle) {
                        showLoading(true);
                        AppUtils.hideKeyboard(getHostActivity(), searchViewToolbar);
                        // Old markers, circles and routes are removed before the new request is
                        // sent.
                        resetMapOverlays();
                        getViewModel()
                                .getFindNearByData("getFindNearByData",
                                        getPrefs().getUserId(),
                                        vehicleId,
                                        radius).enqueue(new FindNearByVehiclesCallback(FindNearBy.this));
                    } else if (sg.getCheckedRadioButtonId() == R.id.rb_poi) {
                        showLoading(true);
                        AppUtils.hideKeyboard(getHostActivity(), searchViewToolbar);
                        resetMapOverlays();
                        // The POI query runs on a new thread and delivers to the main thread,
                        // where FindNearByPoiCallback can touch the views.
                        getViewModel()
                                .getPoiInRange("getPOIInRange",
                                        getPrefs().getUserId(),
                                        currentPosition.latitude,
                                        currentPosition.longitude,
                                        radius).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new FindNearByPoiCallback(FindNearBy.this));
                    }
                } else {
                    showToast(getHostActivity().getString(R.string.select_vehicle_first));
                }
            } else {
                showToast(getHostActivity().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Origin and destination are each "lat,lng" in Double.toString form, e.g. origin=12.5,77.25;
     * drawRoute reads only the first of the alternative routes returned.
     */
    private String buildDirectionsUrl(double lat1, double lon1,
                                      double lat2, double lon2) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://maps.googleapis.com/maps/api/directions/json")
                .append("?origin=")
                .append(Double.toString(lat1))
                .append(",")
                .append(Double.toString(lon1))
                .append("&destination=")
                .append(Double.toString(lat2))
                .append(",")
                .append(Double.toString(lon2))
                .append("&sensor=true&mode=driving&alternatives=true")
                .append("&key=YOUR_GOOGLE_MAPS_API_KEY");
        return urlBuilder.toString();
    }

    private void rotateMarker(FindNearByBean avm) {
        // Places the info-window anchor on the marker's unit square in line with its heading:
        // angle 0 gives (0.5, 0), the top centre, and angle 90 gives (0, 0.5), the left middle.
        double offsetX = 0.5 + 0.5 * Math.sin(-avm.getAngle() * Math.PI / 180);
        double offsetY = 0.5 - 0.5 * Math.cos(-avm.getAngle() * Math.PI / 180);
        // markerHelper must already have a rendered marker for avm.
        markerHelper.getMarker(avm).setInfoWindowAnchor((float) offsetX, (float) offsetY);
        markerHelper.getMarker(avm).showInfoWindow();
    }

    private void resetMapOverlays() {

        // map.clear removes circles, routes and markers; clearItems followed by cluster() also
        // empties the cluster manager so it stops rendering the old items.
        map.clear();
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    private void setupSearchView() {

        try {
            searchAutoComplete = (SearchView.SearchAutoComplete) searchViewToolbar.findViewById(R.id.search_src_text);
            searchAutoComplete.setAdapter(adapter);
            searchAutoComplete.setHint(getHostActivity().getString(R.string.search_target));
            searchAutoComplete.setHintTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getHostActivity().getResources(), android.R.color.white, null));
            searchAutoComplete.setOnItemClickListener(FindNearBy.this);
            // The reflection runs last, so if it fails the adapter, hint and item listener are
            // already set; its exception is swallowed.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchAutoComplete, R.drawable.search_cursor);
        } catch (Exception ignored) {
        }

        // Outside the try, so a missing close button would throw here.
        ImageView btnSearch = (ImageView) searchViewToolbar.findViewById(R.id.search_close_btn);
        btnSearch.setOnClickListener(new FindNearBySearchCloseClick(FindNearBy.this));
    }

    private void updateRadiusText() {
        // Progress 3 shows "3000" followed by the meter string.
        tvRadius.setText(String.valueOf(radius * 1000) + " " + getHostActivity().getString(R.string.meter));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views and listeners, and a second call throws; disposable is
        // disposed if one was stored.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupSearchView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        boundsBuilder = new LatLngBounds.Builder();
        // The renderer is built on this cluster manager, so both exist before any marker events
        // are routed to them.
        clusterManager = new ClusterManager<>(getHostActivity(), map);
        markerHelper = new VehicleClusterRenderer(getHostActivity(), map, clusterManager);
        // Marker clicks and camera-idle events are passed to the cluster manager so it can
        // recluster and dispatch the two click callbacks below.
        map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        map.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener<FindNearByBean>) FindNearBy.this);
        clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener<FindNearByBean>) FindNearBy.this);
        map.setOnMapLongClickListener(new FindNearByMapLongClickListener(FindNearBy.this));
    }

    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster<FindNearByBean> cluster) {

        // Zooms in one whole level: 11.4 becomes floor(12.4) = 12.0, animated over 300 ms;
        // returning true consumes the click.
        float zoom = (float) Math.floor(map.getCameraPosition().zoom + 1.0F);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom), 300, null);
        return true;
    }

    void onCLickPlusMinus(View view) {
        if (view.getId() == R.id.img_plus) {
            // setProgress calls onProgressChanged at once, which updates radius, or restores it
            // when offline, before radius is read below; the bar keeps values between 0 and its
            // maximum.
            sbRadius.setProgress(sbRadius.getProgress() + 1);
        } else {
            sbRadius.setProgress(sbRadius.getProgress() - 1);
        }
        if (isNetworkAvailable()) {
            if (vehicleId != 0
                    && currentPosition.latitude != 0d) {
                if (radius > 0) {
                    loadNearByData();
                }
            }
        } else {
            showToast(getString(R.string.no_internet));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // This path has no network check because loadNearByData makes its own.
        if (vehicleId != 0
                && currentPosition.latitude != 0d) {
            if (radius > 0) {
                loadNearByData();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e(TAG, progress + " : value");
        if (isNetworkAvailable()) {
            // Only updates the value and label; queries wait for onStopTrackingTouch.
            radius = progress;
            updateRadiusText();
        } else {
            // Offline, the bar snaps back to the last radius, so radius always matches what was
            // last accepted.
            sbRadius.setProgress(radius);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Loads once when the drag ends, not on every step.
        if (isNetworkAvailable()) {
            if (vehicleId != 0
                    && currentPosition.latitude != 0d) {
                if (radius > 0) {
                    loadNearByData();
                }
            }
        } else {
            showToast(getString(R.string.no_internet));
        }
    }
}
