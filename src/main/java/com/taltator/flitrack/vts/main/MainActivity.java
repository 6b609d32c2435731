/*
 * Runs the main screen of the tracking app: a navigation drawer whose entries come from the
 * account's report rights, a fragment container for the chosen screen, and a small floating map
 * window that follows one vehicle. onCreate copies the rights into ReportConstants, fills the
 * report-id-to-label map, builds the drawer list for the application package and opens the home
 * screen. Drawer taps and map clicks then go through openFragment, which maps a key to a fragment
 * or an activity. showVehicle fills the follow window: when the vehicle changes it resets the
 * window, then draws the marker and track and starts a 30-second poll, and clearTracking undoes
 * this. Network calls run on RxJava io threads or are enqueued, and their observer classes are
 * constructed with this activity; Rx results are observed on the main thread.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.taltator.flitrack.vts.adapters.DrawerAdapter;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.ForegroundBackgroundListener;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.fragments.AditiDashboard;
import com.taltator.flitrack.vts.fragments.AmbicaDashboard;
import com.taltator.flitrack.vts.fragments.AnsDashboard;
import com.taltator.flitrack.vts.fragments.DashboardDetailFragment;
import com.taltator.flitrack.vts.fragments.DashboardFragment;
import com.taltator.flitrack.vts.fragments.DashboardFragment2;
import com.taltator.flitrack.vts.fragments.EasySecureDashboard;
import com.taltator.flitrack.vts.fragments.EyeslineDashboard;
import com.taltator.flitrack.vts.fragments.FindNearBy;
import com.taltator.flitrack.vts.fragments.FleetDashboard;
import com.taltator.flitrack.vts.fragments.GpsDeviceOverview;
import com.taltator.flitrack.vts.fragments.IndianDashboard;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MarutiDashboard;
import com.taltator.flitrack.vts.fragments.ReportsHome;
import com.taltator.flitrack.vts.fragments.RoutInfoDashboard;
import com.taltator.flitrack.vts.fragments.StatusDashboard;
import com.taltator.flitrack.vts.fragments.SummaryDashboard;
import com.taltator.flitrack.vts.fragments.WeaponTracking;
import com.taltator.flitrack.vts.main.parkingmode.ParkingService;
import com.taltator.flitrack.vts.masterreport.petrolman.MasterPetrolManSummary;
import com.taltator.flitrack.vts.masterreport.railwayemployee.MasterRailwayEmployeeSummary;
import com.taltator.flitrack.vts.masterreport.temprature.MasterTemperatureSummary;
import com.taltator.flitrack.vts.models.DrawerItem;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.reports.DailyTravelFragment;
import com.taltator.flitrack.vts.reports.DigitalPort.DigitalPortSummary;
import com.taltator.flitrack.vts.reports.RfIdReport;
import com.taltator.flitrack.vts.reports.StoppageSummaryReport;
import com.taltator.flitrack.vts.reports.TravelSummaryReport;
import com.taltator.flitrack.vts.reports.fuel.FuelVehicleListFragment;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDaoImpl;
import com.taltator.flitrack.vts.roomdatabase.parkingdetail.ParkingObjectDetail;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements View.OnClickListener, DrawerAdapter.ItemClickListener,
    View.OnDragListener, View.OnTouchListener, OnMapReadyCallback, GoogleMap.OnMapClickListener {

  /**
   * Both static fields point at the most recently created activity; onCreate sets them and this
   * class does not clear them, so other screens can reach it.
   */
  public static MainActivity instance;
  /**
   * The MainActivity currently created, for screens that open fragments in it.
   */
  public static MainActivity activeInstance;
  private IconResolver iconResolver;
  ImageView imgLogo;

  ViewGroup containerMain;
  /**
   * Drawer label of the screen chosen as home in showHomeFragment; it is used as the fragment key
   * passed to openFragment, and stays null when the account holds none of the mapped reports.
   */
  private String selectedKey;
  private String appPackage;

  private FrameLayout frameContainer;
  private RecyclerView recyclerDrawer;
  private boolean backPressedOnce;
  private FragmentManager fragmentManager;
  private Fragment currentFragment;
  public DrawerLayout drawerLayout;
  private android.support.v7.app.ActionBar drawerToggle;
  private Toolbar toolbar;
  private DrawerAdapter drawerAdapter;
  private View leftFrameView;

  FrameLayout frameLeft;
  ImageView ivClose;
  TextView tvCollectData, tvVehicleNo, tvVehicleSpeed;
  Disposable pollSubscription;

  private TextView welcomeText;
  GoogleMap googleMap;
  Marker vehicleMarker;
  /**
   * Positions drawn as the follow window's current polyline; showVehicle fills it from the vehicle
   * list, and archiveTrack turns it into a kept overlay and empties it.
   */
  ArrayList<LatLng> trackPoints;
  ArrayList<LatLng> routePoints;
  String speedUnit = "";
  /**
   * Id of the followed vehicle as text; "0" means none, which clearTracking restores, and
   * loadLiveTrackingData sends it as the vehicle filter.
   */
  String vehicleId = "0";
  private MainActivity.FrameTouchListener touchListener;
  AlertDialog logoutDialog;
  Context context;
  private Intent dialIntent;
  private String tollFreeNumber;
  boolean collectDataEnabled;

  // drawer labels
  String ALERT;
  String DAILY_TRAVEL_DETAIL;
  String DASHBOARD;
  String DEVICE_SETTINGS;
  String DIGITAL_PORT_SUMMARY;
  String DISTANCE_SUMMARY;
  String FUEL_GRAPH;
  String GPS_DEVICE;
  String LIVE_TRACKING;
  String LOG_OUT;
  String MACHINE_SUMMARY;
  String NEAR_BY_VEHICLE;
  String PETROL_MAN_REPORT;
  String PRIVACY_POLICY;
  String RAILWAY_EMPLOYEE_REPORT;
  String REPORT_HOME;
  String RF_ID_REPORT;
  String SETTINGS;
  String STOPPAGE_SUMMARY;
  String SUPPORT;
  String SYSTEM_LOG;
  String TEMPERATURE_REPORT;
  String TRAVEL_SUMMARY;
  String VEHICLE_STATUS;
  String WEAPON_TRACKING;

  String language = "en";

  /**
   * Short two-point polylines added by drawRouteSegment; archiveTrack and clearTracking remove
   * them from the map.
   */
  ArrayList<com.google.android.gms.maps.model.Polyline> trackLines;

  int trackIndex = 0;

  LatLng lastPosition = null;
  LatLng firstPosition = null;

  int selectedIndex = 0;
  double vehicleAngle = 0d;
  boolean firstUpdate = true;
  /**
   * lastRoutePoint is the end of the last drawn segment, so the next drawRouteSegment call starts
   * there.
   */
  LatLng previousPosition, lastStopPosition, lastRoutePoint;
  /**
   * currentPosition is the index of the last entry in vehicleList and totalCount is one more than
   * it, so totalCount counts the loaded positions.
   */
  int totalCount = 0, currentPosition = 0, unusedCounter = 0;

  /**
   * Started in onCreate for 30 minutes (1800000 ms) and cancelled in onDestroy.
   */
  CountDownTimer refreshTimer;
  ArrayList<LiveTrackingModel> vehicleList;
  ArrayList<JSONObject> vehicleJsonList;
  com.google.android.gms.maps.model.Polyline currentRoute;
  LiveTrackingModel selectedVehicle;
  /**
   * Unlike vehicleId, clearTracking does not reset this, so showVehicle compares against the last
   * vehicle ever shown to decide whether to reset the window.
   */
  private String lastVehicleId = "";
  /**
   * Archived track polylines made by archiveTrack; clearTracking removes them from the map.
   */
  private ArrayList<com.google.android.gms.maps.model.Polyline> routeOverlays;
  private boolean openFromNotification;
  /**
   * cancelRefresh disposes this subscription when it is set.
   */
  Disposable refreshSubscription;
  int pollCounter = 0;
  // Ticks of the marker movement since the camera last followed the marker.
  int cameraMoveCounter = 0;

  /**
   * Asks the server for tooltip data of one object, and only when a connection exists; the call
   * runs on an io thread and ToolTipObserver gets the answer on the main thread. Exceptions thrown
   * while building the call are only printed.
   */
  void requestToolTipData(String objectId) {
    if (isInternetAvailable()) {
      try {
        getApiService().getToolTipData("getToolTipData", getSessionHelper().getUserId(), objectId, "VTS")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ToolTipObserver(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Opening shows the follow window and subscribes an interval that ticks at once and then every
   * 30 seconds, each tick handled by CallTimeObserver on the main thread; each call with true
   * subscribes a new interval. Closing disposes pollSubscription when it is still live, then hides
   * the window.
   */
  public void toggleLeftFrame(boolean open) {
    if (open) {
      frameLeft.setVisibility(View.VISIBLE);
      try {
        Observable.interval(0L, 30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CallTimeObserver(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      if (pollSubscription != null) {
        if (!pollSubscription.isDisposed()) {
          pollSubscription.dispose();
        }
      }
      frameLeft.setVisibility(View.GONE);
    }
  }

  private float touchOffsetX = 0;  // Offset between finger touch and the left side of the frame
  private float touchOffsetY = 0;  // Offset between finger touch and the top side of the frame
  /**
   * Display size in pixels, read once in onCreate; onDrag and FrameTouchListener keep the window
   * inside these bounds.
   */
  private int screenHeight = 0;
  private int screenWidth = 0;


  /**
   * Sets up the screen in a fixed order: views and the drawer adapter first, then the account's
   * rights into ReportConstants.selectedReports, then either the notification path or the normal
   * path. The normal path runs prepareServices before loadDrawerItems and showHomeFragment,
   * because both read ReportConstants.reportParams, which prepareServices fills from the rights.
   * The parking observer at the end keeps the parking service in step with the stored parking
   * objects.
   */
  @Override
  protected void onCreate(Bundle savedInstanceBundle) {
    super.onCreate(savedInstanceBundle);
    setContentView(R.layout.activity_main);

    // The listener is registered on this activity's lifecycle, so it receives its lifecycle
    // events.
    getLifecycle().addObserver(new ForegroundBackgroundListener(this));
    Log.e("savedInstanceBundle", savedInstanceBundle + "");

    ButterKnife.bind(this);
    instance = this;
    activeInstance = this;
    context = this;
    appPackage = getSessionHelper().getAppPackage();
    fragmentManager = getSupportFragmentManager();
    // Read once here; showVehicle uses it to decide whether the collect-data label is shown.
    collectDataEnabled = getSessionHelper().isCollectDataEnabled();

    frameContainer = (FrameLayout) findViewById(R.id.frame_container);
    welcomeText = (TextView) findViewById(R.id.tv_welcome);
    LinearLayout lvMain = (LinearLayout) findViewById(R.id.lvMain);
    TextView txtLogout = (TextView) findViewById(R.id.txtLogout);
    // Logout label: the localized text followed by the user's display name.
    txtLogout.setText(getString(R.string.log_out) + " " + getSessionHelper().getUserDisplayName());
    txtLogout.setOnClickListener(this);

    recyclerDrawer = (RecyclerView) findViewById(R.id.rv_drawer);
    // add Drag Listener
    containerMain.setOnDragListener(this);

    ivClose.setOnClickListener(this);
    touchListener = new FrameTouchListener();
    initMap();
    // The follow window starts hidden; pollSubscription is still null here, so only the visibility
    // changes.
    toggleLeftFrame(false);

    trackPoints = new ArrayList<>();
    routePoints = new ArrayList<>();
    trackLines = new ArrayList<>();
    iconResolver = new IconResolver(MainActivity.this);
    routeOverlays = new ArrayList<>();
    vehicleList = new ArrayList<>();
    vehicleJsonList = new ArrayList<>();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    screenHeight = displaymetrics.heightPixels;
    screenWidth = displaymetrics.widthPixels;

    leftFrameView = findViewById(R.id.frame_left);
    View ivMove = findViewById(R.id.iv_move_frame);

    ivClose.setOnClickListener(this);
    ivMove.setOnTouchListener(this);
    recyclerDrawer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    drawerAdapter = new DrawerAdapter(getSessionHelper().getUserName(), this, this);
    recyclerDrawer.setAdapter(drawerAdapter);
    TextView tvNumber = (TextView) findViewById(R.id.txttollfree);
    // The toll-free number row is shown for one application package only; the same check below
    // wires its dial action.
    if (appPackage.equals("com.taltator.trackindia.vts")) {
      tvNumber.setText(getString(R.string.toll_free) + " : 1800-555-0100");
      tvNumber.setVisibility(View.VISIBLE);
    }

    // Copies the stored report rights; every drawer list and the home screen choice read this
    // list.
    ReportConstants.selectedReports = new ArrayList<>(getSessionHelper().getReportRights());

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // drawerToggle holds the support action bar, used for its subtitle and for hide and show, not
    // a drawer toggle object.
    drawerToggle = getSupportActionBar();
    toolbar.setTitleTextColor(Color.WHITE);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

    drawerLayout.addDrawerListener(new MainDrawerListener(this));

    if (appPackage.equals("com.taltator.trackindia.vts")) {
      tvNumber.setOnClickListener(view -> {
        tollFreeNumber = "1800-555-0100";
        dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + tollFreeNumber));
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(dialIntent);
      });
    }

    // The navigation icon has two roles set by setBackArrowMode: the back arrow runs onBackPressed
    // and the menu icon opens the drawer; the keyboard is hidden either way.
    toolbar.setNavigationOnClickListener(view -> {
      if (backArrowMode) {
        onBackPressed();
      } else {
        drawerLayout.openDrawer(Gravity.START);
      }
      hideKeyboard();
    });

    // Set when the activity is launched from a notification; onNewIntent handles later launches
    // into the existing instance.
    openFromNotification = getIntent().getBooleanExtra("openFromNotificationBar", false);
    refreshTimer = new MainCountDownTimer(this, System.currentTimeMillis(), 1800000L).start();

    // Notification path: logs in again with the stored credentials, and LoginDetailObserver
    // handles the answer; the alert report opens at once if the account holds right "1212",
    // without waiting for that answer. Without a connection a toast is shown and the activity
    // closes.
    if (openFromNotification) {
      if (isInternetAvailable()) {
        getApiService().doLogin("doLogin",
            getSessionHelper().getUserName(),
            getSessionHelper().getPassword(),
            getSessionHelper().getDeviceToken(),
            getSessionHelper().getDeviceId(),
            "2.6.13", "com.taltator.globalgps.vts",
            "android",
            false,
            false,
            null,
            null,
            null,
            0,
            null, "16")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new LoginDetailObserver(this));
        if (getSessionHelper().getReportRights().contains("1212"))
          openActivity(AlertReport.class);
      } else {
        showToast(getString(R.string.no_internet));
        finish();
      }
    } else {
      // prepareSession comes from the base class; prepareServices then fills the report map that
      // loadDrawerItems and showHomeFragment read.
      prepareSession();
      prepareServices();
      loadDrawerItems();
      showHomeFragment();
    }

    // Room LiveData of parking objects, observed for the activity's lifecycle, so the callback
    // runs on each change while the activity is active.
    ParkingObjectDaoImpl parkingObjectDao = (ParkingObjectDaoImpl) getDatabase().parkingObjectDao();
    parkingObjectDao.getAllObjects().observe(this, parkingObjectDetails -> {
      // A non-empty list turns each object into one JSON entry with string values: object id 12 at
      // lat 22.5 gives "object_id":"12" and "lat":"22.5", plus "lon" and "imei_no". The ids and
      // the JSON go to the session, parking mode turns on, and ParkingService starts, as a
      // foreground service on Android O and later.
      if (parkingObjectDetails != null && parkingObjectDetails.size() > 0) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        JSONObject object;
        try {
          for (ParkingObjectDetail parkingDetails : parkingObjectDetails) {
            list.add(String.valueOf(parkingDetails.getObjectId()));
            object = new JSONObject();
            object.put("object_id", String.valueOf(parkingDetails.getObjectId()));
            object.put("lat", String.valueOf(parkingDetails.getLat()));
            object.put("lon", String.valueOf(parkingDetails.getLon()));
            object.put("imei_no", parkingDetails.getImeiNo());
            jsonArray.put(object);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        getSessionHelper().setParkingObjectIds(list);
        getSessionHelper().setParkingObjectsJson(jsonArray.toString());
        getSessionHelper().setParkingModeOn(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          startForegroundService(new Intent(MainActivity.this, ParkingService.class));
        } else {
          startService(new Intent(MainActivity.this, ParkingService.class));
        }
      } else {
        // An empty or null list clears the parking state and stops the service only when parking
        // mode was on, so repeated empty updates do nothing.
        if (getSessionHelper().isParkingModeOn()) {
          getSessionHelper().getParkingObjectIds().clear();
          getSessionHelper().setParkingObjectsJson(null);
          stopService(new Intent(MainActivity.this, ParkingService.class));
          getSessionHelper().setParkingModeOn(false);
        }
      }
    });

    // One application package shows its own logo, stretched to the view and loaded with Glide.
    if (appPackage.equalsIgnoreCase("com.taltator.strax.vts")) {
      imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
      Glide.with(this).load(Integer.valueOf(R.raw.strax_logo)).into(imgLogo);
    }
  }

  /**
   * Turns label strings into DrawerItem rows by matching each against the label fields; the first
   * matching branch picks the icon, and an unmatched label keeps the dashboard icon. An item
   * containing the version string gets a transparent icon, which marks the version row from
   * getDrawerItemsWithVersion. The input order is kept.
   */
  public void setDrawerItems(String[] drawerItems) {
    ArrayList<DrawerItem> items = new ArrayList<>();

    for (String item : drawerItems) {
      int resId = R.drawable.dashboard;
      if (item.equals(DASHBOARD)) {
        resId = R.drawable.dashboard;
      } else if (item.equals(LIVE_TRACKING)) {
        resId = R.drawable.live_tracking;
      } else if (item.equals(VEHICLE_STATUS)) {
        resId = R.drawable.status;
      } else if (item.equals(TRAVEL_SUMMARY)) {
        resId = R.drawable.travel_summary;
      } else if (item.equals(DAILY_TRAVEL_DETAIL)) {
        resId = R.drawable.daily_travel_detail;
      } else if (item.equals(STOPPAGE_SUMMARY)) {
        resId = R.drawable.stopage_summary;
      } else if (item.equals(ALERT)) {
        resId = R.drawable.drawer_alert;
      } else if (item.equals(DISTANCE_SUMMARY)) {
        resId = R.drawable.distance_summary;
      } else if (item.equals(SUPPORT)) {
        resId = R.drawable.support;
      } else if (item.equals(GPS_DEVICE)) {
        resId = R.drawable.gps_device;
      } else if (item.equals(SYSTEM_LOG)) {
        resId = R.drawable.system_log;
      } else if (item.equals(SETTINGS)) {
        resId = R.drawable.setting_drawer;
      } else if (item.equals(DEVICE_SETTINGS)) {
        resId = R.drawable.device_config;
      } else if (item.equals(PRIVACY_POLICY)) {
        resId = R.drawable.privacy_policy;
      } else if (item.equals(WEAPON_TRACKING)) {
        resId = R.drawable.live_tracking;
      } else if (item.equals(RF_ID_REPORT)) {
        resId = R.drawable.report;
      } else if (item.equals(TEMPERATURE_REPORT)) {
        resId = R.drawable.temprature_report;
      } else if (item.equals(FUEL_GRAPH)) {
        resId = R.drawable.fuel_drawer;
      } else if (item.equals(LOG_OUT)) {
        resId = R.drawable.logout;
      } else if (item.equals(NEAR_BY_VEHICLE)) {
        resId = R.drawable.nearby_vehicles;
      } else if (item.equals(REPORT_HOME)) {
        resId = R.drawable.reports;
      } else if (item.equals(DIGITAL_PORT_SUMMARY)) {
        resId = R.drawable.digital_port;
      } else if (item.contains("2.6.13")) {
        resId = R.drawable.bg_transparent;
      } else if (item.equals(MACHINE_SUMMARY)) {
        resId = R.drawable.daily_travel_detail;
      } else if (item.equals(PETROL_MAN_REPORT)) {
        resId = R.drawable.drawer_petrolman;
      } else if (item.equals(RAILWAY_EMPLOYEE_REPORT)) {
        resId = R.drawable.drawer_rail_employee;
      }

      items.add(new DrawerItem(item, resId));
    }
    drawerAdapter.setItems(items);
  }

  /**
   * Puts a vehicle in the follow window. A vehicle other than the previous one first stops the
   * refresh, ends the poll and clears the map state; the same vehicle keeps its lists, so the new
   * list is appended to them. The window then opens and starts the 30-second poll, the marker is
   * redrawn and rotated to the heading, and the camera jumps to the vehicle at zoom 15.7.
   */
  public void showVehicle(LiveTrackingModel vehicle, String speedUnit, String speed, ArrayList<LiveTrackingModel> list, ArrayList<JSONObject> jsonList) {
    if (!lastVehicleId.equalsIgnoreCase(vehicle.getVehicleId() + "")) {
      cancelRefresh();
      if (pollSubscription != null && !pollSubscription.isDisposed()) {
        pollSubscription.dispose();
      }
      clearTracking();
    }
    toggleLeftFrame(true);
    pollCounter = 0;
    selectedVehicle = vehicle;
    this.speedUnit = speedUnit;
    // With collect data enabled, the collect-data label is visible only while the vehicle's status
    // is "running", compared ignoring case.
    if (collectDataEnabled) {
      if (vehicle.getVehicleStatus().equalsIgnoreCase("running")) {
        tvCollectData.setVisibility(View.VISIBLE);
      } else {
        tvCollectData.setVisibility(View.GONE);
      }
    }
    vehicleId = vehicle.getVehicleId() + "";
    lastVehicleId = vehicleId;
    vehicleList.addAll(list);
    vehicleJsonList.addAll(jsonList);
    // Only a list with more than one position adds track points. Example: an empty vehicleList and
    // a list of 5 give currentPosition 4 and totalCount 5; a single-entry list gives 0 and 1 and
    // adds no points.
    if (list.size() > 1) {
      for (int i = 0; i < list.size(); i++) {
        trackPoints.add(list.get(i).getPosition());
      }
      currentPosition = vehicleList.size() - 1;
    } else {
      currentPosition = 0;
    }
    totalCount = currentPosition + 1;
    tvVehicleNo.setText(selectedVehicle.getVehicleNo());
    tvVehicleSpeed.setText(speed.concat(" ").concat(speedUnit));
    lastPosition = selectedVehicle.getPosition();
    // Heading in degrees, used as the marker rotation; special vehicle types from
    // AppUtils.isSpecialType are drawn unrotated.
    vehicleAngle = selectedVehicle.getAngle();
    if (selectedVehicle != null) {
      if (AppUtils.isSpecialType(selectedVehicle.getVehicleType())) {
        vehicleAngle = 0d;
      }
    }
    if (vehicleMarker != null) {
      vehicleMarker.remove();
    }
    // Anchor 0.5, 0.5 centres the icon on the position, so rotation turns it around the vehicle
    // point; createVehicleBitmap needs selectedVehicle, which is set above.
    vehicleMarker = googleMap.addMarker(new MarkerOptions().position(selectedVehicle.getPosition()).anchor(0.5f, 0.5f)
        .rotation((float) vehicleAngle).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createVehicleBitmap(selectedVehicle.getVehicleStatus()))));
    // firstPosition keeps the first position seen until clearTracking resets it.
    if (firstPosition == null) {
      firstPosition = selectedVehicle.getPosition();
    }
    previousPosition = selectedVehicle.getPosition();
    trackIndex = 0;
    if (trackPoints.size() > 0) {
      if (collectDataEnabled) {
        currentRoute = googleMap.addPolyline(new PolylineOptions().addAll(trackPoints).width(3f).color(Color.BLUE));
      } else {
        // Without collect data, lastRoutePoint becomes the last list position, so drawRouteSegment
        // extends the track from there.
        currentRoute = googleMap.addPolyline(new PolylineOptions().addAll(trackPoints).width(3f).color(Color.BLUE));
        for (LiveTrackingModel liveTrackingModel : vehicleList) {
          lastRoutePoint = liveTrackingModel.getPosition();
        }
      }
    }
    if (trackPoints.size() > 0) {
      currentRoute = googleMap.addPolyline(new PolylineOptions().addAll(trackPoints).width(3f).color(Color.BLUE));
    }
    googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(selectedVehicle.getPosition(), 15.7f));
  }

  /**
   * Shows progress and queues the logout request with the device id, token and login id;
   * LogoutObserver handles the answer.
   */
  final void logout() {
    try {
      showProgress(true);
      getApiService().doLogout("doLogout", getSessionHelper().getDeviceId(), "VTS",
          getSessionHelper().getDeviceToken(), "Logout", "0", "Overview", 0, getSessionHelper().getLoginId())
          .enqueue(new LogoutObserver(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs in again with the stored credentials to renew the session; onResume calls it when online,
   * and SessionRefreshObserver handles the answer on the main thread.
   */
  final void refreshSession() {
    try {
      getApiService().doLogin("doLogin",
          getSessionHelper().getUserName(),
          getSessionHelper().getPassword(),
          getSessionHelper().getDeviceToken(),
          getSessionHelper().getDeviceId(),
          "2.6.13", "com.taltator.globalgps.vts",
          "android",
          false,
          true,
          null,
          null,
          null,
          0,
          null, "16")
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new SessionRefreshObserver(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queues a live tracking request filtered only by the followed vehicle's id; without a
   * connection nothing is sent, and LiveTrackingDataObserver gets any result.
   */
  final void loadLiveTrackingData() {
    try {
      if (isInternetAvailable()) {
        getApiService().getLiveTrackingData("getLiveTrackingData", getSessionHelper().getUserId(), null, null,
            vehicleId, null, null, null, null, null, null)
            .enqueue(new LiveTrackingDataObserver(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The soft keyboard is hidden through the window token of the focused view, so with no focused
   * view nothing happens.
   */
  final void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View currentFocus = getCurrentFocus();
    if (currentFocus != null) {
      inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  // Polls the selected vehicle at the given interval
  void startLiveRefresh(int intervalMs) {
    // The first tick comes at once, then one every intervalMs milliseconds;
    // RefreshIntervalObserver handles each tick on the main thread.
    Observable.interval(0L, intervalMs, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RefreshIntervalObserver(this));
  }

  /**
   * Replaces the short segment lines with one polyline over trackPoints and keeps it in
   * routeOverlays so clearTracking can remove it; trackPoints is then emptied for the next part of
   * the route.
   */
  public void archiveTrack() {
    for (com.google.android.gms.maps.model.Polyline line : trackLines) {
      line.remove();
    }
    trackLines.clear();
    com.google.android.gms.maps.model.Polyline route = googleMap.addPolyline(new PolylineOptions().addAll(trackPoints).width(3f).color(Color.BLUE));
    trackPoints.clear();
    routeOverlays.add(route);
  }

  /**
   * Resets the follow window only when a marker exists; without one, the lists and positions stay
   * as they are. googleMap.clear removes everything drawn on this map, not only the tracked items.
   */
  public void clearTracking() {
    if (vehicleMarker != null) {
      vehicleMarker.remove();
      firstUpdate = true;
      vehicleMarker = null;
      cancelRefresh();
      vehicleList.clear();
      vehicleJsonList.clear();
      routePoints.clear();
      trackPoints.clear();

      for (com.google.android.gms.maps.model.Polyline line : trackLines) {
        line.remove();
      }
      for (com.google.android.gms.maps.model.Polyline line : routeOverlays) {
        line.remove();
      }
      trackLines.clear();
      routeOverlays.clear();
      lastRoutePoint = null;

      firstPosition = null;
      lastPosition = null;
      vehicleId = "0";
      selectedVehicle = null;
      previousPosition = null;
      lastStopPosition = null;
      totalCount = 0;
      currentPosition = 0;
      if (googleMap != null) {
        googleMap.clear();
      }
    }
  }

  public LiveTrackingModel getSelectedVehicle() {
    return selectedVehicle;
  }

  public String[] getBasicDrawerItems() {
    String[] drawerItems;
    // LinkedHashSet keeps the map's order and drops repeated labels, so several dashboard ids that
    // share one label give a single entry. Settings and privacy policy are always appended, and an
    // exception leaves the entries added so far.
    LinkedHashSet set = new LinkedHashSet();
    try {
      for (String key : ReportConstants.reportParams.keySet()) {
        if (ReportConstants.selectedReports.contains(key)) {
          set.add(ReportConstants.reportParams.get(key));
        }
      }
      if (ReportConstants.selectedReports.contains("1228"))
        set.add(getString(R.string.DISTANCE_SUMMARY));
      set.add(getString(R.string.SETTINGS));
      set.add(getString(R.string.PRIVACY_POLICY));
    } catch (Exception e) {
      e.printStackTrace();
    }
    drawerItems = new String[set.size()];
    drawerItems = (String[]) set.toArray(drawerItems);
    return drawerItems;
  }

  /**
   * Like getBasicDrawerItems but built in an ArrayList, so equal labels stay separate rows; it
   * adds a reports row when any of five report rights is held, near-by vehicles for "1292", and
   * log out last.
   */
  public String[] getFullDrawerItems() {
    String[] drawerItems;
    ArrayList<String> list = new ArrayList<>();

    try {
      int reportPosition = -1;
      for (String key : ReportConstants.reportParams.keySet()) {
        if (ReportConstants.selectedReports.contains(key)) {
          list.add(ReportConstants.reportParams.get(key));
          // reportPosition is the index just after the "1780" label. Example: [A, X, B] with X for
          // "1780" gives reportPosition 2, and the swap below gives [A, B, X].
          if (key.equals("1780"))
            reportPosition = list.size();
        }
      }
      if (ReportConstants.selectedReports.contains("1228")
          || ReportConstants.selectedReports.contains("1217")
          || ReportConstants.selectedReports.contains("1475")
          || ReportConstants.selectedReports.contains("1212")
          || ReportConstants.selectedReports.contains("1243"))
        list.add(getString(R.string.reports));
      // The reports row is appended before this swap, so with [A, X] it becomes [A, X, R] and the
      // swap gives [A, R, X].
      if (reportPosition != -1) {
        Collections.swap(list, reportPosition, reportPosition - 1);
      }
      if (ReportConstants.selectedReports.contains("1292"))
        list.add(getString(R.string.near_by_vehicle));
      list.add(getString(R.string.SETTINGS));
      list.add(getString(R.string.PRIVACY_POLICY));
      list.add(getString(R.string.log_out));
    } catch (Exception e) {
      e.printStackTrace();
    }
    drawerItems = new String[list.size()];
    drawerItems = list.toArray(drawerItems);

    return drawerItems;
  }

  public ArrayList<JSONObject> getVehicleJsonList() {
    return vehicleJsonList;
  }

  /**
   * Same entries as getBasicDrawerItems plus log out, then a final row "V <version> | <today as
   * dd.MM.yyyy>" in the default locale; setDrawerItems and onItemClick recognise that row by the
   * version string.
   */
  public String[] getDrawerItemsWithVersion() {
    long currentTime = System.currentTimeMillis();
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    String formatterDate = dateFormatter.format(currentTime);
    String[] drawerItems;
    LinkedHashSet set = new LinkedHashSet();
    try {
      for (String key : ReportConstants.reportParams.keySet()) {
        if (ReportConstants.selectedReports.contains(key)) {
          set.add(ReportConstants.reportParams.get(key));
        }
      }

      if (ReportConstants.selectedReports.contains("1228"))
        set.add(getString(R.string.DISTANCE_SUMMARY));
      set.add(getString(R.string.SETTINGS));
      set.add(getString(R.string.PRIVACY_POLICY));
      set.add(getString(R.string.log_out));
      set.add("V".concat(" ").concat("2.6.13").concat(" | ").concat(formatterDate));
    } catch (Exception e) {
      e.printStackTrace();
    }
    drawerItems = new String[set.size()];
    drawerItems = (String[]) set.toArray(drawerItems);
    return drawerItems;
  }

  public String getVehicleId() {
    return vehicleId;
  }

  public ArrayList<LiveTrackingModel> getVehicleList() {
    return vehicleList;
  }

  /**
   * Asks for the map only while none is held; onMapReady stores it, and until then googleMap is
   * null.
   */
  public void initMap() {
    try {
      if (googleMap == null) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.map_main);
        mapFragment.getMapAsync((OnMapReadyCallback) this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Disposing an already disposed subscription has no effect, so this can be called repeatedly.
   */
  final void cancelRefresh() {
    if (refreshSubscription != null) {
      refreshSubscription.dispose();
    }
  }

  /**
   * Logout runs only when the user confirms and a connection exists; offline, a toast is shown and
   * the user stays logged in. Any exception while building the dialog is ignored.
   */
  public void showLogoutDialog() {
    try {
      AlertDialog.Builder builder;
      builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
      builder.setTitle(getString(R.string.log_out));
      builder.setMessage(getString(R.string.are_you_sure_want_to_log_out));
      builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
        if (isInternetAvailable()) {
          logout();
        } else
          showToast(getString(R.string.no_internet));
      });
      builder.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> dialogInterface.dismiss());
      logoutDialog = builder.create();
      logoutDialog.show();
    } catch (Exception e) {
    }
  }

  /**
   * Picks the drawer entries by application package: three packages use fixed string arrays, one
   * uses a special array for group 100 and the basic list otherwise, and two use the full or the
   * versioned list; every other package uses the basic list.
   */
  final void loadDrawerItems() {
    String[] drawerItems;

    switch (appPackage) {
      case "com.taltator.findme.vts":
        drawerItems = getResources().getStringArray(R.array.drawer_findme);
        break;
      case "com.taltator.gpsdeskretail.vts":
        drawerItems = getResources().getStringArray(R.array.drawer_gps_desk_retail);
        break;
      case "com.taltator.weapon.vts":
        drawerItems = getResources().getStringArray(R.array.drawer_weapon);
        break;
      case "com.taltator.tracknovate.vts":
        if (getSessionHelper().getGroupId() == 100)
          drawerItems = getResources().getStringArray(R.array.drawer_vender_special_group);
        else
          drawerItems = getBasicDrawerItems();
        break;
      case "com.taltator.routeinfotechtrackingsolution.vts":
        drawerItems = getFullDrawerItems();
        break;
      case "com.taltator.tracknsync.vts":
        drawerItems = getDrawerItemsWithVersion();
        break;
      default:
        drawerItems = getBasicDrawerItems();
        setDrawerItems(drawerItems);
        break;
    }
    setDrawerItems(drawerItems);
  }

  /**
   * Chooses the first screen. Three package cases open live tracking or weapon tracking directly.
   * One package holding right "1475" opens the saved default screen if the account holds it,
   * otherwise saves "1475" as default and opens live tracking. All others open the saved default
   * screen if held, else the first held id in the map's iteration order; with none, the background
   * and welcome text are shown.
   */
  public void showHomeFragment() {
    android.support.v4.app.Fragment liveTracking;
    if (appPackage.equals("com.taltator.gpsdeskretail.vts")) {
      liveTracking = new LiveTracking();
    } else if (appPackage.equalsIgnoreCase("com.taltator.weapon.vts")) {
      liveTracking = new WeaponTracking();
    } else if (appPackage.contains("findme")) {
      liveTracking = new LiveTracking();
    } else if (appPackage.equalsIgnoreCase("com.taltator.findlotracker.vts")
        && ReportConstants.selectedReports.contains("1475")) {
      if (ReportConstants.selectedReports.contains("" + getSessionHelper().getDefaultScreen())) {
        selectedKey = ReportConstants.reportParams.get("" + getSessionHelper().getDefaultScreen());
        openFragment(selectedKey, null, false);
        return;
      }
      getSessionHelper().setDefaultScreen("1475");
      liveTracking = new LiveTracking();
    } else {
      Set<String> keys = ReportConstants.reportParams.keySet();
      if (ReportConstants.selectedReports.contains("" + getSessionHelper().getDefaultScreen())) {
        selectedKey = ReportConstants.reportParams.get("" + getSessionHelper().getDefaultScreen());
      } else {
        for (String key : keys) {
          if (ReportConstants.selectedReports.contains(key)) {
            selectedKey = ReportConstants.reportParams.get(key);
            break;
          }
        }
      }
      if (selectedKey == null) {
        frameContainer.setBackgroundResource(R.drawable.background);
        welcomeText.setVisibility(View.VISIBLE);
        return;
      }
      // The temperature label opens the temperature report with arguments that mark it as a
      // temperature report with status "TOTAL".
      if (selectedKey.equals(TEMPERATURE_REPORT)) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTempReport", true);
        bundle.putString("status", "TOTAL");
        openFragment(ReportConstants.temperatureReport, bundle, false);
      } else {
        openFragment(selectedKey, null, false);
      }
      return;
    }
    // Only the direct package cases reach this; the transaction has no tag, so findFragmentByTag
    // in openFragment does not find this fragment.
    currentFragment = liveTracking;
    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.frame_container, currentFragment);
    transaction.commit();
  }

  /**
   * Posted to a handler so it runs after the current message. Setting 0 gives GoogleMap type 1
   * (normal), 1 gives 4 (hybrid), 2 gives 2 (satellite) and 3 gives 3 (terrain); other values
   * leave the type unchanged.
   */
  public void updateMapType() {
    new Handler().post(() -> {
      if (googleMap != null) {
        switch (getSessionHelper().getMapType()) {
          case 0:
            googleMap.setMapType(1);
            break;
          case 1:
            googleMap.setMapType(4);
            break;
          case 2:
            googleMap.setMapType(2);
            break;
          case 3:
            googleMap.setMapType(3);
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Stores the map, hides the compass and the map toolbar, applies the saved map type and listens
   * for clicks.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    googleMap.getUiSettings().setCompassEnabled(false);
    googleMap.getUiSettings().setMapToolbarEnabled(false);
    updateMapType();
    this.googleMap.setOnMapClickListener(this);
  }

  /**
   * A tap on the follow window's map opens live tracking in the main area, restores the menu icon
   * and closes the window.
   */
  @Override
  public void onMapClick(LatLng latLng) {
    openFragment(ReportConstants.liveTracking, null, false);
    setBackArrowMode(false);
    toggleLeftFrame(false);
  }

  /**
   * Opens the screen for a key. If a fragment with that tag is visible, vehicle status and live
   * tracking are replaced by fresh instances, and any other is detached and attached again to
   * rebuild its view. Otherwise a new fragment is built for the key, while distance summary and
   * alert open activities and return early. The drawer closes at the end, except on those early
   * returns.
   */
  public void openFragment(String key, Bundle bundle, boolean addToBackStack) {
    android.support.v4.app.Fragment fragmentByTag = fragmentManager.findFragmentByTag(key);
    if (fragmentByTag != null && fragmentByTag.isVisible()) {
      if (key.equals(ReportConstants.liveTracking))
        getSessionHelper().resetLiveTracking();
      if (key.equals(ReportConstants.vehicleStatus)) {
        currentFragment = new DashboardDetailFragment();
        getSessionHelper().setNavigationSource("");
        android.support.v4.app.FragmentTransaction vehicleStatus;
        if (addToBackStack) {
          vehicleStatus = fragmentManager.beginTransaction();
          vehicleStatus.replace(R.id.frame_container, currentFragment, key);
          vehicleStatus.addToBackStack((String) null);
        } else {
          vehicleStatus = fragmentManager.beginTransaction();
          vehicleStatus.replace(R.id.frame_container, currentFragment, key);
        }
        vehicleStatus.commit();
      } else if (key.equals(ReportConstants.liveTracking)) {
        currentFragment = new LiveTracking();
        if (bundle != null) {
          currentFragment.setArguments(bundle);
        }
        android.support.v4.app.FragmentTransaction liveTracking = fragmentManager.beginTransaction();
        liveTracking.replace(R.id.frame_container, currentFragment, key);
        liveTracking.commit();
      } else {
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.detach(fragmentByTag);
        transaction.attach(fragmentByTag);
        transaction.commit();
      }
    } else {
      // A fragment with this tag that is added but not visible is removed, so only the new
      // fragment carries the tag.
      if (fragmentByTag != null && fragmentByTag.isAdded()) {
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragmentByTag);
        transaction.commit();
      }
      android.support.v4.app.Fragment nextFragment;
      if (key.equals(ReportConstants.dashboard)) {
        // Dashboard variant is chosen by the application id
        int dashboardIndex = -1;
        // The dashboard class is picked by switching on the hash code of the application id: a
        // hash equal to the single case gives index 43, which falls in 11 to 63 and creates
        // AnsDashboard; any other hash leaves -1, which falls to the default DashboardFragment2.
        switch ("com.taltator.globalgps.vts".hashCode()) {
          case -504494776:
            dashboardIndex = 43;
            break;
          default:
            break;
        }
        switch (dashboardIndex) {
          case 0:
            nextFragment = new DashboardFragment();
            break;
          case 1:
          case 2:
          case 3:
            nextFragment = new AditiDashboard();
            break;
          case 4:
            nextFragment = new IndianDashboard();
            break;
          case 5:
            nextFragment = new AmbicaDashboard();
            break;
          case 6:
            nextFragment = new StatusDashboard();
            break;
          case 7:
            nextFragment = new EyeslineDashboard();
            break;
          case 8:
          case 9:
          case 10:
            nextFragment = new MarutiDashboard();
            break;
          case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18:
          case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26:
          case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34:
          case 35: case 36: case 37: case 38: case 39: case 40: case 41: case 42:
          case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50:
          case 51: case 52: case 53: case 54: case 55: case 56: case 57: case 58:
          case 59: case 60: case 61: case 62: case 63:
            nextFragment = new AnsDashboard();
            break;
          case 64:
            nextFragment = new RoutInfoDashboard();
            break;
          case 65:
            nextFragment = new EasySecureDashboard();
            break;
          case 66:
            nextFragment = new FleetDashboard();
            break;
          case 67:
            nextFragment = new SummaryDashboard();
            break;
          default:
            nextFragment = new DashboardFragment2();
            break;
        }
        currentFragment = nextFragment;
      } else if (key.equals(ReportConstants.liveTracking)) {
        getSessionHelper().resetLiveTracking();
        currentFragment = new LiveTracking();
        if (bundle != null) {
          currentFragment.setArguments(bundle);
        }

      } else if (key.equals(ReportConstants.vehicleStatus)) {
        currentFragment = new DashboardDetailFragment();
        getSessionHelper().setNavigationSource("");
        if (bundle != null) {
          currentFragment.setArguments(bundle);
        }

      } else if (key.equals(ReportConstants.travelSummary)) {
        currentFragment = new TravelSummaryReport();
      } else if (key.equals(ReportConstants.dailyTravelDetail)) {
        currentFragment = new DailyTravelFragment();
      } else if (key.equals(ReportConstants.stoppageSummary)) {
        currentFragment = new StoppageSummaryReport();
        if (bundle != null) {
          currentFragment.setArguments(bundle);
        }
      } else if (key.equals(ReportConstants.weaponTracking)) {
        currentFragment = new WeaponTracking();
      } else if (key.equals(ReportConstants.distanceSummary)) {
        openActivity(DistanceSummary.class);
        return;
      } else if (key.equals(ReportConstants.alert)) {
        openActivity(AlertReport.class);
        return;
      } else if (key.equals(ReportConstants.rfidReport)) {
        currentFragment = new RfIdReport();
      } else if (key.equals(ReportConstants.gpsDevice)) {
        currentFragment = new GpsDeviceOverview();
      } else if (key.equals(ReportConstants.fuelDrawerGraph)) {
        currentFragment = new FuelVehicleListFragment();
      } else if (key.equals(ReportConstants.temperatureReport)) {
        currentFragment = new MasterTemperatureSummary();
      } else if (key.equals(ReportConstants.tagMachine)) {
        openActivity(MachineSummary.class);
      } else if (key.equals(ReportConstants.digitalPortSummary)) {
        currentFragment = new DigitalPortSummary();
      } else if (key.equals(ReportConstants.digitalPortSummary)) {
        currentFragment = new DigitalPortSummary();
      } else if (key.equals(ReportConstants.tagRailwayEmployeeSummary)) {
        currentFragment = new MasterRailwayEmployeeSummary();
      } else if (key.equals(ReportConstants.tagPetrolmanSummary)) {
        currentFragment = new MasterPetrolManSummary();
      }
      // commitAllowingStateLoss lets the replace go through even after the activity state is
      // saved, at the cost of losing it on restore; with addToBackStack the back key returns to
      // the previous screen.
      if (currentFragment != null) {
        if (addToBackStack) {
          android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.frame_container, currentFragment, key);
          transaction.addToBackStack((String) null);
          transaction.commitAllowingStateLoss();
        } else {
          android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.frame_container, currentFragment, key);
          transaction.commitAllowingStateLoss();
        }
      }
    }
    drawerLayout.closeDrawers();
  }

  private boolean backArrowMode;

  /**
   * The toolbar navigation click set in onCreate reads this mode: true makes it act as back, false
   * makes it open the drawer.
   */
  public void setBackArrowMode(boolean mode) {
    backArrowMode = mode;
    if (backArrowMode) {
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    } else {
      toolbar.setNavigationIcon(R.drawable.ic_navigation);
    }
  }

  /**
   * Maps a tapped drawer label to a screen key and opens it through openFragment; some labels open
   * activities or the logout dialog, or commit fragments directly without a tag. Nothing opens
   * without a connection. Afterwards the toolbar subtitle is cleared, and the version row only
   * closes the drawer.
   */
  @Override
  public void onItemClick(int position) {
    String selectedKey = null;
    String item = drawerAdapter.getLabelAt(position);

    if (isInternetAvailable()) {
      if (item.equals(DASHBOARD)) {
        selectedKey = ReportConstants.dashboard;
      } else if (item.equals(LIVE_TRACKING)) {
        selectedKey = ReportConstants.liveTracking;
      } else if (item.equals(VEHICLE_STATUS)) {
        selectedKey = ReportConstants.vehicleStatus;
      } else if (item.equals(TRAVEL_SUMMARY)) {
        selectedKey = ReportConstants.travelSummary;
      } else if (item.equals(DAILY_TRAVEL_DETAIL)) {
        selectedKey = ReportConstants.dailyTravelDetail;
      } else if (item.equals(STOPPAGE_SUMMARY)) {
        selectedKey = ReportConstants.stoppageSummary;
      } else if (item.equals(DISTANCE_SUMMARY)) {
        selectedKey = ReportConstants.distanceSummary;
      } else if (item.equals(ALERT)) {
        openActivity(AlertReport.class);
      } else if (item.equals(SUPPORT)) {
        selectedKey = ReportConstants.ticketSummary;
      } else if (item.equals(SYSTEM_LOG)) {
        selectedKey = ReportConstants.systemLog;
      } else if (item.equals(GPS_DEVICE)) {
        selectedKey = ReportConstants.gpsDevice;
      } else if (item.equals(FUEL_GRAPH)) {
        selectedKey = ReportConstants.fuelDrawerGraph;
      } else if (item.equals(SETTINGS)) {
        Intent intent = new Intent(context, SettingActivity.class);
        startActivity(intent);
      } else if (item.equals(PRIVACY_POLICY)) {
        Intent intent = new Intent(context, PrivacyPolicy.class);
        startActivity(intent);
      } else if (item.equals(WEAPON_TRACKING)) {
        currentFragment = new WeaponTracking();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, currentFragment);
        transaction.commit();
      } else if (item.equals(RF_ID_REPORT)) {
        currentFragment = new RfIdReport();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, currentFragment);
        transaction.commit();
      } else if (item.equals(TEMPERATURE_REPORT)) {
        selectedKey = ReportConstants.temperatureReport;
      } else if (item.equals(REPORT_HOME)) {
        android.support.v4.app.FragmentTransaction reportHome = fragmentManager.beginTransaction();
        reportHome.replace(R.id.frame_container, new ReportsHome());
        reportHome.commit();
      } else if (item.equals(NEAR_BY_VEHICLE)) {
        android.support.v4.app.FragmentTransaction findNearBy = fragmentManager.beginTransaction();
        findNearBy.replace(R.id.frame_container, new FindNearBy());
        findNearBy.commit();
      } else if (item.equals(MACHINE_SUMMARY)) {
        openActivity(MachineSummary.class);
      } else if (item.equals(LOG_OUT)) {
        showLogoutDialog();
      } else if (item.equals(DIGITAL_PORT_SUMMARY)) {
        selectedKey = ReportConstants.digitalPortSummary;
      } else if (item.equals(PETROL_MAN_REPORT)) {
        selectedKey = ReportConstants.tagPetrolmanSummary;
      } else if (item.equals(RAILWAY_EMPLOYEE_REPORT)) {
        selectedKey = ReportConstants.tagRailwayEmployeeSummary;
      }
      if (selectedKey != null) {
        openFragment(selectedKey, null, false);
      }
      // Stored in the session as the navigation source, only on the online path.
      getSessionHelper().setNavigationSource("From Tree");
    }
    if (drawerToggle.getSubtitle() != null) {
      drawerToggle.setSubtitle((CharSequence) null);
    }

    if (item.contains("2.6.13"))
      drawerLayout.closeDrawers();
  }

  /**
   * true hides the action bar and false shows it; onBackPressed passes false, so the bar is
   * visible again after back.
   */
  public void setDrawerIndicatorEnabled(boolean enabled) {
    if (enabled) {
      drawerToggle.hide();
    } else {
      drawerToggle.show();
    }

  }

  /**
   * Swaps the follow marker's icon for a new status; does nothing while no marker or no vehicle is
   * set, since createVehicleBitmap reads the vehicle.
   */
  public void updateMarkerIcon(String status) {
    if (vehicleMarker == null || selectedVehicle == null) {
      return;
    }
    vehicleMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createVehicleBitmap(status)));
  }

  /**
   * Scales the icon for the vehicle type and status to fit within 70 by 70 pixels, keeping its
   * aspect ratio: a 140 by 100 bitmap gives scales 0.5 and 0.7, the smaller 0.5 wins, and the
   * result is 70 by 50. The resource must be a bitmap drawable for the cast.
   */
  public Bitmap createVehicleBitmap(String status) {
    int iconResource = iconResolver.getMapIconRes(selectedVehicle.getVehicleType(), status);
    BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(iconResource);
    Bitmap bitmap = drawable.getBitmap();
    float scaleWidth = (float) 70 / bitmap.getWidth();
    float scaleHeight = (float) 70 / bitmap.getHeight();
    float newScale = Math.min(scaleWidth, scaleHeight);

    return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * newScale),
        Math.round(bitmap.getHeight() * newScale), true);
  }

  /**
   * Back first lets the live tracking screen leave its tracking or following mode, unless that
   * screen was opened from vehicle status. Otherwise it closes an open drawer, pops the back
   * stack, or asks for a second press within 2 seconds before leaving the activity.
   */
  @Override
  public void onBackPressed() {
    setDrawerIndicatorEnabled(false);
    try {
      if (currentFragment instanceof LiveTracking) {
        LiveTracking liveTracking = (LiveTracking) fragmentManager.findFragmentByTag(ReportConstants.liveTracking);
        if (liveTracking != null) {
          if (!liveTracking.openedFromVehicleStatus) {
            if (liveTracking.trackingVehicle || liveTracking.followingVehicle) {
              liveTracking.handleBack();
              return;
            }
          }
        }
      }
      if (drawerLayout.isDrawerOpen(Gravity.START)) {
        drawerLayout.closeDrawer(Gravity.START);
      } else {
        drawerToggle.setSubtitle((CharSequence) null);
        if (fragmentManager.getBackStackEntryCount() > 0 || backPressedOnce) {
          super.onBackPressed();
        } else {
          backPressedOnce = true;
          Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT).show();
          new Handler().postDelayed(() -> backPressedOnce = false, 2000);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    // The close button resets and hides the follow window; the logout label opens the confirm
    // dialog only when online.
    switch (view.getId()) {
      case R.id.iv_close:
        tvCollectData.setVisibility(View.GONE);
        cancelRefresh();
        clearTracking();
        toggleLeftFrame(false);
        break;
      case R.id.txtLogout:
        if (isInternetAvailable()) {
          showLogoutDialog();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Stops the 30-minute timer, the refresh and the poll when the activity ends.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (refreshTimer != null)
      refreshTimer.cancel();
    cancelRefresh();
    if (pollSubscription != null && !pollSubscription.isDisposed()) {
      pollSubscription.dispose();
    }
  }


  /**
   * On drop, a coordinate outside the screen, or too near the top (under 100) or the left edge
   * (under 20), is replaced by the screen centre, and the dragged view from the local state is
   * centred on the point. Example: width 1080 and a drop at x 10 give x 540, and a 200-pixel view
   * is placed at 440. Returning true keeps drag events coming.
   */
  @Override
  public boolean onDrag(View view, DragEvent dragEvent) {
    int action = dragEvent.getAction();
    if (action == DragEvent.ACTION_DROP) {
      float x = dragEvent.getX();
      float y = dragEvent.getY();
      if (y > screenHeight || y < 100) {
        y = screenHeight / 2;
      }
      if (x > screenWidth || x < 20) {
        x = screenWidth / 2;
      }
      View view1 = (View) dragEvent.getLocalState();
      view1.setX(x - view1.getWidth() / 2);
      view1.setY(y - view1.getHeight() / 2);
      view1.setVisibility(View.VISIBLE);
    }
    return true;
  }

  /**
   * Runs when the existing activity is brought forward with a new intent: a notification launch
   * opens the alert report if the account holds right "1212", and an open drawer is closed.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    openFromNotification = intent.getBooleanExtra("openFromNotificationBar", false);
    if (openFromNotification) {
      if (getSessionHelper().getReportRights().contains("1212")) {
        getSessionHelper().setNavigationSource("");
        openActivity(AlertReport.class);
      }
    }
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    }
  }

  /**
   * Each return to the foreground renews the session while a connection exists.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (isInternetAvailable()) {
      refreshSession();
    }
  }

  /**
   * The move handle passes its events to FrameTouchListener with the whole window view, so
   * dragging the handle moves the window.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return touchListener.onTouch(leftFrameView, event);
  }

  /**
   * Drags the follow window by the raw touch point and treats a short touch as a tap. ACTION_DOWN
   * records the time and the offset between the finger and the window corner; ACTION_MOVE places
   * the window at finger plus offset and pulls it back inside the screen edges; ACTION_UP under
   * the click threshold opens the followed vehicle on live tracking and closes the window.
   */
  private class FrameTouchListener implements View.OnTouchListener {
    private int clickThresholdMs = 100;     // Maximum elapsed time in click event
    private long lastTouchTime;           // Time of last touch event

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      final float x = event.getRawX();
      final float y = event.getRawY();
      int width = view.getLayoutParams().width;
      int height = view.getLayoutParams().height;

      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastTouchTime = System.currentTimeMillis();
          // Example: a window at x 300 touched at raw x 350 gives offset -50, so a move to raw x
          // 500 puts the window at 450.
          touchOffsetX = view.getX() - x;
          touchOffsetY = view.getY() - y;
          frameLeft.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.dialog_color));

          return true;   // Must be true to receive MOVE and UP events!

        case MotionEvent.ACTION_MOVE:
          // Width and height come from the layout params, so they are the set size of the window.
          if (!(width == screenWidth && height == screenHeight)) {
            // Move the frame to match the touch location
            view.animate()
                .x(event.getRawX() + touchOffsetX)
                .y(event.getRawY() + touchOffsetY)
                .setDuration(0)
                .start();

            // Do not allow frame to move past the screen edges
            if (event.getRawX() + touchOffsetX + width > screenWidth) {
              // Each edge check overrides the position just set on that axis: on a screen 1080
              // wide, a 300-wide window moved to 900 is placed at 780.
              view.animate()
                  .x(screenWidth - width)
                  .setDuration(0)
                  .start();
            }
            if (event.getRawX() + touchOffsetX < 0) {
              view.animate()
                  .x(0)
                  .setDuration(0)
                  .start();
            }
            if (event.getRawY() + touchOffsetY + height > screenHeight) {
              view.animate()
                  .y(screenHeight - height)
                  .setDuration(0)
                  .start();
            }
            if (event.getRawY() + touchOffsetY < 0) {
              view.animate()
                  .y(0)
                  .setDuration(0)
                  .start();
            }
            return true;
          }
          Log.e("if", "if");
          // a full-size frame is handled like a release

        case MotionEvent.ACTION_UP:
          // Restores the shadow background that ACTION_DOWN replaced with the dialog colour.
          int currentApiVersion = android.os.Build.VERSION.SDK_INT;
          if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            frameLeft.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shadow_layout));
          }

          // Check elapsed time for click.
          long clickDuration = System.currentTimeMillis() - lastTouchTime;
          // The time runs from ACTION_DOWN, so a touch held 100 ms or longer is not a tap. If live
          // tracking is shown, it is told to follow the vehicle with the loaded lists; otherwise
          // live tracking opens with the vehicle id as "windowId".
          if (clickDuration < clickThresholdMs) {
            LiveTracking liveTracking = (LiveTracking) fragmentManager.findFragmentByTag(ReportConstants.liveTracking);
            tvCollectData.setVisibility(View.GONE);
            if (liveTracking != null) {
              liveTracking.showFollowedVehicle(selectedVehicle, selectedVehicle.getVehicleId(), vehicleList, vehicleJsonList);
            } else {
              Bundle bundle = new Bundle();
              bundle.putString("windowId", selectedVehicle.getVehicleId() + "");
              bundle.putBoolean("openFromWindow", true);
              openFragment(ReportConstants.liveTracking, bundle, false);
            }
            toggleLeftFrame(false);
            cancelRefresh();
          }
          return false;

        default:
          break;
      }
      return false;
    }
  }

  /**
   * Draws one segment from the end of the last segment to the vehicle's current position and moves
   * that end forward; with no selected vehicle or no start point nothing is drawn. Segments go
   * into trackLines, so archiveTrack and clearTracking can remove them.
   */
  public void drawRouteSegment() {
    com.google.android.gms.maps.model.Polyline route = null;
    if (selectedVehicle != null && lastRoutePoint != null) {
      route = googleMap.addPolyline(new PolylineOptions().add(lastRoutePoint, selectedVehicle.getPosition()).width(3f).color(Color.BLUE));
      lastRoutePoint = selectedVehicle.getPosition();
    }
    if (route != null) {
      trackLines.add(route);
    }
  }

  /**
   * Report ids of the screens a right can open, in drawer order, with their drawer labels at the
   * same index. The first one the account holds is also the home screen when no permitted default
   * screen is saved.
   */
  private static final String[] REPORT_IDS = {"1258", "1694", "1697", "1749", "1475", "2032", "1243",
      "1228", "1279", "1217", "1212", "1137", "1453", "1611", "1785", "1285", "9999", "2569", "2570", "1292"};
  /**
   * Must keep the same length and order as REPORT_IDS, since setupReportParams pairs the two
   * arrays by index.
   */
  private static final int[] REPORT_LABELS = {R.string.DASHBOARD, R.string.DASHBOARD, R.string.DASHBOARD,
      R.string.DASHBOARD, R.string.LIVE_TRACKING, R.string.LIVE_TRACKING, R.string.VEHICLE_STATUS,
      R.string.TRAVEL_SUMMARY, R.string.DAILY_TRAVEL_DETAIL, R.string.STOPPAGE_SUMMARY, R.string.ALERT,
      R.string.GPS_DEVICE, R.string.FUEL_GRAPH, R.string.TEMPERATURE_REPORT, R.string.RF_ID_REPORT,
      R.string.DIGITAL_PORT_SUMMARY, R.string.MACHINE_SUMMARY, R.string.PETROL_MAN_REPORT,
      R.string.RAILWAY_EMPLOYEE_REPORT, R.string.near_by_vehicle};

  /**
   * Fills ReportConstants.reportParams from the account's rights (the login answer's screen
   * info): each screen whose report id the account holds gets its drawer label. The drawer lists
   * and the home screen are built from this map.
   */
  static void setupReportParams(Context context, java.util.Collection<String> rights) {
    // The map is cleared first, so rights lost since the last call drop out; null rights leave it
    // empty.
    ReportConstants.reportParams.clear();
    if (rights == null) {
      return;
    }
    for (int i = 0; i < REPORT_IDS.length; i++) {
      // Example: rights holding "1475" and "1243" map them to the live tracking and vehicle status
      // labels; ids not held are skipped.
      if (rights.contains(REPORT_IDS[i])) {
        ReportConstants.reportParams.put(REPORT_IDS[i], context.getString(REPORT_LABELS[i]));
      }
    }
  }

  /**
   * Builds the navigation (report id -> drawer label) from the rights in
   * ReportConstants.selectedReports.
   */
  void setupNavigation() {
    // Reads the same list that onCreate copied from the stored rights.
    setupReportParams(this, ReportConstants.selectedReports);
  }

  /**
   * Prepares the screens this account may use, before the drawer and the home screen are built.
   */
  void prepareServices() {
    setupNavigation();
  }

  /**
   * After a new login from a notification: a fresh session with the user's stored data.
   */
  void loadUserData() {
    prepareSession();
  }

  public AppPreferences getSessionManager() {
    // Exposes the base class's session helper as AppPreferences to other classes.
    return getSessionHelper();
  }

  /**
   * Shows the vehicle in the floating follow window.
   */
  public void followInWindow(LiveTrackingModel vehicle, String speedUnit, String speed,
                             ArrayList<LiveTrackingModel> list, ArrayList<JSONObject> jsonList) {
    // Same as showVehicle, so a vehicle other than the last one resets the window first.
    showVehicle(vehicle, speedUnit, speed, list, jsonList);
  }

  /**
   * Closes the follow window and stops following its vehicle, as its close button does.
   */
  public void closeFollowWindow() {
    // Same steps, in the same order, as the close button in onClick.
    tvCollectData.setVisibility(View.GONE);
    cancelRefresh();
    clearTracking();
    toggleLeftFrame(false);
  }

  public LiveTrackingModel getFollowedVehicle() {
    return getSelectedVehicle();
  }

  /**
   * Id of the vehicle in the follow window, "0" when none is followed.
   */
  public String getWindowVehicleId() {
    return getVehicleId();
  }

  /**
   * True while the follow window tracks a vehicle.
   */
  public boolean isLiveTracking() {
    // showVehicle sets selectedVehicle, and clearTracking clears it only when a marker existed.
    return selectedVehicle != null;
  }

  /**
   * Asks for the followed vehicle's latest positions.
   */
  void refreshLiveData() {
    loadLiveTrackingData();
  }

  /**
   * A new position of the followed vehicle: its tooltip data (speed) is requested for it.
   */
  void setSelectedVehicle(String vehicleId) {
    requestToolTipData(vehicleId);
  }

  /**
   * Moves the marker one interpolated point every intervalMs milliseconds.
   */
  void startMarkerMovement(int intervalMs) {
    startLiveRefresh(intervalMs);
  }

  void stopMarkerMovement() {
    // Disposes the interval subscription through cancelRefresh.
    cancelRefresh();
  }

  /**
   * The toolbar shows the back arrow while a vehicle is followed on the live tracking screen.
   */
  public void setHeaderVisible(boolean visible) {
    // true shows the back arrow and false the menu icon.
    setBackArrowMode(visible);
  }

  /**
   * The map type was changed on the live tracking screen: the follow window's map takes it too.
   */
  public void onMapTypeChanged() {
    updateMapType();
  }
}
