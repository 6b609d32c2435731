package com.taltator.flitrack.vts.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.maps.android.clustering.ClusterManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.taltator.flitrack.vts.adapters.LiveTrackVehicleListAdapter;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.adapters.TemperatureAdapter;
import com.taltator.flitrack.vts.adapters.VehicleClusterRenderer;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.IconResolver;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.DriverActivity;
import com.taltator.flitrack.vts.main.ImmobilizeActivity;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.RoutInfoReportsActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.models.TemperatureItems;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.slideDatePicker.DatePickerListener;
import com.taltator.flitrack.vts.widgets.BaseFragment;
import com.taltator.flitrack.vts.widgets.PleaseWaitDialog;
import com.taltator.flitrack.vts.widgets.SimpleCircleTransform;
import com.taltator.flitrack.vts.widgets.TooltipPortView;
import com.taltator.globalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTracking extends BaseFragment implements View.OnClickListener, GoogleMap.OnMapClickListener,
    AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener,
    OnMapReadyCallback, ClusterManager.OnClusterClickListener<LiveTrackingModel>, ClusterManager.OnClusterItemClickListener<LiveTrackingModel>, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMarkerClickListener, TextWatcher {

  /**
   * Static, so the flag is shared by every instance of the screen; when it is true, onCameraMove
   * hides a collapsed tooltip sheet, or collapses an expanded one, each time the map is panned.
   */
  public static boolean panelToggleEnabled;
  ViewGroup panelLocation;
  ListView groupList;
  String companyFilter;
  private ViewGroup panelDistance;
  String groupFilter;
  private RelativeLayout panelShare;
  TextView tvEmailSmsMsg;
  private ViewGroup panelSpeed;
  private String actionBy;
  String selectedVehicles;
  private TextView tvVehicleNo;
  TextView tvShareLink;
  private ViewGroup panelDuration;
  ArrayList<String> companyItems;
  String branchFilter;
  private TextView tvDate;
  private ViewGroup panelParking;
  ArrayList<String> companyOptions;
  private TextView tvTime;
  private ViewGroup panelMapToolbar;
  ArrayList<String> vehicleItems;
  private TextView tvImmobilizeText;
  private TextView tvMaxValue;
  private ViewGroup panelLastDuration;
  /**
   * buildSelectionString reads this list at the index of each checked row of vehicleList, so it
   * must line up with the rows shown; the joined entries become selectedVehicles, the vehicle
   * filter sent with fleet requests.
   */
  ArrayList<String> vehicleOptions;
  private TextView tvAvgValue;
  private TextView tvParked;
  private ViewGroup panelLastParking;
  ArrayList<String> groupItems;
  ArrayAdapter<String> groupAdapter;
  AppCompatCheckBox chBatteryVoltage;
  private ViewGroup panelLastKm;
  ArrayList<String> groupOptions;
  private ArrayAdapter<String> filterAdapter;
  AppCompatCheckBox chBatteryPercentage;
  private int vehicleId;
  ArrayList<String> branchItems;
  ArrayAdapter<String> branchAdapter;
  /**
   * Every model from the last fleet reply, keyed by vehicle id. fitMapToVehicles and selectVehicle
   * look vehicles up here by id, and the Done button clears it before the filtered reload.
   */
  Hashtable<Integer, LiveTrackingModel> modelsById;
  private ViewGroup panelBatteryPercentage;
  /**
   * Vehicle id taken from the last tooltip reply in showTooltip; immobilizer commands, trip
   * requests and the parked badge use it.
   */
  private int currentVehicleId;
  ArrayList<String> branchOptions;
  ArrayAdapter companyAdapter;
  /**
   * Models chosen by fitMapToVehicles for display: every vehicle except the one drawn by the
   * follow marker while tracking.
   */
  private ArrayList<LiveTrackingModel> visibleModels;
  private ViewGroup panelBatteryVoltage;
  ProgressBar liveTrackingProgress;
  private TemperatureAdapter temperatureAdapter;
  /**
   * Copy of visibleModels that refreshVisibleMarkers filters by the visible map region before
   * handing items to the cluster manager.
   */
  private ArrayList<LiveTrackingModel> markerModels;
  ProgressBar pbFilter;
  private ArrayList<TemperatureItems> temperatureItems;
  private SwitchButton immobilizeSwitch;
  private ViewGroup temperaturePanel;
  /**
   * Separate marker for the followed vehicle, created in followVehicle. Null means nothing is
   * followed, which stopFollowing and updateMarkerIcon both check before touching it.
   */
  Marker secondaryMarker;
  private SwitchButton securitySwitch;
  /**
   * Set when the user backs out of tracking. While it is true, showTooltip stores values without
   * refreshing the tooltip views, and updateSheetState(false) hides the sheet completely; a
   * vehicle click clears it.
   */
  boolean resetPending;
  private ViewGroup panelImmobilize;
  /**
   * At most one refresh timer exists at a time: startRefreshTimer creates it only while this is
   * null, and cancelRefreshTimer sets it back to null so a later start can build a new one.
   */
  private CountDownTimer refreshTimer;
  ArrayList<JSONObject> tooltipJsonItems;
  private ViewGroup panelSecurity;
  Spinner mapTypeSpinner;
  /**
   * Successive positions of the followed vehicle. The route animation interpolates between the
   * entries at routeStartIndex and routeEndIndex, and the list is handed to the floating window
   * when following moves there.
   */
  ArrayList<LiveTrackingModel> trackedModels;
  private TextView tvDialogNumber;
  ImageView imgBack;
  /**
   * lastPosition and previousPosition hold the two most recent positions of the followed vehicle
   * while route recording, so a reply where it did not move adds no point.
   */
  LatLng lastPosition;
  private TextView tvImmobilizeIcon;
  LatLng previousPosition;
  private TextView tvSecurityIcon;
  private RelativeLayout settingPanel;
  PleaseWaitDialog progressDialog;
  private LinearLayout bottomTooltipLayout;
  private String clientPackage;
  EditText etOverSpeed;
  FrameLayout mapContainer;
  AppCompatDialog playbackDialog;
  ArrayList<LatLng> pathPoints;
  private ViewGroup panelOverSpeed;
  /**
   * Guards the one-time camera fit in fitMapToVehicles; it is cleared again whenever a filter
   * change or a stop should trigger a new fit.
   */
  private boolean initialZoomDone;
  private View lineGeofence;
  private BottomSheetBehavior tooltipSheet;
  /**
   * Request that cancelRequest disposes when tracking stops or the fragment is destroyed.
   */
  io.reactivex.disposables.Disposable pendingRequest;
  private ImageView imgFuel;
  Polyline routePolyline;
  Button btnBranch;
  public ArrayList<String> companySelectionCache;
  private TextView tvParking;
  int pendingIndex;
  /**
   * followingVehicle is set when a vehicle is selected and keeps the camera on it;
   * trackingVehicle, below, is set by followVehicle once the follow marker path starts, and
   * stopTracking clears it.
   */
  public boolean followingVehicle;
  private TextView tvDuration;
  private TextView tvLastDuration;
  ViewGroup driverDataPanel;
  public boolean markerSelected;
  private TextView tvDistance;
  private TextView tvLastParking;
  boolean openFromWindow;
  /**
   * Model of the vehicle whose tooltip is shown or that is followed; null when nothing is
   * selected.
   */
  public LiveTrackingModel selectedModel;
  private TextView tvLocation;
  private TextView tvLastDistance;
  boolean vehicleStatusLaunch;
  private TextView tvSpeed;
  MainActivity mainActivity;
  private TextView tvOdometer;
  private View panelWindow;
  public boolean openedFromVehicleStatus;
  private TextView tvFuel;
  private TextView tvOverSpeedMin;
  private AlertDialog confirmDialog;
  ImageView imgDriver;
  ImageView ivAddTrip;
  public boolean trackingVehicle;
  private TextView tvBadge;
  /**
   * When true, updateSheetState(true) expands the tooltip sheet. A filter apply or a click on the
   * follow marker sets it; collapsing the sheet or hiding the filter panel clears it.
   */
  boolean pendingSheetOpen;
  private ActionBar actionBar;
  ViewGroup settingButtonPanel;
  private String batteryPercent;
  private MenuItem filterMenuItem;
  /**
   * Read from preferences in onCreateView. It selects the animated route mode in
   * handleLiveTrackingResult instead of drawing one line segment per reply.
   */
  boolean routeRecording;
  Unbinder butterKnifeUnbinder;
  private String deviceModel;
  ClusterManager<LiveTrackingModel> clusterManager;
  /**
   * End of the last drawn trail segment when not route recording; drawRouteSegment draws from here
   * to the new position and then moves this point forward.
   */
  private LatLng lastRoutePoint;
  ListView lvBranch;
  Marker vehicleMarker;
  MapScaleView mapScaleView;
  /**
   * Host activity, stored in onAttach before the super call and used as the context for toasts,
   * adapters and fragment transactions.
   */
  FragmentActivity activity2;
  VehicleClusterRenderer clusterRenderer;
  io.reactivex.disposables.Disposable liveTrackingSubscription;
  /**
   * Shapes drawn from geofence data; setGeofenceVisible shows or hides all of them together.
   */
  ArrayList<Circle> circles;
  private String googleRouteUrl;
  private Circle currentCircle;
  NestedScrollView nsvTooltip;
  ArrayList<Marker> markers;
  private String googleLocationUrl;
  private IconResolver vehicleIcons;
  private AppCompatDialog shareDialog;
  ArrayList<Polyline> polylines;
  RelativeLayout panelAlert;
  ViewGroup panelLicenseDate;
  private SparseBooleanArray companyChecked;
  BottomSheetDialog vehicleSheetDialog;
  AppCompatSpinner validitySpinner;
  ArrayList<Polygon> polygons;
  ViewGroup tooltipPanel;
  private SparseBooleanArray groupChecked;
  LiveTrackVehicleListAdapter vehicleListAdapter;
  FrameLayout validityLayout;
  Button companyToggle;
  private SparseBooleanArray vehicleChecked;
  private TextView tvVehicleListTitle;
  private ArrayList<String> validityOptions;
  Button vehicleToggle;
  private SparseBooleanArray branchChecked;
  EditText etTripDescription;
  AppCompatEditText etEmail;
  Button doneButton;
  Calendar tripCalendar;
  AppCompatEditText etMobile;
  ViewGroup toolTipDataPanel;
  TextView tvBatteryPercentPersonal;
  TextView tvCollectData;
  TextView tvDeviceTypePersonal;
  TextView tvDriverName;
  TextView tvDriverNo1;
  TextView tvDriverNo2;
  TextView tvPercentage;
  TextView tvPercentagePersonal;
  TextView tvVehicleLicenceExpire;
  TextView tvVoltage;
  TextView tvVoltagePersonal;
  LinearLayout shareLinkLayout;
  Button groupToggle;
  SimpleDateFormat dateFormat;
  TextInputLayout mobileInputLayout;
  AppCompatCheckBox chGeofence;
  private ViewGroup driverTooltipPanel;
  DatePickerListener tripDatePicker;
  TextInputLayout emailInputLayout;
  ViewGroup viewPersonalTooltip;
  ViewGroup viewVtsTooltip;
  private Dialog immobilizerDialog;
  private ImageView imgSetting;
  AlertDialog tripDialog;
  Button btnSend;
  private ViewGroup portsPanel;
  private ImageView imgAlert;
  private ArrayList<String> groupSelectionCache;
  private ViewGroup panelOdometer;
  ListView companyList;
  private ArrayList<String> branchSelectionCache;
  private ViewGroup panelFuel;
  ListView vehicleList;
  private ArrayList<String> vehicleSelectionCache;
  /**
   * Vehicle id as text, where "0" means no vehicle is selected; stopTracking restores that value.
   */
  public String selectedVehicleId = "0";
  public int routeStep = 0;
  /**
   * routeSegments are removed and replaced by flushTrail; trailSegments collects every trail line
   * drawn so stopFollowing can remove them all; trailPoints buffers positions not yet drawn as a
   * polyline.
   */
  ArrayList<Polyline> routeSegments = new ArrayList<>();
  ArrayList<Polyline> trailSegments = new ArrayList<>();
  ArrayList<LatLng> trailPoints = new ArrayList<>();
  GoogleMap googleMap = null;
  private ViewGroup rootView = null;
  private String vehicleNumber = "";
  private String location = "";
  private String driverInfoJson = "";
  private String dataReceivedTime = "";
  private String alertValue = "";
  private String ignitionPort = "";
  private String acPort = "";
  private String powerPort = "";
  private String gpsPort = "";
  private String duration = "";
  private String distance = "";
  private String speed = "0";
  private String speedUnit = "";
  private String odometer = "";
  private String fuelValue = "";
  private String doorPort = "";
  private String seatPort = "";
  private String fuelPort = "";
  private String vehicleStatus = "";
  private String vehicleType = "";
  private String vehicleTypeOrGender = "";
  private String imeiNo = "";
  /**
   * Immobilizer and security flags and statuses start in the disabled or failed state until a
   * tooltip reply supplies values; updateDialogState and updateStatusIcons read them.
   */
  private String isImmobilize = "FALSE";
  private String isSecurity = "FALSE";
  private String securityStatus = "FAIL";
  private String immobilizeStatus = "FAIL";
  private String immobilize = "Off";
  private String security = "Off";
  private String stopDuration = "";
  RelativeLayout filterPanel = null;
  String selectedTooltipVehicleId = "";
  /**
   * Incremented on each refresh tick and vehicle click; the Done button sets it to 1 before a
   * single-vehicle request and to 0 before a fleet reload.
   */
  private int zoomCounter = 0;
  /**
   * Per-vehicle last latitude, longitude and heading, keyed by the vehicle id string and kept
   * across refreshes so handleLiveTrackingResult can derive headings from movement.
   */
  Hashtable lastLatByVehicle = null;
  Hashtable lastLngByVehicle = null;
  Hashtable angleByVehicle = null;
  String companySelection = "";
  String groupSelection = "";
  String vehicleSelection = "";
  String branchSelection = "";
  /**
   * Number of checked vehicle rows counted by buildSelectionString; exactly 1 makes the Done
   * button fetch that vehicle alone.
   */
  private int selectedCount = 0;
  String logTag = "LiveTracking";
  int mapPaddingBottom = 0;
  private String lastRunningDistance = "";
  private String lastParkDuration = "";
  private String lastRunningDuration = "";
  private String licenseExpiry = "";
  private double latitude = 0.0;
  private double longitude = 0.0;
  /**
   * Nothing in this class assigns it, so it stays 0 and updateTooltip sets the tooltip scroll view
   * to wrap content for every personal tracker.
   */
  private float tooltipHeightFactor = 0.0f;
  String tripPrefix = "";
  String tripDescriptionText = "";
  String dateFormatPattern = "dd-MM-yyyy";
  boolean use12HourClock = true;
  private String avgSpeed = "0";
  private String maxSpeed = "0";
  private String lastVehicleId = "0";
  /**
   * Rotation given to the follow marker when it is created; forced to 0 for personal trackers.
   */
  double vehicleAngle = 0.0;
  /**
   * routeStartIndex and routeEndIndex pick the trackedModels pair the animation runs between;
   * routeSteps counts replies while recording; routeDelay is the per-point delay in ms;
   * routeInitial lets the first animation leg be prepared only once.
   */
  int routeStartIndex = 0;
  int routeEndIndex = 0;
  int routeSteps = 0;
  int routeDelay = 0;
  boolean routeInitial = true;
  LatLng startPosition = null;
  LatLng initialPosition = null;
  String windowId = "0";
  private String shareMobile = null;
  private String shareEmail = null;
  private String shareValidity = null;
  private String shareCoordinates = null;
  String shareLink = "";
  /**
   * Both start false and decide which inputs showShareOptions shows and which messages
   * showShareLinkResult displays.
   */
  boolean showEmail = false;
  boolean showMobile = false;
  // Tooltip reply state read by LiveTrackingObserver
  boolean isFirstLoad = true;
  boolean isDataLoaded;
  String pendingStatus;
  String currentStatus;

  /**
   * Copies the string fields filled by showTooltip into the tooltip views, so it must run after
   * showTooltip has parsed a reply. Vehicles of type Personal Tracker, Male or Female get the
   * compact personal layout, all others the full layout. The port icons are rebuilt in a separate
   * try so a failure in the first block still leaves them updated.
   */
  private void updateTooltip() {
    try {
      tvLocation.setText(location);
      // Parked vehicles are stored in preferences as a set of id strings; INVISIBLE keeps the
      // badge's space in the layout so the row does not shift.
      tvParked.setVisibility(getPrefs().getParkedVehicles().contains(String.valueOf(currentVehicleId))
        ? View.VISIBLE : View.INVISIBLE);
      if (!vehicleTypeOrGender.equalsIgnoreCase("Personal Tracker") && !vehicleTypeOrGender.equalsIgnoreCase("Male")
        && !vehicleTypeOrGender.equalsIgnoreCase("Female")) {
        viewPersonalTooltip.setVisibility(View.GONE);
        viewVtsTooltip.setVisibility(View.VISIBLE);
      } else {
        viewPersonalTooltip.setVisibility(View.VISIBLE);
        viewVtsTooltip.setVisibility(View.GONE);
        tvBatteryPercentPersonal.setText(batteryPercent.concat("%"));
        tvBatteryPercentPersonal.setVisibility(batteryPercent.equalsIgnoreCase("NA") ? View.GONE : View.VISIBLE);
        tvDeviceTypePersonal.setText(deviceModel);
        if (tooltipHeightFactor < 2.0f) {
          nsvTooltip.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
      }
      if (imgSetting.isEnabled()) {
        imgSetting.setVisibility(View.VISIBLE);
        tvImmobilizeText.setVisibility(View.VISIBLE);
        settingPanel.setVisibility(View.VISIBLE);
        // The weight sum matches how many bottom icons are shown: one client package uses six
        // slots and others five when the setting icon is present, and every package uses four when
        // it is absent.
        bottomTooltipLayout.setWeightSum(clientPackage.equals("com.taltator.sigvtsngt.vts") ? 6.0f : 5.0f);
      } else {
        imgSetting.setVisibility(View.GONE);
        tvImmobilizeText.setVisibility(View.GONE);
        settingPanel.setVisibility(View.GONE);
        bottomTooltipLayout.setWeightSum(4.0f);
      }

      // Switch states and icons come from the immobilize and security fields set by showTooltip.
      updateStatusIcons();

      liveTrackingProgress.setVisibility(View.INVISIBLE);
      tvOdometer.setText(odometer);
      tvSpeed.setText(speed + " " + speedUnit);
      tvDuration.setText(duration);
      tvDistance.setText(distance);
      tvParking.setText(stopDuration);
      tvVehicleNo.setText(vehicleNumber);

      try {
        SimpleDateFormat format = new SimpleDateFormat(getPrefs().getDateFormat(), Locale.ENGLISH);
        String formattedDate = "";
        try {
          // The time is parsed and formatted with the same preference pattern, so a time string
          // that does not match it leaves the date empty instead of stopping the update.
          formattedDate = format.format(format.parse(dataReceivedTime));
          Log.e("time", formattedDate);
        } catch (Exception e) {
          e.printStackTrace();
        }
        tvDate.setText(formattedDate);
        // AppUtils.formatDateTime is given the reply's dd-MM-yyyy hh:mm:ss pattern together with
        // the preferred time format.
        tvTime.setText(AppUtils.formatDateTime("dd-MM-yyyy hh:mm:ss", dataReceivedTime, getPrefs().getTimeFormat()));
      } catch (Exception e) {
        Toast.makeText(activity2, "Improper date formate", Toast.LENGTH_SHORT).show();
      }
      tvAvgValue.setText(avgSpeed + " " + speedUnit);
      tvMaxValue.setText(maxSpeed + " " + speedUnit);
      tvBadge.setText(alertValue);
      tvFuel.setText(fuelValue);
      tvLastDuration.setText(lastRunningDuration);
      tvLastParking.setText(lastParkDuration);
      tvLastDistance.setText(lastRunningDistance);

      // Fuel views are hidden for two client package families regardless of what the reply
      // contained.
      if (clientPackage.contains("balin") || clientPackage.contains("routeinfotechtrackingsolution")) {
        if (imgFuel != null) {
          imgFuel.setVisibility(View.GONE);
        }
        if (panelFuel != null) {
          panelFuel.setVisibility(View.GONE);
        }
      }
      if (!licenseExpiry.equals("--")) {
        panelLicenseDate.setVisibility(View.VISIBLE);
        tvVehicleLicenceExpire.setText(" : " + licenseExpiry);
      } else {
        panelLicenseDate.setVisibility(View.GONE);
      }

      // Driver details are loaded only for one client package and only while the driver panel is
      // open. If the array holds several drivers, the last entry's values win; a number view is
      // hidden when its number is empty or NONUMBER.
      if (clientPackage.equalsIgnoreCase("com.taltator.sigvtsngt.vts") && driverDataPanel.getVisibility() == View.VISIBLE) {
        try {
          JSONArray jsonArray = new JSONArray(driverInfoJson);
          String driverName = "", driverNo1 = "", driverNo2 = "", driverImage = "0";
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            driverName = jsonObject.getString("DRIVER_NAME");
            driverNo1 = jsonObject.getString("DRIVER_NO");
            if (jsonObject.has("DRIVER_NO2")) {
              driverNo2 = jsonObject.getString("DRIVER_NO2");
            }
            if (jsonObject.has("DRIVER_IMG")) {
              driverImage = jsonObject.getString("DRIVER_IMG");
            }
          }
          tvDriverNo1.setVisibility(View.VISIBLE);
          tvDriverNo2.setVisibility(View.VISIBLE);
          tvDriverName.setText(driverName);
          tvDriverNo1.setText(driverNo1);
          tvDriverNo2.setText(driverNo2);
          if (driverNo1.equalsIgnoreCase("") || driverNo1.equalsIgnoreCase("NONUMBER")) {
            tvDriverNo1.setVisibility(View.GONE);
          }
          if (driverNo2.equalsIgnoreCase("") || driverNo2.equalsIgnoreCase("NONUMBER")) {
            tvDriverNo2.setVisibility(View.GONE);
          }
          if (driverImage.equals("0")) {
            imgDriver.setImageResource(R.drawable.delivery_man);
          } else {
            String plainUrl = AppPreferences.getInstance(activity2).getBaseUrl();
            // A slash is appended when the base URL does not end with one, so the image path joins
            // correctly either way.
            String baseUrl = !String.valueOf(plainUrl.charAt(plainUrl.length() - 1)).equals("/")
              ? plainUrl + "/" : plainUrl;
            // Memory and network caching are both turned off so a changed driver photo appears on
            // the next load; the image is resized to 200 by 200 and passed through
            // SimpleCircleTransform.
            com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(getHostActivity())
              .load(baseUrl + "jsp/showimage.jsp?imageId=" + driverImage);
            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            requestCreator.noFade();
            requestCreator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
            requestCreator.resize(200, 200);
            requestCreator.transform(new SimpleCircleTransform());
            requestCreator.into(imgDriver, new LiveTrackingListener(this));
          }
          // While tracking, the peek height is reset to the location row so the collapsed sheet
          // still shows it after the driver data changes the layout.
          if (trackingVehicle) {
            tooltipSheet.setPeekHeight(panelLocation.getHeight());
          }
        } catch (Exception e) {
          e.printStackTrace();
          Log.e(logTag, "error_in_Driver : " + e.getMessage());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The preference holds a comma-separated list of port names; each becomes a TooltipPortView
      // whose icon depends on getPortValue. The FUEL port appears only when report code 1449 is
      // enabled, and an empty preference leaves the existing port views untouched.
      String portsValues = AppPreferences.getInstance(activity2).getTooltipPorts();
      if (!portsValues.equals("")) {
        String[] portArray = portsValues.split(",");
        portsPanel.removeAllViews();
        for (String port : portArray) {
          if (!port.equalsIgnoreCase("FUEL") || ReportConstants.selectedReports.contains("1449")) {
            TooltipPortView tooltipPort = new TooltipPortView(activity2);
            tooltipPort.setPortData(port, vehicleIcons.getPortIcon(port, getPortValue(port)));
            portsPanel.addView(tooltipPort);
          }
        }
      }
    } catch (Exception e) {
      Log.e(logTag, "Ex_In_Tooltip_icon : " + e.getMessage(), e);
    }
  }

  /**
   * Shows the server's reply to a share request. Each input the user could fill is hidden and
   * replaced by its message, where -- means no message for that channel; with both inputs, a
   * mobile message of -- and an email text produce just the email text, with no blank line. The
   * inputs are then cleared and the validity reset so the next share starts empty.
   */
  private void showShareLinkResult(String mobileMessage, String emailMessage) {
    if (showMobile && showEmail) {
      mobileInputLayout.setVisibility(View.GONE);
      emailInputLayout.setVisibility(View.GONE);
      tvEmailSmsMsg.setText(mobileMessage.equalsIgnoreCase("--") ? "" : mobileMessage);
      tvEmailSmsMsg.append(!mobileMessage.equalsIgnoreCase("--") && !emailMessage.equalsIgnoreCase("--") ? "\n" : "");
      tvEmailSmsMsg.append(emailMessage.equalsIgnoreCase("--") ? "" : emailMessage);
    } else if (showMobile) {
      mobileInputLayout.setVisibility(View.GONE);
      tvEmailSmsMsg.setText(mobileMessage);
    } else if (showEmail) {
      emailInputLayout.setVisibility(View.GONE);
      tvEmailSmsMsg.setText(emailMessage);
    }
    if (!showMobile && !showEmail) {
      tvEmailSmsMsg.setVisibility(View.GONE);
    } else {
      tvEmailSmsMsg.setVisibility(View.VISIBLE);
    }
    validityLayout.setVisibility(View.GONE);
    shareLinkLayout.setVisibility(View.VISIBLE);
    showLoading(false);
    etEmail.setText("");
    etMobile.setText("");
    validitySpinner.setSelection(0);
  }

  /**
   * Applies the current vehicle selection without a new fleet request: it marks the sheet to open,
   * closes the filter panel, ends tracking if the followed vehicle was filtered out, and restarts
   * polling.
   */
  private void applyVehicleFilter() {
    pendingSheetOpen = true;
    selectedTooltipVehicleId = selectedVehicles;
    mapContainer.setTranslationX(0.0f);
    getPrefs().onFilterApplied();
    filterPanel.setVisibility(View.GONE);
    imgBack.setVisibility(View.GONE);
    handleVehicleFilter(selectedVehicles);
    startRefreshTimer();
  }

  /**
   * Builds the map settings dialog once, from onCreateView, and keeps references to its fields;
   * onSettingClick fills them from preferences each time before showing it. The stoppage row is
   * always hidden on this screen, and the dialog is not cancelable, so it closes only through its
   * two button listeners.
   */
  public void showPlaybackSettings() {
    playbackDialog = new AppCompatDialog(getActivity(), 0);
    playbackDialog.setContentView(R.layout.dialog_live_tracking_playback_setting);
    Window window = playbackDialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.CENTER;
    window.setAttributes(wlp);
    playbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    playbackDialog.setCancelable(false);
    etOverSpeed = (EditText) playbackDialog.findViewById(R.id.et_over_speed);
    tvOverSpeedMin = (TextView) playbackDialog.findViewById(R.id.tv_over_speed_min);
    chGeofence = (AppCompatCheckBox) playbackDialog.findViewById(R.id.ch_geofence);
    playbackDialog.findViewById(R.id.panel_stoppage).setVisibility(View.GONE);
    panelOverSpeed = (ViewGroup) playbackDialog.findViewById(R.id.panel_over_speed);
    lineGeofence = playbackDialog.findViewById(R.id.line_geofence);
    chBatteryVoltage = (AppCompatCheckBox) playbackDialog.findViewById(R.id.ch_battery_voltage);
    chBatteryPercentage = (AppCompatCheckBox) playbackDialog.findViewById(R.id.ch_battery_percentage);
    panelBatteryPercentage = (ViewGroup) playbackDialog.findViewById(R.id.panel_battery_percentage);
    panelBatteryVoltage = (ViewGroup) playbackDialog.findViewById(R.id.panel_battery_voltage);
    playbackDialog.findViewById(R.id.btn_positive).setOnClickListener(new SpeedDialogClickListener(this));
    playbackDialog.findViewById(R.id.btn_negative).setOnClickListener(new PlaybackDialogDismissClickListener(this));
  }

  /**
   * Builds the share-location dialog and keeps its views in fields, so it must run before
   * onCreateView attaches text watchers to etEmail and etMobile. Validity choices come from a
   * string array resource, and the text of the selected entry is what gets sent.
   */
  public void showShareDialog() {
    shareDialog = new AppCompatDialog(getActivity(), 0);
    shareDialog.setCancelable(false);
    Window window = shareDialog.getWindow();
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_location, null);
    shareDialog.setContentView(dialogLayout);
    btnSend = (Button) dialogLayout.findViewById(R.id.tv_send);
    tvEmailSmsMsg = (TextView) dialogLayout.findViewById(R.id.tv_email_sms_msg);
    tvShareLink = (TextView) dialogLayout.findViewById(R.id.tv_share_link);
    Button btnDiscard = (Button) dialogLayout.findViewById(R.id.tv_discard);
    emailInputLayout = (TextInputLayout) dialogLayout.findViewById(R.id.input_lay_email);
    mobileInputLayout = (TextInputLayout) dialogLayout.findViewById(R.id.input_lay_mobile_nuber);
    validitySpinner = (AppCompatSpinner) dialogLayout.findViewById(R.id.spiner_Validity);
    validityLayout = (FrameLayout) dialogLayout.findViewById(R.id.lay_spinner);
    shareLinkLayout = (LinearLayout) dialogLayout.findViewById(R.id.lay_share_link);

    validityOptions = new ArrayList<>(
      Arrays.asList(getHostActivity().getResources().getStringArray(R.array.validity_list)));

    ArrayAdapter validityAdapter = new ArrayAdapter<>(getHostActivity(),
      R.layout.spinner_dropdown_item, validityOptions);
    validityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    validitySpinner.setAdapter(validityAdapter);

    etEmail = (AppCompatEditText) dialogLayout.findViewById(R.id.ed_email);
    etMobile = (AppCompatEditText) dialogLayout.findViewById(R.id.ed_mobile_number);
    btnSend.setOnClickListener(this);
    btnDiscard.setOnClickListener(this);
  }

  /**
   * Setting the spinner selection triggers onItemSelected, which applies the stored map type.
   * Polling restarts here because onStop cancels it, and geofence visibility is reapplied from
   * preferences.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (googleMap != null) {
      mapTypeSpinner.setSelection(getPrefs().getMapType());
    }
    AppUtils.configureMap(getActivity(), googleMap);
    startRefreshTimer();
    setGeofenceVisible(getPrefs().isGeofenceVisible());
  }

  /**
   * The filter item toggles the side filter panel. Opening it stops polling, collapses the tooltip
   * sheet to zero height and closes every dropdown list; closing it restarts polling and slides
   * the map back.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      getActivity().onBackPressed();
    } else if (itemId == R.id.menu_filter) {
      cancelRefreshTimer();
      googleMap.getUiSettings().setZoomControlsEnabled(true);
      if (tooltipSheet.getState() == BottomSheetBehavior.STATE_EXPANDED
        || tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
        tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        tooltipSheet.setPeekHeight(0);
      }
      googleMap.setPadding(0, 30, 0, 0);
      mapTypeSpinner.setPadding(0, 0, 0, 0);
      companyList.setVisibility(View.GONE);
      companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
      groupList.setVisibility(View.GONE);
      groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
      lvBranch.setVisibility(View.GONE);
      btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
      if (filterPanel.getVisibility() == View.VISIBLE) {
        startRefreshTimer();
        mapContainer.setTranslationX(0.0f);
        filterPanel.setVisibility(View.INVISIBLE);
        imgBack.setVisibility(View.GONE);
      } else {
        // One client package hides the company, vehicle, group and branch selectors and loads
        // every vehicle at once with company 0. Others slide the map left by the panel width and
        // fetch companies only the first time, while companyOptions is still empty.
        if (clientPackage.equals("com.taltator.gpsdeskretail.vts")) {
          companyToggle.setVisibility(View.GONE);
          vehicleToggle.setVisibility(View.GONE);
          groupToggle.setVisibility(View.GONE);
          btnBranch.setVisibility(View.GONE);
          try {
            if (isNetworkAvailable()) {
              loadAllVehicles("0", null, null);
            } else {
              showNoNetwork();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          filterPanel.setVisibility(View.VISIBLE);
          imgBack.setVisibility(View.VISIBLE);
        } else {
          filterPanel.setVisibility(View.VISIBLE);
          imgBack.setVisibility(View.VISIBLE);
          float translation = -filterPanel.getWidth();
          mapContainer.setTranslationX(translation);
          try {
            if (isNetworkAvailable()) {
              if (companyOptions.size() == 0) {
                pbFilter.setVisibility(View.VISIBLE);
                try {
                  getViewModel().getCompany("getCompany", getPrefs().getUserId(), null)
                    .enqueue(new CompanyListCallback(this));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            } else {
              showNoNetwork();
            }
          } catch (Exception ignored) {
          }
        }
        // The company adapter is rebuilt on every opening so it shows the current companyItems;
        // multiple choice lets several companies be checked at once.
        filterAdapter = new ArrayAdapter<>(activity2, R.layout.lay_live_track_filter, companyItems);
        companyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        companyList.setAdapter(filterAdapter);
      }
    }
    // Returning false leaves the item unconsumed, so other handlers such as the activity's still
    // receive it.
    return false;
  }

  /**
   * Runs on every camera movement; the scale bar is updated from the current zoom and the latitude
   * of the map centre.
   */
  @Override
  public void onCameraMove() {
    Log.e("CAMERA_ZOOM", "" + googleMap.getCameraPosition().zoom);
    // With panelToggleEnabled, moving the map hides a collapsed sheet completely and clears the
    // bottom padding, while an expanded sheet is collapsed through toggleBottomSheet.
    if (panelToggleEnabled) {
      if (tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
        tooltipSheet.setPeekHeight(0);
        mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, 0));
        new Handler().post(() -> googleMap.setPadding(0, 30, 0, 0));
      } else {
        toggleBottomSheet();
      }
    }
    try {
      CameraPosition position = googleMap.getCameraPosition();
      mapScaleView.update(position.zoom, position.target.latitude);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("E", "On camera move sacale view", e);
    }
  }

  /**
   * Each switch change sends an On or Off command for the current vehicle through
   * SubmitCommandTask, with parameters in the order IMEI, action, command type and vehicle id. The
   * immobilizer icon turns yellow at once as a pending state; with the immobilize-delay
   * preference, a DialogDismissTimer runs for 60 s, ticking each second.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.swImmobilize:
        if (isChecked) {
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_on, 0, 0);
          new SubmitCommandTask().execute(imeiNo, "On", "IMMOBILIZE", "" + currentVehicleId);
        } else {
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_off, 0, 0);
          new SubmitCommandTask().execute(imeiNo, "Off", "IMMOBILIZE", "" + currentVehicleId);
        }
        if (getPrefs().isImmobilizeDelay()) {
          new DialogDismissTimer(this, 60000L, 1000L).start();
        }
        break;
      case R.id.swSecurity:
        if (isChecked) {
          new SubmitCommandTask().execute(imeiNo, "On", "SECURITY", "" + currentVehicleId);
        } else {
          new SubmitCommandTask().execute(imeiNo, "Off", "SECURITY", "" + currentVehicleId);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Dispatches every click for which this fragment was registered: filter panel buttons, tooltip
   * icons, map links, and the share and immobilizer dialogs.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    Intent intent;
    switch (id) {
      case R.id.btnCompany:
        if (companyList.getVisibility() == View.GONE) {
          companyList.setVisibility(View.VISIBLE);
          groupList.setVisibility(View.GONE);
          vehicleList.setVisibility(View.GONE);
          lvBranch.setVisibility(View.GONE);
          companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0);
          groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          // Rechecks the previously chosen companies by their display text, then ticks the All row
          // at index 0 when every other row is checked.
          restoreCompanySelection(companySelection, companyList);
          companyList.setItemChecked(0, allItemsChecked(companyList, companyItems));
        } else {
          companyList.setVisibility(View.GONE);
          companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        }
        break;
      // Clears the map models and clusters, reads the checked rows of the four filter lists and
      // builds selectedVehicles. companyFilter is read from the list only if it is not already
      // set.
      case R.id.btnDone:
        visibleModels.clear();
        markerModels.clear();
        modelsById.clear();
        clusterManager.clearItems();
        if (companyFilter == null) companyFilter = AppUtils.getCheckedIds(companyList, companyOptions);
        branchFilter = AppUtils.getCheckedIds(lvBranch, branchOptions);
        groupFilter = AppUtils.getCheckedIds(groupList, groupOptions);
        selectedVehicles = buildSelectionString(vehicleList, vehicleOptions);
        try {
          zoomCounter = 1;
          // With exactly one vehicle checked, a request for that vehicle alone is sent and the
          // method returns before the panel is closed or polling restarted in this method;
          // otherwise the fleet is reloaded with the filters and the panel closes here.
          if (selectedCount == 1) {
            String vehicles = selectedVehicles;
            try {
              getViewModel()
                .getLiveTrackingData("getLiveTrackingData",
                  getPrefs().getUserId(),
                  null,
                  null,
                  vehicles,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null)
                .enqueue(new LiveTrackingFilterCallback(this));
            } catch (Exception e) {
              e.printStackTrace();
            }
            return;
          }
          zoomCounter = 0;
          loadLiveTrackingData("Filter", getPrefs().getCompanyId(), "Overview", "0", getPrefs().getBranchIds());
          handleVehicleFilter(selectedVehicles);
          mapContainer.setTranslationX(0.0f);
          filterPanel.setVisibility(View.GONE);
          imgBack.setVisibility(View.GONE);
          startRefreshTimer();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.btnGroup: {
        // Each filter level needs the one above it: groups open once a company is chosen, with the
        // branch optional, and otherwise a prompt asks for a company. Filter fields already set
        // take priority over what the lists show.
        String companySel = companyFilter != null ? companyFilter : AppUtils.getCheckedIds(companyList, companyOptions);
        String branchSel = branchFilter != null ? branchFilter : AppUtils.getCheckedIds(lvBranch, branchOptions);
        if (groupList.getVisibility() == View.VISIBLE) {
          groupList.setVisibility(View.GONE);
          groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          return;
        } else if (companySel != null && branchSel != null && groupList.getVisibility() == View.GONE) {
          companyList.setVisibility(View.GONE);
          companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          vehicleList.setVisibility(View.GONE);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          lvBranch.setVisibility(View.GONE);
          btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          doneButton.setEnabled(true);
        } else if (companySel != null && groupList.getVisibility() == View.GONE) {
          companyList.setVisibility(View.GONE);
          companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          vehicleList.setVisibility(View.GONE);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          lvBranch.setVisibility(View.GONE);
          btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          doneButton.setEnabled(true);
        } else {
          groupList.setVisibility(View.GONE);
          groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          AppUtils.showMessage(activity2, activity2.getString(R.string.please_select_company));
          return;
        }
        try {
          loadGroup(companySel, branchSel);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      case R.id.btnVehicle: {
        String companySel = companyFilter != null ? companyFilter : AppUtils.getCheckedIds(companyList, companyOptions);
        String branchSel = branchFilter != null ? branchFilter : AppUtils.getCheckedIds(lvBranch, branchOptions);
        String groupSel = groupFilter != null ? groupFilter : AppUtils.getCheckedIds(groupList, groupOptions);
        companyList.setVisibility(View.GONE);
        companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        if (vehicleList.getVisibility() == View.VISIBLE) {
          vehicleList.setVisibility(View.GONE);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else if (vehicleList.getVisibility() == View.GONE
          && groupSel != null && companySel != null && branchSel != null
          || vehicleList.getVisibility() == View.GONE
          && groupSel != null && companySel != null
          || vehicleList.getVisibility() == View.GONE
          && companySel != null) {
          // The combined condition above reduces to the vehicle list being closed and a company
          // being chosen; group and branch may be null and are passed on as such.
          loadAllVehicles(companySel, groupSel, branchSel);
        } else {
          vehicleList.setVisibility(View.GONE);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          AppUtils.showMessage(activity2, activity2.getString(R.string.please_select_company));
        }
        break;
      }
      // Branches need a chosen company; the filter progress bar is shown while the branch request
      // is pending.
      case R.id.btn_branch: {
        String companySel = companyFilter != null ? companyFilter : AppUtils.getCheckedIds(companyList, companyOptions);
        if (lvBranch.getVisibility() == View.VISIBLE) {
          lvBranch.setVisibility(View.GONE);
          btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } else if (companySel != null) {
          companyList.setVisibility(View.GONE);
          companyToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          vehicleList.setVisibility(View.GONE);
          vehicleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          groupList.setVisibility(View.GONE);
          groupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          doneButton.setEnabled(true);
          pbFilter.setVisibility(View.VISIBLE);
          try {
            getViewModel()
              .getBranch("getBranch", getPrefs().getUserId(), companySel)
              .enqueue(new BranchListCallback(this));
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          lvBranch.setVisibility(View.GONE);
          btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
          AppUtils.showMessage(activity2, activity2.getString(R.string.please_select_company));
        }
        break;
      }
      // googleLocationUrl and googleRouteUrl are built in showTooltip from the tooltip coordinates
      // and opened in whatever app handles the view intent.
      case R.id.btn_google_map:
        try {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleLocationUrl));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.btn_google_map_route:
        try {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleRouteUrl));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.dialogExit:
        immobilizerDialog.dismiss();
        break;
      case R.id.img_back:
        hideFilterPanel();
        break;
      case R.id.iv_add_trip:
        openTrackingTrips();
        break;
      // Hides any earlier link result so the dialog opens again with its inputs, chosen by
      // showEmail and showMobile.
      case R.id.panel_share:
        if (shareLinkLayout.getVisibility() == View.VISIBLE)
          shareLinkLayout.setVisibility(View.GONE);
        showShareOptions(showEmail, showMobile);
        shareDialog.show();
        break;
      // A window vehicle id of 0 means the floating window follows nothing: this vehicle is handed
      // to it with its trail and tooltip history and local tracking stops. Otherwise the user is
      // first asked to unfollow the window's vehicle.
      case R.id.panel_window:
        if (mainActivity.getWindowVehicleId().equalsIgnoreCase("0")) {
          tvCollectData.setVisibility(View.GONE);
          mainActivity.followInWindow(selectedModel, speedUnit, speed, trackedModels, tooltipJsonItems);
          stopTracking();
        } else showUnfollowDialog();
        break;
      case R.id.ttAlert:
        // An alert value of 0 means no alerts. Otherwise the alert report opens for the tooltip
        // vehicle, falling back to the vehicleId argument when no tooltip id is set.
        if (alertValue.equals("0")) {
          Toast.makeText(activity2, activity2.getString(R.string.no_alert_is_available), Toast.LENGTH_LONG).show();
        } else {
          intent = new Intent(activity2, AlertReport.class);
          String vehicleid;
          if (selectedTooltipVehicleId != null) vehicleid = selectedTooltipVehicleId + "";
          else vehicleid = vehicleId + "";
          intent.putExtra("vehicleId", vehicleid);
          startActivity(intent);
        }
        break;
      case R.id.ttDriver:
        // One client package shows driver details inside the tooltip; the others open
        // DriverActivity only when at least one driver number exists. driverInfoJson is NONUMBER
        // when the reply had no DRIVER_INFO, which skips parsing and leads to the toast.
        if (clientPackage.equalsIgnoreCase("com.taltator.sigvtsngt.vts")) {
          driverDataPanel.setVisibility(View.VISIBLE);
          toolTipDataPanel.setVisibility(View.GONE);
          driverDataPanel.post(new PanelPaddingRunnable(this));
          updateTooltip();
        } else {
          String driverNo1 = "NONUMBER";
          String driverNo2 = "NONUMBER";
          if (!driverInfoJson.equalsIgnoreCase("NONUMBER")) {
            try {
              JSONArray jsonArray = new JSONArray(driverInfoJson);
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                driverNo1 = jsonObject.getString("DRIVER_NO");
                if (jsonObject.has("DRIVER_NO2")) {
                  driverNo2 = jsonObject.getString("DRIVER_NO2");
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          if (driverNo1.equalsIgnoreCase("NONUMBER") && driverNo2.equalsIgnoreCase("NONUMBER")) {
            showToast(getString(R.string.driver_number_not_available));
          } else {
            intent = new Intent(activity2, DriverActivity.class);
            intent.putExtra("DRIVER_INFO", driverInfoJson);
            startActivity(intent);
          }
        }
        break;
      // Polling stops before playback opens; the vehicle id comes from the tooltip selection when
      // it is non-empty, otherwise from currentVehicleId.
      case R.id.ttPlayback:
        cancelRefreshTimer();
        intent = new Intent(activity2, AdvancePlayBack.class);
        intent.putExtra("vehicletype", vehicleTypeOrGender);
        intent.putExtra(" ", speedUnit);
        int vehicleidInObject = !TextUtils.isEmpty(selectedTooltipVehicleId)
          ? Integer.parseInt(selectedTooltipVehicleId)
          : currentVehicleId;
        intent.putExtra("vehicleId", vehicleidInObject);
        startActivity(intent);
        break;
      // Opens immobilizer settings with the vehicle's capability flags; the vehicle id is passed
      // as text, from the tooltip selection or else the vehicleId argument.
      case R.id.ttSetting:
        if (isNetworkAvailable()) {
          intent = new Intent(getHostActivity(), ImmobilizeActivity.class);
          intent.putExtra("vehicleNumber", vehicleNumber);
          intent.putExtra("imeiNo", imeiNo);
          intent.putExtra("isImmobilize", isImmobilize);
          intent.putExtra("isSecurity", isSecurity);
          if (selectedTooltipVehicleId != null) {
            intent.putExtra("vehicleId", selectedTooltipVehicleId);
            startActivity(intent);
          } else {
            intent.putExtra("vehicleId", String.valueOf(vehicleId));
            startActivity(intent);
          }
        } else showNoNetwork();
        break;
      case R.id.tv_discard:
        etEmail.setText("");
        etMobile.setText("");
        validitySpinner.setSelection(0);
        if (shareDialog.isShowing()) {
          AppUtils.hideKeyboard(getHostActivity(), etMobile);
          shareDialog.dismiss();
        }
        break;
      // The send button has two roles chosen by its label: labelled Share, it passes the link text
      // to the system share sheet; otherwise it submits a share request with the entered contacts.
      case R.id.tv_send:
        if (btnSend.getText().toString().equalsIgnoreCase(getHostActivity().getResources().getString(R.string.share))) {
          shareDialog.cancel();
          // Sharing needs a known location. The message lists the vehicle number, the current
          // local time as dd-MM-yyyy HH:mm, the location and the link from the last share reply.
          if (!location.equals("") && !location.trim().equalsIgnoreCase("--")) {
            String msg =
              getString(R.string.vehicle_number).concat(" : ").concat(vehicleNumber)
                .concat("\n")
                .concat(getString(R.string.date_time)
                  .concat(" : ")
                  .concat(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
                    .format(new Date())))
                .concat("\n")
                .concat(getString(R.string.location).concat(" : ").concat(location))
                .concat("\nTrack your vehicle : " + shareLink);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            try {
              startActivity(Intent.createChooser(sendIntent, "Select an action"));
            } catch (ActivityNotFoundException ex) {
              Log.e("error", "try again");
            }
          } else {
            Toast.makeText(activity2, activity2.getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
          }
          // Resets the label so the next tap submits a new share request.
          btnSend.setText(getHostActivity().getResources().getString(R.string.send_location));
        } else {
          shareEmail = etEmail.getText().toString();
          shareMobile = etMobile.getText().toString();
          shareValidity = validityOptions.get(validitySpinner.getSelectedItemPosition());
          // Email is optional, but a non-empty one must match Android's email address pattern.
          if (shareEmail.length() > 0) {
            if (!(!TextUtils.isEmpty(shareEmail) && Patterns.EMAIL_ADDRESS.matcher(shareEmail).matches())) {
              showToast(getString(R.string.enter_valid_email));
              return;
            }
            AppUtils.hideKeyboard(getActivity(), etMobile);
          }
          shareCoordinates = latitude + "," + longitude;
          // Mobile is optional as well; a non-empty number shorter than 10 characters is rejected.
          // Example: 98765 gives the length toast, while an empty field passes.
          if (shareMobile.length() > 0 && shareMobile.length() < 10) {
            showToast(getString(R.string.mobile_number_must_be_between_10_to_15));
          } else if (isNetworkAvailable()) {
            // The request runs on an io thread and ShareLinkCallback receives the reply on the
            // main thread; coordinates are sent as lat,lon from the last tooltip reply.
            showLoading(true);
            getViewModel().getShareLocation("getShareLocation", getPrefs().getUserId(), imeiNo,
                shareCoordinates, shareValidity, selectedVehicleId, shareMobile, shareEmail,
                selectedModel.getVehicleType())
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new ShareLinkCallback(this));
          } else {
            showNoNetwork();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Opens the stoppage summary only when the network is up and report code 1217 is enabled;
   * otherwise the tap does nothing. Polling stops and the action bar subtitle is cleared first.
   */
  void onClickStoppage(View view) {
    if (isNetworkAvailable() && ReportConstants.selectedReports.contains("1217")) {
      cancelRefreshTimer();
      try {
        MainActivity.instance.getSupportActionBar().setSubtitle("");
      } catch (Exception e) {
        e.printStackTrace();
      }
      String vehicleIdString = selectedTooltipVehicleId == null
        ? String.valueOf(vehicleId)
        : selectedTooltipVehicleId;
      startActivity(new Intent(getHostActivity(), RoutInfoReportsActivity.class)
        .putExtra("ScreenName", "stoppageSummary")
        .putExtra("vehicleId", vehicleIdString));
    }
  }

  /**
   * Handles checks in the four filter lists, where row 0 acts as All. Example: ticking All checks
   * every row, unticking All clears them all, ticking any other row unticks All, and the last line
   * re-ticks All when rows 1 onward end up all checked. A choice at one level clears every level
   * below it, since those lists were loaded for the old choice.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
    ArrayList<String> list;
    ListView listView;
    switch (parent.getId()) {
      // A company change resets every selection and filter and empties the branch, group and
      // vehicle data, then refreshes the adapters so the cleared lists show empty.
      case R.id.lvCompany:
        companySelection = "";
        groupSelection = "";
        vehicleSelection = "";
        branchSelection = "";
        companyFilter = null;
        Log.e("clearfilter", "comapyid " + companyFilter);
        groupFilter = null;
        selectedVehicles = null;
        branchFilter = null;
        branchOptions.clear();
        branchItems.clear();
        groupOptions.clear();
        groupItems.clear();
        vehicleItems.clear();
        vehicleOptions.clear();

        if (filterAdapter != null)
          filterAdapter.notifyDataSetChanged();
        if (groupAdapter != null)
          groupAdapter.notifyDataSetChanged();
        if (branchAdapter != null)
          branchAdapter.notifyDataSetChanged();
        if (companyAdapter != null)
          companyAdapter.notifyDataSetChanged();

        if (pos == 0 && !companyList.isItemChecked(0)) {
          companyList.clearChoices();
          companyList.requestLayout();
        } else if (pos == 0) {
          for (int i = 0; i < companyItems.size(); i++)
            companyList.setItemChecked(i, true);
        } else
          companyList.setItemChecked(0, false);
        companyChecked = companyList.getCheckedItemPositions();
        if (companyChecked != null) {
          companySelection = AppUtils.getCheckedItems(companyList);
        }
        listView = companyList;
        list = companyItems;
        break;
      // A group change clears only the vehicle selection and list below it.
      case R.id.lvGroup:
        vehicleSelection = "";
        groupFilter = null;
        selectedVehicles = null;
        vehicleItems.clear();
        vehicleOptions.clear();
        if (pos == 0 && !groupList.isItemChecked(0)) {
          groupList.clearChoices();
          groupList.requestLayout();
        } else if (pos == 0) {
          for (int i = 0; i < groupItems.size(); i++)
            groupList.setItemChecked(i, true);
        } else
          groupList.setItemChecked(0, false);
        groupChecked = groupList.getCheckedItemPositions();
        if (groupChecked != null) {
          groupSelection = AppUtils.getCheckedItems(groupList);
        }
        listView = groupList;
        list = groupItems;
        break;
      // selectedCount is reset here and counted again by buildSelectionString when Done is
      // pressed.
      case R.id.lvVehicle:
        selectedVehicles = null;
        selectedCount = 0;
        if (pos == 0 && !vehicleList.isItemChecked(0)) {
          vehicleList.clearChoices();
          vehicleList.requestLayout();
          vehicleList.requestLayout();
        } else if (pos == 0) {
          for (int i = 0; i < vehicleItems.size(); i++)
            vehicleList.setItemChecked(i, true);
        } else
          vehicleList.setItemChecked(0, false);
        vehicleChecked = vehicleList.getCheckedItemPositions();
        if (vehicleChecked != null) {
          vehicleSelection = AppUtils.getCheckedItems(vehicleList);
        }
        listView = vehicleList;
        list = vehicleItems;
        break;
      // A branch change clears the group and vehicle levels below it.
      case R.id.lv_branch:
        vehicleSelection = "";
        groupFilter = null;
        selectedVehicles = null;
        branchFilter = null;
        vehicleItems.clear();
        vehicleOptions.clear();
        branchFilter = null;
        groupSelection = "";
        groupOptions.clear();
        groupItems.clear();
        if (pos == 0 && !lvBranch.isItemChecked(0)) {
          lvBranch.clearChoices();
          lvBranch.requestLayout();
        } else if (pos == 0) {
          for (int i = 0; i < branchItems.size(); i++)
            lvBranch.setItemChecked(i, true);
        } else
          lvBranch.setItemChecked(0, false);
        branchChecked = lvBranch.getCheckedItemPositions();
        if (branchChecked != null) {
          branchSelection = AppUtils.getCheckedItems(lvBranch);
        }
        listView = lvBranch;
        list = branchItems;
        break;
      default:
        return;
    }
    listView.setItemChecked(0, allItemsChecked(listView, list));
  }

  /**
   * Closes the filter panel and returns the map to normal: vehicleMarker is removed, padding and
   * zoom controls are restored, the tooltip sheet collapses or hides, and polling restarts if the
   * panel was open. The tooltip selection is kept only while tracking, so a followed vehicle keeps
   * its tooltip.
   */
  public void hideFilterPanel() {
    Marker marker = vehicleMarker;
    if (marker != null) {
      marker.remove();
    }
    if (!trackingVehicle)
      selectedTooltipVehicleId = "";
    // Padding is posted so it applies after the pending layout pass.
    mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, 0));
    googleMap.getUiSettings().setZoomControlsEnabled(true);
    new Handler().post(() -> googleMap.setPadding(0, 30, 0, 0));
    try {
      pendingSheetOpen = false;
      updateSheetState(false);
      if (filterPanel.getVisibility() == View.VISIBLE) {
        filterPanel.setVisibility(View.INVISIBLE);
        imgBack.setVisibility(View.GONE);
        startRefreshTimer();
      }
      mapContainer.setTranslationX(0.0f);
    } catch (Exception e) {
      Log.e("e", "e", e);
    }
  }

  /**
   * Saves the geofence tooltip setting on the server. observeOn comes before subscribeOn here,
   * which in RxJava still runs the request on the io scheduler and delivers the reply on the main
   * thread.
   */
  private void saveGeofenceTooltip(boolean enabled) {
    showLoading(true);
    getViewModel().setGeofenceTooltip("setGeofenceTooltip", getPrefs().getUserId(), enabled)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe(new GeofenceTooltipCallback(this, enabled));
  }

  /**
   * Sends two flags to setTooltip; saveBatteryVisibility passes the percentage and voltage choices
   * in that order, and TooltipSettingCallback receives both with the reply.
   */
  private void saveTooltip(boolean emailEnabled, boolean mobileEnabled) {
    showLoading(true);
    getViewModel().setTooltip("setTooltip", getPrefs().getUserId(), emailEnabled, mobileEnabled)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(new TooltipSettingCallback(this, emailEnabled, mobileEnabled));
  }

  /**
   * Processes one fleet reply: each item becomes a LiveTrackingModel stored in modelsById, with a
   * heading worked out from movement since the previous reply. The selected vehicle also reloads
   * its tooltip and, when tracked, extends its route either as an animated path or as drawn
   * segments. Afterwards the map is refit and the vehicle sheet refreshed if it is open.
   */
  private void handleLiveTrackingResult(app.core.network.api.model.ApiResponse response) {
    liveTrackingProgress.setVisibility(View.INVISIBLE);
    try {
      // A missing or non-SUCCESS reply, like an empty one below, ends with a toast and leaves the
      // models from the previous reply on the map.
      if (response == null || !"SUCCESS".equals(response.status)) {
        showToast(activity2.getString(R.string.oops_something_wrong_server));
        return;
      }
      ArrayList<LiveTrackingModel> list = new ArrayList<>();
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      if (response.data.size() <= 0) {
        showToast(activity2.getString(R.string.no_data));
        return;
      }
      int size = response.data.size();
      // The vehicle count saved in preferences is the number of items in this reply.
      getPrefs().setVehicleCount(size);
      for (int i = 0; i < size; i++) {
        com.google.gson.JsonObject item = response.data.get(i);
        String vehicleIdValue = item.get("VEHICLE_ID").getAsString();
        String status = item.get("VEHICLESTATUS").getAsString();
        String type = item.get("VEHICLETYPE").getAsString();
        String number = item.get("VEHICLE_NUMBER").getAsString().trim();
        float angle = item.get("ANGLE").getAsFloat();
        double lat = item.get("LAT").getAsDouble();
        double lon = item.get("LON").getAsDouble();
        try {
          Log.d("Angle", "" + angle);
          // First time this vehicle is seen: the server's angle is kept as its last heading.
          if (!lastLatByVehicle.containsKey(vehicleIdValue)) {
            angleByVehicle.put(vehicleIdValue, angle);
          } else if (!(distanceMeters(Double.parseDouble(String.valueOf(lastLatByVehicle.get(vehicleIdValue))), lat,
            Double.parseDouble(String.valueOf(lastLngByVehicle.get(vehicleIdValue))), lon) > 0.0)) {
            // Vehicle has not moved (distance 0): a server angle of 0 is replaced by the last
            // known heading, so a parked marker keeps pointing the way it was going.
            if (angle == 0.0) {
              angle = (Float) angleByVehicle.get(vehicleIdValue);
            }
          } else {
            // Vehicle moved: the heading is computed from the latitude and longitude change,
            // replacing the server angle.
            double prevLat = Double.parseDouble(String.valueOf(lastLatByVehicle.get(vehicleIdValue)));
            double prevLon = Double.parseDouble(String.valueOf(lastLngByVehicle.get(vehicleIdValue)));
            double deltaLat = lat - prevLat;
            try {
              // atan2 of the latitude and longitude changes gives the math angle from east,
              // counter-clockwise. Example: moving due north gives 90°, so 90 + (360 − 90) = 360,
              // pointing up; due east gives 0°, so 90 + 360 = 450, the same rotation as 90; due
              // west gives 270. Results lie above 90 and up to 450.
              double bearing = (float) Math.atan2(Float.parseFloat(String.valueOf(deltaLat)),
                Float.parseFloat(String.valueOf(lon - prevLon)));
              // convert the radians to a compass heading in degrees
              angle = 90.0f + (360.0f - ((float) (bearing * 57.29577951308232) + 360.0f) % 360.0f);
            } catch (Exception e) {
              e.printStackTrace();
              angle = 0.0f;
            }
            angleByVehicle.put(vehicleIdValue, angle);
          }
          // The position is stored after every item, moved or not, so the next reply compares
          // against it.
          lastLatByVehicle.put(vehicleIdValue, lat);
          lastLngByVehicle.put(vehicleIdValue, lon);
          Log.d("Angle1", "" + angle);
        } catch (Exception e) {
          Log.e("AngleProblem", e.getMessage());
        }
        // Trackers of type Male or Female are never rotated.
        if (type.equalsIgnoreCase("Male") || type.equalsIgnoreCase("Female")) {
          angle = 0.0f;
        }
        try {
          LiveTrackingModel model = new LiveTrackingModel(Integer.parseInt(vehicleIdValue), number, status, type,
            new LatLng(lat, lon), angle);
          list.add(model);
          builder.include(model.getPosition());
          modelsById.put(model.getVehicleId(), model);
          // When opened from the vehicle status screen, every model in turn becomes the selection,
          // so the last item of the reply is the one kept.
          if (openedFromVehicleStatus) {
            selectedModel = model;
            selectedVehicleId = "" + model.getVehicleId();
          }
          // Only the selected vehicle reloads its tooltip on each refresh, keeping the sheet
          // current.
          if (selectedVehicleId.equalsIgnoreCase(vehicleIdValue)) {
            selectedModel = model;
            loadTooltipData(selectedVehicleId);
            if (trackingVehicle) {
              // Route-recording mode: positions collect in trackedModels and the follow marker is
              // animated along interpolated points instead of a line being drawn per reply.
              if (routeRecording) {
                routeSteps++;
                // From the second reply onward, the collecting data notice is hidden.
                if (routeSteps > 1) {
                  tvCollectData.setVisibility(View.GONE);
                }
                previousPosition = lastPosition;
                lastPosition = model.getPosition();
                LatLng previous = previousPosition;
                // A repeat of the same position is not added; while fewer than three points exist
                // the icon still follows the latest status.
                if (previous != null) {
                  if (previous.equals(lastPosition)) {
                    if (trackedModels.size() < 3) {
                      updateMarkerIcon(selectedModel.getVehicleStatus());
                    }
                  } else {
                    trackedModels.add(model);
                  }
                } else if (trackedModels.size() == 0) {
                  trackedModels.add(model);
                }
                // Once three or more points exist, the first animation leg is prepared a single
                // time, as routeInitial then turns false. Example: three points with routeEndIndex
                // 0 make the end index 1, so the leg runs from the point at routeStartIndex to
                // point 1.
                if (trackedModels.size() > 2 && routeInitial) {
                  int count = trackedModels.size();
                  int endIndex = routeEndIndex;
                  if (count > endIndex + 1) {
                    routeStep = 0;
                    if (endIndex == 0) {
                      endIndex++;
                      routeEndIndex = endIndex;
                    }
                    pathPoints = AppUtils.getIntermediatePoints(trackedModels.get(routeStartIndex).getPosition(),
                      trackedModels.get(routeEndIndex).getPosition());
                    // The leg is spread over 30 seconds. Example: 60 interpolated points give 500
                    // ms per point; one or two points give 30000 or 15000 ms, and then the icon is
                    // not switched.
                    routeDelay = 30000 / pathPoints.size();
                    if (routeDelay < 15000) {
                      // Both branches of the choice yield a RUNNING status, so the animated marker
                      // shows the running icon.
                      updateMarkerIcon(!trackedModels.get(routeEndIndex).getVehicleStatus()
                        .equalsIgnoreCase("RUNNING") ? "RUNNING"
                        : trackedModels.get(routeEndIndex).getVehicleStatus());
                    }
                    int delay = routeDelay;
                    // The timer starts only for a delay of at least 2 ms; scheduleRefresh then
                    // ticks every delay ms, and later replies only add points.
                    if (delay > 1) {
                      routeInitial = false;
                      scheduleRefresh(delay);
                    }
                    // continue moves on to the next reply item, skipping the segment drawing
                    // below.
                    continue;
                  }
                  updateMarkerIcon(selectedModel.getVehicleStatus());
                }
                continue;
              }
              // Without route recording, each reply appends the model, moves the follow marker to
              // the new position and heading, and draws one segment from the previous point.
              trackedModels.add(model);
              LiveTrackingModel current = selectedModel;
              if (current != null) {
                Marker marker = secondaryMarker;
                if (marker != null) {
                  marker.setPosition(current.getPosition());
                  secondaryMarker.setRotation(selectedModel.getAngle());
                }
              }
              updateMarkerIcon(selectedModel.getVehicleStatus());
              drawRouteSegment();
            }
          }
        } catch (Exception e) {
          showToast("error");
          e.printStackTrace();
        }
      }
      // The renderer is set again after every reply; the clusters themselves are redrawn through
      // fitMapToVehicles.
      clusterManager.setRenderer(clusterRenderer);
      fitMapToVehicles();
      // The vehicle list sheet is refreshed only while it is showing.
      if (vehicleSheetDialog.isShowing() && list.size() > 0) {
        vehicleListAdapter.setItems(list);
      }
      if (liveTrackingProgress.getVisibility() == View.VISIBLE) {
        liveTrackingProgress.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      showToast("error");
      e.printStackTrace();
    }
  }

  /**
   * Wires up the map once it exists. GoogleMap keeps one listener per event, so the later
   * marker-click and camera-idle assignments replace the cluster manager ones: marker clicks go to
   * onMarkerClick, which forwards untitled markers to the cluster manager, and camera idle runs
   * the lambda that updates the scale bar and re-clusters the visible vehicles.
   */
  @Override
  public void onMapReady(GoogleMap map) {
    googleMap = map;
    AppUtils.configureMap(getActivity(), googleMap);
    // Setting the spinner position triggers onItemSelected, which applies the stored map type.
    if (googleMap != null) {
      mapTypeSpinner.setSelection(getPrefs().getMapType());
    }
    googleMap.setPadding(0, 30, 0, 0);
    map.getUiSettings().setZoomControlsEnabled(true);
    map.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
    if (getPrefs().isTrafficEnabled()) {
      map.setTrafficEnabled(true);
    }
    map.getUiSettings().setMapToolbarEnabled(false);
    clusterManager = new ClusterManager<>(getActivity(), googleMap);
    clusterRenderer = new VehicleClusterRenderer(getActivity(), googleMap, clusterManager);
    clusterRenderer.setAnimation(true);
    googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
    map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
    googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
    clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
    clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
    clusterRenderer.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
    googleMap.setOnCameraMoveListener((GoogleMap.OnCameraMoveListener) this);
    map.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
    CameraPosition position = googleMap.getCameraPosition();
    mapScaleView.update(position.zoom, position.target.latitude);
    googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) () -> {
      mapScaleView.update(map.getCameraPosition().zoom, map.getCameraPosition().target.latitude);
      if (visibleModels.size() > 0) {
        refreshMarkersAsync();
      }
    });
    googleMap.setOnCircleClickListener(new LiveTrackingMapClickListener(this));
    googleMap.setOnPolygonClickListener(new LiveTrackingBoundsListener(this));
    googleMap.setOnPolylineClickListener(new LiveTrackingMarkerListener(this));
  }

  /**
   * Flips the tooltip sheet between collapsed and expanded. Zoom controls are hidden while it is
   * expanded; padding is posted so the heights read are the ones after layout.
   */
  private void toggleBottomSheet() {
    if (tooltipSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      googleMap.getUiSettings().setZoomControlsEnabled(false);
      tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
      new Handler().post(() -> googleMap.setPadding(0, 30, 0, panelLocation.getHeight()));
      mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, tooltipPanel.getHeight()));
    } else {
      tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
      googleMap.getUiSettings().setZoomControlsEnabled(true);
      new Handler().post(() -> googleMap.setPadding(0, 30, 0, panelLocation.getHeight()));
      mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, panelLocation.getHeight()));
    }
  }

  /**
   * Fetches open geofences for the company and branches stored in preferences.
   */
  private void loadGeofenceData() {
    try {
      getViewModel().getGeofenceData("getGeofenceData", getPrefs().getUserId(), "Open", getPrefs().getCompanyId(),
          "Overview", 0, getPrefs().getBranchIds())
        .enqueue(new LiveTrackingGeofenceCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests the map from the child SupportMapFragment only while none is held; onMapReady stores
   * it in googleMap.
   */
  private void initializeMap() {
    try {
      if (googleMap == null) {
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync((OnMapReadyCallback) this);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(logTag, "initializeMap" + e.getLocalizedMessage());
    }
  }

  /**
   * Binds the tooltip value views that updateTooltip writes into.
   */
  private void bindTooltipViews() {
    ImageView powerIcon = (ImageView) rootView.findViewById(R.id.ttPWR);
    ImageView gpsIcon = (ImageView) rootView.findViewById(R.id.ttGPS);
    ImageView acIcon = (ImageView) rootView.findViewById(R.id.ttAC);
    ImageView ignitionIcon = (ImageView) rootView.findViewById(R.id.ttIGN);
    ImageView doorIcon = (ImageView) rootView.findViewById(R.id.ttDoor);
    imgFuel = (ImageView) rootView.findViewById(R.id.ttFual);
    tvParking = (TextView) rootView.findViewById(R.id.ttParking);
    tvDuration = (TextView) rootView.findViewById(R.id.ttDuration);
    tvDistance = (TextView) rootView.findViewById(R.id.ttDistance);
    tvLocation = (TextView) rootView.findViewById(R.id.ttLocation);
    tvParked = (TextView) rootView.findViewById(R.id.tv_parked);
    tvSpeed = (TextView) rootView.findViewById(R.id.ttSpeed);
    tvOdometer = (TextView) rootView.findViewById(R.id.ttOdometer);
    tvFuel = (TextView) rootView.findViewById(R.id.txtFual);
    tvBadge = (TextView) rootView.findViewById(R.id.badge);
    panelFuel = (ViewGroup) rootView.findViewById(R.id.panelFuel);
    tvLastDuration = (TextView) rootView.findViewById(R.id.tv_last_duration);
    tvLastParking = (TextView) rootView.findViewById(R.id.tv_last_parking);
    tvLastDistance = (TextView) rootView.findViewById(R.id.tv_last_distance);
  }

  /**
   * Builds the bottom sheet that lists vehicles; picking one selects it the same way as a cluster
   * item click and closes the sheet. It always opens fully expanded, and handleLiveTrackingResult
   * refreshes its items while it is showing.
   */
  private void setupVehicleSheet() {
    vehicleSheetDialog = new BottomSheetDialog(getHostActivity());
    View sheetView = LayoutInflater.from(getHostActivity()).inflate(R.layout.sheet_live_track_vehicle, null);
    vehicleSheetDialog.setContentView(sheetView);
    ImageView btnClose = (ImageView) sheetView.findViewById(R.id.img_close_vehicle_list);
    tvVehicleListTitle = (TextView) sheetView.findViewById(R.id.tv_vehicle_list_title);
    btnClose.setOnClickListener(v -> vehicleSheetDialog.dismiss());
    RecyclerView rv = (RecyclerView) sheetView.findViewById(R.id.rv_vehicle_list);
    rv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    vehicleListAdapter = new LiveTrackVehicleListAdapter(getHostActivity());
    rv.setAdapter(vehicleListAdapter);
    vehicleListAdapter.setOnVehicleClickListener(model -> {
      handleVehicleClick(model);
      vehicleSheetDialog.dismiss();
    });
    vehicleSheetDialog.setOnShowListener(dialogInterface -> BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialogInterface)
      .findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED));
  }

  /**
   * Starts with a peek height of 0, so the tooltip sheet stays out of sight until a vehicle is
   * selected.
   */
  private void setupBottomSheet() {
    try {
      tooltipSheet = BottomSheetBehavior.from((ViewGroup) rootView.findViewById(R.id.sheet_tootltip));
      tooltipSheet.setBottomSheetCallback(new SheetCallback());
      tooltipSheet.setPeekHeight(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The alert icon panel is hidden unless report code 1212 is enabled.
   */
  private void hideAlertPanelIfNeeded() {
    try {
      if (!ReportConstants.selectedReports.contains("1212")) {
        panelAlert.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the switches and icons from the last command status and the reported state. SUCCESS shows
   * the reported state in green or plain; FAIL shows the switch opposite to it in red, so
   * IMMOBILIZE On with status FAIL leaves the switch off with the red-off icon; any other status
   * shows yellow as pending. The switches change without firing onCheckedChanged, so no command is
   * resent.
   */
  private void updateStatusIcons() {
    switch (immobilizeStatus.toUpperCase()) {
      case "SUCCESS":
        if (immobilize.equals("On")) {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(true);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_green_on, 0, 0);
        } else {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(false);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_black, 0, 0);
        }
        break;
      case "FAIL":
        if (immobilize.equals("On")) {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(false);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_red_off, 0, 0);
        } else {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(true);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_red_on, 0, 0);
        }
        break;
      default:
        if (immobilize.equals("On")) {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(true);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_on, 0, 0);
        } else {
          immobilizeSwitch.setCheckedImmediatelyNoEvent(false);
          tvImmobilizeIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.imz_yellow_off, 0, 0);
        }
        break;
    }
    switch (securityStatus.toUpperCase()) {
      case "SUCCESS":
        if (security.equals("On")) {
          securitySwitch.setCheckedImmediatelyNoEvent(true);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_green_on, 0, 0);
        } else {
          securitySwitch.setCheckedImmediatelyNoEvent(false);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.security, 0, 0);
        }
        break;
      case "FAIL":
        if (security.equals("On")) {
          securitySwitch.setCheckedImmediatelyNoEvent(false);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_red_off, 0, 0);
        } else {
          securitySwitch.setCheckedImmediatelyNoEvent(true);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_red_on, 0, 0);
        }
        break;
      default:
        if (security.equals("On")) {
          securitySwitch.setCheckedImmediatelyNoEvent(true);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_yellow_on, 0, 0);
        } else {
          securitySwitch.setCheckedImmediatelyNoEvent(false);
          tvSecurityIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sec_yellow_off, 0, 0);
        }
        break;
    }
  }

  /**
   * The setting icon is enabled when the vehicle supports immobilize or security, and disabled
   * again for an inactive vehicle when the immobilize-delay preference is on. The panels are only
   * ever made visible here, never hidden.
   */
  private void updateDialogState() {
    tvDialogNumber.setText(vehicleNumber);
    try {
      imgSetting.setEnabled(false);
      if (isImmobilize.equalsIgnoreCase("TRUE") | isSecurity.equalsIgnoreCase("TRUE")) {
        imgSetting.setEnabled(true);
      }
      if (isImmobilize.equalsIgnoreCase("TRUE")) {
        panelImmobilize.setVisibility(View.VISIBLE);
      }
      if (isSecurity.equalsIgnoreCase("TRUE")) {
        panelSecurity.setVisibility(View.VISIBLE);
      }
      if (getPrefs().isImmobilizeDelay() && vehicleStatus.equalsIgnoreCase("INACTIVE")) {
        imgSetting.setEnabled(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates and starts the polling timer only when none exists, so repeated calls do not stack
   * timers. The timer's duration is the current epoch time in milliseconds, so in practice it
   * keeps ticking until cancelRefreshTimer. The progress bar shows until a reply hides it.
   */
  final void startRefreshTimer() {
    liveTrackingProgress.setVisibility(View.VISIBLE);
    try {
      if (refreshTimer == null) {
        refreshTimer = new RefreshTimer(System.currentTimeMillis(), getPrefs().getRefreshInterval());
        refreshTimer.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With no timer, the null dereference is caught and logged, so a second call only logs.
   */
  private void cancelRefreshTimer() {
    try {
      refreshTimer.cancel();
      refreshTimer = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts only the models inside the currently visible region into the cluster manager, so
   * off-screen vehicles are not clustered. It always returns true; the value only signals
   * completion to the Rx chain.
   */
  private boolean refreshVisibleMarkers() {
    try {
      clusterManager.clearItems();
      for (LiveTrackingModel model : markerModels) {
        if (googleMap.getProjection().getVisibleRegion().latLngBounds.contains(model.getPosition())) {
          clusterManager.addItem(model);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * With no subscribeOn, the callable runs on the thread that subscribes, and
   * LiveTrackingRefreshCallback gets the result on the main thread.
   */
  private void refreshMarkersAsync() {
    io.reactivex.Observable.fromCallable(this::refreshVisibleMarkers)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(new LiveTrackingRefreshCallback(this));
  }

  // haversine distance in metres
  private double distanceMeters(double lat1, double lat2, double lon1, double lon2) {
    Double dLat = Math.toRadians(lat2 - lat1);
    Double dLon = Math.toRadians(lon2 - lon1);
    Double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0)
      + Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
    Double c = Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0;
    // Uses an earth radius of 6371 km; squaring and then taking the root only yields the absolute
    // value. Example: a latitude change of 0.001 degrees gives about 111 m. The parameter order is
    // lat1, lat2, lon1, lon2.
    return Math.sqrt(Math.pow(c * 6371.0 * 1000.0, 2.0));
  }

  /**
   * Branch may be null when only a company was chosen.
   */
  private void loadGroup(String companySel, String branchSel) {
    pbFilter.setVisibility(View.VISIBLE);
    try {
      getViewModel().getGroup("getGroup", getPrefs().getUserId(), companySel, branchSel)
        .enqueue(new GroupListCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called with company 0 and null group and branch when one client package loads every vehicle
   * from the filter menu.
   */
  private void loadAllVehicles(String companySel, String groupSel, String branchSel) {
    pbFilter.setVisibility(View.VISIBLE);
    try {
      getViewModel().getAllVehicle("getAllVehicle", getPrefs().getUserId(), companySel, groupSel, branchSel)
        .enqueue(new LiveTrackingCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests fleet positions with the current company, group, vehicle and branch filters plus five
   * extra values; the refresh tick and stopTracking pass all five as null. Nothing is sent while
   * offline.
   */
  private void loadLiveTrackingData(String tiledView, String branchId, String group, String vehicle, String vehicleNumber) {
    try {
      if (isNetworkAvailable()) {
        getViewModel().getLiveTrackingData("getLiveTrackingData", getPrefs().getUserId(), companyFilter, groupFilter,
            selectedVehicles,
            branchFilter,
            tiledView,
            branchId,
            group,
            vehicle,
            vehicleNumber)
          .enqueue(new FleetListCallback(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Draws one geofence by type: 1 is a circle around the first point with region in kilometres, 2
   * a polygon that AppUtils.getPolygonPoints builds around the first point from region, and 3 a
   * polygon through all points. Example: type 1 with region 0.5 gives a 500 m radius. Each shape
   * is clickable and tagged with its name; other types draw nothing.
   */
  private void drawGeofence(ArrayList<LatLng> geoPoint, Double region, int geoType, String geoName) {
    switch (geoType) {
      case 1:
        try {
          CircleOptions circleOptions = new CircleOptions();
          circleOptions.center(geoPoint.get(0));
          circleOptions.radius(region.doubleValue() * 1000.0);
          circleOptions.fillColor(Color.TRANSPARENT);
          circleOptions.strokeColor(Color.RED);
          circleOptions.clickable(true);
          circleOptions.strokeWidth(5.0f);
          currentCircle = googleMap.addCircle(circleOptions);
          currentCircle.setTag(geoName);
          // The transparent fill from the options is replaced by a semi-transparent colour from
          // resources.
          currentCircle.setFillColor(activity2.getResources().getColor(R.color.transparent_red));
          circles.add(currentCircle);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 2:
        try {
          ArrayList<LatLng> listLatLng1 = AppUtils.getPolygonPoints(geoPoint.get(0), region.doubleValue());
          PolygonOptions polygonOptions1 = new PolygonOptions();
          polygonOptions1.fillColor(Color.TRANSPARENT);
          polygonOptions1.strokeColor(Color.BLUE);
          polygonOptions1.strokeWidth(5.0f);
          polygonOptions1.clickable(true);
          polygonOptions1.addAll(listLatLng1);
          Polygon p = googleMap.addPolygon(polygonOptions1);
          p.setTag(geoName);
          p.setFillColor(getResources().getColor(R.color.transparent_blue));
          polygons.add(p);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 3:
        try {
          PolygonOptions polygonOptions1 = new PolygonOptions();
          polygonOptions1.fillColor(Color.TRANSPARENT);
          polygonOptions1.strokeColor(Color.BLUE);
          polygonOptions1.clickable(true);
          polygonOptions1.strokeWidth(5.0f);
          polygonOptions1.addAll(geoPoint);
          Polygon p = googleMap.addPolygon(polygonOptions1);
          p.setTag(geoName);
          p.setFillColor(getResources().getColor(R.color.transparent_blue));
          polygons.add(p);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The fixed zoom 15.6 is used whenever a single vehicle is centred.
   */
  private void moveCameraTo(LatLng position) {
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.6f));
  }

  /**
   * Emits at once, with a 0 initial delay, then every interval ms, delivering on the main thread;
   * no Disposable is kept here.
   */
  private void scheduleRefresh(int interval) {
    io.reactivex.Observable.interval(0L, interval, TimeUnit.MILLISECONDS)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(new LiveTrackingTimerCallback(this));
  }

  /**
   * Marks the vehicle as followed, resets the share coordinates, shows the header, requests its
   * tooltip and centres the camera on it. When the screen was opened from the floating window, the
   * loading dialog shows and the camera move waits 1 s. The model must be in modelsById, since the
   * camera target is read from there by id.
   */
  private void selectVehicle(LiveTrackingModel model) {
    followingVehicle = true;
    markerSelected = true;
    latitude = 0.0;
    longitude = 0.0;
    setHeaderVisible(true);
    selectedModel = model;
    selectedVehicleId = "" + selectedModel.getVehicleId();
    if (isNetworkAvailable()) {
      loadTooltipData("" + model.getVehicleId());
    } else {
      showNoNetwork();
    }
    if (openFromWindow) {
      showLoading(true);
      new Handler().postDelayed(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(modelsById.get(Integer.valueOf(selectedVehicleId)).getPosition(), 15.6f)), 1000L);
    } else {
      moveCameraTo(modelsById.get(Integer.valueOf(selectedVehicleId)).getPosition());
    }
  }

  /**
   * Parses a JSON array of geofences, where GEOPOINT is itself a JSON array held in a string, and
   * draws each one. A malformed entry ends the loop, keeping the shapes drawn before it.
   */
  private void loadGeofences(String geofences) {
    try {
      JSONArray geofenceArray = new JSONArray(geofences);
      for (int i = 0; i < geofenceArray.length(); i++) {
        JSONObject fenceobj = geofenceArray.getJSONObject(i);
        int geoType = fenceobj.getInt("GEOTYPE");
        Double region = fenceobj.getDouble("REGION");
        String geopoint = fenceobj.getString("GEOPOINT");
        String geoName = fenceobj.getString("GEONAME");
        JSONArray geopointArray = new JSONArray(geopoint);
        ArrayList<LatLng> geoPoints = new ArrayList<>();
        for (int j = 0; j < geopointArray.length(); j++) {
          JSONObject jObject = geopointArray.getJSONObject(j);
          Double lat = jObject.getDouble("LAT");
          Double lon = jObject.getDouble("LON");
          geoPoints.add(new LatLng(lat.doubleValue(), lon.doubleValue()));
        }
        drawGeofence(geoPoints, region, geoType, geoName);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps a port name from preferences, case-insensitively, to the value parsed in showTooltip;
   * unknown names give na, the same value stored for a port missing from the reply.
   */
  private String getPortValue(String portName) {
    switch (portName.toLowerCase()) {
      case "ignition": return ignitionPort;
      case "ac": return acPort;
      case "fuel": return fuelPort;
      case "power": return powerPort;
      case "door": return doorPort;
      case "gps": return gpsPort;
      case "seatbelt": return seatPort;
      default: return "na";
    }
  }

  /**
   * Fetches tooltip data for one vehicle; LiveTrackingObserver receives the reply on the main
   * thread. Nothing happens while offline.
   */
  private void loadTooltipData(String vehicleId) {
    if (isNetworkAvailable()) {
      try {
        getViewModel().getToolTipData("getToolTipData", getPrefs().getUserId(), vehicleId, "VTS")
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new LiveTrackingObserver(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Tears down all follow state, but only when a follow marker exists: the marker and every trail
   * line are removed, the trail lists emptied, and the route indexes and positions reset so a new
   * follow starts fresh. With resetMap, the map is refit to the fleet either way.
   */
  private void stopFollowing(boolean resetMap) {
    if (secondaryMarker != null) {
      Log.d("FollowStop", "followstop");
      secondaryMarker.remove();
      routeInitial = true;
      secondaryMarker = null;
      cancelRequest();
      trackedModels.clear();
      tooltipJsonItems.clear();
      lastRoutePoint = null;
      Polyline polyline = routePolyline;
      if (polyline != null) polyline.remove();
      pathPoints.clear();
      trailPoints.clear();
      for (Polyline line : routeSegments) line.remove();
      for (Polyline line : trailSegments) line.remove();
      initialPosition = null;
      startPosition = null;
      trackedModels.clear();
      lastPosition = null;
      previousPosition = null;
      routeEndIndex = 0;
      routeStartIndex = 0;
    }
    if (resetMap)
      fitMapToVehicles();
  }

  /**
   * With set, the title becomes the vehicle number and the subtitle the data time, or none when
   * that is empty. Without it, the title returns to the tracking label unless the screen came from
   * vehicle status, where the title and subtitle are left as they are.
   */
  private void updateActionBar(boolean set) {
    try {
      actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      String subtitle = null;
      if (set) {
        actionBar.setTitle(vehicleNumber);
        if (!dataReceivedTime.equals("")) {
          subtitle = dataReceivedTime;
        }
      } else {
        if (openedFromVehicleStatus) return;
        actionBar.setTitle(R.string.tracking);
      }
      actionBar.setSubtitle(subtitle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows or hides every geofence shape and vehicleMarker. vehicleMarker comes last, so when it is
   * null the caught exception happens after all shapes were updated.
   */
  final void setGeofenceVisible(boolean visible) {
    try {
      for (Circle circle : circles) {
        if (circle != null) {
          circle.setVisible(visible);
        }
      }
      for (Marker marker : markers) {
        if (marker != null) {
          marker.setVisible(visible);
        }
      }
      for (Polyline line : polylines) {
        if (line != null) {
          line.setVisible(visible);
        }
      }
      for (Polygon polygon : polygons) {
        if (polygon != null) {
          polygon.setVisible(visible);
        }
      }
      vehicleMarker.setVisible(visible);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * shown expands the sheet only when pendingSheetOpen is set; otherwise it changes nothing. Not
   * shown collapses an expanded sheet to its location row or hides it to zero height, and with
   * resetPending hides it entirely and clears the map padding.
   */
  private void updateSheetState(boolean shown) {
    try {
      if (shown) {
        if (pendingSheetOpen) {
          if (tooltipSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
          }
          mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, mapPaddingBottom));
          tooltipSheet.setPeekHeight(panelLocation.getHeight());
          googleMap.getUiSettings().setZoomControlsEnabled(false);
        }
      } else {
        if (tooltipSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          tooltipSheet.setPeekHeight(panelLocation.getHeight());
          tooltipSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else tooltipSheet.setPeekHeight(0);
        if (resetPending) {
          googleMap.setPadding(0, 30, 0, 0);
          mapTypeSpinner.setPadding(0, 0, 0, 0);
          googleMap.getUiSettings().setZoomControlsEnabled(true);
          tooltipSheet.setPeekHeight(0);
          tooltipSheet.setHideable(true);
          tooltipSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        // A sheet left peeking at the location row gets its padding set again, after layout, by
        // the two runnables.
        if (tooltipSheet.getPeekHeight() == panelLocation.getHeight()) {
          googleMap.getUiSettings().setZoomControlsEnabled(true);
          new Handler().post(new LiveTrackingScrollRunnable(this));
          mapTypeSpinner.post(new SpinnerPaddingRunnable(this));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Back handling for this screen, which handleBack delegates to. Opened from vehicle status, the
   * screen closes and polling and requests stop; while tracking or following, the follow toolbar
   * hides, resetPending is set, the camera zooms fully in and tracking stops.
   */
  public void onVehicleMarkerClickStub() {
    tvCollectData.setVisibility(View.GONE);
    if (openedFromVehicleStatus) {
      mainActivity.onBackPressed();
      cancelRefreshTimer();
      cancelRequest();
    } else if (trackingVehicle || followingVehicle) {
      panelMapToolbar.setVisibility(View.GONE);
      settingButtonPanel.setVisibility(View.GONE);
      resetPending = true;
      googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
      followingVehicle = false;
      initialZoomDone = false;
      stopTracking();
    }
  }

  /**
   * Asks before replacing the window's followed vehicle; answering yes while online hands this
   * vehicle and its trail to the window and stops local tracking.
   */
  public void showUnfollowDialog() {
    try {
      AlertDialog.Builder unfollowBuilder = new AlertDialog.Builder(getHostActivity(), R.style.MyDialogStyle);
      unfollowBuilder.setTitle(mainActivity.getFollowedVehicle().getVehicleNo());
      unfollowBuilder.setMessage(getHostActivity().getString(R.string.are_you_sure_want_to_unfollow)
        .concat(" " + mainActivity.getFollowedVehicle().getVehicleNo())
        .concat(" " + getHostActivity().getString(R.string.vehicle)).concat(" ?"));
      unfollowBuilder.setPositiveButton(getHostActivity().getString(R.string.yes), (dialogInterface, which) -> {
        if (isNetworkAvailable()) {
          tvCollectData.setVisibility(View.GONE);
          mainActivity.followInWindow(selectedModel, speedUnit, speed, trackedModels, tooltipJsonItems);
          stopTracking();
          confirmDialog.dismiss();
        } else {
          showToast(getString(R.string.no_internet));
        }
      });
      unfollowBuilder.setNegativeButton(getHostActivity().getString(R.string.no),
        (dialogInterface, which) -> dialogInterface.dismiss());
      confirmDialog = unfollowBuilder.create();
      confirmDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds visibleModels from modelsById, leaving out the tracked vehicle because the follow
   * marker already draws it. A vehicle that is only followed is added back and the camera pans to
   * it; a tracked one is panned to when route recording is off.
   */
  public void fitMapToVehicles() {
    Log.d("FollowStop", "Filter");
    try {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      Set<Integer> vehicleIds = modelsById.keySet();
      visibleModels.clear();
      for (Integer id : vehicleIds) {
        LiveTrackingModel model = modelsById.get(id);
        if (trackingVehicle && selectedVehicleId.equalsIgnoreCase("" + model.getVehicleId())) {
          Log.e("", "");
          continue;
        }
        visibleModels.add(model);
        builder.include(model.getPosition());
      }
      LiveTrackingModel model = modelsById.get(Integer.valueOf(selectedVehicleId));
      if (!trackingVehicle && followingVehicle) {
        visibleModels.add(model);
        builder.include(model.getPosition());
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(model.getPosition()));
      } else if (trackingVehicle && !routeRecording) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(model.getPosition()));
      }
      // Clusters are rebuilt from the visible region; with no models, the cluster manager is
      // emptied and redrawn.
      if (visibleModels.size() > 0) {
        if (markerModels != null) {
          markerModels.clear();
          markerModels.addAll(visibleModels);
        }
        refreshMarkersAsync();
      } else {
        clusterManager.clearItems();
        clusterManager.cluster();
      }
      // The first fit after a reset moves the camera once: one vehicle gives zoom 15.6 on it,
      // several give their bounds with 200 px padding, and none gives maximum zoom with the flag
      // cleared so the next reply tries again.
      if (!initialZoomDone) {
        initialZoomDone = true;
        if (visibleModels.size() == 1) {
          moveCameraTo(visibleModels.get(0).getPosition());
        } else if (visibleModels.size() > 0) {
          Log.d("FollowStop", "Zoom");
          googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } else if (visibleModels.size() == 0) {
          initialZoomDone = false;
          googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cancelRequest() {
    io.reactivex.disposables.Disposable request = pendingRequest;
    if (request != null)
      request.dispose();
  }

  /**
   * Ends tracking: reloads the fleet and clears trackingVehicle. Unless the screen came from
   * vehicle status or a vehicle is still followed, the selection, title, header and sheet are
   * cleared too; stopFollowing then removes the trail and refits the map.
   */
  public void stopTracking() {
    liveTrackingProgress.setVisibility(View.VISIBLE);
    loadLiveTrackingData(null, null, null, null, null);
    trackingVehicle = false;
    if (!openedFromVehicleStatus && !followingVehicle) {
      selectedModel = null;
      selectedVehicleId = "0";
    }
    if (!openedFromVehicleStatus && !followingVehicle) {
      updateActionBar(false);
      setHeaderVisible(false);
      updateSheetState(false);
    }
    stopFollowing(true);
  }

  /**
   * Stops polling and pending requests so no timer tick or request started here continues after
   * the fragment is gone.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    showLoading(false);
    Log.e("onDestroy", "onDestroy");
    cancelRequest();
    cancelRefreshTimer();
  }

  /**
   * Removes the map fragment through the activity's fragment manager, unbinds the views and
   * disposes the live subscription, so a later onCreateView starts with a new map. The header
   * shown for a vehicle status launch is hidden again.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    showLoading(false);
    cancelRefreshTimer();
    SupportMapFragment mapFragment = (SupportMapFragment) activity2.getSupportFragmentManager().findFragmentById(R.id.map);
    if (mapFragment != null) {
      FragmentTransaction ft = activity2.getSupportFragmentManager().beginTransaction();
      ft.remove(mapFragment);
      ft.commit();
    }
    try {
      butterKnifeUnbinder.unbind();
    } catch (Exception e) {
      e.printStackTrace();
    }
    io.reactivex.disposables.Disposable subscription = liveTrackingSubscription;
    if (subscription != null) {
      subscription.dispose();
    }
    if (actionBar != null) {
      actionBar.setSubtitle((CharSequence) null);
    }
    if (openedFromVehicleStatus) {
      ((MainActivity) getHostActivity()).setHeaderVisible(false);
    }
  }

  /**
   * Reapplies the traffic layer from preferences each time the screen starts.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (googleMap != null) {
      googleMap.setTrafficEnabled(getPrefs().isTrafficEnabled());
    }
  }

  /**
   * Polling stops whenever the screen leaves view; onResume restarts it.
   */
  @Override
  public void onStop() {
    super.onStop();
    cancelRefreshTimer();
  }

  /**
   * A kept rootView is first detached from its old parent so it can be returned again. Order
   * matters: collections and views are created before the sheet, dialogs and listeners that use
   * them, and showShareDialog must run before etEmail and etMobile get text watchers. Any
   * exception is logged and the partly built view is still returned.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null)
        parent.removeView(rootView);
    }
    dateFormatPattern = getPrefs().getDateFormat();
    try {
      mainActivity = (MainActivity) getHostActivity();
      rootView = (ViewGroup) inflater.inflate(R.layout.live_tracking, container, false);
      butterKnifeUnbinder = ButterKnife.bind(this, rootView);
      vehicleIcons = new IconResolver(activity2);
      tripCalendar = AppUtils.getCalendar(getHostActivity());
      showPlaybackSettings();
      initializeMap();
      updateActionBar(false);
      progressDialog = new PleaseWaitDialog(getActivity());
      clientPackage = getPrefs().getClientPackage();

      liveTrackingProgress = (ProgressBar) rootView.findViewById(R.id.pb_liveTracking);
      pbFilter = (ProgressBar) rootView.findViewById(R.id.pbFilter);
      mapContainer = (FrameLayout) rootView.findViewById(R.id.map_container);
      temperatureAdapter = new TemperatureAdapter(getHostActivity());

      // The heading history maps start empty, so each vehicle's first reply uses the server angle.
      lastLatByVehicle = new Hashtable<>();
      lastLngByVehicle = new Hashtable<>();
      angleByVehicle = new Hashtable<>();

      circles = new ArrayList<>();
      polylines = new ArrayList<>();
      polygons = new ArrayList<>();
      markers = new ArrayList<>();
      modelsById = new Hashtable<>();
      visibleModels = new ArrayList<>();
      markerModels = new ArrayList<>();
      tooltipJsonItems = new ArrayList<>();
      trackedModels = new ArrayList<>();
      pathPoints = new ArrayList<>();

      mapTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerMapType);
      mapTypeSpinner.setAdapter(new MapTypeAdapter(getActivity()));
      mapTypeSpinner.setOnItemSelectedListener(this);
      portsPanel = (ViewGroup) rootView.findViewById(R.id.panel_ports);
      panelOdometer = (ViewGroup) rootView.findViewById(R.id.panelOdometer);
      panelFuel = (ViewGroup) rootView.findViewById(R.id.panelFuel);
      panelLocation = (ViewGroup) rootView.findViewById(R.id.panelLocation);
      panelDistance = (ViewGroup) rootView.findViewById(R.id.panelDistance);
      panelSpeed = (ViewGroup) rootView.findViewById(R.id.panelSpeed);
      panelDuration = (ViewGroup) rootView.findViewById(R.id.panelDuration);
      panelParking = (ViewGroup) rootView.findViewById(R.id.panelParking);
      panelMapToolbar = (ViewGroup) rootView.findViewById(R.id.panel_map_toolbar);
      panelMapToolbar.setVisibility(View.GONE);
      settingButtonPanel = (ViewGroup) rootView.findViewById(R.id.cd_imgSetting);
      panelWindow = rootView.findViewById(R.id.panel_window);
      panelWindow.setOnClickListener(this);
      panelWindow.setVisibility(View.GONE);
      temperaturePanel = (ViewGroup) rootView.findViewById(R.id.lay_temperature);
      RecyclerView temperatureView = (RecyclerView) rootView.findViewById(R.id.rv_temperature);
      temperatureView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
      temperatureView.setAdapter(temperatureAdapter);
      panelLastDuration = (ViewGroup) rootView.findViewById(R.id.panal_last_time_duration);
      panelLastParking = (ViewGroup) rootView.findViewById(R.id.panal_last_time_parking);
      panelLastKm = (ViewGroup) rootView.findViewById(R.id.panal_last_km);

      actionBy = getPrefs().getUserId();
      tooltipPanel = (ViewGroup) rootView.findViewById(R.id.tooltip_panel);
      filterPanel = (RelativeLayout) rootView.findViewById(R.id.filterPanel);
      companyToggle = (Button) rootView.findViewById(R.id.btnCompany);
      companyToggle.setClickable(false);
      vehicleToggle = (Button) rootView.findViewById(R.id.btnVehicle);
      vehicleToggle.setClickable(false);
      groupToggle = (Button) rootView.findViewById(R.id.btnGroup);
      groupToggle.setClickable(false);
      btnBranch.setOnClickListener(this);
      btnBranch.setClickable(true);
      doneButton = (Button) rootView.findViewById(R.id.btnDone);
      imgBack = (ImageView) rootView.findViewById(R.id.img_back);
      companyToggle.setOnClickListener(this);
      vehicleToggle.setOnClickListener(this);
      groupToggle.setOnClickListener(this);
      doneButton.setOnClickListener(this);
      imgBack.setOnClickListener(this);
      // Route recording is read once per view creation, so a preference change takes effect when
      // the view is built again.
      routeRecording = getPrefs().isRouteRecordingEnabled();
      companyList = (ListView) rootView.findViewById(R.id.lvCompany);
      groupList = (ListView) rootView.findViewById(R.id.lvGroup);
      vehicleList = (ListView) rootView.findViewById(R.id.lvVehicle);
      companyList.setOnItemClickListener(this);
      groupList.setOnItemClickListener(this);
      vehicleList.setOnItemClickListener(this);
      lvBranch.setOnItemClickListener(this);
      driverTooltipPanel = (ViewGroup) rootView.findViewById(R.id.ttDriver);
      imgSetting = (ImageView) rootView.findViewById(R.id.ttSetting);
      settingPanel = (RelativeLayout) rootView.findViewById(R.id.linear_ttSetting);
      panelShare = (RelativeLayout) rootView.findViewById(R.id.panel_share);
      panelShare.setOnClickListener(this);
      tvVehicleNo = (TextView) rootView.findViewById(R.id.tv_vehicle_no);
      tvDate = (TextView) rootView.findViewById(R.id.tv_date);
      tvTime = (TextView) rootView.findViewById(R.id.tv_time);
      tvMaxValue = (TextView) rootView.findViewById(R.id.tv_max_value);
      tvAvgValue = (TextView) rootView.findViewById(R.id.tv_avg_value);
      imgAlert = (ImageView) rootView.findViewById(R.id.ttAlert);
      tvImmobilizeText = (TextView) rootView.findViewById(R.id.text_immobilize);
      bottomTooltipLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_tooltip);
      ImageView ttPlayback = (ImageView) rootView.findViewById(R.id.ttPlayback);

      imgSetting.setOnClickListener(this);
      hideAlertPanelIfNeeded();
      ttPlayback.setOnClickListener(this);
      imgAlert.setOnClickListener(this);
      driverTooltipPanel.setOnClickListener(this);
      ivAddTrip.setOnClickListener(this);

      companyItems = new ArrayList<>();
      companyOptions = new ArrayList<>();
      vehicleItems = new ArrayList<>();
      vehicleOptions = new ArrayList<>();
      groupItems = new ArrayList<>();
      groupOptions = new ArrayList<>();
      branchOptions = new ArrayList<>();
      branchItems = new ArrayList<>();
      companySelectionCache = new ArrayList<>();
      groupSelectionCache = new ArrayList<>();
      branchSelectionCache = new ArrayList<>();
      vehicleSelectionCache = new ArrayList<>();
      new ArrayList<>();
      bindTooltipViews();
      setupVehicleSheet();

      // Launch arguments: a vehicle id, 0 when there are no arguments, whether the screen was
      // opened from vehicle status or the floating window, and a window id.
      vehicleId = getArguments() != null ? getArguments().getInt("vehicleId") : 0;
      openedFromVehicleStatus = getArguments() != null && getArguments().getBoolean("openFromVehicleStatus", false);
      if (openedFromVehicleStatus) {
        vehicleStatusLaunch = true;
        ((MainActivity) getHostActivity()).setHeaderVisible(true);
      }
      windowId = getArguments() != null ? getArguments().getString("windowId") : "0";
      openFromWindow = getArguments() != null && getArguments().getBoolean("openFromWindow", false);
      immobilizerDialog = new Dialog(getActivity());
      immobilizerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      immobilizerDialog.setContentView(R.layout.dialog_immobilizer);
      immobilizerDialog.setCancelable(false);
      immobilizeSwitch = (SwitchButton) immobilizerDialog.findViewById(R.id.swImmobilize);
      securitySwitch = (SwitchButton) immobilizerDialog.findViewById(R.id.swSecurity);
      immobilizeSwitch.setOnCheckedChangeListener(this);
      securitySwitch.setOnCheckedChangeListener(this);
      tvDialogNumber = (TextView) immobilizerDialog.findViewById(R.id.dialogNumber);
      tvImmobilizeIcon = (TextView) immobilizerDialog.findViewById(R.id.imgImmbilizer);
      tvSecurityIcon = (TextView) immobilizerDialog.findViewById(R.id.imgSecurity);
      ((Button) immobilizerDialog.findViewById(R.id.dialogExit)).setOnClickListener(this);
      panelImmobilize = (ViewGroup) immobilizerDialog.findViewById(R.id.panel_IMB);
      panelSecurity = (ViewGroup) immobilizerDialog.findViewById(R.id.panel_SEC);
      imgSetting.setEnabled(false);

      setupBottomSheet();
      tooltipPanel.getViewTreeObserver().addOnPreDrawListener(new LiveTrackingPreDrawListener(this));
      loadGeofenceData();
      rootView.findViewById(R.id.btn_google_map).setOnClickListener(this);
      rootView.findViewById(R.id.btn_google_map_route).setOnClickListener(this);

      // For one client package, users with user type 100 do not get the group filter.
      if (getPrefs().getClientPackage().equalsIgnoreCase("com.taltator.tracknovate.vts")
        && getPrefs().getUserTypeId() == 100 && groupToggle != null) {
        groupToggle.setVisibility(View.GONE);
      }

      // From vehicle status, the given vehicle becomes both the tooltip selection and the vehicle
      // filter.
      if (openedFromVehicleStatus) {
        if (vehicleId != 0) {
          selectedTooltipVehicleId = String.valueOf(vehicleId);
          selectedVehicles = String.valueOf(vehicleId);
        }
        Log.e(logTag, "call getttoolltip from Single vehicle from vehicle status");
      }

      if (getPrefs().getClientPackage().equalsIgnoreCase("com.taltator.tracknovate.vts")) {
        ivAddTrip.setVisibility(View.VISIBLE);
      }
      // Has no effect until pendingSheetOpen is set, which it is not yet at this point.
      updateSheetState(true);

      showShareDialog();
      etEmail.addTextChangedListener(this);
      etMobile.addTextChangedListener(this);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(logTag, "Inflating ::" + e.getMessage());
    }
    return rootView;
  }

  /**
   * activity2 is set before super.onAttach so it is ready for everything later in the lifecycle.
   */
  @Override
  public void onAttach(Context context) {
    activity2 = (FragmentActivity) context;
    super.onAttach(context);
  }

  /**
   * Client packages containing a certain name fragment get no menu; otherwise the filter item is
   * hidden when the screen shows one vehicle from vehicle status.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    try {
      if (!clientPackage.contains("findme")) {
        inflater.inflate(R.menu.menu_livetracking, menu);
        menu.findItem(R.id.action_notification).setVisible(false);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        if (openedFromVehicleStatus) {
          filterMenuItem.setVisible(false);
        }
      }
    } catch (Exception e) {
      Log.d("create option menu ", "" + e.getMessage());
    }
  }

  /**
   * A tap on the map background closes the filter panel and collapses the tooltip.
   */
  @Override
  public void onMapClick(LatLng point) {
    hideFilterPanel();
  }

  /**
   * Starts following a vehicle; switching to a different vehicle first tears down the previous
   * follow. The follow marker is created 200 ms later, with z-index 100 and titled with the
   * vehicle id so onMarkerClick recognises it. Nothing is rebuilt while a follow marker already
   * exists, and selectedModel must be set because its position supplies the share coordinates.
   */
  public void followVehicle(LiveTrackingModel model) {
    String id = String.valueOf(model.getVehicleId());
    if (!lastVehicleId.equalsIgnoreCase(id)) {
      stopFollowing(false);
    }
    if (secondaryMarker == null) {
      if (routeRecording) {
        if (model.getVehicleStatus().equalsIgnoreCase("running")) {
          tvCollectData.setVisibility(View.VISIBLE);
        } else {
          tvCollectData.setVisibility(View.GONE);
        }
      }
      lastVehicleId = id;
      trackingVehicle = true;
      routeSteps = 0;
      panelMapToolbar.setVisibility(View.VISIBLE);
      settingButtonPanel.setVisibility(View.VISIBLE);
      fitMapToVehicles();

      // Id 0 means no vehicle, so no marker or trail point is created.
      if (!id.equalsIgnoreCase("0")) {
        latitude = selectedModel.getPosition().latitude;
        longitude = selectedModel.getPosition().longitude;
        trackedModels.add(model);
        vehicleAngle = modelsById.get(Integer.valueOf(id)).getAngle();
        if (AppUtils.isPersonalTracker(modelsById.get(Integer.valueOf(id)).getVehicleType())) {
          vehicleAngle = 0.0;
        }
        new Handler().postDelayed(() -> {
          GoogleMap map = googleMap;
          MarkerOptions markerOptions = new MarkerOptions();
          markerOptions.position(model.getPosition());
          markerOptions.anchor(0.5f, 0.5f);
          markerOptions.title(id);
          markerOptions.zIndex(100.0f);
          markerOptions.rotation((float) vehicleAngle);
          markerOptions.icon(BitmapDescriptorFactory.fromResource(vehicleIcons.getVehicleIcon(model.getVehicleType(),
            model.getVehicleStatus())));
          secondaryMarker = map.addMarker(markerOptions);
        }, 200L);

        if (initialPosition == null) {
          initialPosition = model.getPosition();
        }
      }
      // Without route recording, the first trail segment will start from the current position.
      if (!routeRecording) {
        LiveTrackingModel current = selectedModel;
        if (current != null && lastRoutePoint == null) {
          lastRoutePoint = current.getPosition();
        }
      }
    }
  }

  /**
   * Takes a vehicle back from the floating window: its collected positions and tooltip items are
   * appended and the trail polyline is redrawn from them. The animation resumes from the last
   * collected point, so four points give start index 3 and end index 4. pos is stored as
   * selectedVehicleId, and when online selectVehicle replaces it with the model's own id.
   */
  public void resumeFollowing(LiveTrackingModel currentVehicle, int pos,
                              ArrayList<LiveTrackingModel> trackedList, ArrayList<JSONObject> tooltipItems) {
    if (trackingVehicle) stopTracking();
    trackedModels.addAll(trackedList);
    tooltipJsonItems.addAll(tooltipItems);

    int startIndex;
    if (trackedList.size() > 0) {
      for (LiveTrackingModel trackedModel : trackedList) {
        trailPoints.add(trackedModel.getPosition());
        previousPosition = trackedModel.getPosition();
      }
      startIndex = trackedList.size() - 1;
    } else {
      startIndex = 0;
    }
    routeStartIndex = startIndex;
    routeEndIndex = routeStartIndex + 1;
    GoogleMap map = googleMap;
    if (map != null) {
      PolylineOptions options;
      if (routeRecording)
        options = new PolylineOptions();
      else
        options = new PolylineOptions();
      options.addAll(trailPoints);
      options.color(Color.BLUE);
      options.width(3.0f);
      routePolyline = map.addPolyline(options);
    }
    selectedModel = currentVehicle;
    selectedVehicleId = "" + pos;
    ((MainActivity) getHostActivity()).closeFollowWindow();
    if (isNetworkAvailable()) {
      showLoading(true);
      selectVehicle(selectedModel);
      LiveTrackingModel current = selectedModel;
      if (current != null)
        followVehicle(current);
      moveCameraTo(currentVehicle.getPosition());
    } else {
      showNoNetwork();
    }
  }

  /**
   * Rechecks rows whose text is in the comma-separated selection and unchecks the rest; a null
   * selection leaves the checks as they are.
   */
  public void restoreVehicleSelection(String selectedItems, ListView listView) {
    vehicleSelectionCache.clear();
    if (selectedItems != null) {
      vehicleSelectionCache.addAll(Arrays.asList(selectedItems.split(",")));
      int count = listView.getAdapter().getCount();
      for (int i = 0; i < count; i++) {
        String item = (String) listView.getAdapter().getItem(i);
        if (vehicleSelectionCache.contains(item)) {
          listView.setItemChecked(i, true);
        } else {
          listView.setItemChecked(i, false);
        }
      }
    }
  }

  /**
   * Parses one tooltip reply into the fields that updateTooltip and the dialogs read, showing each
   * optional panel only when its key is present. Missing ports become na, and for one client
   * package the fuel, last-run and odometer fields are not updated. An exception partway, such as
   * a missing VEHICLETYPE key, skips the rest, including the view update.
   */
  public void showTooltip(JSONObject object) {
    try {
      // Temperature rows need report code 1611 and a TEMPERATURE_DATA array; an empty array leaves
      // the panel's visibility as it was.
      boolean temperatureAllowed = ReportConstants.selectedReports.contains("1611");
      if (temperatureAllowed && object.has("TEMPERATURE_DATA")) {
        JSONArray jsonArray = object.getJSONArray("TEMPERATURE_DATA");
        temperatureItems = new ArrayList<>();
        if (jsonArray.length() > 0) {
          temperaturePanel.setVisibility(View.VISIBLE);
          for (int i = 0; i < jsonArray.length(); i++) {
            TemperatureItems items = new TemperatureItems(jsonArray.getJSONObject(i).getString("TEMPERATURE"),
              jsonArray.getJSONObject(i).getString("TEMPERATURE_PORT"),
              jsonArray.getJSONObject(i).getString("UNIT"));
            temperatureItems.add(items);
          }
          temperatureAdapter.setItems(temperatureItems);
        }
      } else {
        temperaturePanel.setVisibility(View.GONE);
      }
      currentVehicleId = object.getInt("VEHICLE_ID");
      vehicleNumber = object.getString("VEHICLE_NUMBER");
      latitude = object.getDouble("LAT");
      longitude = object.getDouble("LON");
      speed = object.getString("SPEED");
      speedUnit = object.getString("SPEEDUNIT");
      if (object.has("isSpeed") && object.getBoolean("isSpeed")) {
        panelSpeed.setVisibility(View.VISIBLE);
      } else {
        panelSpeed.setVisibility(View.GONE);
      }
      selectedTooltipVehicleId = "" + currentVehicleId;
      if (!object.has("IGNITIONPORT") && !object.has("ACPORT") && !object.has("POWERPORT")
        && !object.has("POWERPORT") && !object.has("GPSPORT") && !object.has("DOORPORT")
        && !object.has("FUELPORT") && !object.has("SEATPORT")) {
        portsPanel.setVisibility(View.GONE);
      } else {
        portsPanel.setVisibility(View.VISIBLE);
      }
      if (object.has("IGNITIONPORT")) {
        ignitionPort = object.getString("IGNITIONPORT");
      } else {
        ignitionPort = "na";
      }
      if (object.has("ACPORT")) {
        acPort = object.getString("ACPORT");
      } else {
        acPort = "na";
      }
      if (object.has("POWERPORT")) {
        powerPort = object.getString("POWERPORT");
      } else {
        powerPort = "na";
      }
      if (object.has("GPSPORT")) {
        gpsPort = object.getString("GPSPORT");
      } else {
        gpsPort = "na";
      }
      if (object.has("DOORPORT")) {
        doorPort = object.getString("DOORPORT");
      } else {
        doorPort = "na";
      }
      if (object.has("SEATPORT")) {
        seatPort = object.getString("SEATPORT");
      } else {
        seatPort = "na";
      }
      if (!clientPackage.equals("com.taltator.routeinfotechtrackingsolution.vts")) {
        if (object.has("FUELPORT")) {
          fuelPort = object.getString("FUELPORT");
          fuelValue = object.getString("FUEL");
          panelFuel.setVisibility(View.VISIBLE);
        } else {
          fuelPort = "na";
          fuelValue = "0";
          panelFuel.setVisibility(View.GONE);
        }
      }
      if (object.has("MAX_SPEED")) {
        maxSpeed = object.getString("MAX_SPEED");
      }
      if (object.has("AVG_SPEED")) {
        avgSpeed = object.getString("AVG_SPEED");
      }
      if (object.has("LOCATION")) {
        location = object.getString("LOCATION");
        panelLocation.setVisibility(View.VISIBLE);
      } else {
        location = "";
        panelLocation.setVisibility(View.GONE);
      }
      if (object.has("TRAVELDURATION")) {
        panelDuration.setVisibility(View.VISIBLE);
        duration = object.getString("TRAVELDURATION");
      } else {
        duration = "";
        panelDuration.setVisibility(View.GONE);
      }
      if (!clientPackage.equals("com.taltator.routeinfotechtrackingsolution.vts")) {
        if (object.has("LASTRUNNINGDISTANCE")) {
          panelLastKm.setVisibility(View.VISIBLE);
          lastRunningDistance = object.getString("LASTRUNNINGDISTANCE");
        } else {
          lastRunningDistance = "";
          panelLastKm.setVisibility(View.GONE);
        }
        if (object.has("LASTRUNNINGDURATION")) {
          panelLastDuration.setVisibility(View.VISIBLE);
          lastRunningDuration = object.getString("LASTRUNNINGDURATION");
        } else {
          lastRunningDuration = "";
          panelLastDuration.setVisibility(View.GONE);
        }
        if (object.has("LASTPARKDURATION")) {
          panelLastParking.setVisibility(View.VISIBLE);
          lastParkDuration = object.getString("LASTPARKDURATION");
        } else {
          lastParkDuration = "";
          panelLastParking.setVisibility(View.GONE);
        }
      }
      // NONUMBER marks a missing driver, which the driver icon click checks for.
      driverInfoJson = object.has("DRIVER_INFO") ? object.getString("DRIVER_INFO") : "NONUMBER";
      if (object.has("DATA_RECEIVED_TIME")) {
        dataReceivedTime = object.getString("DATA_RECEIVED_TIME");
      } else {
        dataReceivedTime = "";
      }
      // The action bar shows vehicle details only while tracking or following.
      updateActionBar(trackingVehicle || followingVehicle);
      if (object.has("ALERT")) {
        alertValue = object.getString("ALERT");
        imgAlert.setVisibility(View.VISIBLE);
        tvBadge.setVisibility(View.VISIBLE);
      } else {
        alertValue = "";
        imgAlert.setVisibility(View.GONE);
        tvBadge.setVisibility(View.GONE);
      }
      if (object.has("TRAVELDISTANCE")) {
        panelDistance.setVisibility(View.VISIBLE);
        distance = object.getString("TRAVELDISTANCE");
      } else {
        distance = "";
        panelDistance.setVisibility(View.GONE);
      }
      if (!clientPackage.equals("com.taltator.routeinfotechtrackingsolution.vts")) {
        if (object.has("ODOMETER")) {
          odometer = object.getString("ODOMETER");
          panelOdometer.setVisibility(View.VISIBLE);
        } else {
          odometer = "";
          panelOdometer.setVisibility(View.GONE);
        }
      }
      if (object.has("STOPDURATION")) {
        stopDuration = object.getString("STOPDURATION");
        panelParking.setVisibility(View.VISIBLE);
      } else {
        stopDuration = "";
        panelParking.setVisibility(View.GONE);
      }
      if (object.has("VEHICLESTATUS")) {
        vehicleStatus = object.getString("VEHICLESTATUS");
      }
      if (object.has("VEHICLETYPE")) {
        vehicleType = object.getString("VEHICLETYPE");
      }
      if (object.has("IMEINO")) {
        imeiNo = object.getString("IMEINO");
      }
      if (object.has("ISIMMOBILIZE")) {
        isImmobilize = object.getString("ISIMMOBILIZE");
      }
      if (object.has("ISSECURITY")) {
        isSecurity = object.getString("ISSECURITY");
      }
      if (object.has("IMMOBILIZESTATUS")) {
        immobilizeStatus = object.getString("IMMOBILIZESTATUS");
      }
      if (object.has("SECURITYSTATUS")) {
        securityStatus = object.getString("SECURITYSTATUS");
      }
      if (object.has("IMMOBILIZE")) {
        immobilize = object.getString("IMMOBILIZE");
      }
      if (object.has("SECURITY")) {
        security = object.getString("SECURITY");
      }
      if (object.has("BATTERYPERCENT")) {
        batteryPercent = object.getString("BATTERYPERCENT");
      } else {
        batteryPercent = "NA";
      }
      licenseExpiry = object.has("VEHICLE_LICENCE_EXPIRE") ? object.getString("VEHICLE_LICENCE_EXPIRE") : "--";
      deviceModel = object.has("DEVICEMODEL") ? object.getString("DEVICEMODEL") : "NODATA";
      if (object.has("INTERNALBATTERYPERCENTAGE")) {
        object.getString("INTERNALBATTERYPERCENTAGE");
      }
      updateDialogState();
      // For Personal Tracker vehicles, GENDER replaces the type, which makes updateTooltip choose
      // the personal layout for Male or Female.
      vehicleTypeOrGender = vehicleType;
      if (object.getString("VEHICLETYPE").equals("Personal Tracker")) {
        vehicleTypeOrGender = object.getString("GENDER");
      }
      // Map links use the tooltip coordinates, one for a route to the vehicle and one for a
      // location pin.
      googleRouteUrl = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude;
      googleLocationUrl = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;
      if (object.has("ANGLE")) {
        Float.parseFloat(object.getString("ANGLE"));
      }
      String internalPercentage;
      if (object.has("INTERNALBATTERYPERCENTAGE")) {
        internalPercentage = object.getString("INTERNALBATTERYPERCENTAGE");
      } else {
        internalPercentage = "NA";
      }
      String internalVoltage;
      if (object.has("INTERNALBATTERYVOLTAGE")) {
        internalVoltage = object.getString("INTERNALBATTERYVOLTAGE");
      } else {
        internalVoltage = "NA";
      }
      tvPercentage.setText(internalPercentage.concat(" %"));
      tvVoltage.setText(internalVoltage.concat(" v"));
      tvPercentagePersonal.setText(internalPercentage.concat(" %"));
      tvVoltagePersonal.setText(internalVoltage.concat(" v"));
      // Battery readings show when the preference allows and, except for one client package, only
      // when the value is not NA.
      tvPercentage.setVisibility(getPrefs().isBatteryPercentageVisible() ? View.VISIBLE : View.GONE);
      tvVoltage.setVisibility(getPrefs().isBatteryVoltageVisible() ? View.VISIBLE : View.GONE);
      tvPercentagePersonal.setVisibility(getPrefs().isBatteryPercentageVisible() ? View.VISIBLE : View.GONE);
      tvVoltagePersonal.setVisibility(getPrefs().isBatteryVoltageVisible() ? View.VISIBLE : View.GONE);
      if (!getPrefs().getClientPackage().equalsIgnoreCase("com.taltator.routeinfotechtrackingsolution.vts")) {
        tvVoltage.setVisibility(internalVoltage.equalsIgnoreCase("NA") ? View.GONE : tvVoltage.getVisibility());
        tvPercentage.setVisibility(internalPercentage.equalsIgnoreCase("NA") ? View.GONE : tvPercentage.getVisibility());
        tvVoltagePersonal.setVisibility(internalVoltage.equalsIgnoreCase("NA") ? View.GONE : tvVoltagePersonal.getVisibility());
        tvPercentagePersonal.setVisibility(internalPercentage.equalsIgnoreCase("NA") ? View.GONE : tvPercentagePersonal.getVisibility());
      }
      // While a back-out is pending, the values are stored but the tooltip views and title are not
      // refreshed.
      if (!resetPending) {
        updateTooltip();
        updateActionBar(trackingVehicle || followingVehicle);
      }
      updateSheetState(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resets the share dialog to input mode with the send label and shows the email and mobile
   * fields the flags allow.
   */
  public void showShareOptions(boolean enableEmail, boolean enableMobile) {
    validityLayout.setVisibility(View.VISIBLE);
    btnSend.setText(getHostActivity().getResources().getString(R.string.send_location));
    if (enableEmail && enableMobile) {
      mobileInputLayout.setVisibility(View.VISIBLE);
      emailInputLayout.setVisibility(View.VISIBLE);
    } else if (enableEmail) {
      emailInputLayout.setVisibility(View.VISIBLE);
      mobileInputLayout.setVisibility(View.GONE);
    } else {
      if (enableMobile) {
        mobileInputLayout.setVisibility(View.VISIBLE);
      } else {
        mobileInputLayout.setVisibility(View.GONE);
      }
      emailInputLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Tells whether every row after the All row at index 0 is checked. Example: four items with rows
   * 1 to 3 checked gives true, any unchecked row gives false, and a list with only one item gives
   * false because the loop has nothing to check.
   */
  public boolean allItemsChecked(ListView listView, ArrayList<String> list) {
    boolean allChecked = false;
    if (list.size() > 0) {
      for (int i = 1; i < list.size(); i++) {
        boolean isChecked = listView.isItemChecked(i);
        if (!isChecked) {
          allChecked = isChecked;
          break;
        } else {
          allChecked = isChecked;
        }
      }
    }
    return allChecked;
  }

  /**
   * Zooms to fit the cluster's vehicles with 150 px padding; returning false leaves the click
   * unconsumed.
   */
  @Override
  public boolean onClusterClick(com.google.maps.android.clustering.Cluster<LiveTrackingModel> cluster) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (LiveTrackingModel model : cluster.getItems()) {
      builder.include(model.getPosition());
    }
    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
    googleMap.animateCamera(update);
    return false;
  }

  @Override
  public boolean onClusterItemClick(LiveTrackingModel item) {
    return handleVehicleClick(item);
  }

  /**
   * A titled marker is the follow marker and opens the tooltip sheet; any other marker goes to the
   * cluster manager's marker handling. The selection is then followed unless the window already
   * follows that vehicle. Returning true stops the map's default marker behaviour.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    if (marker.getTitle() != null && !marker.getTitle().equalsIgnoreCase("")) {
      pendingSheetOpen = true;
      updateSheetState(true);
    } else {
      clusterManager.getMarkerManager().onMarkerClick(marker);
    }
    if (((MainActivity) getHostActivity()).getWindowVehicleId().equalsIgnoreCase("0")
      || !((MainActivity) getHostActivity()).getWindowVehicleId().equalsIgnoreCase(selectedVehicleId)) {
      LiveTrackingModel model = selectedModel;
      if (model != null)
        followVehicle(model);
    }
    return true;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  /**
   * Joins the list entries at every checked row with commas and counts them in selectedCount.
   * Example: rows 2 and 5 checked give the two entries joined by a comma and a count of 2. Returns
   * null when no row is checked; selectedCount is only set when a row is checked, so otherwise it
   * keeps its earlier value.
   */
  public String buildSelectionString(ListView listView, ArrayList<String> list) {
    int count = listView.getAdapter() != null ? listView.getAdapter().getCount() : 0;
    String selection = "";
    for (int i = 0; i < count; i++) {
      if (listView.isItemChecked(i)) {
        if (selection.length() > 0) {
          selection = selection + "," + list.get(i);
          selectedCount++;
        } else {
          selection = list.get(i);
          selectedCount = 1;
        }
      }
    }
    if (selection.equals("")) {
      return null;
    }
    return selection;
  }

  /**
   * Same as restoreVehicleSelection, for the company list and its own cache.
   */
  public void restoreCompanySelection(String selectedItems, ListView listView) {
    companySelectionCache.clear();
    if (selectedItems != null) {
      companySelectionCache.addAll(Arrays.asList(selectedItems.split(",")));
      int count = listView.getAdapter().getCount();
      for (int i = 0; i < count; i++) {
        String item = (String) listView.getAdapter().getItem(i);
        if (companySelectionCache.contains(item)) {
          listView.setItemChecked(i, true);
        } else {
          listView.setItemChecked(i, false);
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
  }

  /**
   * Enables the fragment's options menu so the filter item can appear.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  /**
   * Same as restoreVehicleSelection, for the group list and its own cache.
   */
  public void restoreGroupSelection(String selectedItems, ListView listView) {
    groupSelectionCache.clear();
    if (selectedItems != null) {
      groupSelectionCache.addAll(Arrays.asList(selectedItems.split(",")));
      int count = listView.getAdapter().getCount();
      for (int i = 0; i < count; i++) {
        String item = (String) listView.getAdapter().getItem(i);
        if (groupSelectionCache.contains(item)) {
          listView.setItemChecked(i, true);
        } else {
          listView.setItemChecked(i, false);
        }
      }
    }
  }

  /**
   * Selecting a vehicle from a cluster item or the vehicle sheet clears resetPending and loads its
   * tooltip. Always returns true, consuming the click even when offline.
   */
  public boolean handleVehicleClick(LiveTrackingModel model) {
    zoomCounter++;
    try {
      if (isNetworkAvailable()) {
        if (selectedTooltipVehicleId != null) {
          selectedTooltipVehicleId.equalsIgnoreCase("" + model.getVehicleId());
        }
        resetPending = false;
        model.getPosition();
        selectedTooltipVehicleId = String.valueOf(model.getVehicleId());
        Log.e(logTag, "call getttoolltip from Marker click");
        showLoading(true);
        selectVehicle(model);
      } else {
        showNoNetwork();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * The icon is picked from the selected vehicle's type and the given status; without a follow
   * marker nothing changes.
   */
  public void updateMarkerIcon(String status) {
    Marker marker = secondaryMarker;
    if (marker != null) {
      marker.setIcon(BitmapDescriptorFactory.fromResource(vehicleIcons.getVehicleIcon(selectedModel.getVehicleType(), status)));
    }
  }

  /**
   * Same as restoreVehicleSelection, for the branch list and its own cache.
   */
  public void restoreBranchSelection(String selectedItems, ListView listView) {
    branchSelectionCache.clear();
    if (selectedItems != null) {
      branchSelectionCache.addAll(Arrays.asList(selectedItems.split(",")));
      int count = listView.getAdapter().getCount();
      for (int i = 0; i < count; i++) {
        String item = (String) listView.getAdapter().getItem(i);
        if (branchSelectionCache.contains(item)) {
          listView.setItemChecked(i, true);
        } else {
          listView.setItemChecked(i, false);
        }
      }
    }
  }

  /**
   * After a filter change, if the tracked vehicle is no longer among the comma-separated ids,
   * tracking ends and the camera zooms fully in before the next fit. When nothing is followed, the
   * next reply fits the camera again, and an empty map zooms in right away.
   */
  public void handleVehicleFilter(String vehicles) {
    List<String> modelIds = vehicles == null ? new ArrayList<>() : Arrays.asList(vehicles.split(","));
    if (trackingVehicle) {
      if (!modelIds.contains(selectedVehicleId)) {
        tvCollectData.setVisibility(View.GONE);
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
        followingVehicle = false;
        initialZoomDone = false;
        stopTracking();
      }
    } else if (!followingVehicle) {
      initialZoomDone = false;
      if (visibleModels.size() == 0) {
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getMaxZoomLevel()));
      }
    }
  }

  public void setHeaderVisible(boolean shown) {
    ((MainActivity) getHostActivity()).setHeaderVisible(shown);
  }

  /**
   * Closing the driver panel returns to the data panel and redraws it, then opens the sheet if
   * pendingSheetOpen is set.
   */
  void onCLicCloseDriverTooltip(View v) {
    driverDataPanel.setVisibility(View.GONE);
    toolTipDataPanel.setVisibility(View.VISIBLE);
    updateTooltip();
    updateSheetState(true);
  }

  /**
   * Opens the dialer with the tapped driver number; any other view gives an empty number.
   */
  void onClickMobile(View v) {
    String no;
    switch (v.getId()) {
      case R.id.tv_driver_no_1:
        no = tvDriverNo1.getText().toString();
        break;
      case R.id.tv_driver_no_2:
        no = tvDriverNo2.getText().toString();
        break;
      default:
        no = "";
        break;
    }
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + no));
    startActivity(intent);
  }

  void onClickPanelLocation() {
    toggleBottomSheet();
  }

  /**
   * Positions 0 to 3 map to normal, hybrid, satellite and terrain. The position is saved so
   * onResume and onMapReady restore it, and MainActivity is told of the change.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    if (googleMap != null) {
      getPrefs().setMapType(pos);
      mainActivity.onMapTypeChanged();
      switch (pos) {
        case 0:
          googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
          break;
        case 1:
          googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
          break;
        case 2:
          googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
          break;
        case 3:
          googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Fills the settings dialog from preferences each time it opens, showing the geofence and
   * battery options and hiding over-speed.
   */
  void onSettingClick(View view) {
    chGeofence.setChecked(getPrefs().isGeofenceVisible());
    etOverSpeed.setText(String.valueOf(getPrefs().getOverSpeedLimit()));
    panelBatteryPercentage.setVisibility(View.VISIBLE);
    panelBatteryVoltage.setVisibility(View.VISIBLE);
    chBatteryPercentage.setChecked(getPrefs().isBatteryPercentageVisible());
    chBatteryVoltage.setChecked(getPrefs().isBatteryVoltageVisible());
    panelOverSpeed.setVisibility(View.GONE);
    lineGeofence.setVisibility(View.GONE);
    if (!playbackDialog.isShowing()) {
      playbackDialog.show();
      tvOverSpeedMin.setText(speedUnit);
    }
    playbackDialog.show();
    tvOverSpeedMin.setText(speedUnit);
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {
  }

  /**
   * Draws a blue line from the last route point to the selected vehicle and advances the point;
   * nothing is drawn until followVehicle has set the starting point.
   */
  public void drawRouteSegment() {
    Polyline segment;
    if (selectedModel != null && lastRoutePoint != null) {
      PolylineOptions options = new PolylineOptions();
      options.add(lastRoutePoint, selectedModel.getPosition());
      options.width(3.0f);
      options.color(Color.BLUE);
      segment = googleMap.addPolyline(options);
      lastRoutePoint = selectedModel.getPosition();
    } else {
      segment = null;
    }
    if (segment != null) {
      trailSegments.add(segment);
    }
  }

  /**
   * Replaces the route segments with one polyline through the buffered trail points, then empties
   * the buffer; the new line joins trailSegments so stopFollowing removes it.
   */
  public void flushTrail() {
    for (Polyline line : routeSegments) line.remove();
    routeSegments.clear();
    PolylineOptions options = new PolylineOptions();
    options.addAll(trailPoints);
    options.width(3.0f);
    options.color(Color.BLUE);
    Polyline line = googleMap.addPolyline(options);
    trailPoints.clear();
    trailSegments.add(line);
  }

  /**
   * Sends the trip for the tooltip vehicle with the dialog text and the date and time held in
   * tripCalendar.
   */
  public void addTrip() {
    showLoading(true);
    String description = etTripDescription.getText().toString();
    getViewModel().addTrip("addTrip", getPrefs().getUserId(), currentVehicleId, tripCalendar.getTimeInMillis(), description)
      .enqueue(new AddTripCallback(this));
  }

  /**
   * The time pattern follows the preference: 12 gives hh:mm a with use12HourClock false, anything
   * else gives HH:mm with it true. Dates are shown in the preference time zone. Both buttons are
   * created without listeners; DialogShowListener receives the dialog once it is shown.
   */
  public void showAddTripDialog() {
    String value = getPrefs().getTimeFormat();
    use12HourClock = true;
    String timePattern;
    if (value.equals("12")) {
      use12HourClock = false;
      timePattern = "hh:mm a";
    } else {
      use12HourClock = true;
      timePattern = "HH:mm";
    }

    dateFormat = new SimpleDateFormat(dateFormatPattern + " " + timePattern, Locale.ENGLISH);
    dateFormat.setTimeZone(TimeZone.getTimeZone(AppPreferences.getInstance(activity2).getTimeZone()));

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
    View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_add_trip, null);
    builder.setView(dialogLayout);
    builder.setCancelable(false);
    TextView tvDateTime = (TextView) dialogLayout.findViewById(R.id.tv_date_time);
    etTripDescription = (EditText) dialogLayout.findViewById(R.id.ed_description);

    Drawable dateDrawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.from_date);
    dateDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
    tvDateTime.setCompoundDrawablesWithIntrinsicBounds(dateDrawable, null, null, null);

    etTripDescription.setText(tripDescriptionText);
    tvDateTime.setText(dateFormat.format(Long.valueOf(tripCalendar.getTimeInMillis())));
    tripDatePicker = new DatePickerTextListener(this, tvDateTime);
    tvDateTime.setOnClickListener(new DatePickerClickListener(this));

    builder.setNegativeButton(getString(R.string.cancel), null);
    builder.setPositiveButton(getString(R.string.save), null);
    tripDialog = builder.create();
    tripDialog.setOnShowListener(new DialogShowListener(this));
    tripDialog.show();
  }

  /**
   * Resets description and prefix to a single space, then requests the existing trips for the
   * tooltip vehicle.
   */
  public void openTrackingTrips() {
    tripDescriptionText = " ";
    tripPrefix = " ";
    showLoading(true);
    getViewModel().getTracknovateTrip("getTracknovateTrip", getPrefs().getUserId(), currentVehicleId)
      .enqueue(new TripListCallback(this));
  }

  /**
   * Camera target for the sheet callbacks: the follow marker's position while tracking, the
   * tooltip coordinates while only following, and otherwise null so no camera move happens.
   */
  public CameraUpdate currentCameraUpdate() {
    Marker marker = secondaryMarker;
    LatLng position;
    if (marker != null && trackingVehicle) {
      position = marker.getPosition();
    } else {
      if (!followingVehicle) {
        return null;
      }
      position = new LatLng(latitude, longitude);
    }
    return CameraUpdateFactory.newLatLng(position);
  }

  // Members used by the callbacks and by MainActivity

  void applyGeofences(String geofences) {
    loadGeofences(geofences);
  }

  void applySelectedModel(LiveTrackingModel model) {
    selectVehicle(model);
  }

  void applyVehicleData(JSONObject object) {
    showTooltip(object);
  }

  boolean areAllItemsChecked(ListView listView, ArrayList<String> list) {
    return allItemsChecked(listView, list);
  }

  static void fitMapToVehicles(LiveTracking tracking) {
    tracking.fitMapToVehicles();
  }

  public void handleBack() {
    onVehicleMarkerClickStub();
  }

  void onGeofenceUpdateFailed() {
    showToast(getString(R.string.oops_something_wrong_server));
  }

  void onVehicleSelected(LiveTrackingModel model) {
    followVehicle(model);
  }

  // Save button of the add-trip dialog
  void refreshData() {
    addTrip();
  }

  void saveBatteryVisibility(boolean showPercentage, boolean showVoltage) {
    saveTooltip(showPercentage, showVoltage);
  }

  void saveGeofenceVisibility(boolean enabled) {
    saveGeofenceTooltip(enabled);
  }

  void setCheckedItems(String selectedItems, ListView listView) {
    restoreVehicleSelection(selectedItems, listView);
  }

  void setMapElementsVisible(boolean visible) {
    setGeofenceVisible(visible);
  }

  // A tooltip reply turns the periodic refresh back on when it was stopped
  void setRefreshEnabled(boolean enabled) {
    if (!enabled) {
      cancelRefreshTimer();
    } else if (refreshTimer == null) {
      startRefreshTimer();
    }
  }

  void setTimeFormat(String timeFormat) {
    getPrefs().setTimeFormat(timeFormat);
  }

  void showFleetList(app.core.network.api.model.ApiResponse response) {
    handleLiveTrackingResult(response);
  }

  public void showFollowedVehicle(LiveTrackingModel currentVehicle, int pos,
                                  ArrayList<LiveTrackingModel> trackedList, ArrayList<JSONObject> tooltipItems) {
    resumeFollowing(currentVehicle, pos, trackedList, tooltipItems);
  }

  void showGeofences(boolean visible) {
    setGeofenceVisible(visible);
  }

  void showShareLinkOption(String mobileMessage, String emailMessage) {
    showShareLinkResult(mobileMessage, emailMessage);
  }

  void startMarkerTimer(int interval) {
    scheduleRefresh(interval);
  }

  /**
   * Keeps map padding, zoom controls and spinner padding in step with the tooltip sheet's state.
   */
  class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    // SheetPaddingRunnable reaches the fragment through this field
    final LiveTracking liveTracking = LiveTracking.this;

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
      // While the sheet is dragged, zoom controls come back and padding follows the location row.
      if (newState == BottomSheetBehavior.STATE_DRAGGING) {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        new Handler().post(() -> googleMap.setPadding(0, 30, 0, panelLocation.getHeight()));
        mapTypeSpinner.post(new SheetPaddingRunnable(this));
      } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
        // One client package keeps the location on one scrolling line while collapsed, then after
        // 250 ms sets the peek height and spinner padding to the row's new height.
        if (clientPackage.equals("com.taltator.tracknsync.vts")) {
          tvLocation.setSingleLine(true);
          tvLocation.setSelected(true);
          bottomSheet.postDelayed(() -> {
            tooltipSheet.setPeekHeight(panelLocation.getHeight());
            mapTypeSpinner.setPadding(0, 0, 0, panelLocation.getHeight());
          }, 250L);
        }
        // Collapsing ends any pending open request; the camera then recentres on the followed
        // vehicle if there is one.
        pendingSheetOpen = false;
        if (currentCameraUpdate() == null) return;
        googleMap.animateCamera(currentCameraUpdate());
      } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
        if (clientPackage.equals("com.taltator.tracknsync.vts")) {
          tvLocation.setSingleLine(false);
          tvLocation.setSelected(false);
        }
        // Expanded: padding by the whole tooltip height keeps the map centre above the sheet.
        googleMap.setPadding(0, 30, 0, tooltipPanel.getHeight());
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        tooltipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        mapTypeSpinner.post(() -> mapTypeSpinner.setPadding(0, 0, 0, tooltipPanel.getHeight()));
        if (currentCameraUpdate() == null) return;
        googleMap.animateCamera(currentCameraUpdate());
      }
    }
  }

  /**
   * Sends an immobilize or security command over SOAP with ksoap2 in the background, showing the
   * wait dialog meanwhile. Parameters are IMEI, action On or Off, command type and vehicle id;
   * SECURITY selects the security method and any other type the immobilize one.
   */
  private class SubmitCommandTask extends AsyncTask<String, Integer, Object> {
    Object result;

    @Override
    protected Object doInBackground(String... params) {
      try {
        String methodName;
        String soapAction;
        if (params[2].equals("SECURITY")) {
          methodName = "SubmitSecurityCommand";
          soapAction = "http://tempuri.org/SubmitSecurityCommand";
        } else {
          methodName = "SubmitImmobilizeCommand";
          soapAction = "http://tempuri.org/SubmitImmobilizeCommand";
        }
        org.ksoap2.serialization.SoapObject request = new org.ksoap2.serialization.SoapObject("http://tempuri.org/", methodName);
        request.addProperty("imeino", params[0]);
        request.addProperty("action", params[1]);
        request.addProperty("vehicleid", params[3]);
        request.addProperty("actionby", actionBy);
        request.addProperty("commandfrom", "Mobile");
        org.ksoap2.serialization.SoapSerializationEnvelope envelope = new org.ksoap2.serialization.SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.bodyOut = request;
        String host = getPrefs().getServerHost();
        String serviceUrl;
        // One client package reaches the service on the default HTTP port; all others use port 81.
        if (clientPackage.equals("com.taltator.balin.vts")) {
          serviceUrl = "http://" + host + "/WebService.asmx";
        } else {
          serviceUrl = "http://" + host + ":81/WebService.asmx";
        }
        new org.ksoap2.transport.HttpTransportSE(serviceUrl).call(soapAction, envelope);
        Object response = envelope.bodyIn;
        Object value = null;
        // A single property is returned as is, several as a Vector and none as null; a SOAP fault
        // or any other exception becomes Error.
        if (response != null) {
          if (response instanceof org.ksoap2.SoapFault) {
            throw (org.ksoap2.SoapFault) response;
          }
          org.ksoap2.serialization.SoapObject root = (org.ksoap2.serialization.SoapObject) response;
          if (root.getPropertyCount() != 0) {
            if (root.getPropertyCount() == 1) {
              value = root.getProperty(0);
            } else {
              Vector values = new Vector<>();
              value = values;
              for (int i = 0; i < root.getPropertyCount(); i++) {
                values.add(root.getProperty(i));
              }
            }
          }
        }
        result = value;
      } catch (Exception e) {
        result = "Error";
      }
      return result;
    }

    @Override
    protected void onPostExecute(Object response) {
      // With the immobilize-delay preference, the wait dialog is not dismissed here.
      if (!getPrefs().isImmobilizeDelay() && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // The result is shown as a toast unless its text contains anyType.
      if (!response.toString().contains("anyType"))
        Toast.makeText(activity2, result.toString(), Toast.LENGTH_SHORT).show();
      super.onPostExecute(response);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.setMessage(getString(R.string.please_wait));
      progressDialog.show();
    }
  }

  /**
   * Each tick requests fresh fleet data while the fragment is attached and online; onFinish does
   * nothing.
   */
  private class RefreshTimer extends CountDownTimer {

    RefreshTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
      Log.e("Live_Timer", "timer");
      try {
        zoomCounter++;
        Log.e("IS_ZOOM_IN_TIME :", "" + zoomCounter);
        // getActivity returns null after detach, so ticks arriving then do nothing.
        if (getActivity() != null) {
          if (isNetworkAvailable()) {
            loadLiveTrackingData(null, null, null, null, null);
          } else {
            showToast(activity2.getString(R.string.no_internet));
          }
        }
        Log.d("Refresh", "Refresh");
      } catch (Exception e) {
        try {
          Log.e("TRACKING_RESUME", e.getMessage());
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    }
  }
}
